package com.miterix.module_main.widget.wheelview.adapter;

/**
 * The simplest adapter interface
 *
 * @param <T> the element type
 */
public interface WheelAdapter<T> {

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item
     */
    T getItem(int index);

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Looks up an item's position, the reverse of getItem(int).
     */
    int indexOf(T o);

}
