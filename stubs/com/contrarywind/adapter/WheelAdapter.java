// Stand-in for the contrarywind WheelView library: the items a WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    /** Position of the item, or -1. */
    int indexOf(T o);
}
