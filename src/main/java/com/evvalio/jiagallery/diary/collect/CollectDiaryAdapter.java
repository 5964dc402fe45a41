/*
 * Adapts collected diaries into layout_check_in_diary_item rows, all of a single view type. Each
 * MyViewHolder looks up its views once and builds its font-icon drawables when it is created. Each
 * bind sets the icons, the text and the counts, then shows the user row, the draft panel or the
 * lyIsDown panel according to the item's status. Row clicks go to a CustomOnItemClickListener when
 * one is registered, and otherwise open the live diary detail directly.
 */
package com.evvalio.jiagallery.diary.collect;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsavex.android.data.entity.new_diary.DiaryListBean;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.diary.NewLiveDiaryDetailActivity;
import com.evvalio.jiagallery.mine.collection.BaseCollectionAdapter;
import com.evvalio.jiagallery.mine.collection.viewholder.base.BaseCollectionViewHolder;
import com.evvalio.jiagallery.utils.FontIconUtil;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

/**
 * Description: 收藏的日记Adapter
 */

class CollectDiaryAdapter extends BaseCollectionAdapter<DiaryListBean> {
    /**
     * This context builds every holder's icon drawables and starts the fallback activity, so it
     * must be non-null before the first holder is created.
     */
    private Context mContext;
    /**
     * This is the only type onGetItemViewType returns, and onCreateViewHolder ignores viewType.
     */
    int VIEW_TYPE_COLLECT_TYPE = 0;
    /**
     * The listener stays null until setOnItemClickListener is called. It is read at click time
     * rather than at bind time, so setting it later also affects rows that are already bound.
     */
    private CustomOnItemClickListener mOnItemClickListener;

