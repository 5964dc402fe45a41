/*
 * Binds recommendation groups for the whole-course diary screen. Each row shows a title, a "more"
 * link that opens a diary list for the group's target label, and up to two diary cards. Each card
 * has a cover, a title and a "style | house type" line, and opens WholeCourseDiaryDetailActivity
 * with the diary's id as a string. When the group's diary list is null or empty, the image area is
 * hidden.
 */
package com.evvalio.jiagallery.diary.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.new_diary.LiveDiaryRecommendBean;
import com.selsavex.android.data.entity.new_diary.LiveDiaryRecommendListBean;
import com.selsavex.android.data.entity.new_diary.TemplateBean;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.diary.WholeCourseDiaryDetailActivity;
import com.evvalio.jiagallery.diary.WholeHouseDiaryListActivity;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;

import java.util.List;

public class WholeCourseDetailRecommendAdapter extends BaseQuickAdapter<LiveDiaryRecommendListBean, BaseViewHolder> {

    private TemplateBean mTemplateBean;

    /**
     * Uses the same fixed row layout as the live diary recommendation adapter; only the data list
     * is supplied.
     */
    public WholeCourseDetailRecommendAdapter(@Nullable List<LiveDiaryRecommendListBean> data) {
        super(R.layout.item_livediary_detail_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LiveDiaryRecommendListBean bean) {
        View parent1View = helper.getView(R.id.parent1);
        View parent2View = helper.getView(R.id.parent2);

        helper.setText(R.id.title, bean.getRecommendTitle());
        // Each row's listener captures its own bean, so the target label always matches the group
        // that was tapped.
        helper.getView(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String targetLabel = bean.getTargetLabel();
                mContext.startActivity(WholeHouseDiaryListActivity.getStartIntent(mContext, targetLabel));
            }
        });

        // 直播日记列表
        if (bean.getLiveDiaryList() != null && bean.getLiveDiaryList().size() > 0) {
            List<LiveDiaryRecommendBean> diaryList = bean.getLiveDiaryList();
            // Restores the image area, which a previous bind of this recycled row may have hidden.
            helper.setGone(R.id.ly_img_content, true);

            // 第一个item数据处理
            final LiveDiaryRecommendBean diaryBean = diaryList.get(0);
            parent1View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The destination receives the diary id as a string built by concatenation
                    // with an empty string.
                    mContext.startActivity(WholeCourseDiaryDetailActivity.getStartIntent(mContext, diaryBean.getId() + ""));
                }
            });

            JiaTagDraweeView imageView1 = (JiaTagDraweeView) helper.getView(R.id.img1);
            imageView1.setImageUrl(diaryBean.getCoverUrl());

            // hide the second item by default
            helper.setVisible(R.id.parent2, false);

            if (TextUtils.isEmpty(diaryBean.getStyle())) {
                // Placeholders are filled in before the info line is built and stored in the bean
                // itself, so the line never shows an empty side.
                diaryBean.setStyle("未填");
            }
            if (TextUtils.isEmpty(diaryBean.getHouseType())) {
                diaryBean.setHouseType("未填");
            }
            helper.setText(R.id.tv_sub_title1, diaryBean.getTitle());
            helper.setText(R.id.tv_info1, diaryBean.getStyle() + " | " + diaryBean.getHouseType());

            // 判断一下后台有没有返回第二个数据
            if (bean.getLiveDiaryList().size() == 2) {

                // second item present, show it
                helper.setVisible(R.id.parent2, true);

                // Runs only for lists of exactly two entries; longer lists show just the first
                // card, because parent2 stays hidden.
                final LiveDiaryRecommendBean diaryBean2 = diaryList.get(1);

                if (TextUtils.isEmpty(diaryBean2.getStyle())) {
                    diaryBean2.setStyle("未填");
                }
                if (TextUtils.isEmpty(diaryBean2.getHouseType())) {
                    diaryBean2.setHouseType("未填");
                }
                helper.setText(R.id.tv_sub_title2, diaryBean2.getTitle());
                helper.setText(R.id.tv_info2, diaryBean2.getStyle() + " | " + diaryBean2.getHouseType());
                JiaTagDraweeView imageView2 = (JiaTagDraweeView) helper.getView(R.id.img2);
                imageView2.setImageUrl(diaryBean2.getCoverUrl());

                // This listener is replaced on each two-item bind, so it always opens the diary
                // shown in the second card.
                parent2View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(WholeCourseDiaryDetailActivity.getStartIntent(mContext, diaryBean2.getId() + ""));
                    }
                });
            }
        } else {
            // An empty or null list leaves only the title and "more" link visible.
            helper.setGone(R.id.ly_img_content, false);
        }
    }

    /**
     * Stores the template and asks the adapter to re-bind all rows.
     */
    public void setTemplateBean(TemplateBean bean) {
        mTemplateBean = bean;
        this.notifyDataSetChanged();
    }

}
