/*
 * Runs a lottery as a falling gift rain. Tapping ivStart fetches the prize list; rain then
 * disables the button and, 500 ms later, hands the list to RedPacketViewHelper, whose listener
 * tallies the opened gifts and, when the rain ends, sends their indices to the server. clickList,
 * xgNum, xbNum and lotteryList are shared by these callbacks and are reset for each round.
 * initData shows the balances cached in LoginUtil, and upIds replaces them with the server's new
 * values in both the views and LoginUtil.
 */
package com.miterix.module_main.ui.activity.conduct;

import android.util.ArrayMap;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.miterix.library_common.base.MyActivity;
import com.miterix.library_common.bean.LotteryBean;
import com.miterix.library_common.bean.LotteryResultBean;
import com.miterix.library_common.http.HttpUtil;
import com.miterix.library_common.http.NetWorkManager;
import com.miterix.library_common.http.observer.HttpObserver;
import com.miterix.library_common.http.observer.LoadingObserver;
import com.miterix.library_common.http.schedulers.SchedulerProvider;
import com.miterix.library_common.utils.LoginUtil;
import com.miterix.module_main.R;
import com.miterix.module_main.R2;
import com.miterix.module_main.giftrain.RedPacketViewHelper;
import com.miterix.module_main.ui.dailog.BigRewardDialog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Desc: 抽奖-页面
 */
public class LotteryActivity extends MyActivity {

    @BindView(R2.id.iv_start)
    AppCompatImageView ivStart;
    @BindView(R2.id.iv_earn)
    AppCompatImageView ivEarn;
    @BindView(R2.id.tv_xg)
    AppCompatTextView tvXg;
    @BindView(R2.id.tv_xb)
    AppCompatTextView tvXb;
    @BindView(R2.id.ns_lottery)
    NestedScrollView nsLottery;
    @BindView(R2.id.tv_am_xg)
    AppCompatTextView tv_am_xg;
    @BindView(R2.id.tv_am_xb)
    AppCompatTextView tv_am_xb;
    @BindView(R2.id.tv_starLotteryRate)
    AppCompatTextView tv_starLotteryRate;

