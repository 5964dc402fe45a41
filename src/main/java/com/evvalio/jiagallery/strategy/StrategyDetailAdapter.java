/*
 * Lays out a strategy detail screen in one RecyclerView from a single StrategyDetail. Item rows
 * come first, then, only for a strategy with a designer or a product article, a designer card or
 * free-entry row, and a comment row always comes last. getItemCount returns 0 until
 * setStrategyDetail supplies a detail of type 1 or 2. getItemViewType derives each row's kind from
 * its position relative to that count, and onBindViewHolder dispatches to typed overloads. Type 1
 * shows item cards that open their own detail screen, and type 2 shows article sections. Clicks
 * and comment callbacks are forwarded to StrategyDetailActivity, including deletion of the current
 * user's own comments.
 */
package com.evvalio.jiagallery.strategy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.base.CommentInfo;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.strategy.StrategyDetail;
import com.selsavex.android.data.entity.strategy.StrategyItem;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.jiapush.ProcessPushUtils;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.InfoUserActivity;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.viewholder.LiveDiaryDetailCommentsHolder;
import com.evvalio.jiagallery.viewholder.NewDesignCardHolder;
import com.evvalio.jiagallery.widget.view.CommentWidgetView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

/**
 * Implements the comment holder's click interface so that taps and long presses on comments reach
 * the hosting StrategyDetailActivity. Every unchecked cast to that activity assumes the adapter
 * was built with one as its context.
 */
public class StrategyDetailAdapter extends RecyclerView.Adapter implements LiveDiaryDetailCommentsHolder.OnCommentClickListener {

    /**
     * Row kinds returned by getArticleViewType. They are only compared with each other in the
     * switch statements, so they must stay distinct.
     */
    static final int VIEW_SPEICAL_ITEM = 1;
    static final int VIEW_ARTICLE_ITEM = 2;
    static final int VIEW_DESIGNER_TIEM = 3;
    static final int VIEW_ARTICLE_COMMENT = 4;
    static final int VIEW_FREE_ENTRY = 5;

    /**
     * Source of every row. While it is null, getItemCount reports zero, so no bind method runs.
     */
    private StrategyDetail strategyDetail;
    private int imageWidth;
    private int itemImageWidth;

    /**
     * Both widths are the full screen width in pixels. coverImageWidth drives the computed height
     * of article covers, and itemImageWidth is the width that is requested.
     */
    private int coverImageWidth;
    private Context context;

    /**
     * Mirror of strategyDetail.getComments(). It is refreshed by setStrategyDetail and by both
     * setComments overloads so the two stay in step.
     */
    private ArrayList<CommentResponse.CommentItem> comments;

