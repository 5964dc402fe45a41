package com.evvalio.jiagallery.widget.popupwindow.adapter;

import androidx.core.content.ContextCompat;

import com.evvalio.jiagallery.R;
import com.selsavex.android.data.entity.city.CityBean;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;

import java.util.List;

/**
 * Rows of the chosen province's cities; the selected one is shown in green. A tap on the name is
 * reported as a child click on R.id.text_view.
 */
public class PopCityAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {

    public PopCityAdapter(List<CityBean> data) {
        super(R.layout.item_popwindow_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        // Selection lives on each CityBean, so marking a city means setting its flag and
        // rebinding; this adapter keeps no selection of its own.
        helper.setText(R.id.text_view, item.getCityCn())
                .setTextColor(R.id.text_view, ContextCompat.getColor(mContext, item.isSelect() ? R.color.color_42bd56 : R.color.black_3333))
                .addOnClickListener(R.id.text_view);
    }
}
