/*
 * Shows a full-width dialog with three wheels for year, month and day and reports the chosen
 * values as strings. Years run 1900 to 2020, months 1 to 12, and the day list starts with 31
 * entries. Moving the year or month wheel refills the day list to that month's length from
 * getMonthLastDay and moves the day wheel to its first entry. Confirming dismisses the dialog,
 * then passes the three selected strings to OnPickedListener.
 */
package com.miterix.module_main.ui.dailog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miterix.library_common.utils.StringUtils;
import com.miterix.module_main.R;
import com.miterix.module_main.widget.wheelview.WheelView;
import com.miterix.module_main.widget.wheelview.adapter.PickWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class DatePickerDialog extends Dialog {

    private OnPickedListener mListener;

    /**
     * Backing lists for the three wheels; wheel index i maps to element i, so year index 0 is 1900
     * and index 120 is 2020.
     */
    private ArrayList<String> array1 = new ArrayList<>();
    private ArrayList<String> array2 = new ArrayList<>();
    private ArrayList<String> array3 = new ArrayList<>();

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.wheelView1)
    WheelView wheelView1;
    @BindView(R.id.wheelView2)
    WheelView wheelView2;
    @BindView(R.id.wheelView3)
    WheelView wheelView3;

    /**
     * Last handled indexes of the year and month wheels; both feed the day recount, as index +
     * 1900 for the year and index + 1 for the month.
     */
    private int wheelPosition1 = 0;
    private int wheelPosition2 = 0;

    public DatePickerDialog(Context context,String title, OnPickedListener listener) {
        super(context, R.style.Dialog);
        mListener = listener;
        initView(title);
    }

    private void initView(String title){
        // 初始化数据
        for (int i = 1900; i < 2021; i++) {
            array1.add(String.valueOf(i));
        }
        for (int i = 1; i < 13; i++) {
            array2.add(StringUtils.addZero(String.valueOf(i)));
        }
        for (int i = 1; i < 32; i++) {
            array3.add(StringUtils.addZero(String.valueOf(i)));
        }

        super.setContentView(R.layout.dialog_date_picker);
        // Binding must come after setContentView, because the view lookups need the inflated
        // layout.
        ButterKnife.bind(this);

        setCanceledOnTouchOutside(false);
        initWindow();
        // 设置标题
        titleTv.setText(title);
        // 设置数据
        wheelView1.setAdapter(new PickWheelAdapter(array1));
        wheelView2.setAdapter(new PickWheelAdapter(array2));
        wheelView3.setAdapter(new PickWheelAdapter(array3));
        // 设置默认
        wheelView1.setCurrentItem(array1.size());
        // The wheel clamps to the last year, which the day recount must start from.
        wheelPosition1 = array1.size() - 1;

        wheelView1.setOnItemSelectedListener(position -> {
            // 监听选择
            if (wheelPosition1!=position){
                wheelPosition1 = position;
                // The day list is cleared and rebuilt in place; for example year index 100 (2000)
                // with month index 1 gives 29 entries.
                array3.clear();
                for (int i = 1; i <= getMonthLastDay(wheelPosition1 + 1900,wheelPosition2 + 1); i++) {
                    array3.add(StringUtils.addZero(String.valueOf(i)));
                }
                wheelView3.setCurrentItem(0);
            }
        });

        wheelView2.setOnItemSelectedListener(position -> {
            // 监听选择
            if (wheelPosition2!=position){
                // Same recount keyed by the new month; month index 3 (April) gives 30 days in any
                // year.
                wheelPosition2 = position;
                array3.clear();
                for (int i = 1; i <= getMonthLastDay(wheelPosition1 + 1900,wheelPosition2 + 1); i++) {
                    array3.add(StringUtils.addZero(String.valueOf(i)));
                }
                wheelView3.setCurrentItem(0);
            }
        });
    }

    /**
     * Centres the window and sets its width to the display width in pixels; does nothing when the
     * dialog has no window.
     */
    private void initWindow(){
        Window window =getWindow();
        if(window==null){
            return;
        }
        window.setGravity(Gravity.CENTER);
        Display d =window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        Point size = new Point();
        d.getSize(size);
        // 手动设置宽度
        lp.width = size.x;
        // 应用更改
        window.setAttributes(lp);
    }

    @OnClick({R.id.cancel_tv, R.id.sure_tv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.cancel_tv) {
            dismiss();
        } else if (view.getId() == R.id.sure_tv) {
            // The listener runs after dismiss and reads the current wheel indexes from the backing
            // lists.
            dismiss();
            if (mListener != null){
                mListener.onPicked(
                        array1.get(wheelView1.getCurrentItem()),
                        array2.get(wheelView2.getCurrentItem()),
                        array3.get(wheelView3.getCurrentItem())
                );
            }
        }
    }

    public void setTitle(String title) {
        this.titleTv.setText(title);
    }

    // 获取指定年份、月份的天数
    public static int getMonthLastDay(int year,int month){
        // Sets the first day of the given month, converting the 1-based month to Calendar's
        // 0-based one, then rolls the day back by one. roll wraps within the month without
        // changing it, so the result is the month's last day, e.g. year 2020, month 2 gives 29.
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR,year);
        instance.set(Calendar.MONTH,month-1);
        instance.set(Calendar.DAY_OF_MONTH,1);
        instance.roll(Calendar.DAY_OF_MONTH,-1);
        return instance.get(Calendar.DAY_OF_MONTH);
    }

    public interface OnPickedListener {
        void onPicked(String year,String month,String day);
    }
}