    /**
     * Built once in initView and reused for every type-2 prize opened during a rain.
     */
    private BigRewardDialog.Builder bigRewardDialog;
    /**
     * Positions in lotteryList of the gifts opened in the current round, in tap order; cleared
     * before each rain and joined into the "ids" parameter by getStringClickList.
     */
    private List<Integer> clickList = new ArrayList<>();
    private int starLotteryNum = 0;
    /**
     * xgNum and xbNum are running totals of the type-1 and type-0 prizes opened in the current
     * rain, shown as "+n" and reset to 0 in endRain.
     */
    private int xgNum = 0;
    private int xbNum = 0;
    RedPacketViewHelper mRedPacketViewHelper;
    private List<LotteryBean> lotteryList;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_lottery;
    }

    @Override
    protected void initView() {
        mRedPacketViewHelper = new RedPacketViewHelper(this);
        ivStart.setOnClickListener(v -> {
            getStartLotteryData();
        });
        ivEarn.setOnClickListener(v -> startActivity(EarnStarActivity.class));

        bigRewardDialog = new BigRewardDialog.Builder(getActivity());
    }

    @Override
    public void onRightClick(View v) {
        startActivity(MyAwardActivity.class);
    }

    @Override
    protected void initData() {
        tvXg.setText("星光：" + LoginUtil.getStarLightCount());
        tvXb.setText("星币：" + LoginUtil.getStarCount());
        tv_starLotteryRate.setText("我的中奖概率提升为：" + LoginUtil.getStarLotteryRate()+"倍");
        starLotteryNum = LoginUtil.getStarLotteryNum();
    }

    private void getStartLotteryData() {
        NetWorkManager.getRequest().startLotteryList()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(getActivity(),
                                Lifecycle.Event.ON_DESTROY)))
                .subscribe(new LoadingObserver<List<LotteryBean>>(getActivity()) {
                    @Override
                    protected void onSuccess(List<LotteryBean> data) {
                        lotteryList = data;
                        // An empty list starts no rain and leaves clickList untouched.
                        if (lotteryList.size() > 0) {
                            // Clearing here drops the previous round's indices, which endRain does
                            // not clear, so they are not sent again.
                            clickList.clear();
                            rain(ivStart);
                        }
                    }
                });
    }

    /**
     * Starts one round. The view is disabled until endRain so that a second tap cannot start an
     * overlapping round. Any running rain is stopped, and the launch is posted on the decor view
     * to run 500 ms later.
     */
    public void rain(View view) {
        view.setEnabled(false);
        mRedPacketViewHelper.endGiftRain();
        getWindow().getDecorView().postDelayed(() -> {
            // The page may have closed in the meantime; then no rain is launched.
            if (isDestroyed()) {
                return;
            }
            // The listener passed here is how this class learns of the rain's stages and of each
            // gift the user opens.
            mRedPacketViewHelper.launchGiftRainRocket(0, lotteryList, new RedPacketViewHelper.GiftRainListener() {
                @Override
                public void startLaunch() {
                }

                @Override
                public void startRain() {
                    tv_am_xg.setVisibility(View.VISIBLE);
                    tv_am_xb.setVisibility(View.VISIBLE);

                }

                @Override
                public void openGift(int pos) {
                    // pos is stored before the type check, so every opened gift, including a
                    // type-2 one, is reported to the server.
                    clickList.add(pos);
                    // Type 2 shows the prize name in the big-reward dialog; type 0 adds num to
                    // xbNum and type 1 adds it to xgNum; other types are recorded but not counted.
                    // Example: opening a type-0 gift of 5 and then another of 3 shows +5, then +8
                    // in tv_am_xb.
                    if (lotteryList.get(pos).getType() == 2) {
                        bigRewardDialog.setContent(lotteryList.get(pos).getName());
                        bigRewardDialog.show();
                    } else {
                        if (lotteryList.get(pos).getType() == 0) {
                            xbNum = xbNum + lotteryList.get(pos).getNum();
                            tv_am_xb.setText("+" + xbNum);
                        } else  if(lotteryList.get(pos).getType() == 1){
                            xgNum = xgNum + lotteryList.get(pos).getNum();
                            tv_am_xg.setText("+" + xgNum);
                        }
                    }
                }

                @Override
                public void endRain() {
                    view.setEnabled(true);
                    // With no opened gift the server is not called and a toast is shown; otherwise
                    // upIds reports the opened positions.
                    if (clickList.size() == 0) {
                        toast("没抢到红包");
                    } else {
                          upIds();
                    }
                    tv_am_xg.setVisibility(View.GONE);
                    tv_am_xb.setVisibility(View.GONE);
                    // The totals are reset after the views are hidden, so the next round counts
                    // from +0.
                    xgNum =0;
                    xbNum =0;
                    tv_am_xg.setText("+" + 0);
                    tv_am_xb.setText("+" + 0);
                }
            });
        }, 500);
    }

    /**
     * Sends the joined indices as the form field "ids" via finishLottery. On success the returned
     * star, starlight, rate and lottery-num values update the three text views, starLotteryNum and
     * the copies kept by LoginUtil, so the next initData shows the same numbers.
     */
    private void upIds() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("ids", getStringClickList());
        NetWorkManager.getRequest().finishLottery(HttpUtil.getFormRequestBody(map))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(getActivity(),
                                Lifecycle.Event.ON_DESTROY)))
                .subscribe(new HttpObserver<LotteryResultBean>(getActivity()) {
                    @Override
                    protected void onSuccess(LotteryResultBean data) {
                        super.onSuccess(data);
                        tvXb.setText("星币：" + data.getStar().getNum());
                        tvXg.setText("星光：" + data.getStarLight().getNum());
                        tv_starLotteryRate.setText("我的中奖概率提升为：" + data.getStarLotteryRate()+"倍");
                        starLotteryNum = data.getStarLotteryNum();
                        LoginUtil.setStarCount(data.getStar().getNum());
                        LoginUtil.setStarLightCount(data.getStarLight().getNum());
                        LoginUtil.setStarLotteryRate(data.getStarLotteryRate());
                        LoginUtil.setStarLotteryNum(data.getStarLotteryNum());
                    }
                });
    }

    /**
     * Joins clickList with commas and no spaces. For clicks at positions 3, 0 and 7 it returns
     * "3,0,7"; for an empty list it returns an empty string.
     */
    private String getStringClickList() {
        String s = "";
        for (int i :
                clickList) {
            if (s.isEmpty()) {
                s += i;
                continue;
            }
            s = s + "," + i;
        }
        return s;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any rain still running when the page is destroyed; the delayed task in rain checks
        // isDestroyed for the same reason.
        mRedPacketViewHelper.endGiftRain();
    }
}