    public CollectDiaryAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public BaseCollectionViewHolder<DiaryListBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_check_in_diary_item, parent, false));
    }

    @Override
    protected int onGetItemViewType(DiaryListBean model, int position) {
        return VIEW_TYPE_COLLECT_TYPE;
    }

    public class MyViewHolder extends BaseCollectionViewHolder<DiaryListBean> {

        RelativeLayout mParent;
        LinearLayout lyIsDown;
        ImageButton ImgIsDown;
        private LinearLayout lyDraft;
        private final ImageButton ImgDraft;
        private final TextView tvTitle;
        private final TextView tvSubTitle;
        private final LinearLayout lyUser;
        private final JiaSimpleDraweeView imgCover;
        private final JiaSimpleDraweeView imgHead;
        private final TextView tvUserName;
        private final LinearLayout lyClick;
        private final ImageButton imgZan;
        private final ImageButton imgComment;
        private final ImageButton imgCollect;
        private final ImageButton imgShare;
        private final TextView tvZan;
        private final TextView tvComment;
        private final TextView tvCollect;
        private final TextView tvShare;
        /**
         * These field initializers run once per holder, reading the outer adapter's mContext, so
         * every holder owns its own six drawables. The four counter icons use color_mine_stage at
         * padding_11, while the draft and mUnderDrawable icons are white at padding_10 and
         * padding_40.
         */
        TypefaceDrawable mZanDrawable = FontIconUtil
                .getDrawable(mContext, R.color.color_mine_stage, "\ue838", R.dimen.padding_11);
        TypefaceDrawable mCommnetDrawable = FontIconUtil.getDrawable(mContext, R.color.color_mine_stage,
                "\ue67e", R.dimen.padding_11);
        TypefaceDrawable mCollectDrawable = FontIconUtil.getDrawable(mContext, R.color.color_mine_stage,
                "\ue7f9", R.dimen.padding_11);
        TypefaceDrawable mShareDrawable = FontIconUtil.getDrawable(mContext, R.color.color_mine_stage,
                "\ue880", R.dimen.padding_11);
        TypefaceDrawable mDraftDrawable = FontIconUtil.getDrawable(mContext, R.color.white,
                "\ue7ea", R.dimen.padding_10);
        TypefaceDrawable mUnderDrawable = FontIconUtil.getDrawable(mContext, R.color.white,
                "\ue87e", R.dimen.padding_40);
        /**
         * Each cast throws ClassCastException if the layout gives that id a view of a different
         * type.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            mParent = (RelativeLayout) itemView.findViewById(R.id.parent);
            lyIsDown = (LinearLayout) itemView.findViewById(R.id.ly_is_down);
            ImgIsDown = (ImageButton) itemView.findViewById(R.id.img_under);
            lyDraft = (LinearLayout) itemView.findViewById(R.id.ly_draft);
            ImgDraft = (ImageButton) itemView.findViewById(R.id.img_0);
            tvTitle = (TextView) itemView.findViewById(R.id.text_view);
            tvSubTitle = (TextView) itemView.findViewById(R.id.text_view_1);
            lyUser = (LinearLayout) itemView.findViewById(R.id.ly_user);
            imgCover = (JiaSimpleDraweeView) itemView.findViewById(R.id.img_cover);
            imgHead = (JiaSimpleDraweeView) itemView.findViewById(R.id.img_head);
            tvUserName = (TextView) itemView.findViewById(R.id.text_view_2);
            lyClick = (LinearLayout) itemView.findViewById(R.id.ly_click);
            imgZan = (ImageButton) itemView.findViewById(R.id.img_1);
            imgComment = (ImageButton) itemView.findViewById(R.id.img_2);
            imgCollect = (ImageButton) itemView.findViewById(R.id.img_3);
            imgShare = (ImageButton) itemView.findViewById(R.id.img_4);
            tvZan = (TextView) itemView.findViewById(R.id.text_view_3);
            tvComment = (TextView) itemView.findViewById(R.id.text_view_4);
            tvCollect = (TextView) itemView.findViewById(R.id.text_view_5);
            tvShare = (TextView) itemView.findViewById(R.id.text_view_6);
        }

        @Override
        public void onBindViewHolder(final DiaryListBean item, final int position) {
            // The same drawables are reassigned on every bind, since the holder keeps no record
            // that they were already set.
            imgZan.setImageDrawable(mZanDrawable);
            imgComment.setImageDrawable(mCommnetDrawable);
            imgCollect.setImageDrawable(mCollectDrawable);
            imgShare.setImageDrawable(mShareDrawable);
            ImgIsDown.setImageDrawable(mUnderDrawable);
            ImgDraft.setImageDrawable(mDraftDrawable);
            // A null value skips its setter, so a recycled holder keeps the earlier row's cover,
            // title or name for that field.
            if (item.getCoverUrl() != null) {
                imgCover.setImageUrl(item.getCoverUrl());
            }
            if (item.getArea() != null) {
                imgHead.setImageUrl(item.getCoverUrl());
            }
            if (item.getTitle() != null) {
                tvTitle.setText(item.getTitle());
            }
            if (item.getTitle() != null) {
                tvSubTitle.setText(item.getHouseType() + " | " + item.getArea() + " | " + item.getBudget());
            }
            if (item.getAvatar() != null) {
                imgHead.setImageUrl(item.getAvatar());
            }
            if (item.getNickname() != null) {
                tvUserName.setText(item.getNickname());
            }
            // Both panels are hidden first so that only the status switch below can show one, and
            // a recycled row cannot keep the panel from an earlier status.
            lyDraft.setVisibility(View.GONE);
            lyIsDown.setVisibility(View.GONE);
            // A new listener is installed on every bind, capturing the item and the position given
            // at this bind.
            mParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(item, position);
                    } else {
                        // The fallback passes getId() as it is, while the fragment's listener
                        // appends "" before building its intent.
                        Intent intent = NewLiveDiaryDetailActivity.getStartIntent(mContext, item.getId());
                        intent.putExtra("source_key", "mine");
                        mContext.startActivity(intent);
                    }
                }
            });
            // Status 1 shows the user row, 2 shows the draft panel and hides the user row, and 3
            // shows lyIsDown and hides the user row. Any other status leaves lyUser as the
            // previous bind set it. lyClick is hidden in every branch.
            switch (item.getStatus()) {
                case 1:
                    lyUser.setVisibility(View.VISIBLE);
                    lyClick.setVisibility(View.GONE);
                    break;
                case 2:
                    lyDraft.setVisibility(View.VISIBLE);
                    lyUser.setVisibility(View.GONE);
                    lyClick.setVisibility(View.GONE);
                    break;
                case 3:
                    lyIsDown.setVisibility(View.VISIBLE);
                    lyUser.setVisibility(View.GONE);
                    lyClick.setVisibility(View.GONE);
                    break;
                default:
                    lyClick.setVisibility(View.GONE);
                    break;
            }

            // Each count becomes text by appending "", so 12 becomes "12".
            tvZan.setText(item.getVoteCount() + "");
            tvComment.setText(item.getCommentCount() + "");
            tvCollect.setText(item.getCollectCount() + "");
            tvShare.setText(item.getShareCount() + "");
        }
    }

    /**
     * This replaces any earlier listener, and passing null brings back the fallback that opens the
     * detail screen.
     */
    public void setOnItemClickListener(CustomOnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives the bound item and its bind-time position on a row tap.
     */
    public interface CustomOnItemClickListener {
        void onItemClick(DiaryListBean o, int position);
    }
}