    StrategyDetailAdapter(Context context) {
        this.context = context;
        coverImageWidth = context.getResources().getDisplayMetrics().widthPixels;
        itemImageWidth = context.getResources().getDisplayMetrics().widthPixels;
        imageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 109.33f, context.getResources().getDisplayMetrics());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Starts as null, so an unmatched view type yields a null holder, which onBindViewHolder
        // then skips.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_SPEICAL_ITEM:
                holder = new SpecialItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_strategy_special, parent, false));
                break;
            case VIEW_ARTICLE_ITEM:
                holder = new ArticleItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_strategy_detail_article_item, parent, false));
                break;
            case VIEW_DESIGNER_TIEM:
                holder = new NewDesignCardHolder(LayoutInflater.from(parent.getContext()).inflate(NewDesignCardHolder.getItemLayout(), parent, false), null);
                break;
            case VIEW_ARTICLE_COMMENT:
                // ArticleComment casts the inflated root itself to CommentWidgetView, so this
                // layout's root element must be that view.
                holder = new ArticleComment(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_strategy_detail_page_comments_new, parent, false));
                break;
            case VIEW_FREE_ENTRY:
                holder = new FreeBidItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_free_bid_design, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // Recomputes the type from the position. This matches the holder created for it as long as
        // the data has not changed in between, which keeps the casts below valid.
        switch (getItemViewType(position)) {
            case VIEW_SPEICAL_ITEM:
                onBindViewHolder((SpecialItem) holder, position);
                break;
            case VIEW_ARTICLE_ITEM:
                onBindViewHolder((ArticleItem) holder, position);
                break;
            case VIEW_DESIGNER_TIEM:
                onBindViewHolder((NewDesignCardHolder) holder, position);
                break;
            case VIEW_ARTICLE_COMMENT:
                // The comment row takes no position and always binds from the whole
                // strategyDetail.
                onBindViewHolder((ArticleComment) holder);
                break;
            case VIEW_FREE_ENTRY:
                onBindViewHolder((FreeBidItemHolder) holder, position);
                break;
        }
    }

    static class SpecialItem extends RecyclerView.ViewHolder {

        JiaSimpleDraweeView coverImage;
        TextView title;
        TextView subTitle;
        TextView readCount;
        TextView commentCount;

        public SpecialItem(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.cover_image);
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.sub_title);
            readCount = itemView.findViewById(R.id.read_count);
            commentCount = itemView.findViewById(R.id.comment_count);
        }
    }

    /**
     * Keeps one OnArticleClickListener and one StrategyProductItemAdapter for its lifetime.
     * Binding only updates their state, so a recycled holder acts on the row it currently shows.
     */
    static class ArticleItem extends RecyclerView.ViewHolder {

        JiaSimpleDraweeView coverImage;
        TextView content;
        TextView configButton;
        TextView productNavigateView;
        TextView contentNavigateView;
        View topicNavigateView;
        TextView itemTitleView;
        RecyclerView productsView;
        StrategyProductItemAdapter adapter;
        OnArticleClickListener listener;
        View coverImageContainer;

        public ArticleItem(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.cover_image);
            content = itemView.findViewById(R.id.content);
            configButton = itemView.findViewById(R.id.config_button);
            contentNavigateView = itemView.findViewById(R.id.text_view_4);
            productNavigateView = itemView.findViewById(R.id.text_view_5);
            topicNavigateView = itemView.findViewById(R.id.image_view_3);
            coverImageContainer = itemView.findViewById(R.id.frameLayout_1);
            itemTitleView = itemView.findViewById(R.id.text_view_13);

            // One listener serves three views and tells them apart by view id in onClick.
            listener = new OnArticleClickListener();
            configButton.setOnClickListener(listener);
            coverImage.setOnClickListener(listener);
            topicNavigateView.setOnClickListener(listener);

            productsView = itemView.findViewById(R.id.product_list);
            // Products scroll sideways in a nested list whose adapter is reused and only given a
            // new list on each bind.
            productsView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            adapter = new StrategyProductItemAdapter(itemView.getContext());
            productsView.setAdapter(adapter);
        }
    }

    /**
     * The position is used directly as the item index because item rows take the first positions,
     * ahead of the optional designer or free row and the comment row.
     */
    void onBindViewHolder(SpecialItem holder, int position) {
        StrategyItem item = strategyDetail.getStrategyItems().get(position);

        Picture picture = item.getImage();
        if (picture != null && !TextUtils.isEmpty(picture.getUrl())) {
            // Requests a fixed 333 by 249 size, whatever the screen width.
            holder.coverImage.setImageUrl(picture.getUrl(), 333, 249);
        }

        holder.title.setText(item.getTitle());
        holder.subTitle.setText(item.getSubTitle());
        // Counts are abbreviated by dealNubmer, so 25300 shows as 2.5w.
        holder.readCount.setText(dealNubmer(item.getPageView()));
        holder.commentCount.setText(dealNubmer(item.getCommentCount()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item again at click time from the captured position and opens the
                // detail screen for that item's id.
                if (strategyDetail.getType() == 1) {
                    StrategyItem item = strategyDetail.getStrategyItems().get(position);
                    Context c = v.getContext();
                    c.startActivity(StrategyDetailActivity.getStartIntent(c, item.getId()));
                }
            }
        });

        // Margins are raw pixels: 100 below the last card and 42 below the others. Both branches
        // assign a value, so a recycled holder never keeps the last card's margin.
        if (position == strategyDetail.getStrategyItems().size() - 1) {
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).bottomMargin = 100;
        } else {
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).bottomMargin = 42;
        }
    }

    void onBindViewHolder(ArticleItem holder, int position) {
        // The content heading shows only above the first section.
        holder.contentNavigateView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Only type-2 strategies get the R.dimen.padding_52 bottom padding on the last section.
        // Other sections are reset to zero because holders are recycled.
        if (strategyDetail.getType() == 2) {
            if (position == strategyDetail.getStrategyItems().size() - 1) {
                holder.itemView.setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.padding_52));
            } else {
                holder.itemView.setPadding(0, 0, 0, 0);
            }
        }

        StrategyItem item = strategyDetail.getStrategyItems().get(position);
        Picture picture = item.getImage();
        if (picture != null && !TextUtils.isEmpty(picture.getUrl())) {
            // A zero width or height would divide by zero below, so that case falls back to a
            // square image at full screen width.
            if (picture.getWidth() * picture.getHeight() != 0) {
                // Keeps the picture's proportions at screen width. For example, a 1080 px screen
                // and an 800x600 picture give 1080*600/800 = 810 px high, with an aspect ratio of
                // 800/600, about 1.33.
                int height = coverImageWidth * picture.getHeight() / picture.getWidth();
                holder.coverImage.setAspectRatio(picture.getWidth() * 1.0f / picture.getHeight());
                holder.coverImage.setImageUrl(picture.getUrl(), itemImageWidth, height);
            } else {
                holder.coverImage.setAspectRatio(1.0f);
                holder.coverImage.setImageUrl(picture.getUrl(), itemImageWidth, itemImageWidth);
            }

            holder.coverImageContainer.setVisibility(View.VISIBLE);
            holder.topicNavigateView.setVisibility(strategyDetail.getType() == 1 ? View.VISIBLE : View.GONE);
        } else {
            holder.coverImageContainer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getContent())) {
            holder.content.setVisibility(View.VISIBLE);
            // Content is stored as HTML and rendered through Html.fromHtml, so tags in it become
            // styling rather than visible text.
            holder.content.setText(Html.fromHtml(item.getContent()));
        } else {
            holder.content.setVisibility(View.GONE);
        }
        // These are set on every bind because the listener lives with the holder and is reused
        // across positions and strategies.
        holder.listener.position = position;
        holder.listener.strategyDetail = strategyDetail;

        if (item.getProducts() != null && item.getProducts().size() > 0) {
            holder.productNavigateView.setVisibility(View.VISIBLE);
            holder.adapter.setList(item.getProducts());
            holder.productsView.setVisibility(View.VISIBLE);
        } else {
            holder.productNavigateView.setVisibility(View.GONE);
            holder.productsView.setVisibility(View.GONE);
        }

        // The button appears only when both its title and its URL are present, since a click
        // passes the URL on.
        if (!TextUtils.isEmpty(item.getButtonTitle()) && !TextUtils.isEmpty(item.getButtonUrl())) {
            holder.configButton.setText(item.getButtonTitle());
            holder.configButton.setVisibility(View.VISIBLE);
        } else {
            holder.configButton.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(item.getTitle())) {
            holder.itemTitleView.setVisibility(View.GONE);
        } else {
            holder.itemTitleView.setText(item.getTitle());
            holder.itemTitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared click handler whose position and strategyDetail are filled in by the bind method. It
     * reads them only when a click happens.
     */
    static class OnArticleClickListener implements View.OnClickListener {
        int position;
        StrategyDetail strategyDetail;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.user_icon:
                    // A user identity of 1 opens the designer profile tagged with source
                    // "article_detail". Any other value opens the plain user profile, built from
                    // the strategy's designer id as a string, its user photo and its user name.
                    if (strategyDetail.getUserIdentity() == 1) {//设计师
                        Intent intent = InfoDesignActivity.getStartIntent(v.getContext(), Integer.valueOf(strategyDetail.getDesigner().getUserId()));
                        intent.putExtra("source_key", "article_detail");
                        v.getContext().startActivity(intent);
                    } else {//不是设计师
                        v.getContext().startActivity(InfoUserActivity.getStartIntent(
                                v.getContext(),
                                "" + strategyDetail.getDesignerId(),
                                strategyDetail.getUserPhoto(),
                                strategyDetail.getUserName()));
                    }
                    break;
                case R.id.cover_image:
                case R.id.image_view_3:
                    // Only type-1 strategies navigate from the cover or topic icon, opening
                    // StrategyDetailActivity for a strategy item's id.
                    if (strategyDetail.getType() == 1) {
                        StrategyItem item = strategyDetail.getStrategyItems().get(position - 1);
                        v.getContext().startActivity(StrategyDetailActivity.getStartIntent(v.getContext(), item.getId()));
                    }
                    break;
                case R.id.config_button:
                    // Acts on the item at the bound position.
                    if (position >= 0) {
                        StrategyItem item = strategyDetail.getStrategyItems().get(position);
                        // The item's button URL goes to ProcessPushUtils.process together with the
                        // view's context.
                        ProcessPushUtils.process(v.getContext(), item.getButtonUrl());
                    }

                    break;
            }
        }
    }

    /**
     * Stateless handler for the free-entry row. It casts the view's context to
     * StrategyDetailActivity without checking, so the row must live in that activity or a click
     * throws ClassCastException.
     */
    static class FreeItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The free-bid image leads to goToQuote, and the free-design image leads to
                // goToReservation.
                case R.id.iv_free_bid:
                    ((StrategyDetailActivity) v.getContext()).goToQuote();
                    break;
                case R.id.iv_free_design:
                    ((StrategyDetailActivity) v.getContext()).goToReservation();
                    break;
            }
        }
    }

    /**
     * Row with two images whose click wiring is done once in the constructor.
     */
    static class FreeBidItemHolder extends RecyclerView.ViewHolder {

        ImageView ivFreeBid;
        ImageView ivFreeDesign;
        FreeItemClickListener onClickListener;

        public FreeBidItemHolder(View itemView) {
            super(itemView);
            ivFreeBid = itemView.findViewById(R.id.iv_free_bid);
            ivFreeDesign = itemView.findViewById(R.id.iv_free_design);
            onClickListener = new FreeItemClickListener();
            ivFreeBid.setOnClickListener(onClickListener);
            ivFreeDesign.setOnClickListener(onClickListener);
        }
    }

    /**
     * Forwards the two action buttons to StrategyDetailActivity and opens the designer profile
     * from the avatar. setStrategyDetail must be called before any avatar click, or the lookup
     * hits a null detail.
     */
    static class DesignerClickListener implements View.OnClickListener {

        private StrategyDetail strategyDetail;

        public void setStrategyDetail(StrategyDetail strategyDetail) {
            this.strategyDetail = strategyDetail;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The instanceof checks make both button clicks do nothing outside
                // StrategyDetailActivity.
                case R.id.button1:
                    if (v.getContext() instanceof StrategyDetailActivity) {
                        ((StrategyDetailActivity) v.getContext()).goToReservation();
                    }
                    break;
                case R.id.button2:
                    if (v.getContext() instanceof StrategyDetailActivity) {
                        ((StrategyDetailActivity) v.getContext()).goToFreeDesign();
                    }
                    break;

                case R.id.user_icon: {//设计师
                    // Opens the designer profile by the designer's user id, with the same
                    // "article_detail" source tag that the article listener uses for designers.
                    Intent intent = InfoDesignActivity.getStartIntent(v.getContext(), Integer.valueOf(strategyDetail.getDesigner().getUserId()));
                    intent.putExtra("source_key", "article_detail");
                    v.getContext().startActivity(intent);
                    break;
                }
            }
        }
    }

    /**
     * The whole inflated row is the CommentWidgetView. Each holder creates its own
     * CommentClickListener.
     */
    static class ArticleComment extends RecyclerView.ViewHolder {

        CommentWidgetView commentWidgetView;

        CommentClickListener listener;

        public ArticleComment(View itemView) {
            super(itemView);
            commentWidgetView = (CommentWidgetView) itemView;
            listener = new CommentClickListener();
        }
    }

    /**
     * Shortens counts of ten thousand or more to units of 10000 plus a "w", with at most one
     * truncated decimal. For example, 25300 gives 2, then the remainder 5300 becomes 5, giving
     * "2.5w". 20500 gives "2w" because its remainder of 500 is below 1000, and 9999 stays "9999".
     */
    private String dealNubmer(int number) {
        String temp = "" + number;
        if (number >= 10000) {
            int tenThousands = number / 10000;
            temp = "" + tenThousands;
            int remainder = number % 10000;
            if (remainder >= 1000) {
                remainder = remainder / 1000;
                temp = temp + "." + remainder;
            }
            temp += "w";
        }
        return temp;
    }

    /**
     * Designer row holder that routes its avatar and both buttons to a single
     * DesignerClickListener.
     */
    static class DesignerItemHolder extends RecyclerView.ViewHolder {

        TextView userNameTextView;
        TextView cityView;
        JiaSimpleDraweeView userAvatarImageView;

        TextView reservationTextView, askForDesign;
        TextView designFeeTextView;
        TextView worksNumTextView;
        DesignerClickListener designerClickListener;

        public DesignerItemHolder(View itemView) {
            super(itemView);

            userNameTextView = itemView.findViewById(R.id.designer_name_with_city);
            cityView = itemView.findViewById(R.id.text_view_8);
            userAvatarImageView = itemView.findViewById(R.id.user_icon);
            askForDesign = itemView.findViewById(R.id.button1);
            reservationTextView = itemView.findViewById(R.id.reservation_num);
            designFeeTextView = itemView.findViewById(R.id.design_fee);
            worksNumTextView = itemView.findViewById(R.id.works_num);
            designerClickListener = new DesignerClickListener();
            userAvatarImageView.setOnClickListener(designerClickListener);
            askForDesign.setOnClickListener(designerClickListener);
            // button2 keeps no field; only its click is wired.
            itemView.findViewById(R.id.button2).setOnClickListener(designerClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getArticleViewType(position);
    }

    /**
     * Item rows come first, then the optional extra row, then the comment row last. For example, 3
     * items with a designer give a count of 5: positions 0 to 2 are items, 3 is the designer card
     * and 4 is the comment row. Without a designer or product article the count is 4 and position
     * 3 is the comment row.
     */
    int getArticleViewType(int position) {
        int itemCount = getItemCount();

        // With neither a designer nor a product article there is no extra row, so only the last
        // position differs from the item rows.
        if (!hasDesigner() && !isProductArticle()) {
            if (position == itemCount - 1) {
                return VIEW_ARTICLE_COMMENT;
            } else {
                if (strategyDetail.getType() == 1) {
                    return VIEW_SPEICAL_ITEM;
                } else {
                    return VIEW_ARTICLE_ITEM;
                }
            }
        }

        if (position == itemCount - 1) {
            return VIEW_ARTICLE_COMMENT;
        } else if (position == itemCount - 2) {
            // A designer takes precedence. A product article without a designer gets the
            // free-entry row instead.
            if (hasDesigner()) {
                return VIEW_DESIGNER_TIEM;
            } else {
                return VIEW_FREE_ENTRY;
            }
        } else {
            if (strategyDetail.getType() == 1) {
                return VIEW_SPEICAL_ITEM;
            } else {
                return VIEW_ARTICLE_ITEM;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The null check protects hasDesigner and the other helpers that read the detail. Types
        // other than 1 and 2 show nothing at all.
        if (strategyDetail == null || strategyDetail.getType() < 1 || strategyDetail.getType() > 2) {
            return 0;
        }

        return getArticleItemCount();
    }

    private boolean hasComment() {
        return comments != null && comments.size() > 0;
    }

    private boolean hasDesigner() {
        return strategyDetail.getDesigner() != null;
    }

    private boolean isProductArticle() {
        return strategyDetail.isProductArticle();
    }

    int getArticleItemCount() {
        ArrayList<StrategyItem> items = strategyDetail.getStrategyItems();
        int count = 0;
        if (items != null) {
            // Adds one to the item count for the comment row.
            count += (strategyDetail.getStrategyItems().size() + 1);
        }

        // Adds one more for the designer card or free-entry row, matching the extra position that
        // getArticleViewType assigns.
        if (hasDesigner() || isProductArticle()) {
            return count + 1;
        } else {
            return count;
        }
    }

    /**
     * Replaces the data without notifying the RecyclerView, so the caller has to refresh the list.
     * The detail must be non-null because its comments are read here.
     */
    public void setStrategyDetail(StrategyDetail detail) {
        strategyDetail = detail;
        comments = detail.getComments();
    }

    /**
     * Needs setStrategyDetail to have run first. Only the last row, the comment row, is redrawn,
     * because comments change neither the other rows nor the count.
     */
    public void setComments(ArrayList<CommentResponse.CommentItem> items) {
        strategyDetail.setComments(items);
        comments = strategyDetail.getComments();
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Also stores the total, which the comment row reads through getCommentCount when it is
     * rebound.
     */
    public void setComments(ArrayList<CommentResponse.CommentItem> items, int total) {
        strategyDetail.setComments(items);
        strategyDetail.setCommentCount(total);
        comments = strategyDetail.getComments();
        notifyItemChanged(getItemCount() - 1);
    }

    void onBindViewHolder(NewDesignCardHolder holder, int position) {
        // The designer card binds from the strategy's designer, not from an item.
        holder.onBindViewHolder(strategyDetail.getDesigner(), holder, position);
    }

    void onBindViewHolder(FreeBidItemHolder holder, int position) {
    }

    /**
     * Passes all comments, or null with a length of zero when there are none. Both branches
     * register this adapter as the listener so that taps reach onCommentItemClick and
     * onCommentItemLongClick.
     */
    void onBindViewHolder(LiveDiaryDetailCommentsHolder holder) {
        if (hasComment()) {
            holder.onBindViewHolder(comments, holder, 0, comments.size());
            holder.setListener(this);
        } else {
            holder.onBindViewHolder(null, holder, 0, 0);
            holder.setListener(this);
        }
    }

    void onBindViewHolder(ArticleComment holder) {
        // Casting the context means the adapter must be built with StrategyDetailActivity.
        // CommentInfo bundles the detail, its comment count and its comment list.
        holder.commentWidgetView.setCommentInfo((StrategyDetailActivity) context, new CommentInfo(strategyDetail, strategyDetail.getCommentCount(), strategyDetail.getComments()));
        holder.commentWidgetView.setCommetChangeListener(new CommentWidgetView.CommentChangeListener() {
            @Override
            public void onCommentChange(CommentResponse response) {
                // Null responses are dropped, and all others go to the activity's
                // getCommentSuccess.
                if (response != null) {
                    ((StrategyDetailActivity) context).getCommentSuccess(response);
                }
            }
        });
    }

    /**
     * Fills comment_tv with either "sender：content" or "sender 回复 receiver：content", where the
     * sender's nickname is limited through Util.getSpecifiedLengthString with 8.
     */
    void setCommentView(ArticleComment holder, View view, CommentResponse.CommentItem commentItem) {
        if (view != null) {
            TextView commentTextView = view.findViewById(R.id.comment_tv);
            if (commentItem != null) {
                SpannableStringBuilder builder = new SpannableStringBuilder(
                        Util.getSpecifiedLengthString(commentItem.getSenderNickName(), 8));
                int len = builder.length();

                // Marks where the second dark bold span starts. Without a receiver it stays 0, so
                // the sender and colon are bold. In a reply, such as "Amy" to "Bob", "Amy 回复 " is
                // 7 long, so the span covers the receiver and colon from 7 to 11, "Amy" is bold
                // from 0 to 3, and the word in between stays plain.
                int replaySenderLen = 0;
                if (!TextUtils.isEmpty(commentItem.getReceiverId())) {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    builder.append(" 回复 ");
                    replaySenderLen = builder.length();
                    builder.append(commentItem.getReceiverNickName());
                }

                builder.append("：");
                len = builder.length();
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), replaySenderLen, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), replaySenderLen, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.append(commentItem.getContent());
                commentTextView.setText(builder);
            }
            // The tag is set even when commentItem is null. CommentClickListener ignores a null
            // tag, so tapping such a row does nothing.
            commentTextView.setTag(commentItem);
            commentTextView.setOnClickListener(holder.listener);
        }
    }


    /**
     * Routes taps in the comment area to StrategyDetailActivity by view id, each guarded by
     * instanceof. more_comment opens the comment list, tv_comment starts a fresh comment with a
     * null target, and comment_tv replies to the comment stored in the view's tag.
     */
    static class CommentClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.more_comment:
                    if (v.getContext() instanceof StrategyDetailActivity) {
                        ((StrategyDetailActivity) v.getContext()).goToComment();
                    }
                    break;

                case R.id.tv_comment://点击评论
                    if (v.getContext() instanceof StrategyDetailActivity) {
                        ((StrategyDetailActivity) v.getContext()).commentOrReplay(null);
                    }
                    break;

                case R.id.comment_tv:
                    if (v.getContext() instanceof StrategyDetailActivity && v.getTag() != null) {//点击回复
                        if (v.getTag() instanceof CommentResponse.CommentItem) {
                            ((StrategyDetailActivity) v.getContext()).commentOrReplay((CommentResponse.CommentItem) v.getTag());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onCommentItemClick(Object holder, CommentResponse.CommentItem item) {
        if (context instanceof StrategyDetailActivity) {
            ((StrategyDetailActivity) context).commentOrReplay(item);
        }
    }

    @Override
    public void onCommentItemLongClick(Object holder, final CommentResponse.CommentItem item) {
        // Only the current user's own comments can be deleted. A null item, or one whose sender id
        // differs from getUserId_2(), returns without showing a dialog.
        if (item == null || !item.getSenderId().equals(MainApplication.getInstance().getUserId_2())) {
            return;
        }
        // Asks for confirmation first. Confirming calls deleteComment on the activity's presenter
        // with the current user id and the comment's id, which assumes the context is
        // StrategyDetailActivity.
        DialogUtils.TwoButtonShowMessageDialog(context,
                "您要删除该评论吗？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((StrategyDetailActivity) context).presenter.deleteComment(
                                MainApplication.getInstance().getUserId_2(), item.getId());
                    }
                },
                false);
    }
}
