/*
 * Caps a displayed count: above max it shows max plus "+", so 120 with max 99 gives "99+".
 */
package com.evvalio.jiagallery.utils;

public class ValueUtil {

    /**
     * 显示，当数字过大。
     */
    public static String dealMaxCountShow(int count,int max){
        if (count > max){
            return "" + max + "+";
        }else {
            return ""+count;
        }
    }
}
