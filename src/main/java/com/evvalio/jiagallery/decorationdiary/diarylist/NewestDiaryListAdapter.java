/*
 * Feeds a RecyclerView with one header row for a user's diary, followed by one row per diary
 * entry, so adapter positions run one ahead of indexes in the entry list. setUserDiary must be
 * called first: until then getItemCount reports zero, and both kinds of row read the diary for its
 * title. Each entry row shows a date, text, decoration level, a grid of up to nine thumbnails and
 * a comment/like bar. The header shows the title, cover image, user photo and a house type / style
 * line. Each row holder owns listeners that every bind points at the current entry, and these
 * forward taps to the hosting AbsNewestDiaryListActivity.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.diary.NewestDiaryListResponse;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.CommentAndLikeView;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class NewestDiaryListAdapter extends BaseRecyclerAdapter<NewestDiaryListResponse.UserDiaryInfo, RecyclerView.ViewHolder> {

    /**
     * Built once in the constructor and handed to every entry row, while the like drawable is
     * rebuilt on each bind.
     */
    private Drawable drawableComment;
    private ColorStateList like;
    /**
     * Text size in pixels, used as the glyph size of both the comment and the like icons.
     */
    private float size;
    /**
     * A ratio of 1 makes thumbnails square, so height equals width.
     */
    static final float ASPECT_RATIO = 1F;
    /**
     * Width of one thumbnail column in pixels; the header cover image also uses it.
     */
    private int width;
    private int height;
    private static final int MAX_COLUMN_COUNT = 3;
    private static final int MAX_ROW_COUNT = 3;
    /**
     * While this is null the adapter reports no items at all, not even the header.
     */
    protected NewestDiaryListResponse.UserDiary userDiary;
    /**
     * Header cover URL; when empty at bind time it is replaced by a bundled drawable URI and kept,
     * so the getter then returns that URI.
     */
    protected String coverImageUrl;
    /**
     * View type used only for position 0; every other position takes the base adapter's type.
     */
    protected static final int HEAD_TYPE = 1;

    /**
     * Only the header shows the cover. With more than one item, just position 0 is refreshed; with
     * zero or one item the whole list is refreshed instead.
     */
    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
        if (getItemCount() > 1) {
            notifyItemChanged(0);
        } else {
            notifyDataSetChanged();
        }

    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    /**
     * The diary must not be null, since its entry list is read here and passed to setList.
     */
    public void setUserDiary(NewestDiaryListResponse.UserDiary userDiary) {
        this.userDiary = userDiary;
        setList(userDiary.getUserDiaryInfo());
    }

    public NewestDiaryListAdapter(Context context) {
        super(context);
        int pandding = context.getResources().getDimensionPixelSize(R.dimen.padding_21);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The padding is removed before splitting the screen width into three columns, using
        // integer division: a 1080 px screen with 63 px padding gives (1080 - 63) / 3 = 339.
        width = (screenWidth - pandding) / MAX_COLUMN_COUNT;
        height = (int) (width / ASPECT_RATIO);
        Resources resources = context.getResources();
        size = resources.getDimension(R.dimen.text_size_14);
        ColorStateList commentColorState = resources.getColorStateList(R.color.icon_999999);
        // The comment icon does not change per row, so one drawable is made here for all rows.
        drawableComment = new TypefaceDrawable(new TypefaceIcon(commentColorState, "\ue63a", size));
        // Only the colour states are kept for the like icon; a fresh drawable is made from them in
        // each bind.
        like = resources.getColorStateList(R.color.icon_999999_selected_7cb342);

    }


    @Override
    public int getItemCount() {
        if (userDiary == null) {
            return 0;
        }
        // A diary with no entry list still shows its header.
        if (mList == null) {
            return 1;
        }
        // The header plus one row per entry: for example, 4 entries give 5 items.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType != HEAD_TYPE) {
            View view = mInflater.inflate(R.layout.newest_diary_list_item, parent, false);
            holder = new DiaryViewHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.newest_diary_list_item_header, parent, false);
            holder = new HeaderViewHolder(view);
        }
        return holder;
    }

    /**
     * Keeps only the text before the first comma, so "a,b,c" gives "a"; a value with no comma is
     * returned whole.
     */
    private String getStyle(String style) {
        if (style.contains(",")) {
            String[] styles = style.split(",");
            return styles[0];
        }
        return style;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != HEAD_TYPE) {
            DiaryViewHolder diaryViewHolder = (DiaryViewHolder) holder;
            // Position 0 is the header, so entry rows read the list at position - 1.
            NewestDiaryListResponse.UserDiaryInfo userDiaryInfo = mList.get(position - 1);
            if (position == 1) {
                // The row directly below the header hides its top background strip. INVISIBLE
                // keeps the strip's space, so all rows keep the same layout.
                diaryViewHolder.topBackgroundView.setVisibility(View.INVISIBLE);
            } else {
                diaryViewHolder.topBackgroundView.setVisibility(View.VISIBLE);
            }
            diaryViewHolder.date.setText(Util.getDiaryTimeStamp(userDiaryInfo.getPublishTime()));
            diaryViewHolder.content.setText(userDiaryInfo.getDiaryContent());
            diaryViewHolder.decorateLevel.setText(userDiaryInfo.getDecorateLevel());
            // Holders are recycled, so the shared image listener must be pointed at this row's
            // entry on every bind.
            diaryViewHolder.imageListener.setUserDiaryInfo(userDiaryInfo);
            if (userDiaryInfo.getImageDetailList() != null && userDiaryInfo.getImageDetailList().size() > 0) {
                int size = userDiaryInfo.getImageDetailList().size();
                // Rounds up to whole rows of three: 4 images give 1 + 1 = 2 rows, and 3 images
                // give exactly 1.
                int rowCount = size / MAX_COLUMN_COUNT + (size % MAX_COLUMN_COUNT == 0 ? 0 : 1);
                // Each of the nine pre-made cells is set to one of three states; images past the
                // ninth are not shown.
                for (int i = 0; i < (MAX_COLUMN_COUNT * MAX_ROW_COUNT); i++) {
                    if (i < size) {
                        JiaSimpleDraweeView draweeView = (JiaSimpleDraweeView) diaryViewHolder.gridLayout.getChildAt(i);
                        draweeView.setImageUrl(userDiaryInfo.getImageDetailList().get(i).getUrl(), width, height);
                        diaryViewHolder.gridLayout.getChildAt(i).setVisibility(View.VISIBLE);
                        diaryViewHolder.gridLayout.getChildAt(i).setClickable(true);
                    } else if (i >= rowCount * MAX_COLUMN_COUNT) {
                        diaryViewHolder.gridLayout.getChildAt(i).setVisibility(View.GONE);
                        diaryViewHolder.gridLayout.getChildAt(i).setClickable(false);
                    } else {
                        diaryViewHolder.gridLayout.getChildAt(i).setVisibility(View.INVISIBLE);
                        diaryViewHolder.gridLayout.getChildAt(i).setClickable(false);
                    }
                }
                diaryViewHolder.gridLayout.setVisibility(View.VISIBLE);
            } else {
                // An entry with no images hides the whole grid.
                diaryViewHolder.gridLayout.setVisibility(View.GONE);
            }
            // The comment handler needs both the entry id and the diary title to open comments.
            diaryViewHolder.clickListener.setUserDiaryInfo(userDiaryInfo);
            diaryViewHolder.clickListener.setUserDiaryTitle(userDiary.getTitle());
            diaryViewHolder.likeView.setIsLike(userDiaryInfo.isLike());
            diaryViewHolder.likeView.resetAnimationView();
            diaryViewHolder.likeView.setLeftText(userDiaryInfo.getCommentCount());
            diaryViewHolder.likeView.setRightText(userDiaryInfo.getLikeCount());
            diaryViewHolder.likeView.setCommentDrawable(drawableComment, null, null, null);
            // A new like drawable is made for each bind from the like colour states.
            Drawable drawableLike = new TypefaceDrawable(new TypefaceIcon(like, "\ue628", size));
            diaryViewHolder.likeView.setLikeDrawable(drawableLike, null, null, null);
        } else {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.title.setText(userDiary.getTitle());
            headerViewHolder.prompt.setText(Html.fromHtml(mContext.getString(R.string.how_to_become_handpick)));
            if (TextUtils.isEmpty(coverImageUrl)) {
                // The fallback is stored in the field, so later binds and getCoverImageUrl see the
                // resource URI.
                coverImageUrl = "res:///" + R.drawable.icon_background_diary;
            }
            // The cover is requested at the column width with a 16:9 height: a width of 339 gives
            // 339 * 9 / 16 = 190 in integer math.
            headerViewHolder.coverImage.setImageUrl(coverImageUrl, width, 9 * width / 16);
            if (TextUtils.isEmpty(userDiary.getUserPhoto())) {
                headerViewHolder.userIcon.setImageUrl("res:///" + R.drawable.icon_mine_default_holder);
            } else {
                headerViewHolder.userIcon.setImageUrl(userDiary.getUserPhoto(), 100, 100);
            }
            // Joins the house type with only the first listed style, using " / " as the separator.
            headerViewHolder.houseType.setText(userDiary.getHouseTypeValuse() + " / " + getStyle(userDiary.getStyleValues()));
        }
    }

    /**
     * One instance per entry row holder; bind sets its entry and title. Its callbacks cast the
     * context to AbsNewestDiaryListActivity, so the adapter must be hosted by that activity.
     */
    static class UserDiaryClickListener implements CommentAndLikeView.ClickListener {
        private NewestDiaryListResponse.UserDiaryInfo userDiaryInfo;
        private String title;

        @Override
        public boolean onLikeChange(CommentAndLikeView commentAndLikeView, Context context, boolean isLike) {
            // Hands the entry, its id and the new like state to the activity, and passes the
            // activity's boolean answer back to CommentAndLikeView.
            return ((AbsNewestDiaryListActivity) context).onLikeChange(userDiaryInfo.getId(), isLike, userDiaryInfo);
        }

        @Override
        public void onCommentClick(CommentAndLikeView commentAndLikeView, Context context) {
            ((AbsNewestDiaryListActivity) context).navigateToComment(userDiaryInfo.getId(), title);
        }

        public void setUserDiaryInfo(NewestDiaryListResponse.UserDiaryInfo userDiaryInfo) {
            this.userDiaryInfo = userDiaryInfo;
        }

        public void setUserDiaryTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One instance is shared by all nine cells of a row; the clicked cell's tag tells them apart.
     */
    static class ImageClickListener implements View.OnClickListener {

        private NewestDiaryListResponse.UserDiaryInfo userDiaryInfo;

        @Override
        public void onClick(View v) {
            // The tag is the cell index 0–8 set when the holder was built, and it equals the image
            // index because cell i shows image i.
            int index = ((int) v.getTag());
            ((AbsNewestDiaryListActivity) v.getContext()).onPicturesClick(userDiaryInfo, index);
        }

        public void setUserDiaryInfo(NewestDiaryListResponse.UserDiaryInfo userDiaryInfo) {
            this.userDiaryInfo = userDiaryInfo;
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        protected JiaSimpleDraweeView userIcon;
        protected TextView houseType;
        protected JiaSimpleDraweeView coverImage;
        protected TextView title;
        protected TextView prompt;

        public HeaderViewHolder(View v) {
            super(v);
            coverImage = (JiaSimpleDraweeView) v.findViewById(R.id.cover_image);
            // A 16:9 ratio matches the 9 * width / 16 height requested when the cover is bound.
            coverImage.setAspectRatio(16F / 9);
            userIcon = (JiaSimpleDraweeView) v.findViewById(R.id.user_icon);
            houseType = (TextView) v.findViewById(R.id.tv_house_type);
            title = (TextView) v.findViewById(R.id.title);
            prompt = (TextView) v.findViewById(R.id.prompt_text);
        }
    }

    /**
     * Builds its nine grid cells once, so binding only changes their images and visibility.
     */
    static class DiaryViewHolder extends RecyclerView.ViewHolder {
        protected TextView date;
        protected TextView content;
        protected TextView decorateLevel;
        private GridLayout gridLayout;
        private View topBackgroundView;
        private CommentAndLikeView likeView;
        private ImageClickListener imageListener;
        private UserDiaryClickListener clickListener;

        public DiaryViewHolder(View v) {
            super(v);
            date = (TextView) v.findViewById(R.id.date_text);
            content = (TextView) v.findViewById(R.id.content);
            decorateLevel = (TextView) v.findViewById(R.id.level_text);
            gridLayout = (GridLayout) v.findViewById(R.id.grid_layout);
            topBackgroundView = v.findViewById(R.id.bg_view_top);
            likeView = (CommentAndLikeView) v.findViewById(R.id.like_view);
            imageListener = new ImageClickListener();
            clickListener = new UserDiaryClickListener();
            likeView.setClickListener(clickListener);
            // Cell i goes to column i % 3 and row i / 3, so cell 5 sits at column 2, row 1. A
            // column weight of 1 with FILL splits the width equally among the three columns.
            for (int i = 0; i < (MAX_COLUMN_COUNT * MAX_ROW_COUNT); i++) {
                JiaSimpleDraweeView view = (JiaSimpleDraweeView) LayoutInflater.from(v.getContext()).inflate(R.layout.drawee_view_item, null, false);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.columnSpec = GridLayout.spec(i % MAX_COLUMN_COUNT, GridLayout.FILL, 1);
                params.rowSpec = GridLayout.spec(i / MAX_COLUMN_COUNT);
                int space = v.getContext().getResources().getDimensionPixelSize(R.dimen.padding_3);
                params.setMargins(space, space, space, space);
                view.setLayoutParams(params);
                view.setAspectRatio(ASPECT_RATIO);
                // The cell index read back by ImageClickListener.
                view.setTag(i);
                view.setOnClickListener(imageListener);
                gridLayout.addView(view);
            }
        }
    }
}
