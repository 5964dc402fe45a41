/*
 * Binds a list of newest decoration diaries into RecyclerView rows. Each row shows the author's
 * avatar and name, a title, collapsible content text, a grid of up to nine pictures, comment and
 * like counts, and a view count. Any position past the data falls back to the base adapter's
 * progress row. Each view holder builds its grid cells and listener objects once. On every bind
 * the adapter hands the current diary to those listeners and to the holder, so clicks in a
 * recycled row act on the diary it now shows, and the expand state is kept on the diary itself.
 */
package com.evvalio.jiagallery.home.adapter.home.diary;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.home.NewestDiaryResponse;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.decorationdiary.diarylist.MyDiaryActivity;
import com.evvalio.jiagallery.decorationdiary.diarylist.NewestDiaryListActivity;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.home.adapter.base.BaseProgressAdapter;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.CommentAndLikeView;
import com.evvalio.jiagallery.widget.ShowFullSizeImagePW;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

/**
 * Relies on mList, mInflater and PROGRESS_TYPE inherited from BaseProgressAdapter.
 */
public class NewestDiaryAdapter extends BaseProgressAdapter<NewestDiaryResponse.NewestDiary> {

    /**
     * View type for diary rows, checked against PROGRESS_TYPE in getItemViewType,
     * onCreateViewHolder and onBindViewHolder.
     */
    private static final int NEWEST_DIARY_ITEM_TYPE = 15002;

    /**
     * Pixel size of one grid cell, passed as the requested decode size when each picture URL is
     * set.
     */
    private int width;
    private int height;

    /**
     * Collapsed content shows this many lines, and the expand toggle appears only when the text
     * has more.
     */
    private static final int CONTENT_MAX_LINES = 3;

    /**
     * Public and non-final, but read only in the adapter constructor (for height) and in the
     * holder constructor (for cell aspect ratio), so a later change affects only objects created
     * afterwards.
     */
    public static float ITEM_ASPECT_RATIO = 1.0f;
    private static final int MAX_COLUMN_COUNT = 3;
    private static final int MAX_ROW_COUNT = 3;

    /**
     * Grey comment icon built once in the constructor and shared by every bound row.
     */
    private Drawable drawableComment;
    /**
     * Colour state list for the like icon, which is rebuilt on every bind.
     */
    private ColorStateList like;
    private float size;

