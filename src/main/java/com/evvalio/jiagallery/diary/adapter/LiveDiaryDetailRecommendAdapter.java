/*
 * Binds recommendation groups. Each row shows a title, a "more" link that opens a diary list
 * filtered by the group's target label, and up to two diary cards with a cover, a title and a
 * "style | house type" line. Tapping a card opens the live diary detail screen for that diary's
 * id, passed as a string. When the group's diary list is null or empty, the whole image area is
 * hidden. setTemplateBean stores a template and re-binds every row.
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
import com.evvalio.jiagallery.diary.NewLiveDiaryDetailActivity;
import com.evvalio.jiagallery.diary.WholeHouseDiaryListActivity;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;

import java.util.List;

public class LiveDiaryDetailRecommendAdapter extends BaseQuickAdapter<LiveDiaryRecommendListBean, BaseViewHolder> {

    private TemplateBean mTemplateBean;

    /**
     * The row layout is fixed here, so callers pass only the data list, which may be null.
     */
    public LiveDiaryDetailRecommendAdapter(@Nullable List<LiveDiaryRecommendListBean> data) {
        super(R.layout.item_livediary_detail_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LiveDiaryRecommendListBean bean) {
        View parent1View = helper.getView(R.id.parent1);
        View parent2View = helper.getView(R.id.parent2);

        helper.setText(R.id.title, bean.getRecommendTitle());
        // The listener captures this row's bean, so each "more" link opens the list for its own
        // group's label.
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
            // Shows the image area again, since a recycled row may have been hidden by an empty
            // group.
            helper.setGone(R.id.ly_img_content, true);

            // 第一个item数据处理
            final LiveDiaryRecommendBean diaryBean = diaryList.get(0);
            parent1View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The numeric id is turned into a string by concatenating it with an empty
                    // string.
                    mContext.startActivity(NewLiveDiaryDetailActivity.getStartIntent(mContext, diaryBean.getId() + ""));
                }
            });

            JiaTagDraweeView imageView1 = (JiaTagDraweeView) helper.getView(R.id.img1);
            imageView1.setImageUrl(diaryBean.getCoverUrl());

            // hide the second item by default
            helper.setVisible(R.id.parent2, false);

            helper.setText(R.id.tv_sub_title1, diaryBean.getTitle());
            if (TextUtils.isEmpty(diaryBean.getStyle())) {
                // An empty style or house type is replaced by a placeholder that is written back
                // into the bean, so the joined line never has an empty side and later binds find
                // the value already filled.
                diaryBean.setStyle("未填");
            }
            if (TextUtils.isEmpty(diaryBean.getHouseType())) {
                diaryBean.setHouseType("未填");
            }
            helper.setText(R.id.tv_info1, diaryBean.getStyle() + " | " + diaryBean.getHouseType());

            // 判断一下后台有没有返回第二个数据
            if (bean.getLiveDiaryList().size() == 2) {

                // second item present, show it
                helper.setVisible(R.id.parent2, true);

                // Reached only when the list has exactly two entries; with three or more, parent2
                // stays hidden and only the first diary is shown.
                final LiveDiaryRecommendBean diaryBean2 = diaryList.get(1);
                helper.setText(R.id.tv_sub_title2, diaryBean2.getTitle());
                if (TextUtils.isEmpty(diaryBean2.getStyle())) {
                    diaryBean2.setStyle("未填");
                }
                if (TextUtils.isEmpty(diaryBean2.getHouseType())) {
                    diaryBean2.setHouseType("未填");
                }
                helper.setText(R.id.tv_info2, diaryBean2.getStyle() + " | " + diaryBean2.getHouseType());
                JiaTagDraweeView imageView2 = (JiaTagDraweeView) helper.getView(R.id.img2);
                imageView2.setImageUrl(diaryBean2.getCoverUrl());

                parent2View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(NewLiveDiaryDetailActivity.getStartIntent(mContext, diaryBean2.getId() + ""));
                    }
                });
            }
        } else {
            // A null or empty diary list hides the image area, so only the title and "more" link
            // remain.
            helper.setGone(R.id.ly_img_content, false);
        }
    }

    /**
     * Stores the template and re-binds every row through notifyDataSetChanged.
     */
    public void setTemplateBean(TemplateBean bean) {
        mTemplateBean = bean;
        this.notifyDataSetChanged();
    }

}
