/*
 * Shows one diary as a RecyclerView list. Row 0 is a cover header with the author, title, follow
 * button and an optional designer card. Row 1 is a header with the budget and a horizontal strip
 * of graduation photos. Every later row is one diary entry: date, stage, main image, text, extra
 * photos and comment and like counts. setDiary stores the single Diary that all rows read and
 * refreshes the list, and each holder type binds its own row from that diary and the adapter
 * position. Clicks and like changes go to the hosting BaseDiaryListActivity through small
 * listeners that carry a position.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Label;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.diary.Diary;
import com.selsavex.android.data.entity.diary.DiaryItem;
import com.selsavex.android.data.entity.diary.PositionPicture;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.CommentAndLikeView;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class DiaryListAdapter extends BaseRecyclerAdapter<DiaryItem,DiaryListAdapter.DiaryViewHolder> {
    /**
     * The one diary every row reads from; while it is null the list has no rows, so holder
     * constructors never see a null diary.
     */
    private Diary diary;

    /**
     * View type ids picked by position alone, not by item content.
     */
    private static final int COVER_VIEW = 0x0001, GRADUATION_VIEW = 0x0002;
    private static final int DIARY_VIEW_TYPE = 0x0003;

    /**
     * The type depends only on the position, so the two headers always come first. For example,
     * with three entries the positions are 0 (cover), 1 (graduation) and 2 to 4 (entries).
     */
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return COVER_VIEW;
            case 1:
                return GRADUATION_VIEW;
            default:
                return DIARY_VIEW_TYPE;
        }
    }

    // Two header rows (cover and graduation photos) precede the diary items
    @Override
    public int getItemCount() {
        // A null diary or a null entry list gives zero rows, with no headers either; for example,
        // three entries give 3 + 2 = 5 rows.
        return diary != null&&diary.getDiaryItems()!=null?diary.getDiaryItems().size()+2:0;
    }

    /**
     * Header holders get the diary now because they fill their views in the constructor, while
     * entry holders take their data later in bind.
     */
    @Override
    public DiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case COVER_VIEW:
                return new CoverViewHolder(parent.getContext(),diary, LayoutInflater.from(parent.getContext()).inflate(R.layout.header_cover_diary_list,parent,false)) ;
            case GRADUATION_VIEW:
                return new GraduationViewHolder(parent.getContext(),diary, LayoutInflater.from(parent.getContext()).inflate(R.layout.header_photo_diary_list,parent,false)) ;
            default:
                return new DiaryItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diary_list,parent,false)) ;
        }
    }

    /**
     * Passes the adapter's context, the shared diary and the raw adapter position, so each holder
     * must subtract the header rows itself.
     */
    @Override
    public void onBindViewHolder(DiaryViewHolder holder, int position) {
        holder.onBindViewHolder(mContext,diary,holder,position);

    }

    /**
     * Replaces the whole diary and redraws every row; there is no partial update.
     */
    public void setDiary(Diary diary) {
        this.diary = diary;
        notifyDataSetChanged();
    }

    public DiaryListAdapter(Context context) {
        super(context);
    }


    /**
     * Base holder that lets the adapter bind every row type through one call instead of switching
     * on the type.
     */
    public abstract static class DiaryViewHolder extends RecyclerView.ViewHolder {

        public DiaryViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Position is the adapter position, with the header rows included.
         */
        abstract void onBindViewHolder(Context context, Diary diary, DiaryViewHolder holder, int position);
    }

    /**
     * Cover header: it fills the author, title, cover and designer views once in the constructor,
     * and its bind step refreshes only the follow button.
     */
    public static class CoverViewHolder extends DiaryViewHolder {
        private TextView mTvUserName;
        private Button mAttention;
        private JiaSimpleDraweeView mCoverImageView, mAuthorImageView;
        private TextView mDiaryTitleTextView, mDiaryAuthorTextView;
        private Context mContext;

        /**
         * Reads the diary passed at creation time, so a later setDiary changes these views only if
         * the holder is created again.
         */
        public CoverViewHolder(Context context, final Diary diary, View itemView) {
            super(itemView);
            mContext = context;
            mCoverImageView=(JiaSimpleDraweeView)itemView.findViewById(R.id.iv_cover);
            mAuthorImageView=(JiaSimpleDraweeView)itemView.findViewById(R.id.iv_diary_author_avatar);
            mTvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            mAttention = (Button) itemView.findViewById(R.id.btn_attention);
            mDiaryTitleTextView=(TextView)itemView.findViewById(R.id.tv_diary_title);
            mDiaryAuthorTextView=(TextView)itemView.findViewById(R.id.tv_diary_author_name);
            // The empty-string concatenation turns a null nickname into the text "null" instead of
            // failing.
            mTvUserName.setText("" + diary.getNickName());
            if (diary.isFollowed()) {
                mAttention.setText("已关注");
            } else {
                mAttention.setText("关注");
            }
            mCoverImageView.setImageUrl(diary.getImage().getUrl());
            mAuthorImageView.setImageUrl(diary.getPhoto());
            mDiaryTitleTextView.setText(diary.getTitle());
            // If the city is empty, only the style text is shown; otherwise the string resource
            // combines the city and the style text.
            mDiaryAuthorTextView.setText(TextUtils.isEmpty(diary.getCity())?getStyle(context,diary):context.getString(R.string.diary_list_head_blow_title,diary.getCity(),getStyle(context,diary)));
            // The designer card is shown only when the diary has a designer, and it is hidden
            // explicitly otherwise.
            if (diary.getDesigner() != null) {
                View view = itemView.findViewById(R.id.designer_info_container);
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the designer profile. The designer's user id string is parsed to
                        // an int, so it must be numeric or Integer.valueOf throws.
                        v.getContext().startActivity(InfoDesignActivity.getStartIntent(v.getContext(), Integer.valueOf(diary.getDesigner().getUserId())));
                    }
                });

                JiaSimpleDraweeView imageView = (JiaSimpleDraweeView) itemView.findViewById(R.id.image_view);
                imageView.setImageUrl(diary.getDesigner().getPhoto());

                TextView textView = (TextView) itemView.findViewById(R.id.text_view_2);
                // An empty account name clears the label instead of showing the prefix alone.
                if (!TextUtils.isEmpty(diary.getDesigner().getAccountName())) {
                    textView.setText("设计师：" + diary.getDesigner().getAccountName());
                } else {
                    textView.setText("");
                }

            } else {
                itemView.findViewById(R.id.designer_info_container).setVisibility(View.GONE);
            }
        }
        /**
         * Runs on every bind, so the follow label and background follow the diary's current
         * isFollowed value after each setDiary.
         */
        @Override
        void onBindViewHolder(final Context context, final Diary diary, DiaryViewHolder holder, int position) {

            if (diary.isFollowed()) {
                mAttention.setText("已关注");
                mAttention.setBackgroundResource(R.drawable.shape_while_rectangle);
            } else {
                mAttention.setText("关注");
                mAttention.setBackgroundResource(R.drawable.drawable_42bd56);
            }
            // The click uses the diary given to this bind, so it sends the follow state that is
            // current at that moment.
            mAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users go to the login screen. Otherwise the click casts the
                    // view's context to BaseDiaryListActivity, which holds only when that activity
                    // hosts the list.
                    if (MainApplication.getInstance().getLoginStatus() == false) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        return;
                    } else {
                        ((BaseDiaryListActivity) v.getContext()).onAttention(diary.getUserId() + "", diary.isFollowed());
                    }
                }
            });
        }
        /**
         * Builds the subtitle from the labels. All house-type labels are joined with no separator,
         * and only the first style label is kept. For example, labels house "A", style "B" and
         * style "C" give "A / B". Style "B" alone gives "B". House "A" alone gives "A / ".
         */
        private String getStyle(Context context,Diary diary){
            StringBuilder houseTypeLabel=new StringBuilder();
            StringBuilder styleLabel=new StringBuilder();
            // The category names are compared with string resources, so the match follows the
            // labels' language as set in the resources.
            for(Label l:diary.getLabels()){
                if(context.getString(R.string.house_type).equals(l.getCategoryName())){
                    houseTypeLabel.append(l.getLabelName());
                }else if(context.getString(R.string.style).equals(l.getCategoryName())){
                    // Later style labels are skipped once one is stored.
                    if(styleLabel.length()==0){
                        styleLabel.append(l.getLabelName());
                    }
                }
            }
            // The separator is added only after a house type, so a style with no house type has no
            // leading slash.
            if(houseTypeLabel.length()>0){
                houseTypeLabel.append(" / ");
            }
            return houseTypeLabel.append(styleLabel).toString();
        }
    }

    /**
     * Graduation header: the budget line and photo strip are built once in the constructor, and
     * bind does nothing.
     */
    public static class GraduationViewHolder extends DiaryViewHolder{

        private TextView mBudgetTextView;
        private LinearLayout mPhotosLinearLayout,budgetContainer;
        private HorizontalScrollView mGallery;

        /**
         * Photo views are appended to the strip here, and the empty bind never runs again for this
         * holder, so the strip is not rebuilt or cleared.
         */
        public GraduationViewHolder(Context context,final Diary diary, View itemView) {
            super(itemView);
            budgetContainer=(LinearLayout)itemView.findViewById(R.id.linear_layout1);
            mPhotosLinearLayout=(LinearLayout)itemView.findViewById(R.id.ll_graduation_photo);
            mGallery=(HorizontalScrollView)itemView.findViewById(R.id.hs_graduation_photo);
            // A zero or negative budget hides the whole budget row.
            if (diary.getBudget() > 0) {
                mBudgetTextView = (TextView)itemView.findViewById(R.id.tv_budget);
                mBudgetTextView.setText(Html.fromHtml(context.getString(R.string.diary_list_budget, Util.formatNumber(diary.getBudget()))));
                budgetContainer.setVisibility(View.VISIBLE);
            }else{
                budgetContainer.setVisibility(View.GONE);
            }
            // A null or empty photo list hides the photo container; otherwise one view per photo
            // is added to the scroll view's single child layout.
            if (diary.getGraduationPhotos()==null||diary.getGraduationPhotos().size()==0 ) {
                mPhotosLinearLayout.setVisibility(View.GONE);
            } else {
                int size = diary.getGraduationPhotos().size();
                for (int i = 0; i < size; i++) {
                    ImageView jiaImageView=getGraduationPhotoImageView(context,diary.getGraduationPhotos().get(i));
                    ((LinearLayout)mGallery.getChildAt(0)).addView(jiaImageView);
                    // The tag holds the photo index, so one listener shape can tell the activity
                    // which photo was tapped; the click casts it back to an int.
                    jiaImageView.setTag(i);
                    jiaImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps are ignored unless the row sits in a BaseDiaryListActivity.
                            if (v.getContext() instanceof BaseDiaryListActivity) {
                                ((BaseDiaryListActivity) v.getContext()).navigateToGraduationPhoto((int) v.getTag());
                            }
                        }
                    });
                }
            }
        }

        /**
         * Left empty because everything was set in the constructor.
         */
        @Override
        void onBindViewHolder(Context context, Diary diary, DiaryViewHolder holder, int position) {

        }

        /**
         * Makes one photo view at a fixed height of 110dp. Its width is scaled to keep the
         * picture's aspect ratio.
         */
        private ImageView getGraduationPhotoImageView(Context context,Picture pic){
                JiaSimpleDraweeView jiaSimpleDraweeView=(JiaSimpleDraweeView)View.inflate(context, R.layout.layout_jiasimpledraweeview,null);
                String uri=pic.getUrl();
                int maxHeight=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,110,context.getResources().getDisplayMetrics());
                // Example: a 800x600 picture at 220px height gives 800*220/600 = 293px (integer
                // division). A height of 0 skips the division and uses WRAP_CONTENT.
                int maxWidth=pic.getHeight()!=0?pic.getWidth()*maxHeight/ pic.getHeight():ViewGroup.LayoutParams.WRAP_CONTENT;
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(maxWidth,maxHeight);
                jiaSimpleDraweeView.setLayoutParams(layoutParams);
                // Five pixels of right padding leave a gap between neighbouring photos.
                jiaSimpleDraweeView.setPadding(0,0,5,0);
                jiaSimpleDraweeView.setImageUrl(uri,maxWidth,maxHeight);
                return jiaSimpleDraweeView;
        }
    }

    /**
     * One diary entry row. Views, icons, listeners and the nested photo adapter are made once per
     * holder and reused, and each bind updates them for the entry it now shows.
     */
    public static class DiaryItemViewHolder extends DiaryViewHolder{
        View mSplitTop;
        TextView mDateTextView,mStageTextView,mContentTextView;
        JiaSimpleDraweeView mImageView;
        CommentAndLikeView likeView;
        DiaryItemOnclickListener viewClickListener;
        DiaryLikeChangeListener listener;
        ColorStateList like;
        private Drawable drawableLike,drawableComment;
        private RecyclerView recyclerView;
        private DiaryItemPhotoAdapter adpter;

        /**
         * Builds the typeface icons once per holder; the like icon's color list has a selected
         * state, so a liked entry shows in its selected color.
         */
        public DiaryItemViewHolder(View itemView) {
            super(itemView);
            Resources resources = itemView.getContext().getResources();

            ColorStateList comment = resources.getColorStateList(R.color.icon_999999);
            drawableComment = new TypefaceDrawable(new TypefaceIcon(comment, "\ue63a", resources.getDimension(R.dimen.text_size_23)));

            like = resources.getColorStateList(R.color.icon_999999_selected_7cb342);
            mSplitTop=itemView.findViewById(R.id.v_split_top);
            mDateTextView=(TextView)itemView.findViewById(R.id.tv_diary_date);
            mStageTextView=(TextView)itemView.findViewById(R.id.tv_diary_stage);
            mContentTextView=(TextView)itemView.findViewById(R.id.tv_diary_content);
            likeView=(CommentAndLikeView)itemView.findViewById(R.id.like_view);
            likeView.setCommentDrawable(drawableComment,null,null,null);

            drawableLike = new TypefaceDrawable(new TypefaceIcon(like, "\ue628", resources.getDimension(R.dimen.text_size_22)));
            likeView.setLikeDrawable(drawableLike,null,null,null);
            mImageView=(JiaSimpleDraweeView) itemView.findViewById(R.id.iv_diary_image);
            // The same listener instances serve every entry this holder later shows; bind updates
            // their position because holders are recycled.
            viewClickListener=new DiaryItemOnclickListener();
            mImageView.setOnClickListener(viewClickListener);
            listener=new DiaryLikeChangeListener();
            likeView.setClickListener(listener);

            // A horizontal nested list for the entry's extra photos, fed through setList on each
            // bind.
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view_1);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            adpter = new DiaryItemPhotoAdapter(itemView.getContext());
            recyclerView.setAdapter(adpter);
        }

        /**
         * Fills the row from the entry at position - 2.
         */
        @Override
        void onBindViewHolder(Context context, Diary diary, DiaryViewHolder holder, int position) {

            // Removes the two header rows; for example, adapter position 4 is entry index 2.
            int index=position-2;
            DiaryItem item=diary.getDiaryItems().get(index);
            // The like and comment listener works with the entry index, while the image click uses
            // the picture's own position value.
            listener.setPosition(index);
            likeView.setIsLike(item.isLike());
            likeView.setLeftText(item.getCommentCount());
            likeView.setRightText(item.getLikeCount());
            // The top divider is hidden on the first entry only, so it never sits right under the
            // header.
            if (index == 0) {
                mSplitTop.setVisibility(View.GONE);
            } else {
                mSplitTop.setVisibility(View.VISIBLE);
            }
            // Keeps the first ten characters of the modify date and turns its hyphens into dots.
            mDateTextView.setText(item.getModifyDate().substring(0, 10).replace("-", "."));
            mStageTextView.setText(item.getDecorateLevel());
            PositionPicture image = item.getImage();
            if (image != null) {
                viewClickListener.setPosition(image.getPosition());
                ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
                // The image fills the device width minus 31dp. Its height keeps the picture's
                // ratio: for example, 1080px minus 93px (31dp at density 3) gives 987, and a
                // 1000x500 picture gives a height of 493.
                int width= Util.getDeviceWidth(context) -Util.dip2px(context,31);
                int height=(int) ((image.getHeight() * 1.0f / image.getWidth() )*width);
                layoutParams.height=height;
                mImageView.setVisibility(View.VISIBLE);
                mImageView.setImageUrl(item.getImage().getUrl(),width,height);
                mImageView.setLayoutParams(layoutParams);
            } else {
                mImageView.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(item.getContent())) {
                mContentTextView.setVisibility(View.GONE);
            } else {
                mContentTextView.setVisibility(View.VISIBLE);
                mContentTextView.setText(item.getContent());
            }
            // With no extra photos the strip is hidden, but the nested adapter keeps its last list
            // until the next setList.
            if (item.getImageList() != null && item.getImageList().size() > 0) {
                adpter.setList(item.getImageList());
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Image click handler whose position is reset on each bind; taps open diary playback at that
     * position only when the context is BaseDiaryListActivity.
     */
    public static class DiaryItemOnclickListener implements View.OnClickListener{
        private int position;
        @Override
        public void onClick(View v) {
            if (v.getContext() instanceof BaseDiaryListActivity) {
                ((BaseDiaryListActivity) v.getContext()).navigateToDiaryPlay(position);
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Like and comment handler holding the entry index from the latest bind; outside a
     * BaseDiaryListActivity both actions do nothing.
     */
    static class DiaryLikeChangeListener implements CommentAndLikeView.ClickListener{
        private int position;
        @Override
        public boolean onLikeChange(CommentAndLikeView view, Context context, boolean isLike) {
            // Returns false when the context is not the activity; otherwise it returns whatever
            // the activity's onLikeChange reports.
            return context instanceof BaseDiaryListActivity&&((BaseDiaryListActivity) context).onLikeChange(position,isLike);
        }

        @Override
        public void onCommentClick(CommentAndLikeView view, Context context) {
            if (context instanceof BaseDiaryListActivity) {
                ((BaseDiaryListActivity) context).navigateToDiaryComment(position);
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
