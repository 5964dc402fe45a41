/*
 * Plain holder for an id, resId, title and descp, all public and set together by the constructor.
 */
package com.selsavex.android.data.entity;

public class MenuBean {
    public int id;
    public int resId;
    public String title;
    public String descp;

    public MenuBean(int id, int resId, String title, String descp) {
        this.id = id;
        this.resId = resId;
        this.title = title;
        this.descp = descp;
    }
}
