package com.miterix.module_main.widget.wheelview.adapter;

import java.util.List;

/**
 * Shows a list of strings. The list is kept by reference, so changes to it show on the next draw.
 */
public class PickWheelAdapter implements WheelAdapter<String> {

    private final List<String> items;

    public PickWheelAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return "";
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int indexOf(String o) {
        return items.indexOf(o);
    }
}
