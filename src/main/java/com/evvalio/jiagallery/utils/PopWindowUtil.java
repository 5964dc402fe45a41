/*
 * Factory helpers that each build a selection popup, load its data, show it below the anchor view
 * and return it so the caller can keep or dismiss it. The province/city and area pickers each come
 * as a pair of public methods that differ only in the showTop flag passed to one shared private
 * builder. Every helper configures the window before calling showAsDropDown. Choices travel back
 * through listeners given here or set on the windows themselves.
 */
package com.evvalio.jiagallery.utils;

import android.content.Context;
import android.view.View;

import com.selsavex.android.data.entity.Label;
import com.selsavex.android.data.entity.city.GeocodeBean;
import com.selsavex.android.data.entity.city.ProvinceBean;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.label.LabelCategory;
import com.evvalio.jiagallery.widget.popupwindow.AreaPopWindow;
import com.evvalio.jiagallery.widget.popupwindow.DesignFilterPopWindow;
import com.evvalio.jiagallery.widget.popupwindow.PictureLabelPopWindow;
import com.evvalio.jiagallery.widget.popupwindow.ProvinceCityPopWindow;
import com.evvalio.jiagallery.widget.popupwindow.SpaceLabelPopupWindow;

import java.util.List;

/**
 * 弹出各种选择窗口，显示在 anchor 下方。
 * 选择结果由各窗口自己通过 EventBus 或监听器送出。
 */
public class PopWindowUtil {

    /**
     * 省市选择（不显示顶部栏）。
     */
    public static ProvinceCityPopWindow showProvinceCityPopWindow(Context context, View anchor,
                                                                  List<ProvinceBean> provinceList, GeocodeBean geocodeBean) {
        // Passes false for showTop to the shared builder.
        return showProvinceCity(context, anchor, provinceList, geocodeBean, false);
    }

    /**
     * 省市选择（显示顶部栏）。
     */
    public static ProvinceCityPopWindow showProvinceCityPopWindowTranTop(Context context, View anchor,
                                                                         List<ProvinceBean> provinceList, GeocodeBean geocodeBean) {
        // Passes true for showTop; otherwise identical to showProvinceCityPopWindow.
        return showProvinceCity(context, anchor, provinceList, geocodeBean, true);
    }

    private static ProvinceCityPopWindow showProvinceCity(Context context, View anchor, List<ProvinceBean> provinceList,
                                                          GeocodeBean geocodeBean, boolean showTop) {
        // The flag and data are set before showAsDropDown, so the popup first appears already
        // populated with the chosen header mode.
        ProvinceCityPopWindow popWindow = new ProvinceCityPopWindow(context);
        popWindow.setShowTop(showTop);
        popWindow.setData(provinceList, geocodeBean);
        popWindow.showAsDropDown(anchor);
        return popWindow;
    }

    /**
     * 区县选择（不显示顶部栏）。
     */
    public static AreaPopWindow showAreaPopWindow(Context context, View anchor, List<String> areaList, GeocodeBean geocodeBean) {
        // Passes false for showTop to the shared builder.
        return showArea(context, anchor, areaList, geocodeBean, false);
    }

    /**
     * 区县选择（显示顶部栏）。
     */
    public static AreaPopWindow showAreaPopWindowTranTop(Context context, View anchor, List<String> areaList, GeocodeBean geocodeBean) {
        // Passes true for showTop; otherwise identical to showAreaPopWindow.
        return showArea(context, anchor, areaList, geocodeBean, true);
    }

    private static AreaPopWindow showArea(Context context, View anchor, List<String> areaList,
                                          GeocodeBean geocodeBean, boolean showTop) {
        // Same order as showProvinceCity: set the flag, set the area list and geocode, then show.
        AreaPopWindow popWindow = new AreaPopWindow(context);
        popWindow.setShowTop(showTop);
        popWindow.setData(areaList, geocodeBean);
        popWindow.showAsDropDown(anchor);
        return popWindow;
    }

    /**
     * 图片标签选择；context 实现了 OnLabelSelectedListener 时由它接收选择结果。
     */
    public static PictureLabelPopWindow showPictureLabelWindow(Context context, View anchor, List<LabelCategory> labels,
                                                               List<com.selsavex.android.data.entity.home.Label> selected, View shadow) {
        // The shadow view goes to the window's constructor.
        PictureLabelPopWindow popWindow = new PictureLabelPopWindow(context, shadow);
        // When the context does not implement the listener, no listener is set here. The caller
        // must then set one on the returned window to receive selections.
        if (context instanceof PictureLabelPopWindow.OnLabelSelectedListener) {
            popWindow.setListener((PictureLabelPopWindow.OnLabelSelectedListener) context);
        }
        // Both the category list and the selected labels are handed over before the window is
        // shown.
        popWindow.setLabelList(labels, selected);
        popWindow.showAsDropDown(anchor);
        return popWindow;
    }

    /**
     * 空间标签选择，pos 为当前选中项。
     */
    public static SpaceLabelPopupWindow showSpaceLableWindow(Context context, View anchor, List<Label> labelList, int pos,
                                                             SpaceLabelPopupWindow.onItemSelectedListener listener) {
        // The label list, the pos index and the selection listener are all passed to the
        // constructor, so no further setup is done before showing.
        SpaceLabelPopupWindow popWindow = new SpaceLabelPopupWindow(context, labelList, pos, listener);
        popWindow.showAsDropDown(anchor);
        return popWindow;
    }

    /**
     * 设计案例筛选。
     */
    public static DesignFilterPopWindow showDesignFilterWindow(Context context, View anchor, FilterResult filterResult, View shadow) {
        // The filter data is set before the window is shown below the anchor.
        DesignFilterPopWindow popWindow = new DesignFilterPopWindow(context, shadow);
        popWindow.setData(filterResult);
        popWindow.showAsDropDown(anchor);
        return popWindow;
    }
}
