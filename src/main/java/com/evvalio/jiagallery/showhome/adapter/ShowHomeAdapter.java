/*
 * Binds a mixed feed list of three kinds of rows, chosen in convert by which entity of the
 * ShowHomeMutilEntity is non-null: show-home posts, collection-activity cards, and custom rows (a
 * label grid or a single banner). The constructor ties the extra item types to their layouts and
 * installs a custom load-more footer. Post rows get a user header, up to three comment previews
 * and collect/like/comment counters. Their clicks go through MyClickListener, which first notifies
 * the optional ClickListenerGenerator and then toggles collect state locally. The generator field,
 * the isShowUser flag and the static showLoadEnd flag are state set from outside and read while
 * binding or clicking.
 */
package com.evvalio.jiagallery.showhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.diary.PositionPicture;
import com.selsavex.android.data.entity.showhome.ShowHomeCollectActEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeCustomEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeMutilEntity;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.android.helper.loadmore.LoadMoreView;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.diary.WholeHouseDiaryListActivity;
import com.evvalio.jiagallery.jiapush.ProcessPushUtils;
import com.evvalio.jiagallery.showhome.CollectionActivitiesListActivity;
import com.evvalio.jiagallery.showhome.NewShowHomeDetailActivity;
import com.evvalio.jiagallery.showhome.ShowHomeSpecialDetailActivity;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.FlowLayout;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

/**
 * Item data is ShowHomeMutilEntity; post rows are bound on top of whatever the superclass binds in
 * its own convert.
 */
public class ShowHomeAdapter extends BaseShowHomeAdapter<ShowHomeMutilEntity, BaseViewHolder> {

    /**
     * Besides selecting layouts, ItemType_Label and ItemType_Pos5 are compared against
     * ShowHomeCustomEntity.getType() in convert. A custom entity must therefore carry 30 or 40 to
     * receive any click handling.
     */
    private static int ItemType_Campaign = 20;
    private static int ItemType_Label = 30;
    private static int ItemType_Pos5 = 40;
    /**
     * When false, post rows hide the whole designer header and skip all user, follow and attention
     * binding.
     */
    private boolean isShowUser = true;
    private boolean showMark = true;
    /**
     * Null by default. While null, convert attaches no MyClickListener to the post sub-views. The
     * like handler still works because it checks this field itself at click time.
     */
    private ClickListenerGenerator listenerGenerator;

    /**
     * Receives the clicked view and the row's adapter position. It is called before the adapter's
     * own like or collect handling, and also when the user is not logged in.
     */
    public interface ClickListenerGenerator {
        void onClick(View view, int position);
    }

    /**
     * Only the three non-post types are registered here; post rows use the layout from
     * getBaseLayoutId.
     */
    public ShowHomeAdapter(List<ShowHomeMutilEntity> data) {
        super(data);
        addItemType(ItemType_Campaign, R.layout.item_showhome_campaign1);
        addItemType(ItemType_Label, R.layout.item_showhome_labels);
        addItemType(ItemType_Pos5, R.layout.item_showhome_position5);
        setLoadMoreView(new CsLoaderMoreView());
    }

    /**
     * Returns the URL of the picture at index in the post's image list, or null for rows without a
     * post. The elements must be Picture instances because of the cast, and an index outside the
     * list throws from List.get.
     */
    @Override
    public String getImageUrl(ShowHomeMutilEntity entity, int index) {
        if (entity.getShowHomeEntity() != null) {
            return ((Picture) entity.getShowHomeEntity().getImageList().get(index)).getUrl();
        }
        return null;
    }

