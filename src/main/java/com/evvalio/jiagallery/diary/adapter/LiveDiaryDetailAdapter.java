/*
 * Binds each diary section to a row: an image sized by its known or later-decoded aspect ratio,
 * hashtag-style labels, body text, and a panel that shows a refusal reason and an edit button only
 * for sections whose status is 2. Setters supply shared state that is read at bind or tap time:
 * the diary detail passed to the browser, a preview flag that blocks navigation, the template that
 * colours the labels, and the edit listener. Only setTemplateBean re-binds all rows itself; the
 * other setters take effect on the next bind. The nested listener corrects the ratio once an image
 * of unknown size has decoded.
 */
package com.evvalio.jiagallery.diary.adapter;

import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.selsavex.android.data.entity.new_diary.DiaryDetailBean;
import com.selsavex.android.data.entity.new_diary.DiarySectionBean;
import com.selsavex.android.data.entity.new_diary.TemplateBean;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.diary.DiaryBrowseActivity;
import com.evvalio.jiagallery.utils.FontIconUtil;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.List;

public class LiveDiaryDetailAdapter extends BaseQuickAdapter<DiarySectionBean, BaseViewHolder> {

    /**
     * Read only when an image is tapped, not at bind time, so it must be set before a tap outside
     * preview mode; the handler calls getId on it directly.
     */
    private DiaryDetailBean mDiaryDetail;
    private TemplateBean mTemplateBean;
    private boolean mIsPreview;
    /**
     * Every row's edit button shares this listener; rows bound before it is set keep the old value
     * until they are bound again.
     */
    private View.OnClickListener editClickListener;

    public LiveDiaryDetailAdapter(int layoutResId, List<DiarySectionBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, final DiarySectionBean item) {
        float margin = mContext.getResources().getDimension(R.dimen.padding_14);
        JiaSimpleDraweeView imageView = (JiaSimpleDraweeView) helper.getView(R.id.drawee_view);

        // With both dimensions positive the ratio is fixed before loading, e.g. 1080x720 gives
        // 1.5, so the row does not change height when the bitmap arrives.
        if (item.getImgWidth() > 0 && item.getImgHeight() > 0) {
            float aspectRatio = (float) item.getImgWidth() / (float) item.getImgHeight();
            imageView.setAspectRatio(aspectRatio);

            imageView.setImageUrl(item.getPicUrl(), item.getImgWidth(), item.getImgHeight());
        } else {
            // size unknown: use a default ratio until the image is loaded
            imageView.setAspectRatio(2f);
            // Starts at a 2:1 placeholder ratio; the listener holds the view weakly and swaps in
            // the decoded size when the image arrives.
            imageView.setImageUrl(item.getPicUrl(), null, new DownloadControllerListener(imageView), 0, 0);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In preview mode taps do nothing; otherwise the browser opens at this section's
                // position, which indexOf finds as the first equal element in the list.
                if (!mIsPreview)
                    mContext.startActivity(DiaryBrowseActivity.getStartPageIntent(mContext, mData.indexOf(item), mDiaryDetail.getId(), mDiaryDetail));
            }
        });

        TextView labelView = (TextView) helper.getView(R.id.tv_labels);
        String labels = item.getLabelNames();
        if (TextUtils.isEmpty(labels)) {
            labelView.setVisibility(View.GONE);
        } else {
            labelView.setVisibility(View.VISIBLE);
            // Commas become tag separators, e.g. "a,b" shows as "#a#  #b#".
            labelView.setText("#" + labels.replace(",", "#  #") + "#");
        }

        String content = item.getContent();
        helper.setText(R.id.diary_text, content);
        // Both branches are needed because rows are recycled: empty content hides the text view
        // and anything else shows it.
        if (TextUtils.isEmpty(content)) {
            helper.setGone(R.id.diary_text, false);
        } else {
            helper.setGone(R.id.diary_text, true);
        }

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.convertView.getLayoutParams();

        // Only a template with a positive id overrides the default green label colour.
        if (mTemplateBean != null && mTemplateBean.getId() > 0) {
            labelView.setTextColor(mTemplateBean.getTextColor());
        } else {
            labelView.setTextColor(mContext.getResources().getColor(R.color.color_42bd56));
        }

        View linearLayout = helper.getView(R.id.linear_layout);

        ImageView imageView1 = (ImageView) linearLayout.findViewById(R.id.image_view);
        imageView1.setImageDrawable(FontIconUtil.getDrawable(mContext, R.color.white, "\ue87e", R.dimen.padding_40));

        TextView refuseReason = (TextView) linearLayout.findViewById(R.id.refuse_reason);
        String reason = item.getRefuseReason();
        if (TextUtils.isEmpty(reason)) {
            refuseReason.setVisibility(View.GONE);
        } else {
            refuseReason.setText(reason);
            refuseReason.setVisibility(View.VISIBLE);
        }

        // Both branches set the visibility and the listener, so a recycled row never keeps the
        // panel or edit handler of a previous section.
        if (item.getStatus() != 2) {
            linearLayout.setVisibility(View.GONE);
            linearLayout.findViewById(R.id.edit_btn).setOnClickListener(null);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.findViewById(R.id.edit_btn).setOnClickListener(editClickListener);
        }

    }

    public void setIsPreview(boolean isPreview) {
        mIsPreview = isPreview;
    }

    public void setTemplateBean(TemplateBean bean) {
        mTemplateBean = bean;
        this.notifyDataSetChanged();
    }

    public void setDiaryDetail(DiaryDetailBean diaryDetail) {
        mDiaryDetail = diaryDetail;
    }

    public void setEditClickListener(View.OnClickListener editClickListener) {
        this.editClickListener = editClickListener;
    }

    /**
     * Static, and holds the view through a WeakReference, so a pending image request does not keep
     * a discarded view alive.
     */
    static class DownloadControllerListener extends BaseControllerListener<ImageInfo> {

        private WeakReference<JiaSimpleDraweeView> mWeakReference;

        public DownloadControllerListener(JiaSimpleDraweeView weakReference) {
            mWeakReference = new WeakReference<>(weakReference);
        }

        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
            if (imageInfo == null) {
                return;
            }
            int width = imageInfo.getWidth();
            int height = imageInfo.getHeight();
            if (width > 0 && height > 0) {
                float aspectRatio = (float)width/(float)height;

                if (mWeakReference == null) {
                    return;
                }

                JiaSimpleDraweeView jiaSimpleDraweeView = mWeakReference.get();

                if (jiaSimpleDraweeView == null) {
                    return;
                }

                jiaSimpleDraweeView.setAspectRatio(aspectRatio);
            }
        }
    }
}
