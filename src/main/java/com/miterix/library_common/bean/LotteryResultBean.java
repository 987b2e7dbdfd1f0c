package com.miterix.library_common.bean;

/**
 * The totals after a lottery: star coins, starlight, the win-rate multiplier and the draws left.
 */
public class LotteryResultBean {

    private CountDTO star;
    private CountDTO starLight;
    private String starLotteryRate;
    private int starLotteryNum;

    public CountDTO getStar() {
        return star;
    }

    public CountDTO getStarLight() {
        return starLight;
    }

    public String getStarLotteryRate() {
        return starLotteryRate;
    }

    public int getStarLotteryNum() {
        return starLotteryNum;
    }

    public static class CountDTO {

        private int num;

        public int getNum() {
            return num;
        }
    }
}
