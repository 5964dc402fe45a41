/*
 * Builds TypefaceDrawable icons from a glyph string, a color-state-list resource and a dimension
 * resource. The helper methods fix the color, glyph and size for particular icons.
 */
package com.evvalio.jiagallery.utils;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.widget.TypefaceDrawable;

/**
 * 描述：获取字体icon方法
 */

public class FontIconUtil {
     public static TypefaceDrawable getDrawable(Context context , @ColorRes int id, String iconName, @DimenRes int size){
        // The size resource is converted to whole pixels by getDimensionPixelSize before the icon
        // is built.
        final TypefaceIcon typefaceIcon = new TypefaceIcon(ContextCompat.getColorStateList(context, id), iconName,context.getResources().getDimensionPixelSize(size));
        return new TypefaceDrawable(typefaceIcon);
    }
    public static TypefaceDrawable getShareDrawable(Context context){
        return getDrawable(context, R.color.black_2d2d,"\ue7db",R.dimen.padding_24);
    }
    public static TypefaceDrawable getCollectDrawable(Context context , boolean selected){

        // The selected flag switches the color resource and the glyph together.
        return getDrawable(context, selected ? R.color.color_42bd56: R.color.black_2d2d,selected?"\ue7fa": "\ue7f9",R.dimen.padding_24);
    }
     public static TypefaceDrawable getShareWhiteDrawable(Context context , @DimenRes int size){

            return getDrawable(context, R.color.white,"\ue7db",size);
    }




}
