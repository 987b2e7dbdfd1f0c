package com.miterix.library_common.bean;

/**
 * One gift of a lottery rain. type: 0 star coins, 1 starlight, 2 a prize named by name.
 */
public class LotteryBean {

    private int type;
    private int num;
    private String name;

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }
}