    /**
     * Only post rows open a screen: the post detail for the post's id. imageType is not read, so
     * every image of a post leads to the same detail.
     */
    @Override
    public View.OnClickListener onClickListener(final ShowHomeMutilEntity mutilEntity, int imageType) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowHomeEntity showHomeEntity = mutilEntity.getShowHomeEntity();
                if (showHomeEntity != null) {
                    Intent startIntent = NewShowHomeDetailActivity.getStartIntent(mContext, showHomeEntity.getId());
                    // Extras passed to the detail screen: a scroll target of 1 and a source tag
                    // naming this list.
                    startIntent.putExtra("scroll_to", 1);
                    startIntent.putExtra("source_key","show_home_list");
                    mContext.startActivity(startIntent);
                } else if (mutilEntity.getCollectActEntity() != null) {

                } else if (mutilEntity.getHomeCustomEntity() != null) {

                }
            }
        };
    }

    /**
     * The branches are checked in a fixed order (post, collection activity, custom), so when
     * several entities are set, only the first non-null one is bound.
     */
    @Override
    protected void convert(final BaseViewHolder helper, ShowHomeMutilEntity item) {
        if (item.getShowHomeEntity() != null) {
            final ShowHomeEntity entity = item.getShowHomeEntity();
            // The superclass binds first, and only for post rows; the other row kinds are handled
            // entirely here.
            super.convert(helper, item);
            // Captured at bind time and baked into every MyClickListener made below. The like
            // handler instead reads helper.getPosition() when clicked.
            final int position = helper.getPosition();
            if (isShowUser) {
                // As the isShowUser branches use it, the second argument to setGone is the shown
                // state: true shows the view, false removes it.
                helper.setGone(R.id.layout_designer, true);
                helper.setText(R.id.user_name, entity.getUserName());
                JiaSimpleDraweeView itemAvatar = helper.getView(R.id.row_portrait);
                itemAvatar.setImageUrl(entity.getUserPhoto());

                if (entity.isDesigner()) {
                    helper.setGone(R.id.row_flag, true);
                    helper.setGone(R.id.works_count, false);
                    helper.setText(R.id.works_count, Html.fromHtml(mContext.getString(R.string.works_count_format, entity.getWorksCount())));
                } else {
                    helper.setGone(R.id.row_flag, false);
                    helper.setGone(R.id.works_count, false);
                }

                // The follow pill's background, text and colour follow isHasAttention, and the
                // selected state mirrors it, so state-list resources on the button match too.
                TextView tv_follow = helper.getView(R.id.btn_attention);
                if (entity.isHasAttention()) {
                    helper.setBackgroundRes(R.id.ly_follow_status, R.drawable.shape_f3f3f3_rectangle_50);
                    tv_follow.setText(R.string.followed_it);
                    tv_follow.setTextColor(mContext.getResources().getColor(R.color.color_c1c1c1));
                } else {
                    helper.setBackgroundRes(R.id.ly_follow_status, R.drawable.shape_e5e5e5_rectangle_50);
                    tv_follow.setText("＋关注");
                    tv_follow.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                }
                tv_follow.setSelected(entity.isHasAttention());
                //如果是自己,将关注状态隐藏掉
                if (entity.getUserId().equals(MainApplication.getInstance().getUserId_2())) {
                    helper.setGone(R.id.ly_follow_status, false);
                } else {
                    helper.setGone(R.id.ly_follow_status, true);
                }
            } else {
                helper.setGone(R.id.layout_designer, false);
            }
            helper.setVisible(R.id.item_bottom_divider, true);
            View row_content = helper.getView(R.id.row_content);
            ((View) row_content.getParent()).setVisibility(View.GONE);

            // Comment views are reused by index from the recycled container, inflated only when a
            // slot has no child, and surplus children are removed afterwards. A null or empty list
            // hides the container instead.
            ViewGroup commentsContainer = helper.getView(R.id.comments_container);
            List<CommentResponse.CommentItem> comments = entity.getCommentList();
            if (comments != null && !comments.isEmpty()) {
                // comments
                commentsContainer.setVisibility(View.VISIBLE);
                // At most three comments are previewed, whatever the list size.
                int commentsSize = Math.min(3, comments.size());
                for (int i = 0; i < commentsSize; i++) {
                    CommentResponse.CommentItem commentItem = comments.get(i);
                    // Null comment entries are skipped and leave their slot untouched.
                    if (commentItem != null) {
                        View commentItemView = commentsContainer.getChildAt(i);
                        if (commentItemView == null) {
                            // Inflated without a parent, so the XML root's layout params are not
                            // applied before addView.
                            commentItemView = mLayoutInflater.inflate(R.layout.comment_simple_item, null);
                            commentsContainer.addView(commentItemView);
                        }
                        updateCommentView(position, commentItemView, commentItem);
                    }
                }
                // Trims children beyond the shown count from the end. Example: a recycled row with
                // 3 children bound to 1 comment removes index 2, then index 1, leaving 1 child.
                int childCount = commentsContainer.getChildCount();
                while (childCount > commentsSize) {
                    commentsContainer.removeViewAt(--childCount);
                }
            } else {
                commentsContainer.setVisibility(View.GONE);
            }


            // A fresh state list per bind: the filled icon when selected, the outline icon
            // otherwise. The view's selected flag picks the icon.
            StateListDrawable collectSl = new StateListDrawable();

            TextView tvCollect = (TextView) helper.getView(R.id.tv_collect);
            boolean hasCollected = entity.isHasCollected();
            Drawable collectedSelectDrawable = mContext.getResources().getDrawable(R.drawable.icon_collected_black);
            Drawable collectedNormalDrawable = mContext.getResources().getDrawable(R.drawable.icon_collect_black);
            collectSl.addState(new int[]{android.R.attr.state_selected}, collectedSelectDrawable);
            collectSl.addState(new int[]{-android.R.attr.state_selected}, collectedNormalDrawable);
            tvCollect.setSelected(hasCollected);
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(collectSl, null, null, null);

            // Display rules for the collect counter. Example: collected with count 0 shows "1"; a
            // count of 1500 shows "999+"; not collected with 0 shows the literal placeholder label
            // instead of a number.
            int collectCount = entity.getCollectCount();
            //如果已经收藏了  则显示的收藏数量最少为1
            if (hasCollected && collectCount <= 0) {
                collectCount = 1;
            }
            // Shared cap for the collect, like and comment counters in this bind.
            int MAX_COUNT = 999;
            tvCollect.setText(collectCount > MAX_COUNT ? "999+" : collectCount < 1 ? "收藏" : String.valueOf(collectCount));

            ImageView ibtnShareEntry = (ImageView) helper.getView(R.id.ibtn_share);

            StateListDrawable sl = new StateListDrawable();

            Drawable supportTureDrawable = mContext.getResources().getDrawable(R.drawable.icon_zan_check);
            Drawable supportFalseDrawable = mContext.getResources().getDrawable(R.drawable.icon_zan_default);
            sl.addState(new int[]{android.R.attr.state_selected}, supportTureDrawable);
            sl.addState(new int[]{-android.R.attr.state_selected}, supportFalseDrawable);
            boolean hasSupported = entity.isHasSupported();
            // Likes follow the same rules as collects: at least 1 when already liked, "999+" above
            // 999, and the placeholder label below 1.
            int supportCount = entity.getSupportCount();
            //如果已经点赞了  则显示的点赞数量最少为1
            if (hasSupported && supportCount <= 0) {
                supportCount = 1;
            }
            helper.setText(R.id.like_count, supportCount > MAX_COUNT ? "999+" : supportCount < 1 ? "点赞" : String.valueOf(supportCount));
            TextView likeCount = (TextView) helper.getView(R.id.like_count);
            likeCount.setSelected(hasSupported);
            likeCount.setCompoundDrawablesWithIntrinsicBounds(sl, null, null, null);

            // Comment count has no minimum rule; 0 or less shows the placeholder label.
            int commentCount = entity.getCommentCount();
            helper.setText(R.id.tv_comment_count, (commentCount > MAX_COUNT) ? "999+" : commentCount < 1 ? "评论" : String.valueOf(commentCount));
            // Each listener gets its own MyClickListener holding this bind's position and entity.
            // Only the tv_collect id receives local toggling inside it.
            if (listenerGenerator != null) {
                helper.setOnClickListener(R.id.row_portrait, generateClickEvent(mContext, position, entity, listenerGenerator));
                helper.setOnClickListener(R.id.ly_follow_status, generateClickEvent(mContext, position, entity, listenerGenerator));
                helper.setOnClickListener(R.id.tv_collect, generateClickEvent(mContext, position, entity, listenerGenerator));
                helper.setOnClickListener(R.id.tv_comment, generateClickEvent(mContext, position, entity, listenerGenerator));
                helper.setOnClickListener(R.id.ibtn_share, generateClickEvent(mContext, position, entity, listenerGenerator));
                helper.setOnClickListener(R.id.layout_designer, generateClickEvent(mContext, position, entity, listenerGenerator));
                helper.setOnClickListener(R.id.row_content, generateClickEvent(mContext, position, entity, listenerGenerator));
                helper.setOnClickListener(R.id.image_container, generateClickEvent(mContext, position, entity, listenerGenerator));
            }
            // Always attached, generator or not. It notifies the generator first, then flips the
            // entity's like state and count in place, so the next bind shows the same values.
            helper.setOnClickListener(R.id.like_count, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listenerGenerator != null) {
                        listenerGenerator.onClick(v, helper.getPosition());
                    }
                    // Read from the entity at click time, so repeated clicks alternate. Example:
                    // liked with 5 becomes unliked with 4; unliked with 0 becomes liked with 1;
                    // unliking at 0 stays 0 and shows the placeholder label.
                    int supportCount = entity.getSupportCount();
                    if (entity.isHasSupported()) {
                        supportCount = Math.max(supportCount - 1, 0);
                        entity.setSupportCount(supportCount);
                        entity.setHasSupported(false);
                        ((TextView) v).setText(supportCount > 0 ? supportCount + "" : "点赞");
                        v.setSelected(false);
                    } else {
                        entity.setSupportCount(++supportCount);
                        entity.setHasSupported(true);
                        ((TextView) v).setText(supportCount + "");
                        v.setSelected(true);
                    }
                }
            });
        } else if (item.getCollectActEntity() != null) {
            // Collection-activity card: fixed elevation, the reward badge hidden, and up to three
            // preview images.
            CardView parentView = helper.getView(R.id.cardView);
            parentView.setCardElevation(2);
            final ShowHomeCollectActEntity collectActEntity = item.getCollectActEntity();
            helper.setGone(R.id.reward_status,false);
            // A null or empty image list leaves all three images unset and without listeners; the
            // card-level click set later still works.
            List<PositionPicture> position5List = collectActEntity.getImageList();
            if(position5List!=null && !position5List.isEmpty()){
                JiaTagDraweeView jiaSimpleDraweeView1 = helper.getView(R.id.img_1);
                JiaTagDraweeView jiaSimpleDraweeView2 = helper.getView(R.id.img_2);
                JiaTagDraweeView jiaSimpleDraweeView3 = helper.getView(R.id.img_3);
                // Each of the three images opens the same activity detail as the card itself.
                jiaSimpleDraweeView1.setOnClickListener(new goSpacecialDetailClickListener(collectActEntity));
                jiaSimpleDraweeView2.setOnClickListener(new goSpacecialDetailClickListener(collectActEntity));
                jiaSimpleDraweeView3.setOnClickListener(new goSpacecialDetailClickListener(collectActEntity));
                // The first entry is only null-checked because the list is already known to be
                // non-empty; the second and third also need a size check.
                if(position5List.get(0) !=null){
                    jiaSimpleDraweeView1.setImageUrl(position5List.get(0).getUrl());
                }
                if(position5List.size() > 1 && position5List.get(1) !=null){
                    jiaSimpleDraweeView2.setImageUrl(position5List.get(1).getUrl());
                }
                if(position5List.size() > 2 && position5List.get(2) !=null){
                    jiaSimpleDraweeView3.setImageUrl(position5List.get(2).getUrl());
                }
            }
            helper.setText(R.id.title,collectActEntity.getTitle());
            // Join count followed by a fixed suffix.
            helper.setText(R.id.text1, collectActEntity.getJoinCount() + "人参与征集");
            FlowLayout flowLayout = helper.getView(R.id.fl_content);
            flowLayout.setFlag(true);
            flowLayout.cancleAll();
            flowLayout.setUrls(collectActEntity.getAvatarList());

            // Tracks the tap, then opens the full list of collection activities.
            helper.setOnClickListener(R.id.see_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainApplication.getTracker().trackButton("list_show_home_activity_more_click");
                    mContext.startActivity(new Intent(mContext, CollectionActivitiesListActivity.class));
                }
            });
            TextView btnJoinCollect = helper.getView(R.id.text2);
            // A tap anywhere on the card opens the activity detail through the same listener class
            // as the images.
            parentView.setOnClickListener(new goSpacecialDetailClickListener(collectActEntity));


        } else if (item.getHomeCustomEntity() != null) {
            // Custom rows bind only listeners; which set depends on the entity's type matching one
            // of the item-type constants.
            final ShowHomeCustomEntity entity = item.getHomeCustomEntity();
            if (entity.getType() == ItemType_Label) {
                // Each of the six labels tracks the same event with its own fixed label string,
                // then opens the diary list filtered by that same string.
                helper.getView(R.id.label1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainApplication.getTracker().trackButton("live_diary_label_click", new Attachment().putValue("value", "人气推荐"));
                        mContext.startActivity(WholeHouseDiaryListActivity.getStartIntent(mContext,"人气推荐"));
                    }
                });
                helper.getView(R.id.label2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainApplication.getTracker().trackButton("live_diary_label_click", new Attachment().putValue("value", "热度美式风"));
                        mContext.startActivity(WholeHouseDiaryListActivity.getStartIntent(mContext,"热度美式风"));
                    }
                });
                helper.getView(R.id.label3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainApplication.getTracker().trackButton("live_diary_label_click", new Attachment().putValue("value", "现代简约风"));
                        mContext.startActivity(WholeHouseDiaryListActivity.getStartIntent(mContext,"现代简约风"));
                    }
                });
                helper.getView(R.id.label4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainApplication.getTracker().trackButton("live_diary_label_click", new Attachment().putValue("value", "性价比首选"));
                        mContext.startActivity(WholeHouseDiaryListActivity.getStartIntent(mContext,"性价比首选"));
                    }
                });
                helper.getView(R.id.label5).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainApplication.getTracker().trackButton("live_diary_label_click", new Attachment().putValue("value", "小户型"));
                        mContext.startActivity(WholeHouseDiaryListActivity.getStartIntent(mContext,"小户型"));
                    }
                });
                helper.getView(R.id.label6).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainApplication.getTracker().trackButton("live_diary_label_click", new Attachment().putValue("value", "大户型"));
                        mContext.startActivity(WholeHouseDiaryListActivity.getStartIntent(mContext,"大户型"));
                    }
                });

            } else if (entity.getType() == ItemType_Pos5) {
                // The whole banner row reports a page event for a fixed app link, then hands the
                // same link to ProcessPushUtils to route it.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainApplication.getInstance().getTrack().onPageCreate("tukuapp://event_nvshen/novice/learn");
                        ProcessPushUtils.process(mContext, "tukuapp://event_nvshen/novice/learn");
                    }
                });


            }
        }

    }

    /**
     * An inner (non-static) class so it can use the adapter's mContext. It keeps the entity it was
     * created for, so recycled views get a fresh instance on every bind.
     */
    class goSpacecialDetailClickListener implements View.OnClickListener {

        private ShowHomeCollectActEntity mEntity;

        public goSpacecialDetailClickListener(ShowHomeCollectActEntity collectActEntity) {
            mEntity = collectActEntity;
        }

        @Override
        public void onClick(View v) {
            MainApplication.getTracker().trackButton("list_show_home_activity_detail_click");
            // The entity's id is turned into a string by concatenation before building the start
            // intent.
            mContext.startActivity(ShowHomeSpecialDetailActivity.getStartIntent(mContext, mEntity.getId() + ""));
        }
    }

    /**
     * Factory for MyClickListener. item may be null, as comment previews pass, and the generator
     * may be null too.
     */
    private View.OnClickListener generateClickEvent(Context context, int position, ShowHomeEntity item, ClickListenerGenerator listener) {
        return new MyClickListener(context, position, item, listener);
    }

    /**
     * Static, so it holds the context, bind-time position, post entity and generator itself.
     * Order: notify the generator, stop if not logged in, then handle only the collect id.
     */
    private static class MyClickListener implements View.OnClickListener {

        Context context;
        int position;
        ShowHomeEntity item;
        ClickListenerGenerator listener;

        public MyClickListener(Context context, int position, ShowHomeEntity item, ClickListenerGenerator listener) {
            this.context = context;
            this.item = item;
            this.position = position;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The generator hears every click, including ones that are later dropped for
                // lacking login.
                listener.onClick(v, position);
            }
            if (!MainApplication.getInstance().getLoginStatus()) {
                //需要登录操作
                return;
            }
            //处理点赞收藏等逻辑
            if (v.getId() == R.id.tv_collect) {
                // Collecting also needs a bound phone; without one a bind dialog is shown and
                // nothing changes.
                if (!MainApplication.getInstance().hasPhone()) {
                    DialogUtils.showBindDialog(context);
                    return;
                }
                //先禁止
                v.setClickable(false);
                boolean hasCollected = item.isHasCollected();
                int count = item.getCollectCount();
                // Toggles the entity and the view together. Example: collected with 3 becomes
                // uncollected with 2; uncollected with 0 becomes collected with 1.
                if (hasCollected) {
                    item.setHasCollected(!hasCollected);
                    v.setSelected(!hasCollected);
                    count -= 1;
                    // Un-collecting never takes the stored count below zero; at zero the
                    // placeholder label is shown.
                    count = count < 0 ? 0 : count;
                    item.setCollectCount(count);
                    ((TextView) v).setText(count > 0 ? count + "" : "收藏");
                } else {
                    item.setHasCollected(!hasCollected);
                    v.setSelected(!hasCollected);
                    count += 1;
                    item.setCollectCount(count);
                    ((TextView) v).setText(count + "");
                }
                //恢复
                v.setClickable(true);
            }
        }
    }

    /**
     * Builds "sender[ 回复 receiver]：content", with the sender cut by Util.getSpecifiedLengthString
     * to 8. Example: sender A replying to B with "hi" gives "A 回复 B：hi", where "A" and "B：" are
     * coloured and the rest keeps the view's colour.
     */
    private void updateCommentView(final int position, final View view, CommentResponse.CommentItem item) {
        if (view != null) {
            TextView commentTv = (TextView) view.findViewById(R.id.comment_tv);
            if (item != null) {
                int mTextCommentColor = Color.parseColor("#333333");
                SpannableStringBuilder builder = new SpannableStringBuilder(Util.getSpecifiedLengthString(item.getSenderNickName(), 8));
                int start = 0;
                int end = builder.length();
                // Without a receiver id only one span is set, covering the sender and the colon,
                // because start stays 0.
                if (!TextUtils.isEmpty(item.getReceiverId())) {
                    start = 0;
                    end = builder.length();
                    builder.setSpan(new ForegroundColorSpan(mTextCommentColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(" 回复 ");
                    start = builder.length();
                    builder.append(item.getReceiverNickName());
                }
                builder.append("：");
                end = builder.length();
                // Spans are exclusive at both ends, so text appended after them, such as the
                // content, does not inherit the colour.
                builder.setSpan(new ForegroundColorSpan(mTextCommentColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(item.getContent());
                commentTv.setText(builder);
            }
            // The comment item (possibly null) is kept as the view's tag. The listener gets no
            // post entity, and because the id is not tv_collect, MyClickListener only notifies the
            // generator.
            commentTv.setTag(item);
            commentTv.setOnClickListener(generateClickEvent(mContext, position, null, listenerGenerator));
        }
    }

    /**
     * Static nested footer view that reads the static showLoadEnd flag on each call, so the flag's
     * current value decides the load-end id.
     */
    static class CsLoaderMoreView extends LoadMoreView {

        @Override
        protected int getLoadEndViewId() {
            // When load-end is turned off, 0 is returned instead of a view id.
            if (showLoadEnd) {
                return R.id.load_more_load_end_view;
            }
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.quick_view_load_more1;
        }

        @Override
        protected int getLoadFailViewId() {
            return R.id.load_more_load_fail_view;
        }

        @Override
        protected int getLoadingViewId() {
            return R.id.load_more_loading_view;
        }
    }


    /**
     * Takes effect when rows are next bound; rows already on screen keep their header state.
     */
    public void setIsShowUser(boolean isShowUser) {
        this.isShowUser = isShowUser;
    }

    public void setShowMark(boolean showMark) {
        this.showMark = showMark;
    }

    /**
     * Static, so a value set through any ShowHomeAdapter instance applies to every instance's
     * footer.
     */
    private static boolean showLoadEnd = true;

    public void setShowLoadEnd(boolean showLoadEnd) {
        ShowHomeAdapter.showLoadEnd = showLoadEnd;
    }

    /**
     * Layout used for post rows.
     */
    @Override
    public int getBaseLayoutId() {
        return R.layout.layout_show_home_base_item;
    }

    /**
     * Rows bound earlier keep their old MyClickListeners; only the like handler, which reads this
     * field at click time, sees the change at once.
     */
    public void setListenerGenerator(ClickListenerGenerator listenerGenerator) {
        this.listenerGenerator = listenerGenerator;
    }



}
