/*
 * Binds each level entry of a whole-course diary to a row with an optional cover image, its
 * content text and a publish-time line. Tapping the image opens a fade-in browser for that cover,
 * carrying the diary detail from setDetail and the entry's content as an extra. The constructor
 * also gathers the entries that have a cover URL into imgList.
 */
package com.evvalio.jiagallery.diary.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.diary.WholeCourseDiaryDetailBean;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.diary.DiaryBrowseWholeCourDiaryActivity;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class WholeCourseDiaryDetailAdapter extends BaseQuickAdapter<WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean, BaseViewHolder> {

    WholeCourseDiaryDetailBean mDetailBean;

    public WholeCourseDiaryDetailAdapter(@Nullable List<WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean> data) {
        super(R.layout.item_whole_course_diary, data);

        // imgList is already initialised here: field initialisers run after the super call and
        // before the rest of the constructor body, even though the field is declared further down.
        for (WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean bean : mData) {
            if (!TextUtils.isEmpty(bean.getCover_url())) {
                imgList.add(bean);
            }
        }
    }

    /**
     * Must be called before a tap for the browser to receive the detail; until then mDetailBean is
     * null.
     */
    public void setDetail(WholeCourseDiaryDetailBean detailBean) {
        mDetailBean = detailBean;
    }

    ArrayList<WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean> imgList = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, final WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean item) {

        JiaSimpleDraweeView imageView = (JiaSimpleDraweeView) helper.getView(R.id.img);
        // Rows without a cover hide the image. Otherwise, a known size fixes the ratio, e.g.
        // 600x400 gives 1.5, and an unknown size starts at 2:1 until the shared listener corrects
        // it.
        if (TextUtils.isEmpty(item.getCover_url())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);

            if (item.getImg_width() > 0 && item.getImg_height() > 0) {
                float aspectRatio = (float) item.getImg_width() / (float) item.getImg_height();
                imageView.setAspectRatio(aspectRatio);

                imageView.setImageUrl(item.getCover_url(), item.getImg_width(), item.getImg_height());
            } else {
                imageView.setAspectRatio(2f);
                imageView.setImageUrl(item.getCover_url(), null, new LiveDiaryDetailAdapter.DownloadControllerListener(imageView), 0, 0);
            }
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = DiaryBrowseWholeCourDiaryActivity.getStartPageIntent(mContext, item.getCover_url(), mDetailBean);
                // The content travels under the extra key "contxt", alongside the cover URL and
                // detail that the intent builder already set.
                intent.putExtra("contxt", item.getContent());
                // The cast that follows requires mContext to be an Activity; any other Context
                // would throw ClassCastException.
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        helper.setText(R.id.title, item.getContent());
        // The modify date is shown as returned, after a fixed prefix.
        helper.setText(R.id.time, "发布于 " + item.getModify_date());

    }

}
