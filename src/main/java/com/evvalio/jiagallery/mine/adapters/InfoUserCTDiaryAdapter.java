/*
 * Binds a flat list of diary entries, one per row, using the shared diary/strategy entry layout
 * with a cover image, a title and a style | house type | area info line. Tapping the image or the
 * row container opens a screen chosen from the diary's type and status. Every bind creates new
 * listeners that each hold their own row's entry, so recycled rows always route to the entry
 * currently shown.
 */
package com.evvalio.jiagallery.mine.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.new_diary.DiaryListBean;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.diary.NewLiveDiaryDetailActivity;
import com.evvalio.jiagallery.diary.WholeCourseDiaryDetailActivity;
import com.evvalio.jiagallery.diary.release.DiaryReleaseActivity;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class InfoUserCTDiaryAdapter extends BaseQuickAdapter<DiaryListBean, BaseViewHolder> {

    public InfoUserCTDiaryAdapter(@Nullable List<DiaryListBean> data) {
        super(R.layout.item_info_user_ct_diary_and_strategy, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiaryListBean data) {

        JiaSimpleDraweeView img = (JiaSimpleDraweeView) helper.getView(R.id.img);
        img.setImageUrl(data.getCoverUrl());

        helper.setText(R.id.tv_title, data.getTitle());
        // Fields that are null appear as "未填" through formatString.
        helper.setText(R.id.tv_info, formatString(data));

        img.setOnClickListener(new goDetailClickListener(mContext, data));
        // R.id.parent must exist in the shared layout, or getView returns nothing to attach the
        // listener to.
        helper.getView(R.id.parent).setOnClickListener(new goDetailClickListener(mContext, data));
    }

    /**
     * Joins the three fields with " | " and replaces each "null" produced by a null field. Style
     * "A", type null and area null give "A | 未填 | 未填". A real value containing "null" is also
     * replaced.
     */
    private String formatString(DiaryListBean item) {
        StringBuffer info = new StringBuffer();
        String style = item.getStyle();
        String type = item.getHouseType();
        String area = item.getArea();
        info.append(style).append(" | ").append(type).append(" | ").append(area);
        String text = info.toString();
        text = text.replace("null", "未填");
        return text;
    }

    class goDetailClickListener implements View.OnClickListener {

        private DiaryListBean mItem;
        private Context mContext;

        public goDetailClickListener(Context context, DiaryListBean item) {
            mContext = context;
            mItem = item;
        }

        @Override
        public void onClick(View v) {

            // Type is checked before status. A diary with type 1 opens the whole-course detail
            // whatever its status. Other types with status 1 or 3 open the live detail with true.
            // A type 2 diary with status 2 falls through to DiaryReleaseActivity.
            if (mItem.getDiaryType() == 1) {
                mContext.startActivity(WholeCourseDiaryDetailActivity.getStartIntent(mContext, mItem.getId()));
            } else {
                if (mItem.getStatus() == 1 || mItem.getStatus() == 3) {
                    Intent intent = NewLiveDiaryDetailActivity.getStartIntent(mContext, mItem.getId(), true);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = DiaryReleaseActivity.getStartIntent(mContext, mItem.getId());
                    mContext.startActivity(intent);
                }

            }

        }
    }
}
