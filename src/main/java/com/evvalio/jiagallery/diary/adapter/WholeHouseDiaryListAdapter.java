/*
 * Binds each whole-house diary item into an item_whole_house_list row and wires its clicks. Each
 * bind loads the cover and avatar, fills the title and a " | "-joined info line, shows a designer
 * mark, and picks at most one corner badge by priority. Tapping the cover opens a diary detail
 * screen chosen by diary type. Tapping the avatar or the title goes through the shared
 * HeadClickListener, which opens either a designer page or a user page depending on the author's
 * identity.
 */
package com.evvalio.jiagallery.diary.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.diary.WholeHouseDiaryBean;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.diary.NewLiveDiaryDetailActivity;
import com.evvalio.jiagallery.diary.WholeCourseDiaryDetailActivity;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.InfoUserActivity;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class WholeHouseDiaryListAdapter extends BaseQuickAdapter<WholeHouseDiaryBean, BaseViewHolder> {

    /**
     * Every row inflates item_whole_house_list, and data is the starting list handed straight to
     * the base adapter.
     */
    public WholeHouseDiaryListAdapter(@Nullable List<WholeHouseDiaryBean> data) {
        super(R.layout.item_whole_house_list, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final WholeHouseDiaryBean item) {
        JiaSimpleDraweeView imgCover = helper.getView(R.id.iv_design_case_img);
        imgCover.setImageUrl(item.getCoverUrl());

        // The listener captures the final item, so each bind installs a fresh listener aimed at
        // the row's current item. A diaryType of 1 opens the whole-course detail, and any other
        // value, 0 included, opens the live diary detail. The id is turned into a string by
        // appending "", so 42 becomes "42".
        imgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getDiaryType() == 1) {
                    mContext.startActivity(WholeCourseDiaryDetailActivity.getStartIntent(mContext, item.getDiaryId() + ""));
                } else {
                    mContext.startActivity(NewLiveDiaryDetailActivity.getStartIntent(mContext, item.getDiaryId() + ""));
                }
            }
        });
        JiaSimpleDraweeView imgHead = helper.getView(R.id.iv_design_case_designer);
        imgHead.setImageUrl(item.getAvatar());
        // The avatar and the title get the same listener type, so both lead to the same profile
        // screen.
        imgHead.setOnClickListener(new HeadClickListener(item));
        helper.setText(R.id.tv_desigh_title, item.getTitle());
        helper.setOnClickListener(R.id.tv_desigh_title, new HeadClickListener(item));
        int userIdentity = item.getUserIdentity();
        // The mark is set explicitly in both branches, so a recycled row never keeps the previous
        // item's designer mark.
        if (userIdentity == 1) {
            helper.setVisible(R.id.img_is_design, true);
        } else {
            helper.setVisible(R.id.img_is_design, false);
        }
        // A null getter prints as "null" in the joined text, for example "Ann | null | 3BR |
        // Modern".
        helper.setText(R.id.tv_designer_info, item.getNickname() + " | " + item.getArea() + " | "
                + item.getHouseType() + " | " + item.getStyle());
        //角标
        if (item.getEditorRecommend() == 1) {
            // The branches are checked in order, so an item that is both editor-recommended and
            // new today shows only the editor badge, and the designer badge appears only when none
            // of the three above it apply.
            helper.setVisible(R.id.today_new_updata, true);
            // The first two badges clear the image and set the background, while popularity and
            // designer set the image resource. So a background can stay on a recycled view under a
            // later image.
            helper.setImageResource(R.id.today_new_updata, 0);
            helper.setBackgroundRes(R.id.today_new_updata, R.drawable.icon_editor_recommend);
        } else if (item.isNewToday()) {
            helper.setVisible(R.id.today_new_updata, true);
            helper.setImageResource(R.id.today_new_updata, 0);
            helper.setBackgroundRes(R.id.today_new_updata, R.drawable.today_new_updata);
        } else if (item.getPopularityRecommendStatus() == 1) {
            helper.setVisible(R.id.today_new_updata, true);
            helper.setImageResource(R.id.today_new_updata, R.drawable.ic_hot_recommend);
        } else if (userIdentity == 1) {
            helper.setVisible(R.id.today_new_updata, true);
            helper.setImageResource(R.id.today_new_updata, R.drawable.ic_design_diary);
        } else {
            // The badge is hidden when no case matches, so a recycled row drops an earlier item's
            // badge.
            helper.setVisible(R.id.today_new_updata, false);
        }
    }

    /**
     * Keeps the bound item for use at click time, and as an inner class it reaches the adapter's
     * mContext to start activities.
     */
    class HeadClickListener implements View.OnClickListener {
        private WholeHouseDiaryBean mItem;

        HeadClickListener(WholeHouseDiaryBean item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // Identity 1 opens the designer page with the raw userId. Every other identity opens
            // the user page with the id as a string plus the avatar and nickname.
            if (mItem.getUserIdentity() == 1) {
                mContext.startActivity(InfoDesignActivity.getStartIntent(mContext, mItem.getUserId()));
            } else {
                mContext.startActivity(InfoUserActivity
                        .getStartIntent(mContext, mItem.getUserId() + "", mItem.getAvatar(),
                                mItem.getNickname()));
            }
        }
    }
}
