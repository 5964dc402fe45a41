/*
 * Static display helpers: a count becomes its text, a fallback when not positive, or "99+" when
 * large, and a null string becomes empty.
 */
package com.evvalio.jiagallery.utils;

public class StringUtil {
    /**
     * 数量小于等于0时返回mistakeShow，大于等于100时返回"99+"
     */
    public static String formatCountShow(int count,String mistakeShow){
        if (count <= 0)
            return mistakeShow;

        String countText = ""+count;
        // So 99 shows as "99" while 100 and above show as "99+".
        if (count >= 100){
            return "99+";
        }else{
            return countText;
        }
    }

    /**
     * 如果为null返回空字符串
     */
    public static String CheckValueReturnNotNull(String value){
        if (value == null)
            return "";
        return value;
    }
}
