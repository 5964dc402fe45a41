/*
 * Feeds the home diary RecyclerView. Position 0 becomes a city header while getCityDataMessage()
 * is non-empty. Other diaries become big or small cover cards, depending on coverImageStyle.
 * Positions past the diary list go to BaseNoMoreAdapter, and this adapter draws their NO_MORE
 * footer itself. The footer shows a prompt built from the filter strings and a "guess you like"
 * list of recommendations. setFilterStr and setRecommendList only store data, so their effect
 * appears the next time the footer is bound. Each card holds one click listener whose diary is
 * swapped on each bind.
 */
package com.evvalio.jiagallery.home.adapter.home.diary;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Label;
import com.selsavex.android.data.entity.home.Diary;
import com.selsavex.android.data.entity.home.bean.DiaryRecommend;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.decorationdiary.diarylist.BaseDiaryListActivity;
import com.evvalio.jiagallery.decorationdiary.diarylist.MyDiaryActivity;
import com.evvalio.jiagallery.home.adapter.base.BaseNoMoreAdapter;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.CommentAndLikeView;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 看图识日记主页Adapter
 */
public class HomeDiariesAdapter extends BaseNoMoreAdapter<Diary> {


    /**
     * View-type ids for this adapter. NO_MORE_TYPE below is handled as the "no more" footer type.
     */
    private static final int CITY_HEADER_TYPE = 15005;

    /**
     * This type is used for every diary whose coverImageStyle is not 2.
     */
    private static final int BIG_COVER_IMG_DIARY_TYPE = 15006;

    /**
     * This type is used only when coverImageStyle equals 2.
     */
    private static final int SMALL_COVER_IMG_DIARY_TYPE = 15007;
    /**
     * This list is owned by the adapter and refilled in place. The same instance is handed to each
     * footer's recommendation adapter.
     */
    private List<DiaryRecommend> recommendItemList = new ArrayList<>();

    /**
     * This is the fallback width-to-height ratio, 240/135 ≈ 1.778, used when a diary has no image
     * size.
     */
    public static float ITEM_ASPECT_RATIO = 240f / 135;

    /**
     * The width is the screen width less padding_7 on each side. For example, 1080 - 2 × 21 =
     * 1038px.
     */
    private final int width;

    /**
     * When both filters are empty, the footer prompt gets an empty argument and no quotes.
     */
    private String leftFilter = "";

    private String rightFilter = "";

    public HomeDiariesAdapter(Context context) {
        super(context);
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        width = (int) (dm.widthPixels - resources.getDimension(R.dimen.padding_7) * 2);
    }

