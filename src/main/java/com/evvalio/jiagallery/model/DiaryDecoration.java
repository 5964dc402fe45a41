/*
 * One diary decoration option with a level label, pending time and position; selected is not set
 * by the constructor and starts false.
 */
package com.evvalio.jiagallery.model;

public class DiaryDecoration {
    public String decorate_level;
    public int pending_time;
    //物理位置
    public int exact_position;

    public boolean selected;

    public DiaryDecoration(String decorate_level, int pending_time, int exact_position) {
        this.decorate_level = decorate_level;
        this.pending_time = pending_time;
        this.exact_position = exact_position;
    }
}
