package com.evvalio.jiagallery.diary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.feedback.ImageData;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class ImageListAdapter extends BaseQuickAdapter<ImageData, BaseViewHolder> {
    private final int itemWidth;
    public ImageListAdapter(Context context, @Nullable List<ImageData> data) {
        super(R.layout.grid_pick_photo_item_layout, data);
        // Integer division drops the remainder; for example, a 1080-pixel screen with padding_6 at
        // 12 pixels gives (1080 - 12) / 4 = 267.
        itemWidth = (context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelSize(R.dimen.padding_6))/4;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageData item) {
        JiaSimpleDraweeView image = helper.getView(R.id.row_image);
        if (item.uri.startsWith("res:///")) {
            image.setImageUrl(item.uri, itemWidth, itemWidth);
            helper.setVisible(R.id.row_icon, false);
        } else if (item.uri.startsWith("content")) { //本地图片
            image.setImageUrl(item.uri, itemWidth, itemWidth);
            helper.setVisible(R.id.row_icon, item.isSelected);
        } else {
            String uri = item.uri;
            if (!TextUtils.isEmpty(uri)) {
                uri = uri.replace("file://", "");
            }
            image.setImageUrl("file://" + uri, itemWidth, itemWidth);
            helper.setVisible(R.id.row_icon, item.isSelected);
        }
    }

    public void notifyItemCheckStateChanged(RecyclerView list, int position) {
        // The header count is added because getViewByPosition takes an adapter position that
        // includes headers, while getItem takes the data index. A row with no bound view is
        // skipped and picks up the state on its next bind.
        View icon = getViewByPosition(list, this.getHeaderLayoutCount() + position, R.id.row_icon);
        if (icon != null) {
            icon.setVisibility(getItem(position).isSelected ? View.VISIBLE : View.GONE);
        }
    }
}