    /**
     * Nothing is refreshed here; the new strings are read when the footer is next bound.
     */
    public void setFilterStr(String left, String right) {
        leftFilter = left;
        rightFilter = right;
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not show. Passing null makes addAll throw.
     */
    public void setRecommendList(ArrayList<DiaryRecommend> recommendList) {
        this.recommendItemList.clear();
        this.recommendItemList.addAll(recommendList);
    }

    private void setDiaryData(BaseDiaryHolder baseDiaryHolder, Diary diary, boolean isSmallImg) {
        baseDiaryHolder.listener.setDiary(diary);
        // Small-cover cards shorten the title with Util.getEllipsizeStr(title, 10); big cards show
        // it in full.
        baseDiaryHolder.title.setText(isSmallImg ? Util.getEllipsizeStr(diary.getTitle(), 10) : diary.getTitle());
        baseDiaryHolder.style.setText(getHouseAndStyleText(diary));
        String str = getDiaryStyleText(diary);
        // Only the "小编推荐" label shows the red badge. Any other value hides it explicitly, because
        // the holder may be recycled from a card that had the badge shown.
        if ("小编推荐".equals(str)) {
            baseDiaryHolder.diaryStyle.setVisibility(View.VISIBLE);
            baseDiaryHolder.diaryStyle.setText(str);
            baseDiaryHolder.diaryStyle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_red));
        } else {
            baseDiaryHolder.diaryStyle.setVisibility(View.GONE);
        }
        baseDiaryHolder.background.setImageUrl(diary.getCoverUrl());
        // The height is derived from the diary's image size, and width and height are passed as
        // the request size for the avatar. The cover background is loaded without a size.
        int height = getDecodeImageHeight(diary);
        baseDiaryHolder.userIcon.setImageUrl(diary.getAvatar(), width, height);
        baseDiaryHolder.likeView.setLeftText(diary.getBrowseCount());
        baseDiaryHolder.likeView.setRightText(diary.getLikeCount());
    }

    private int getDecodeImageHeight(Diary item) {
        // With a known size, the height keeps the image proportions: for 800x600 at a width of
        // 1038, 600 / 800 × 1038 = 778.5, giving 778. When either dimension is 0, the fallback is
        // 1038 / 1.778, giving 583.
        return (item.getImageWidth() == 0 || item.getImageHeight() == 0) ? (int) (width / ITEM_ASPECT_RATIO) : ((int) (((double) item.getImageHeight()) / item.getImageWidth() * width));
    }

    /**
     * 如果没有 则显示 “”
     */
    private String getNoMorePrompt() {
        String leftStr = leftFilter;
        String rightStr = rightFilter;
        // Both filters empty gives the plain prompt. Otherwise the non-empty parts are quoted and
        // joined with "+": left "A" with right "B" gives "\"A+B\"", and left "A" alone gives
        // "\"A\"".
        if (TextUtils.isEmpty(leftStr) && TextUtils.isEmpty(rightStr)) {
            return mContext.getString(R.string.no_more_prompt, "");
        }
        StringBuilder tempStr = new StringBuilder();
        tempStr.append("\"");
        if (!TextUtils.isEmpty(leftStr)) {
            tempStr.append(leftStr);
            if (!TextUtils.isEmpty(rightStr)) {
                tempStr.append("+");
            }
        }
        if (!TextUtils.isEmpty(rightStr)) {
            tempStr.append(rightStr);
        }
        tempStr.append("\"");
        return mContext.getString(R.string.no_more_prompt, tempStr.toString());
    }

    /**
     * The result has the form "[ city ] houseTypes / style". Every house-type label is
     * concatenated with no separator, and only the first style label is used. The " / " follows
     * the house types even when there is no style, as in "[ X ] Y / ".
     */
    private String getHouseAndStyleText(Diary item) {
        StringBuilder strBuilder = new StringBuilder();
        StringBuilder houseTypeBuilder = new StringBuilder();
        ArrayList<Label> labelArrayList = item.getLabels();
        if (!TextUtils.isEmpty(item.getCity())) {
            strBuilder.append(String.format("[ %1$s ] ", item.getCity()));
        }
        if (item.getLabels() != null && item.getLabels().size() > 0) {
            for (Label label : labelArrayList) {
                // Category names are matched against the house_type and style string resources, so
                // the match follows the current locale's strings.
                if (mContext.getString(R.string.house_type).equals(label.getCategoryName())) {
                    houseTypeBuilder.append(label.getLabelName());
                }
            }
            String styleStr = "";
            for (Label label : labelArrayList) {
                if (mContext.getString(R.string.style).equals(label.getCategoryName())) {
                    styleStr = label.getLabelName();
                    break;
                }
            }
            if (!TextUtils.isEmpty(houseTypeBuilder.toString())) {
                strBuilder.append(houseTypeBuilder);
                strBuilder.append(" / ");
            }
            if (!TextUtils.isEmpty(styleStr)) {
                strBuilder.append(styleStr);
            }
        }
        return strBuilder.toString();
    }


    /**
     * The default is "普通". Because there is no break, the last label whose category is "日记类型"
     * wins, unlike the style search, which stops at the first match.
     */
    private String getDiaryStyleText(Diary item) {
        String diaryStyle = "普通";
        if (item.getLabels() != null && item.getLabels().size() > 0) {
            for (Label label : item.getLabels()) {
                if ("日记类型".equals(label.getCategoryName())) {
                    diaryStyle = label.getLabelName();
                }
            }
        }
        return diaryStyle;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mList.size()) {
            // While the city message is non-empty, position 0 is drawn as the header instead of
            // the diary stored at index 0.
            if (position == 0 && !TextUtils.isEmpty(getCityDataMessage())) {
                return CITY_HEADER_TYPE;
            }
            Diary item = mList.get(position);
            if (item.getCoverImageStyle() == 2) {
                return SMALL_COVER_IMG_DIARY_TYPE;
            }
            return BIG_COVER_IMG_DIARY_TYPE;
        } else {
            // Positions at or past the diary count, such as the footer, take their type from the
            // base class.
            return super.getItemViewType(position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case CITY_HEADER_TYPE:
                holder = new CityHeaderViewHolder(mInflater.inflate(R.layout.home_diary_list_header, viewGroup, false));
                break;
            case BIG_COVER_IMG_DIARY_TYPE:
                holder = new BigCoverDiaryViewHolder(mInflater.inflate(R.layout.diary_fragment_item_layout, viewGroup, false));
                break;
            case SMALL_COVER_IMG_DIARY_TYPE:
                holder = new SmallCoverDiaryViewHolder(mInflater.inflate(R.layout.diary_fragment_item_2_layout, viewGroup, false));
                break;
            // NO_MORE_TYPE is declared by the base class, but its holder is inflated here from
            // mars_footer. Any other type goes to the base.
            case NO_MORE_TYPE:
                holder = new NoMoreViewHolder(mInflater.inflate(R.layout.mars_footer, viewGroup, false));
                break;
            default:
                holder = super.onCreateViewHolder(viewGroup, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than taken from the holder. It matches
        // the created holder only if the list and the city message are unchanged between creation
        // and binding.
        int itemType = getItemViewType(position);
        switch (itemType) {
            case CITY_HEADER_TYPE:
                CityHeaderViewHolder headerViewHolder = (CityHeaderViewHolder) holder;
                headerViewHolder.title.setText(getCityDataMessage());
                break;
            case BIG_COVER_IMG_DIARY_TYPE:
            case SMALL_COVER_IMG_DIARY_TYPE:
                setDiaryData((BaseDiaryHolder) holder, mList.get(position), getItemViewType(position) == SMALL_COVER_IMG_DIARY_TYPE);
                break;
            case NO_MORE_TYPE:
                NoMoreViewHolder itemHolder = (NoMoreViewHolder) holder;
                // An empty diary list shows the generic no-content text; otherwise the
                // filter-aware prompt is shown.
                if (mList.size() > 0) {
                    itemHolder.promptText.setText(getNoMorePrompt());
                } else {
                    itemHolder.promptText.setText(mContext.getString(R.string.no_more_content));
                }
                itemHolder.typeName.setText(mContext.getString(R.string.guess_you_like));
                // INVISIBLE keeps the recommendation area's space when there are no
                // recommendations; it does not collapse.
                itemHolder.layoutContainer.setVisibility(recommendItemList.size() <= 0 ? View.INVISIBLE : View.VISIBLE);
                // A new recommendation adapter, built with the two-argument constructor so its
                // covers get a size, is created on each footer bind.
                itemHolder.listLinearLayout.setAdapter(new DiaryRecommendListAdapter(mContext, recommendItemList));
                break;
            default:
                super.onBindViewHolder(holder, position);
        }

    }

    /**
     * Both card layouts must provide these view ids. Each holder creates one click listener and
     * attaches it to the card root; binding only swaps its diary.
     */
    abstract static class BaseDiaryHolder extends RecyclerView.ViewHolder {

        public TextView author;
        public TextView title;
        public TextView style;
        public TextView diaryStyle;
        public JiaSimpleDraweeView userIcon;
        public JiaSimpleDraweeView background;
        public ItemClickListener listener;
        public CommentAndLikeView likeView;

        public BaseDiaryHolder(View itemView) {
            super(itemView);
            userIcon = (JiaSimpleDraweeView) itemView.findViewById(R.id.iv_user_icon);
            title = (TextView) itemView.findViewById(R.id.tv_title_text);
            style = (TextView) itemView.findViewById(R.id.style_text);
            diaryStyle = (TextView) itemView.findViewById(R.id.diary_style);
            background = (JiaSimpleDraweeView) itemView.findViewById(R.id.diary_item_bg);
            listener = new ItemClickListener();
            itemView.setOnClickListener(listener);
            likeView = (CommentAndLikeView) itemView.findViewById(R.id.like_view);

            // The comment glyph (text_size_14) and the like glyph (text_size_12) are both tinted
            // with icon_white.
            TypefaceIcon commentIcon = new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_white), "\ue637", itemView.getResources().getDimension(R.dimen.text_size_14));
            TypefaceDrawable commentDrawable = new TypefaceDrawable(commentIcon);
            likeView.setCommentDrawable(commentDrawable, null, null, null);
            TypefaceIcon likeIcon = new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_white), "\ue609", itemView.getResources().getDimension(R.dimen.text_size_12));
            TypefaceDrawable likeDrawable = new TypefaceDrawable(likeIcon);
            likeView.setLikeDrawable(likeDrawable, null, null, null);
        }
    }

    /**
     * This holder differs from SmallCoverDiaryViewHolder only in its class; onCreateViewHolder
     * gives each a different layout.
     */
    static class BigCoverDiaryViewHolder extends BaseDiaryHolder {

        public BigCoverDiaryViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class SmallCoverDiaryViewHolder extends BaseDiaryHolder {

        public SmallCoverDiaryViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class CityHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        public CityHeaderViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.text_view_6);
        }
    }

    static class ItemClickListener implements View.OnClickListener {
        private Diary diary;

        public Diary getDiary() {
            return diary;
        }

        public void setDiary(Diary diary) {
            this.diary = diary;
        }

        @Override
        public void onClick(View view) {
            // A tap before the first bind, when no diary is set yet, does nothing.
            if (diary == null) {
                return;
            }
            // Only a non-empty user id equal to the signed-in id from getUserId_2 opens the user's
            // own diary screen. Every other case opens the public list, with the diary id as a
            // string and its source.
            if (!TextUtils.isEmpty(diary.getUserId()) && diary.getUserId().equals(MainApplication.getInstance().getUserId_2())) {
                view.getContext().startActivity(MyDiaryActivity.getIntent(view.getContext()));
            } else {
                view.getContext().startActivity(BaseDiaryListActivity.getStartIntent(view.getContext(), String.valueOf(diary.getUserDiaryId()), diary.getSourceFrom()));
            }
        }
    }
}
