/*
 * Binds one designer card per entry: a name that is blanked when it looks like an email, an
 * avatar, a gold medal shown only when the gold flag is 1, reservation and follower counts, up to
 * three label slots, and a horizontal strip of sample images. The strip's thumbnail size comes
 * from the screen width on every bind. Tapping the card, the strip or any thumbnail opens the
 * designer's detail page for the bound item's designer ID.
 */
package com.evvalio.jiagallery.home.fragment.decoration.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.home.GoldDesignEntity;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class DecorationAdapter extends BaseQuickAdapter<GoldDesignEntity, BaseViewHolder> {

    public DecorationAdapter(@Nullable List<GoldDesignEntity> data) {
        super(R.layout.item_decoration, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoldDesignEntity item) {
        // Thumbnail size derives from the screen width less a 66dp margin, split into three, with
        // a 4:3 box. For example, a 1080px screen where dip2px returns 198 gives 882, then w = 294
        // and h = 294 * 3 / 4 = 220 after integer division.
        int width = Util.getDeviceWidth(mContext) - Util.dip2px(mContext, 66);
        int w = width / 3;
        int h = w * 3 / 4;
        // An email-shaped name is never written; the name text is cleared instead.
        if (!Util.isEmail(item.getDesignerName())) {
            helper.setText(R.id.tv_name, item.getDesignerName());
        } else {
            helper.setText(R.id.tv_name, "");
        }
        ((JiaSimpleDraweeView) helper.getView(R.id.img_head)).setImageUrl(item.getDesignerPhotoUrl());
        helper.setVisible(R.id.img_gold_medal, item.getIsGoldenDesigner() == 1);
        // Both counts are joined with an empty string so they reach setText as text.
        helper.setText(R.id.tv_appointment, item.getReservationQuantity() + "");
        helper.setText(R.id.tv_fans, item.getFollowCount() + "");
        List<String> designerLabelList = item.getDesignerLabelList();
        // A null label list and an empty one differ: null passes false to setGone for the label
        // row, while an empty list passes true and then hides all three slots in the default
        // branch.
        if (designerLabelList != null) {
            helper.setGone(R.id.ly_3, true);
            switch (designerLabelList.size()) {
                case 1:
                    helper.setVisible(R.id.tv1, true);
                    helper.setVisible(R.id.tv2, false);
                    helper.setVisible(R.id.tv3, false);
                    break;
                case 2:
                    helper.setVisible(R.id.tv1, true);
                    helper.setVisible(R.id.tv2, true);
                    helper.setVisible(R.id.tv3, false);
                    break;
                case 3:
                    helper.setVisible(R.id.tv1, true);
                    helper.setVisible(R.id.tv2, true);
                    helper.setVisible(R.id.tv3, true);
                    break;
                // Reached for sizes 0 and above 3; above 3 shows all three slots, and 0 hides them
                // all.
                default:
                    if (designerLabelList.size() > 3) {
                        helper.setVisible(R.id.tv1, true);
                        helper.setVisible(R.id.tv2, true);
                        helper.setVisible(R.id.tv3, true);
                    }
                    if (designerLabelList.size() <= 0) {
                        helper.setVisible(R.id.tv1, false);
                        helper.setVisible(R.id.tv2, false);
                        helper.setVisible(R.id.tv3, false);
                    }
                    break;
            }

            // Only indexes 0 to 2 have a slot, so labels after the third are skipped; slots left
            // unfilled keep their earlier text but are hidden by the switch above.
            for (int i = 0; i < designerLabelList.size(); i++) {
                if (i == 0) {
                    helper.setText(R.id.tv1, designerLabelList.get(i));
                } else if (i == 1) {
                    helper.setText(R.id.tv2, designerLabelList.get(i));
                } else if (i == 2) {
                    helper.setText(R.id.tv3, designerLabelList.get(i));
                }
            }

        } else {
            helper.setGone(R.id.ly_3, false);
        }
        RecyclerView mRecyclerView = helper.getView(R.id.recyclerView);
        // A new image adapter is built on each bind, sized with the w and h computed above, and
        // any thumbnail tap opens the same designer page as the card.
        DecorationImageAdapter mFloorGoodsHSVAdapter = new DecorationImageAdapter(item.getImageList(), w, h);
        mFloorGoodsHSVAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mContext.startActivity(InfoDesignActivity.getStartIntent(mContext, item.getDesignerId()));
            }
        });
        // The cast requires the item layout's RecyclerView to already carry a LinearLayoutManager;
        // a different manager or none makes this line or the next throw.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mRecyclerView.setAdapter(mFloorGoodsHSVAdapter);
        // The card and the strip's empty area get their own listeners, because taps on the
        // thumbnails go to the image adapter's item listener.
        helper.getView(R.id.parent).setOnClickListener(new MyClick(mContext, item.getDesignerId()));
        mRecyclerView.setOnClickListener(new MyClick(mContext, item.getDesignerId()));
    }

    /**
     * Holds the context and designer ID taken at bind time, so each tap opens the designer of the
     * item that was bound.
     */
    class MyClick implements View.OnClickListener {
        private int mDesignId;
        private Context mContext;

        public MyClick(Context context, int id) {
            this.mContext = context;
            this.mDesignId = id;
        }

        @Override
        public void onClick(View v) {
            mContext.startActivity(InfoDesignActivity.getStartIntent(mContext, mDesignId));
        }
    }
}