    public NewestDiaryAdapter(final Context context) {
        super(context);
        // Screen width minus padding_7 on both sides, split into three columns: a 1080 px screen
        // with 24 px padding gives (1080 - 48) / 3 = 344 px per cell.
        width = (int) (context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimension(R.dimen.padding_7) * 2);
        width = width / MAX_COLUMN_COUNT;

        // With the default ratio of 1.0 the cell is square, so height equals width.
        height = (int) (width * ITEM_ASPECT_RATIO);
        final Resources resources = context.getResources();
        size = resources.getDimension(R.dimen.text_size_14);
        size = resources.getDimension(R.dimen.text_size_14);
        ColorStateList colors = resources.getColorStateList(R.color.icon_999999);
        drawableComment = new TypefaceDrawable(new TypefaceIcon(colors, "\ue63a", size));

        like = resources.getColorStateList(R.color.icon_999999_selected_7cb342);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the data are diary rows, and any position past the last diary is the
        // progress row handled by the base class.
        if (position < mList.size()) {
            return NEWEST_DIARY_ITEM_TYPE;
        } else {
            return PROGRESS_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != NEWEST_DIARY_ITEM_TYPE) {
            // Non-diary types, such as the progress row, are created by the base adapter.
            return super.onCreateViewHolder(parent, viewType);
        }

        // Passing false leaves attaching the inflated row to RecyclerView itself.
        return new NewestDiaryViewHolder(mInflater.inflate(R.layout.newest_diary_fragment_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position so progress rows go to the base bind before the
        // holder is cast.
        int viewType = getItemViewType(position);
        if (viewType != NEWEST_DIARY_ITEM_TYPE) {
            super.onBindViewHolder(holder, position);
            return;
        }

        NewestDiaryViewHolder newestHolder = (NewestDiaryViewHolder) holder;
        NewestDiaryResponse.NewestDiary diary = mList.get(position);

        // Holders are recycled, so every listener must be re-pointed at the current diary, or a
        // click would act on a diary shown earlier in this row.
        newestHolder.listener.setDiary(diary);
        newestHolder.imageListener.setDiary(diary);
        newestHolder.likeChangeListener.setDiary(diary);
        // Sets the content text and schedules the collapse check; the actual line count is only
        // known after layout.
        newestHolder.setDiary(diary);

        if (TextUtils.isEmpty(diary.getUserPhoto())) {
            // With no user photo, the avatar falls back to a local resource URI.
            newestHolder.userIcon.setImageUrl("res:///2131231467");
        } else {
            newestHolder.userIcon.setImageUrl(diary.getUserPhoto(), 100, 100);
        }

        newestHolder.title.setText(diary.getTitle());
        // The view named houseType shows the author's user name.
        newestHolder.houseType.setText(diary.getUserName());
        if (diary.getImageList() != null && diary.getImageList().size() > 0) {
            int size = diary.getImageList().size();

            int columnCount = MAX_ROW_COUNT;

            // Ceiling division of picture count by three: 4 pictures give 4 / 3 + 1 = 2 rows, so
            // cells 0-3 show, 4-5 stay invisible and 6-8 are gone.
            int rowCount = (size / MAX_COLUMN_COUNT) + (size % MAX_COLUMN_COUNT == 0 ? 0 : 1);

            // unused cells in the last used row keep their space, cells in further rows collapse
            for (int i = 0; i < 9; i++) {
                // The loop expects the nine grid children created in the holder constructor, in
                // index order.
                if (i < size) {
                    ((JiaSimpleDraweeView)newestHolder.imageContainer.getChildAt(i)).setImageUrl(((Picture) diary.getImageList().get(i)).getUrl(), width, height);
                    // Visibility and clickability are reset on every bind because a recycled cell
                    // may have been hidden by the previous diary.
                    newestHolder.imageContainer.getChildAt(i).setVisibility(View.VISIBLE);
                    newestHolder.imageContainer.getChildAt(i).setClickable(true);
                } else {
                    // Hidden cells are also made unclickable so an empty cell cannot open the
                    // picture viewer.
                    if (i < rowCount * columnCount) {
                        newestHolder.imageContainer.getChildAt(i).setVisibility(View.INVISIBLE);
                        newestHolder.imageContainer.getChildAt(i).setClickable(false);
                    } else {
                        newestHolder.imageContainer.getChildAt(i).setVisibility(View.GONE);
                        newestHolder.imageContainer.getChildAt(i).setClickable(false);
                    }
                }
            }
            newestHolder.imageContainer.setVisibility(View.VISIBLE);
        } else {
            // A diary without pictures hides the whole grid.
            newestHolder.imageContainer.setVisibility(View.GONE);
        }

        newestHolder.likeView.setIsLike(diary.isLike());
        newestHolder.likeView.setLeftText(diary.getCommentCount());
        newestHolder.likeView.setRightText(diary.getLikeCount());
        // Replaces the white comment icon the holder constructor installed with the shared grey
        // one.
        newestHolder.likeView.setCommentDrawable(drawableComment, null, null, null);

        // A new like icon is created on each bind from the like colour state list, replacing the
        // white one set in the holder constructor.
        TypefaceDrawable drawable = new TypefaceDrawable(new TypefaceIcon(like, "\ue609", this.size));
        newestHolder.likeView.setLikeDrawable(drawable, null, null, null);
        newestHolder.viewCount.setText(Util.getViewCounts(diary.getViewCount()));
    }

    /**
     * One instance per holder, attached to the title container, relative_layout, the content text,
     * the whole row and the expand toggle. It either toggles the content or opens a diary screen.
     */
    static class ItemClickListener implements View.OnClickListener {

        private NewestDiaryResponse.NewestDiary diary;

        private TextView contentTextView;

        public void setDiary(NewestDiaryResponse.NewestDiary diary) {
            this.diary = diary;
        }

        @Override
        public void onClick(View v) {
            // The toggle reads its diary from the view tag, which run() sets only when the content
            // exceeds the collapsed line limit.
            if (v.getId() == R.id.text_view_1) {
                Object object = v.getTag();
                if (null != object && object instanceof NewestDiaryResponse.NewestDiary) {
                    NewestDiaryResponse.NewestDiary newestDiary = (NewestDiaryResponse.NewestDiary) object;
                    // Collapses an expanded text back to three lines, or expands a collapsed one
                    // to its full line count, then flips the flag on the diary so a later bind
                    // restores the same state.
                    if (newestDiary.isExpand()) {
                        ((TextView) v).setText(v.getContext().getString(R.string.whole_text));
                        contentTextView.setMaxLines(CONTENT_MAX_LINES);
                    } else {
                        ((TextView) v).setText(v.getContext().getString(R.string.retract));
                        contentTextView.setMaxLines(contentTextView.getLineCount());
                    }
                    newestDiary.setExpand(!newestDiary.isExpand());
                }
                return;
            }
            // The diary is null until the first bind.
            if (null == diary) {
                return;
            }
            String userId = MainApplication.getInstance().getUserId_2();
            // A viewer who is not logged in or is not the author sees that author's diary list by
            // userDiaryId, while the author gets their own diary screen.
            if (TextUtils.isEmpty(userId) || !userId.equals(diary.getUserId())) {
                v.getContext().startActivity(NewestDiaryListActivity.getNewestDiaryListIntent(v.getContext(), diary.getUserDiaryId()));
            } else {
                MyDiaryActivity.startMyDiaryActivity(v.getContext());
            }
        }

        /**
         * Called once from the holder constructor; the toggle path needs it before any expand
         * click.
         */
        public void setContentTextView(TextView contentTextView) {
            this.contentTextView = contentTextView;
        }
    }

    /**
     * Shared by all nine grid cells; each cell's tag is its index, which is also the index into
     * the picture list.
     */
    static class ImageClickListener implements View.OnClickListener{

        private NewestDiaryResponse.NewestDiary diary;

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // Opens the full-size viewer at the tapped picture over the activity's decor view; the
            // clicked view's context must be a BaseActivity for the cast to succeed.
            ShowFullSizeImagePW.showFullSizePicture(v.getContext(), diary.getImageList(), ((BaseActivity) v.getContext()).getWindow().getDecorView(), position, new ShowFullSizeImagePW.CallBack() {
                @Override
                public void onPhotoPageSelected(int position) {

                }
            });
        }

        public void setDiary(NewestDiaryResponse.NewestDiary diary) {
            this.diary = diary;
        }
    }

    /**
     * Forwards comment and like actions to HomeActivity. In any other host a comment click does
     * nothing and a like change returns false.
     */
    static class DiaryLikeChangeListener implements CommentAndLikeView.ClickListener {

        private NewestDiaryResponse.NewestDiary diary;

        @Override
        public void onCommentClick(CommentAndLikeView v, Context context) {
            if (null != context && context instanceof HomeActivity) {
                ((HomeActivity) context).onCommentClick(diary);
            }
        }

        @Override
        public boolean onLikeChange(CommentAndLikeView v, Context context, boolean like) {
            if (null != context && context instanceof HomeActivity) {
                // The boolean from HomeActivity is passed back to CommentAndLikeView unchanged.
                return ((HomeActivity) context).onLikeChange(diary, like);
            }
            return false;
        }

        public void setDiary(NewestDiaryResponse.NewestDiary diary) {
            this.diary = diary;
        }

    }

    /**
     * Implements Runnable so it can post itself to the content view and check its line count after
     * layout.
     */
    public static class NewestDiaryViewHolder extends RecyclerView.ViewHolder implements Runnable {

        private JiaSimpleDraweeView userIcon;
        private TextView title;
        private TextView houseType;
        private TextView expand;
        private ItemClickListener listener;
        private GridLayout imageContainer;
        private ImageClickListener imageListener;
        private DiaryLikeChangeListener likeChangeListener;
        private CommentAndLikeView likeView;
        private TextView viewCount;
        private TextView content;

        private NewestDiaryResponse.NewestDiary diary;

        public NewestDiaryViewHolder(View itemView) {
            super(itemView);
            userIcon = itemView.findViewById(R.id.iv_user_icon);
            imageContainer = itemView.findViewById(R.id.image_container);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            houseType = itemView.findViewById(R.id.tv_house_type);
            listener = new ItemClickListener();
            listener.setContentTextView(content);

            // The same ItemClickListener serves several views; only the expand toggle's id takes
            // the toggle path.
            itemView.findViewById(R.id.title_container).setOnClickListener(listener);
            itemView.findViewById(R.id.relative_layout).setOnClickListener(listener);
            content.setOnClickListener(listener);
            itemView.setOnClickListener(listener);

            likeView = itemView.findViewById(R.id.like_view);

            // Initial white icons, both later replaced in onBindViewHolder.
            likeView.setCommentDrawable(new TypefaceDrawable(new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_white), "\ue637", itemView.getResources().getDimension(R.dimen.text_size_14))), null, null, null);
            likeView.setLikeDrawable(new TypefaceDrawable(new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_white), "\ue609", itemView.getResources().getDimension(R.dimen.text_size_12))), null, null, null);

            imageListener = new ImageClickListener();

            expand = itemView.findViewById(R.id.text_view_1);
            viewCount = itemView.findViewById(R.id.text_view_2);

            expand.setOnClickListener(listener);
            // Only the view count gets its icon here; onBindViewHolder sets just its text.
            viewCount.setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_white), "\ue637", itemView.getResources().getDimension(R.dimen.text_size_20))), null, null, null);

            likeChangeListener = new DiaryLikeChangeListener();
            likeView.setClickListener(likeChangeListener);

            // Builds the nine picture cells once. Cell i goes to column i % 3 and row i / 3, so i
            // = 5 lands at column 2, row 1. The equal column weights share the width evenly.
            for (int i = 0; i < 9; i++) {
                // Inflated with a null parent, so the grid layout params are built by hand just
                // below.
                JiaSimpleDraweeView simpleDraweeView = (JiaSimpleDraweeView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.drawee_view_item, null, false);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                layoutParams.columnSpec = GridLayout.spec(i % MAX_COLUMN_COUNT, GridLayout.FILL, 1.0f);
                layoutParams.rowSpec = GridLayout.spec(i / MAX_ROW_COUNT);

                final int padding = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_3);
                layoutParams.setMargins(padding, padding, padding, padding);
                simpleDraweeView.setLayoutParams(layoutParams);

                simpleDraweeView.setAspectRatio(ITEM_ASPECT_RATIO);
                // The index stored as the tag is what ImageClickListener reads back as the picture
                // position.
                simpleDraweeView.setTag(i);
                simpleDraweeView.setOnClickListener(imageListener);
                imageContainer.addView(simpleDraweeView);
            }
        }

        /**
         * Keeps the diary for run(); posting defers the check until the new text is laid out, so
         * getLineCount reflects it.
         */
        public void setDiary(NewestDiaryResponse.NewestDiary diary) {
            this.diary = diary;
            content.setText(diary.getContent());
            content.post(this);
        }

        @Override
        public void run() {
            // Only text longer than three lines gets a visible toggle. Its label and max lines
            // follow the diary's expand flag, and it is tagged with the diary for
            // ItemClickListener.
            if (content.getLineCount() > CONTENT_MAX_LINES) {
                if (diary.isExpand()) {
                    expand.setText(expand.getContext().getString(R.string.retract));
                    content.setMaxLines(content.getLineCount());
                } else {
                    expand.setText(expand.getContext().getString(R.string.whole_text));
                    content.setMaxLines(CONTENT_MAX_LINES);
                }
                expand.setVisibility(View.VISIBLE);
                expand.setTag(diary);
            } else {
                expand.setVisibility(View.GONE);
            }
        }

    }

}
