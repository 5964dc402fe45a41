package com.evvalio.jiagallery.widget.popupwindow.adapter;

import androidx.core.content.ContextCompat;

import com.evvalio.jiagallery.R;
import com.selsavex.android.data.entity.city.ProvinceBean;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;

import java.util.List;

/**
 * Rows of provinces; the selected one is shown in green on a white row. A tap on the name is
 * reported as a child click on R.id.text_view.
 */
public class PopProvinceAdapter extends BaseQuickAdapter<ProvinceBean, BaseViewHolder> {

    public PopProvinceAdapter(List<ProvinceBean> data) {
        super(R.layout.item_popwindow_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceBean item) {
        // The bean's selection flag drives both the text colour and the background: R.color.white
        // when selected, R.color.color_f5f5f5 otherwise. This adapter keeps no selection of its
        // own.
        boolean selected = item.isSelect();
        helper.setText(R.id.text_view, item.getProCn())
                .setTextColor(R.id.text_view, ContextCompat.getColor(mContext, selected ? R.color.color_42bd56 : R.color.black_3333))
                .setBackgroundColor(R.id.text_view, ContextCompat.getColor(mContext, selected ? R.color.white : R.color.color_f5f5f5))
                .addOnClickListener(R.id.text_view);
    }
}
