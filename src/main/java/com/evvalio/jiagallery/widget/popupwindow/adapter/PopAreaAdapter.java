package com.evvalio.jiagallery.widget.popupwindow.adapter;

import androidx.core.content.ContextCompat;

import com.evvalio.jiagallery.R;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;

import java.util.List;

/**
 * Rows of district names; the selected district is shown in green. A tap on the name is reported
 * as a child click on R.id.text_view.
 */
public class PopAreaAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String mSelectArea;

    public PopAreaAdapter(List<String> data) {
        super(R.layout.item_popwindow_text, data);
    }

    /**
     * The value is only stored; rows show the new choice once they are rebound.
     */
    public void setSelectArea(String selectArea) {
        mSelectArea = selectArea;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The match uses equals, so a null item or a null selection marks nothing.
        boolean selected = item != null && item.equals(mSelectArea);
        helper.setText(R.id.text_view, item)
                .setTextColor(R.id.text_view, ContextCompat.getColor(mContext, selected ? R.color.color_42bd56 : R.color.black_3333))
                .addOnClickListener(R.id.text_view);
    }
}
