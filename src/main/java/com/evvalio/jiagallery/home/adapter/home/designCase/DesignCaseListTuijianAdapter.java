/*
 * Shows recommended label entries as equal-width cells, each with a square cover image and its
 * label name; tapping a cover opens that label's detail screen. Each bind recomputes the cell
 * width from the screen width and the total item count, so every cell in one row gets the same
 * size.
 */
package com.evvalio.jiagallery.home.adapter.home.designCase;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.home.AnliItem;
import com.selsavex.android.data.entity.home.ListReCommendBean;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.LableDetailActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class DesignCaseListTuijianAdapter extends BaseQuickAdapter<ListReCommendBean, BaseViewHolder> {

    private int mSetWidth;
    private int mDeviceWidth;
    private AnliItem mItem;
    private String mDesignID;

    public DesignCaseListTuijianAdapter(@Nullable List<ListReCommendBean> data) {
        super(R.layout.item_designcaselist_tuijian, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ListReCommendBean item) {
        if (item != null) {
            mDeviceWidth = Util.getDeviceWidth(mContext);
            // The screen width, less 40dp of margin, is split evenly over the whole data list. For
            // example, on a 1080px screen at density 3 (40dp = 120px) with 4 items, each cell is
            // (1080 - 120) / 4 = 240px wide.
            mSetWidth = (mDeviceWidth - Util.dip2px(mContext, 40.0F)) / mData.size();

            // The root and the cover are both set to the computed width, so the cover fills the
            // cell as a square.
            View root_view = helper.getView(R.id.parent);
            ViewGroup.LayoutParams layoutParams_paarent = root_view.getLayoutParams();
            layoutParams_paarent.width = mSetWidth;
            root_view.setLayoutParams(layoutParams_paarent);

            JiaSimpleDraweeView head_icon = helper.getView(R.id.cover_image);
            ViewGroup.LayoutParams layoutParams = head_icon.getLayoutParams();
            layoutParams.width = mSetWidth;
            layoutParams.height = mSetWidth;
            head_icon.setLayoutParams(layoutParams);
            // The image is always requested at 325x325, whatever the computed cell size.
            head_icon.setImageUrl(item.getCoverImageUrl(), 325, 325);
            head_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is logged with the item id as its object id before the screen
                    // opens. The item's source_key is then passed on to the detail screen.
                    MainApplication.getTracker().trackButton("design_case_topic_click", new Attachment().putObjectId(String.valueOf(item.getId())));
                    Intent intent = LableDetailActivity.getIntent(mContext, item.getId());
                    intent.putExtra("source_key", item.getSource_key());
                    mContext.startActivity(intent);
                }
            });
            helper.setText(R.id.text1, item.getLabelName());
        }
    }


    public void setDesignID(String designID) {
        mDesignID = designID;
    }

    public void setItem(AnliItem item) {
        mItem = item;
    }
}
