/*
 * Builds a three-wheel province, city and district picker dialog from a nested list of
 * ProvincialBean. Each wheel shows names in list order, so a wheel index is also an index into the
 * list behind it. Moving the province wheel reloads the city and district wheels, and moving the
 * city wheel reloads the district wheel. cityList and districtList track what those wheels show,
 * and confirming passes the three selected names to OnListener before closing the dialog.
 */
package com.miterix.module_main.ui.dailog;

import android.view.Gravity;
import android.view.View;

import com.miterix.library_common.action.AnimAction;
import com.miterix.library_common.action.SingleClick;
import com.miterix.library_common.base.BaseDialog;
import com.miterix.library_common.base.MyBaseActivity;
import com.miterix.module_main.R;
import com.miterix.module_main.bean.CityBean;
import com.miterix.module_main.bean.DistrictBean;
import com.miterix.module_main.bean.ProvincialBean;
import com.miterix.module_main.widget.wheelview.WheelView;
import com.miterix.module_main.widget.wheelview.adapter.PickWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressWheelDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private List<ProvincialBean> provincialList;
        /**
         * Cities of the selected province; replaced whenever the province wheel moves, and read in
         * onClick to turn wheel 2's index into a name.
         */
        private List<CityBean> cityList;
        private List<DistrictBean> districtList;

        private OnListener mListener;
        /**
         * Last handled positions of wheels 1 and 2, used to skip select events that do not change
         * the choice; both start at 0 to match the initial wheels.
         */
        private int wheelPosition1 = 0;
        private int wheelPosition2 = 0;

        WheelView wheelView1,wheelView2,wheelView3;

        /**
         * Starts on the first province and its first city, so provincialList and that province's
         * city list must each be non-empty or get(0) throws.
         */
        public Builder(MyBaseActivity baseActivity, List<ProvincialBean> provincialList) {
            super(baseActivity);
            this.provincialList = provincialList;
            cityList = provincialList.get(0).getChildren();
            districtList = cityList.get(0).getChildren();

            initView();
        }

        private void initView(){
            setContentView(R.layout.dialog_address_wheel);
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.CENTER);
            setCancelable(false);
            setOnClickListener(R.id.tv_cancel);
            setOnClickListener(R.id.tv_next);

            wheelView1 = findViewById(R.id.wheelView1);
            wheelView2 = findViewById(R.id.wheelView2);
            wheelView3 = findViewById(R.id.wheelView3);
            wheelView1.setAdapter(new PickWheelAdapter(transformProvincial(provincialList)));
            wheelView2.setAdapter(new PickWheelAdapter(transformCity(provincialList.get(0).getChildren())));
            wheelView3.setAdapter(new PickWheelAdapter(transformDistrict(provincialList.get(0).getChildren().get(0).getChildren())));

            // A new province puts the city wheel back at index 0, so wheelPosition2 is reset too;
            // otherwise a later pick of the old city index would be skipped as unchanged. Example:
            // province 0 with city 2 chosen, then province 1: cityList becomes province 1's
            // cities, districts come from its city 0, and both lower wheels return to 0.
            wheelView1.setOnItemSelectedListener(position -> {
                // 监听选择
                if (wheelPosition1 != position){
                    wheelPosition1 = position;
                    wheelPosition2 = 0;

                    cityList = provincialList.get(position).getChildren();
                    districtList = cityList.get(0).getChildren();

                    wheelView2.setAdapter(new PickWheelAdapter(transformCity(cityList)));
                    wheelView2.setCurrentItem(0);

                    wheelView3.setAdapter(new PickWheelAdapter(transformDistrict(districtList)));
                    wheelView3.setCurrentItem(0);
                }
            });

            // Reads the cityList kept current by the province listener, so position indexes the
            // same list that wheel 2 is showing.
            wheelView2.setOnItemSelectedListener(position -> {
                // 监听选择
                if (wheelPosition2 != position){
                    wheelPosition2 = position;
                    districtList = this.cityList.get(position).getChildren();

                    wheelView3.setAdapter(new PickWheelAdapter(transformDistrict(districtList)));
                    wheelView3.setCurrentItem(0);
                }
            });
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Cancel closes without a callback; next maps the three current wheel indexes into
         * provincialList, cityList and districtList, calls the listener if one is set, then closes
         * either way.
         */
        @SingleClick
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_cancel) {
                dismiss();
            } else if (view.getId() == R.id.tv_next) {
                if (mListener != null) {
                    mListener.onPicked(
                            this.provincialList.get(wheelView1.getCurrentItem()).getName(),
                            this.cityList.get(wheelView2.getCurrentItem()).getName(),
                            this.districtList.get(wheelView3.getCurrentItem()).getName()
                    );
                }
                dismiss();
            }
        }

        /**
         * Name mappers keep input order so each wheel position lines up with the bean at the same
         * index; an empty input gives an empty list.
         */
        public List<String> transformProvincial(List<ProvincialBean> list){
            List<String> result = new ArrayList<>();
            for (ProvincialBean item : list){
                result.add(item.getName());
            }
            return result;
        }

        public List<String> transformCity(List<CityBean> list){
            List<String> result = new ArrayList<>();
            for (CityBean item : list){
                result.add(item.getName());
            }
            return result;
        }

        public List<String> transformDistrict(List<DistrictBean> list){
            List<String> result = new ArrayList<>();
            for (DistrictBean item : list){
                result.add(item.getName());
            }
            return result;
        }

        /**
         * Receives the names, not the beans, of the picked province, city and district.
         */
        public interface OnListener {
            void onPicked(String provincial,String city,String district);
        }
    }

}
