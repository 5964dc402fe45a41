/*
 * Lets a view holder fill its views from one item of type T.
 */
package com.evvalio.jiagallery.designcase;

public interface IRecyclerViewViewHolder<T> {

    void onBindViewHolder(T data);
}
