/*
 * Binds a mixed home feed in a RecyclerView, choosing a layout for each HomeMultiItem by its type
 * code and filling it in convert(). Feed content such as articles, cases, diaries, live diaries
 * and show-home posts goes through three switch passes in order. The first fills the shared author
 * bar, comment count and cover text. The second attaches collect, vote, share, comment and open
 * handlers. The third fills the custom modules: the daily picture grid, the service grid, the
 * campaign card, three horizontal lists and the designer card. The share helpers turn a HomeItem
 * into a ShareModel and start a share screen, and an optional ActivityStarter lets the host
 * receive results from detail screens.
 */
package com.evvalio.jiagallery.home.fragment.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.gridlayout.widget.GridLayout;

import com.selsavex.android.data.entity.DailyRecmdResult;
import com.selsavex.android.data.entity.Label;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.PictureInfo;
import com.selsavex.android.data.entity.base.CollectEntity;
import com.selsavex.android.data.entity.base.Userinfo;
import com.selsavex.android.data.entity.base.VoteEntity;
import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.selsavex.android.data.entity.diary.PositionPicture;
import com.selsavex.android.data.entity.home.BibleItemEntity;
import com.selsavex.android.data.entity.home.CustomItem;
import com.selsavex.android.data.entity.home.HomeItem;
import com.selsavex.android.data.entity.home.HomeMultiItem;
import com.selsavex.android.data.entity.home.ItemDesignerProduction;
import com.selsavex.android.data.entity.home.ItemDesignerRecmd;
import com.selsavex.android.data.entity.inspiration.ItemInspiration;
import com.selsavex.android.data.entity.showhome.CampaignEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeCollectActEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeSpecialSampleEntity;
import com.selsavex.android.helper.BaseMultiItemQuickAdapter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.android.helper.LinearItemDecoration;
import com.selsavex.share.obj.ShareModel;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.Tracker;
import com.evvalio.jiagallery.ali.ProductNavigateHelper;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.diary.NewLiveDiaryDetailActivity;
import com.evvalio.jiagallery.diary.WholeCourseDiaryDetailActivity;
import com.evvalio.jiagallery.inspiration.InspirationIndexActivity;
import com.evvalio.jiagallery.inspiration.album.DailyRecmdActivity;
import com.evvalio.jiagallery.jiapush.ProcessPushUtils;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.InfoUserActivity;
import com.evvalio.jiagallery.share.ShareActivity;
import com.evvalio.jiagallery.showhome.CollectionActivitiesListActivity;
import com.evvalio.jiagallery.showhome.NewShowHomeDetailActivity;
import com.evvalio.jiagallery.showhome.ShowHomeShareActivity2;
import com.evvalio.jiagallery.showhome.ShowHomeSpecialDetailActivity;
import com.evvalio.jiagallery.showhome.ShowHomeSpecialListActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jiagallery.utils.TextUtil;
import com.evvalio.jiagallery.widget.BibleGridView;
import com.evvalio.jiagallery.widget.FlowLayout;
import com.evvalio.jiagallery.widget.recycler.BetterRecyclerView;
import com.evvalio.jiagallery.widget.view.AttentionBtnView;
import com.evvalio.jiagallery.widget.view.CollectView;
import com.evvalio.jiagallery.widget.view.UserInfoBarView;
import com.evvalio.jiagallery.widget.view.VoteView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * mContext and mLayoutInflater are not declared in this class; they come from the multi-item base
 * adapter. Each HomeMultiItem must report one of the type codes registered in the constructor, or
 * convert() binds nothing for it.
 */
public class NewHomeListAdapter extends BaseMultiItemQuickAdapter<HomeMultiItem, BaseViewHolder> {


    /**
     * Built on the first bind and then kept, so each horizontal list can remove this exact
     * instance before adding it again. One shared object serves all nested lists.
     */
    private LinearItemDecoration mItemDecoration;
    /**
     * Taken once from the application when the adapter is built, and used for every click event
     * logged in this adapter.
     */
    private final Tracker mTracker;
    /**
     * Handed to each author bar during the first pass of convert(). setAttention() does not
     * refresh rows, so the new value shows only on rows bound after the call.
     */
    private boolean mAttention;
    /**
     * Sent as the "source_key" extra on most detail and list intents. The designer and topic
     * screens instead get the fixed values "index_list" and "show_list".
     */
    private String pageId;

    /**
     * Read at click time, not at bind time. When it is set, content items open their detail screen
     * through it, with their own type code as the request code. When it is null they use a plain
     * startActivity.
     */
    private ActivityStarter mStarter;

    /**
     * The large codes mark custom feed modules. The small codes mark content items, and the
     * content codes are also sent as the vote type: ARTICLE_TYPE 4 becomes the string "4" in
     * VoteEntity.
     */
    public static final int HEADER_ITEM_ID = 10821100;
    /**
     * Service grid module, filled from a list of BibleItemEntity.
     */
    public static final int POS_THREE_TYPE = 10821101;
    /**
     * Article content item. It is wrapped in the base layout by getItemView().
     */
    public static final int ARTICLE_TYPE = 4;
    /**
     * Campaign card module, filled from a ShowHomeCollectActEntity.
     */
    public static final int POS_FOUR_TYPE = 10821102;
    /**
     * Horizontal list of show-home topics.
     */
    public static final int POS_NINE_TYPE = 10821104;
    /**
     * Horizontal list of inspiration labels.
     */
    public static final int POS_SEVEN_TYPE = 10821103;
    /**
     * Case content item. It is also the request code when a case detail opens through mStarter.
     */
    public static final int CASE_TYPE = 1;
    /**
     * Diary content item, wrapped in the base layout like the other stubbed types.
     */
    public static final int DIARY_TYPE = 6;
    /**
     * Live diary content item, wrapped in the base layout.
     */
    public static final int LIVE_DIARY_TYPE = 15;
    /**
     * Show-home content item. It is not wrapped in the base layout, and its first-pass work is
     * limited to the author bar and the comment count.
     */
    public static final int SHOW_HOME_TYPE = 14;
    /**
     * Card for one recommended designer, or for a user when the item carries no designer.
     */
    public static final int DESIGNER_FOCUS_TYPE = 19;



    /**
     * Each addItemType call maps a type code to the layout inflated for it. POS_SEVEN_TYPE,
     * POS_NINE_TYPE and DESIGNER_LIST_TYPE share the horizontal list layout and differ only in how convert()
     * fills it. Type 0 maps to an empty layout, and convert() returns at once for it.
     */
    public NewHomeListAdapter(List<HomeMultiItem> data, String pageId) {
        // The base adapter gets the list first. The addItemType calls below only register the
        // layout for each type code.
        super(data);
        mTracker = MainApplication.getTracker();
        this.pageId = pageId;
        addItemType(HEADER_ITEM_ID, R.layout.item_daily_recmd);
        addItemType(POS_THREE_TYPE, R.layout.layout_decoration_strategy);
        addItemType(POS_FOUR_TYPE, R.layout.item_showhome_campaign);
        addItemType(POS_SEVEN_TYPE, R.layout.home_recyclerview_horizontal_item);
        addItemType(POS_NINE_TYPE, R.layout.home_recyclerview_horizontal_item);
        addItemType(ARTICLE_TYPE, R.layout.layout_home_strategy_item);
        addItemType(CASE_TYPE, R.layout.layout_home_case_item);
        addItemType(DIARY_TYPE, R.layout.layout_home_diary_item);
        addItemType(LIVE_DIARY_TYPE, R.layout.layout_live_diary_item_home);
        addItemType(SHOW_HOME_TYPE, R.layout.layout_home_showhome_item);
        addItemType(DESIGNER_FOCUS_TYPE, R.layout.layout_designer_recmd_item);
        // This type code lives on HomeMultiItem, not here. It shares the horizontal list layout
        // with the two list modules above.
        addItemType(HomeMultiItem.DESIGNER_LIST_TYPE, R.layout.home_recyclerview_horizontal_item);
        addItemType(0, R.layout.layout_nothing);
    }

    /**
     * Changes only the field. Call notifyDataSetChanged() or rebind the rows if rows already on
     * screen must update.
     */
    public void setAttention(boolean mAttention) {
        this.mAttention = mAttention;
    }

    /**
     * Four content layouts are not inflated on their own. Each is placed inside the layout from
     * getBaseLayoutId(), so the wrapper can hold the parts those items share.
     */
    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        switch (layoutResId) {
            case R.layout.layout_live_diary_item_home:
            case R.layout.layout_home_strategy_item:
            case R.layout.layout_home_case_item:
            case R.layout.layout_home_diary_item:
                // these layouts are placed into the shared base item through its ViewStub
                View view = mLayoutInflater.inflate(getBaseLayoutId(), parent, false);
                // The base layout must contain a ViewStub with id view_stub. findViewById returns
                // null otherwise, and setLayoutResource below would throw.
                ViewStub stub = (ViewStub) view.findViewById(R.id.view_stub);
                stub.setLayoutResource(layoutResId);
                // inflate() swaps the stub for the chosen layout inside the base view. The base
                // view, not the stubbed content, becomes the holder's item view.
                stub.inflate();
                return view;
            default:
                // attachToRoot is false because the RecyclerView adds the item view to the parent
                // itself.
                return mLayoutInflater.inflate(layoutResId, parent, false);
        }
    }

    /**
     * The three switches run in sequence on the same itemType. A content type goes through the
     * first and second, and a module type goes only through the third. Type 0 returns in the first
     * switch and binds nothing.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeMultiItem item) {

        // The decoration uses a white color and a padding_10 dimension from mContext resources. It
        // is created once because removeItemDecoration below only matches the same instance.
        if (mItemDecoration == null) {
            mItemDecoration = new LinearItemDecoration(mContext.getResources(),
                    R.color.white, R.dimen.padding_10, 0);
        }
        helper.getPosition();
        UserInfoBarView userInfoBar = null;
        // The first switch covers work shared by all five content types: author bar, comment count
        // and, except for show-home, cover, title and subtitle.
        int itemType = item.getItemType();
        switch (itemType) {
            case 0:
                return;
            case ARTICLE_TYPE:
            case CASE_TYPE:
            case DIARY_TYPE:
            case LIVE_DIARY_TYPE:
            case SHOW_HOME_TYPE:
                // For content types, getHomeItem() must be non-null, because its fields are read
                // at once with no check.
                HomeItem homeItem = item.getHomeItem();
                userInfoBar = helper.getView(R.id.layout_designer);
                userInfoBar.isAttention(mAttention);
                // The identity flag is true only when getUserIdentity() is 1; for example, 2 gives
                // false. The follow type is passed through as it is.
                Userinfo userinfo = new Userinfo(homeItem.userId, homeItem.userName, homeItem.userPhoto,
                        homeItem.getUserIdentity() == 1, homeItem.getFollowType());
                userInfoBar.initView(userinfo);
                // Throughout this adapter, setGone(id, true) goes with filled content and
                // setGone(id, false) with missing content, so this call keeps the author bar in
                // its shown state.
                helper.setGone(R.id.layout_designer, true);
                // The count is shown in three forms. 150 shows "99+". 0 or a negative count shows
                // a fixed label instead of a number. 42 shows "42".
                int commentCount = homeItem.getCommentCount();
                if (commentCount > 99) {
                    helper.setText(R.id.tv_comment_count, "99+");
                } else if (commentCount < 1) {
                    helper.setText(R.id.tv_comment_count, "评论");
                } else {
                    helper.setText(R.id.tv_comment_count, commentCount + "");
                }
                // Show-home items skip this block. Their images go into a picture grid and their
                // sub_title holds the campaign name, both set in the second switch.
                if (itemType != SHOW_HOME_TYPE) {
                    JiaTagDraweeView imageView = helper.getView(R.id.cover_image);
                    Picture picture = homeItem.image;
                    // The URL and tags are set only when both the picture and its URL are present.
                    // With a null picture or an empty URL, neither is touched on this bind.
                    if (!(picture == null || TextUtils.isEmpty(picture.getUrl()))) {
                        imageView.setImageUrl(picture.getUrl());
                        // A non-empty tag list becomes a Tag array. A null or empty list passes
                        // null.
                        imageView.setTags((homeItem.getTags() != null && homeItem.getTags().size() > 0) ? (Tag[]) homeItem.getTags().toArray(new Tag[homeItem.getTags().size()]) : null);
                    }
                    helper.setText(R.id.title, homeItem.getTitle());
                    // The editor-recommend badge goes with the filled state only when
                    // getEditorRecommend() is exactly 1.
                    helper.setGone(R.id.icon_editor_recommend, homeItem.getEditorRecommend() == 1);
                    // Joins style, house type and area with " | ", skipping empty parts so no
                    // separator is left dangling. For example, style "S", house type "R" and an
                    // empty area give "S | R".
                    StringBuilder sb = new StringBuilder("");
                    String style = homeItem.getStyle();
                    String room = homeItem.getHouseType();
                    String area = homeItem.getArea();
                    if (!TextUtils.isEmpty(style)) {
                        sb.append(style);
                        // This visibility is only provisional. Each of the four types that reach
                        // here sets guess_u_like_text again in the second switch, and that setting
                        // wins.
                        helper.setGone(R.id.guess_u_like_text, true);
                    } else {
                        helper.setGone(R.id.guess_u_like_text, false);
                    }
                    if (!TextUtils.isEmpty(room)) {
                        if (sb.length() > 0) {
                            sb.append(" | ");
                        }
                        sb.append(room);
                    }
                    if (!TextUtils.isEmpty(area)) {
                        if (sb.length() > 0) {
                            sb.append(" | ");
                        }
                        sb.append(area);
                    }
                    helper.setText(R.id.sub_title, sb);
                    // For articles the second switch replaces this sub_title text with
                    // getSubTitle(). The ellipsis call is made on the text set here, with 2 as its
                    // argument.
                    if (itemType == ARTICLE_TYPE) {
                        TextUtil.addEllipsis((TextView) helper.getView(R.id.sub_title), 2);
                    }
                }
                break;
        }


        // The second switch wires per-type behaviour: header text, collect and vote widgets, the
        // share button, the comment button and a click on the whole row.
        switch (itemType) {
            case ARTICLE_TYPE: {
                final HomeItem homeItem = item.getHomeItem();
                String style = homeItem.getStyle();
                // The header takes the create-time string. When that is empty and a style exists,
                // a fixed phrase with the style inserted is used. When both are empty, the header
                // is hidden.
                String title = homeItem.getCreateTimeString();
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(style)) {
                    title = "猜你喜欢 " + style + "风格 攻略";
                }
                if (!TextUtils.isEmpty(title)) {
                    helper.setText(R.id.guess_u_like_text, title);
                    helper.setGone(R.id.guess_u_like_text, true);
                } else {
                    helper.setGone(R.id.guess_u_like_text, false);
                }
                helper.setText(R.id.sub_title, homeItem.getSubTitle());

                CollectView collectView = helper.getView(R.id.tv_collect);
                // The collect widget gets the item id, the kind string "article", the current
                // collect state and the count.
                collectView.initView(new CollectEntity(homeItem.id, "article", homeItem.isHasCollect(), homeItem.getCollectionCount()));

                VoteView voteView = (VoteView) helper.getView(R.id.like_count);
                // Vote kind "4" equals ARTICLE_TYPE. The current user id is read from the
                // application on every bind.
                voteView.initView(new VoteEntity(homeItem.getVoteCount(), homeItem.isHasVote(), "4", homeItem.id, MainApplication.getInstance().getUserId_2()));

                // The click is logged with the item id as its attachment before the share screen
                // opens.
                helper.setOnClickListener(R.id.ibtn_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Attachment attachment = new Attachment();
                        attachment.putObjectId(homeItem.getId());
                        mTracker.trackButton("share_click", attachment);
                        shareStrategy(homeItem);
                    }
                });


                // One listener serves both the comment button and the whole row, and picks its
                // action from the clicked view's id. A row click matches none of the named ids, so
                // it falls to the last branch.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.designer_portrait) {
                            Intent intent = new Intent(v.getContext(), InfoDesignActivity.class);
                            intent.putExtra("designer_id", homeItem.userId);
                            // Integer.valueOf needs a numeric user id. A non-numeric value throws
                            // NumberFormatException on click.
                            Intent intent1 = InfoDesignActivity.getStartIntent(v.getContext(), Integer.valueOf(homeItem.userId));
                            intent1.putExtra("source_key", pageId);
                            v.getContext().startActivity(intent1);
                        } else if (v.getId() == R.id.tv_comment) {
                            // Comment type "2" is used for articles. The comment types differ from
                            // the feed type codes: case "4", diary "3", live diary "9", show-home
                            // "7". The cast below means mContext must be an Activity.
                            Intent i = CommentActivity.getCommentIntent(v.getContext(), homeItem.getId(),
                                    "2", homeItem.getTitle());
                            mContext.startActivity(i);
                            ((Activity) mContext).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                        } else {
                            // The article id must parse as an int, the same as the user id above.
                            Intent intent = StrategyDetailActivity.getStartIntent(v.getContext(), Integer.valueOf(homeItem.id));
                            intent.putExtra("source_key", pageId);
                            if (mStarter != null) {
                                // The request code is ARTICLE_TYPE (4), so the host can tell which
                                // kind of detail returned.
                                mStarter.startActivityForResult(intent, ARTICLE_TYPE);
                            } else {
                                v.getContext().startActivity(intent);
                            }
                        }
                    }
                };
                helper.setOnClickListener(R.id.tv_comment, onClickListener);
                // A click on the row itself opens the article detail, through the else branch
                // above.
                helper.itemView.setOnClickListener(onClickListener);


                break;
            }
            case CASE_TYPE: {
                final HomeItem homeItem = item.getHomeItem();
                String style = homeItem.getStyle();
                String title = homeItem.getCreateTimeString();
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(style)) {
                    // This is the same fallback rule as for articles. Only the last word of the
                    // fixed phrase differs.
                    title = "猜你喜欢 " + style + "风格 方案";
                }
                if (!TextUtils.isEmpty(title)) {
                    helper.setText(R.id.guess_u_like_text, title);
                    helper.setGone(R.id.guess_u_like_text, true);
                } else {
                    helper.setGone(R.id.guess_u_like_text, false);
                }

                // Declared final because the tag listener set at the end of this case uses it.
                final JiaTagDraweeView imageView = helper.getView(R.id.cover_image);

                CollectView collectView1 = helper.getView(R.id.tv_collect);
                // The collect kind here is "case".
                collectView1.initView(new CollectEntity(homeItem.id, "case", homeItem.isHasCollect(), homeItem.getCollectionCount()));

                VoteView voteViewCase = (VoteView) helper.getView(R.id.like_count);
                // Vote kind "1" equals CASE_TYPE.
                voteViewCase.initView(new VoteEntity(homeItem.getVoteCount(), homeItem.isHasVote(), "1",
                           homeItem.id, MainApplication.getInstance().getUserId_2()));
                helper.setOnClickListener(R.id.ibtn_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Attachment attachment = new Attachment();
                        attachment.putObjectId(homeItem.getId());
                        mTracker.trackButton("share_click", attachment);
                        share(homeItem);
                    }
                });

                View.OnClickListener onClickListener1 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.designer_portrait) {
                            final Intent intent = new Intent(v.getContext(), InfoDesignActivity.class);
                            if (homeItem != null) {
                                intent.putExtra("designer_id", homeItem.userId);
                                Intent intent1 = InfoDesignActivity.getStartIntent(v.getContext(), Integer.valueOf(homeItem.userId));
                                intent1.putExtra("source_key", pageId);
                                v.getContext().startActivity(intent1);
                            }

                        } else if (v.getId() == R.id.tv_comment) {
                            Attachment attachment = new Attachment();
                            attachment.putObjectId(homeItem.getId());
                            mTracker.trackButton("comment_click", attachment);
                            // Case comments use type "4", and this click is logged as
                            // "comment_click" before the comment screen opens.
                            final Intent intent = CommentActivity.getCommentIntent(v.getContext(), homeItem.getId(), "4", homeItem.getTitle());
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                        } else {
                            if (homeItem != null) {
                                // Opens the case detail for this id. Along with the id, the call
                                // also takes a value of 0.
                                Intent intent = SnapableActivity.getStarIntent(v.getContext(), homeItem.id, 0);
                                intent.putExtra("source_key", pageId);
                                if (mStarter != null) {
                                    // The request code is CASE_TYPE (1).
                                    mStarter.startActivityForResult(intent, CASE_TYPE);
                                } else {
                                    v.getContext().startActivity(intent);
                                }
                            }
                        }
                    }
                };
                helper.setOnClickListener(R.id.tv_comment, onClickListener1);
                helper.itemView.setOnClickListener(onClickListener1);
                // A tap on a product tag drawn on the cover opens that tag's product. The listener
                // casts its context to Activity, so the view must sit in an Activity.
                imageView.setListener(new JiaTagDraweeView.OnTagClickListener() {
                    @Override
                    public void onClick(Context context, Tag tag) {
                        ProductNavigateHelper.productNavigate((Activity) context, tag.getProduct(),
                                null);
                    }
                });

                break;
            }
            case DIARY_TYPE: {
                final HomeItem homeItem = item.getHomeItem();
                String title = homeItem.getCreateTimeString();
                // Uses the same header fallback, with the diary's last word in the fixed phrase.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(homeItem.getStyle())) {
                    title = "猜你喜欢 " + homeItem.getStyle() + "风格 日记";
                }
                if (!TextUtils.isEmpty(title)) {
                    helper.setText(R.id.guess_u_like_text, title);
                    helper.setGone(R.id.guess_u_like_text, true);
                } else {
                    helper.setGone(R.id.guess_u_like_text, false);
                }

                CollectView collectDiary = helper.getView(R.id.tv_collect);
                // The collect kind here is "diary".
                collectDiary.initView(new CollectEntity(homeItem.id, "diary", homeItem.isHasCollect(), homeItem.getCollectionCount()));

                VoteView voteDiary = helper.getView(R.id.like_count);
                // Vote kind "6" equals DIARY_TYPE.
                voteDiary.initView(new VoteEntity(homeItem.getVoteCount(), homeItem.isHasVote(), "6", homeItem.id, MainApplication.getInstance().getUserId_2()));

                helper.setOnClickListener(R.id.ibtn_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Attachment attachment = new Attachment();
                        attachment.putObjectId(homeItem.getId());
                        mTracker.trackButton("share_click", attachment);
                        shareDiary(homeItem);
                    }
                });

                View.OnClickListener onClickListener2 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.tv_comment) {
                            // Diary comments use type "3".
                            final Intent intent = CommentActivity.getCommentIntent(v.getContext(), homeItem.getId(), "3", homeItem.getTitle());
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);

                        } else {
                            if (homeItem != null) {
                                // Opens the whole-course diary detail. The request code below is
                                // DIARY_TYPE (6).
                                Intent intent = WholeCourseDiaryDetailActivity.getStartIntent(v.getContext(), homeItem.id);
                                intent.putExtra("source_key", pageId);
                                if (mStarter != null) {
                                    mStarter.startActivityForResult(intent, DIARY_TYPE);
                                } else {
                                    v.getContext().startActivity(intent);
                                }
                            }
                        }
                    }
                };
                helper.setOnClickListener(R.id.tv_comment, onClickListener2);
                helper.itemView.setOnClickListener(onClickListener2);

                break;
            }
            case LIVE_DIARY_TYPE: {
                final HomeItem homeItem = item.getHomeItem();
                String title = homeItem.getCreateTimeString();
                // Uses the same fallback phrase as diaries.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(homeItem.getStyle())) {
                    title = "猜你喜欢 " + homeItem.getStyle() + "风格 日记";
                }
                if (!TextUtils.isEmpty(title)) {
                    helper.setText(R.id.guess_u_like_text, title);
                    helper.setGone(R.id.guess_u_like_text, true);
                } else {
                    helper.setGone(R.id.guess_u_like_text, false);
                }

                // Share is wired before collect and vote here. The order has no effect, because
                // each binds a different view.
                helper.setOnClickListener(R.id.ibtn_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Attachment attachment = new Attachment();
                        attachment.putObjectId(homeItem.getId());
                        mTracker.trackButton("share_click", attachment);
                        shareLiveDiary(homeItem);
                    }
                });

                CollectView collectLiveDiary = helper.getView(R.id.tv_collect);
                // The collect kind here is "livediary".
                collectLiveDiary.initView(new CollectEntity(homeItem.id, "livediary", homeItem.isHasCollect(), homeItem.getCollectionCount()));

                VoteView voteLiveDiary = helper.getView(R.id.like_count);
                // Vote kind "15" equals LIVE_DIARY_TYPE.
                voteLiveDiary.initView(new VoteEntity(homeItem.getVoteCount(), homeItem.isHasVote(), "15", homeItem.id, MainApplication.getInstance().getUserId_2()));

                View.OnClickListener onClickListener3 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.tv_comment) {
                            // Live diary comments use type "9".
                            final Intent intent = CommentActivity.getCommentIntent(v.getContext(), homeItem.getId(), "9", homeItem.getTitle());
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);

                        } else {
                            if (homeItem != null) {
                                // Opens the live diary detail. The request code below is
                                // LIVE_DIARY_TYPE (15).
                                Intent intent = NewLiveDiaryDetailActivity.getStartIntent(v.getContext(), homeItem.id);
                                intent.putExtra("source_key", pageId);
                                if (mStarter != null) {
                                    mStarter.startActivityForResult(intent, LIVE_DIARY_TYPE);
                                } else {
                                    v.getContext().startActivity(intent);
                                }
                            }
                        }
                    }
                };
                helper.setOnClickListener(R.id.tv_comment, onClickListener3);
                helper.itemView.setOnClickListener(onClickListener3);
                break;
            }
            case SHOW_HOME_TYPE: {
                final HomeItem homeItem = item.getHomeItem();
                String title = homeItem.getCreateTimeString();
                // The fallback here needs no style, so title is never empty after this step, and
                // the header is always shown for show-home items.
                if (TextUtils.isEmpty(title)) {
                    title = "猜你喜欢 这样风格 晒家";
                }
                if (!TextUtils.isEmpty(title)) {
                    helper.setText(R.id.guess_u_like_text, title);
                    helper.setGone(R.id.guess_u_like_text, true);
                } else {
                    helper.setGone(R.id.guess_u_like_text, false);
                }

                // Kept final because the campaign click listener below uses it.
                final CampaignEntity campaign1 = homeItem.getCampaign();
                CollectView collectShow1 = helper.getView(R.id.tv_collect);
                collectShow1.initView(new CollectEntity(homeItem.id, "showhome", homeItem.isHasCollect(), homeItem.getCollectionCount()));

                VoteView vote = helper.getView(R.id.like_count);
                // Vote kind "14" equals SHOW_HOME_TYPE.
                vote.initView(new VoteEntity(homeItem.getVoteCount(), homeItem.isHasVote(), "14", homeItem.id, MainApplication.getInstance().getUserId_2()));

                final String campaignTitle1;
                // A missing campaign is treated the same as an empty campaign title.
                if (campaign1 != null) {
                    campaignTitle1 = campaign1.getTitle();

                } else {
                    campaignTitle1 = "";
                }

                TextView campaignTitleView1 = helper.getView(R.id.sub_title);
                // Hides or shows the parent of sub_title, not just the text view. A title "Spring"
                // is shown as "#Spring#".
                if (TextUtils.isEmpty(campaignTitle1)) {
                    ((View) campaignTitleView1.getParent()).setVisibility(View.GONE);
                } else {
                    ((View) campaignTitleView1.getParent()).setVisibility(View.VISIBLE);
                    campaignTitleView1.setText("#" + campaignTitle1 + "#");
                }
                // A click on the campaign name opens the special detail for that campaign's id.
                campaignTitleView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(ShowHomeSpecialDetailActivity.getStartIntent(mContext, campaign1.getId()));
                    }
                });

                helper.setOnClickListener(R.id.ibtn_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Attachment attachment = new Attachment();
                        attachment.putObjectId(homeItem.getId());
                        mTracker.trackButton("share_click", attachment);
                        shareShowHome(homeItem);
                    }
                });

                // The card may be recycled from another show-home row, so its old grid is removed
                // before a new one is added.
                CardView cardView1 = helper.getView(R.id.cardView);
                cardView1.removeAllViews();
                List<Picture> pictureList = homeItem.getImageList();
                GridLayout gridLayout1 = null;
                if (pictureList != null && !pictureList.isEmpty()) {
                    int size = pictureList.size();
                    // The layout is looked up by a name built from the count: 4 images give
                    // layout_show_home_grid_image4. A list of more than 9 images adds no grid, so
                    // the card stays empty.
                    if (size > 0 && size <= 9) {
                        // grid layouts exist for one to nine images
                        String layoutName = String.format("layout_show_home_grid_image%s", size);
                        int id = mContext.getResources().getIdentifier(layoutName, "layout", mContext.getPackageName());
                        // It is inflated with no parent and then added to the card. Any layout
                        // parameters come from the card, not from the inflated layout.
                        gridLayout1 = (GridLayout) LayoutInflater.from(mContext).inflate(id, null);
                        cardView1.addView(gridLayout1);
                    }
                }
                if (gridLayout1 != null) {
                    // Child i of the grid shows picture i, so each grid layout must have at least
                    // as many children as its number. Every image opens the same show-home detail.
                    for (int i1 = 0; i1 < pictureList.size(); i1++) {
                        JiaSimpleDraweeView image = (JiaSimpleDraweeView) gridLayout1.getChildAt(i1);
                        image.setImageUrl(pictureList.get(i1).getUrl());
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = NewShowHomeDetailActivity.getStartIntent(mContext, homeItem.getId());
                                intent.putExtra("source_key", pageId);
                                if (mStarter != null) {
                                    // The request code is SHOW_HOME_TYPE (14).
                                    mStarter.startActivityForResult(intent, SHOW_HOME_TYPE);
                                } else {
                                    v.getContext().startActivity(intent);
                                }
                            }
                        });
                    }
                }

                // Show-home comments use type "7". This listener is attached directly, not shared
                // with the row.
                helper.setOnClickListener(R.id.tv_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = CommentActivity.getCommentIntent(mContext, homeItem.getId(),
                                "7",
                                homeItem.getTitle());
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                    }
                });
                break;
            }
        }
        // The third switch fills the custom modules. Each reads its payload from
        // item.getCustomItem().mObject or item.getDesignerList() and casts it to the type that
        // module expects.
        switch (itemType) {
            case HEADER_ITEM_ID:
                CustomItem customItem = item.getCustomItem();
                // An empty header payload returns at once, so the date and grid keep what the
                // recycled view last showed.
                DailyRecmdResult result = (DailyRecmdResult) customItem.mObject;
                if (result == null) {
                    return;
                }
                String date = result.getRecommendDate();
                ((TextView) helper.getView(R.id.tv_diary_date)).setText(date);
                GridLayout gridLayout = (GridLayout) helper.getView(R.id.grid_layout);
                List<PictureInfo> pictureInfoList = result.getRecords();
                if (pictureInfoList != null && !pictureInfoList.isEmpty()) {
                    int viewCount = pictureInfoList.size();
                    // At most nine cells are filled. For example, 12 records fill cells 0 through
                    // 8, and 5 records fill cells 0 through 4.
                    int count = Math.min(viewCount, 9);
                    if (gridLayout != null) {
                        for (int index = 0; index < count; index++) {
                            final PictureInfo pictureInfo = pictureInfoList.get(index);
                            JiaSimpleDraweeView imageView = (JiaSimpleDraweeView) gridLayout.getChildAt(index);
                            imageView.setImageUrl(pictureInfo.getImgUrl());
                            // Each picture opens the same daily recommend screen. The tapped
                            // picture is not passed on.
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = DailyRecmdActivity.getStartIntent(mContext);
                                    mContext.startActivity(intent);
                                }
                            });
                        }
                    }
                }
                break;
            case POS_THREE_TYPE:
                BibleGridView gridView = helper.getView(R.id.grid_view);
                final CustomItem bibleItem = item.getCustomItem();
                if (bibleItem != null) {
                    // This is an unchecked cast to a list of BibleItemEntity. A null list hides
                    // the whole row, but the click listener below is still attached.
                    final List<BibleItemEntity> mBibleItemEntities = (List<BibleItemEntity>) bibleItem.mObject;
                    if (mBibleItemEntities != null) {
                        gridView.setData(mBibleItemEntities);
                        helper.itemView.setVisibility(View.VISIBLE);
                    } else {
                        helper.itemView.setVisibility(View.GONE);
                    }
                    gridView.setOnItemClickListener(new BibleGridView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (mBibleItemEntities == null || mBibleItemEntities.isEmpty()) {
                                return;
                            }
                            // Positions 0 to 4 each log their own service event. Any later
                            // position logs nothing but still navigates.
                            switch (position) {
                                case 0:
                                    mTracker.trackButton("service_3d_click");
                                    break;
                                case 1:
                                    mTracker.trackButton("service_style_test_click");
                                    break;
                                case 2:
                                    mTracker.trackButton("service_free_design_click");
                                    break;
                                case 3:
                                    mTracker.trackButton("service_quality_design_click");
                                    break;
                                case 4:
                                    mTracker.trackButton("service_quote_click");
                                    break;
                                default:
                                    break;
                            }

                            // The position must be within the list. The entry's link URL is handed
                            // to ProcessPushUtils, which decides where it leads.
                            BibleItemEntity bibleItemEntity = mBibleItemEntities.get(position);
                            ProcessPushUtils.process(mContext, bibleItemEntity.getLinkUrl());
                        }
                    });
                }
                break;
            case POS_FOUR_TYPE:
                CardView cardView1 = helper.getView(R.id.cardView);
                // The elevation is set on every bind, before any early return.
                cardView1.setCardElevation(2.0F);
                customItem = item.getCustomItem();
                final ShowHomeCollectActEntity collectActEntity = (ShowHomeCollectActEntity) customItem.mObject;
                // The reward badge is always in its missing state for this module, and it is set
                // before the null check so it also holds when the payload is missing.
                helper.setGone(R.id.reward_status, false);
                if (collectActEntity == null) {
                    return;
                }
                List<PositionPicture> pictureList = collectActEntity.getImageList();
                if (pictureList != null && !pictureList.isEmpty()) {
                    JiaTagDraweeView imageView1 = helper.getView(R.id.img_1);
                    JiaTagDraweeView imageView2 = helper.getView(R.id.img_2);
                    JiaTagDraweeView imageView3 = helper.getView(R.id.img_3);
                    // Each image gets its own listener instance. All of them open the same
                    // campaign detail.
                    imageView1.setOnClickListener(new goSpacecialDetailClickListener(collectActEntity));
                    imageView2.setOnClickListener(new goSpacecialDetailClickListener(collectActEntity));
                    imageView3.setOnClickListener(new goSpacecialDetailClickListener(collectActEntity));
                    // Index 0 is read as soon as the list is non-empty. Indices 1 and 2 are read
                    // only when the list holds that many entries.
                    if (pictureList.get(0) != null) {
                        // Campaign images are requested at 750 by 750.
                        imageView1.setImageUrl(pictureList.get(0).getUrl(), 750, 750);
                    }
                    if (pictureList.size() > 1 && pictureList.get(1) != null) {
                        imageView2.setImageUrl(pictureList.get(1).getUrl(), 750, 750);
                    }
                    if (pictureList.size() > 2 && pictureList.get(2) != null) {
                        imageView3.setImageUrl(pictureList.get(2).getUrl(), 750, 750);
                    }
                }
                helper.setText(R.id.title, collectActEntity.getTitle());
                // The join count is followed by a fixed suffix.
                helper.setText(R.id.text1, collectActEntity.getJoinCount() + "人参与征集");
                FlowLayout flowLayout = (FlowLayout) helper.getView(R.id.fl_content);
                flowLayout.setFlag(true);
                flowLayout.cancleAll();
                flowLayout.setUrls(collectActEntity.getAvatarList());
                // "See more" logs its own event and opens the list of collection campaigns with
                // the page's source key.
                helper.setOnClickListener(R.id.see_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTracker.trackButton("index_show_home_activity_more_click");
                        Intent intent = new Intent(mContext, CollectionActivitiesListActivity.class);
                        intent.putExtra("source_key", pageId);
                        mContext.startActivity(intent);
                    }
                });
                helper.getView(R.id.text2);
                // A click anywhere on the card opens the same campaign detail as the images.
                cardView1.setOnClickListener(new goSpacecialDetailClickListener(collectActEntity));
                break;
            case POS_SEVEN_TYPE:
                customItem = item.getCustomItem();
                // The horizontal list header gets a fixed title, with "see more" in its missing
                // state.
                helper.setGone(R.id.see_more, false);
                helper.setText(R.id.text_view, "找灵感");
                BetterRecyclerView recyclerView = helper.getView(R.id.recycler_view);
                // The decoration is removed before it is added, so a recycled list never holds it
                // twice.
                recyclerView.removeItemDecoration(mItemDecoration);
                recyclerView.addItemDecoration(mItemDecoration);
                List<ItemInspiration> mItemInspiration = new ArrayList<>();
                // Only a non-null payload sets the row visible. A null payload leaves the new
                // inner list empty.
                if (customItem.mObject != null) {
                    helper.itemView.setVisibility(View.VISIBLE);
                    List<Label> labels = (List<Label>) customItem.mObject;
                    // Only five label names are kept, each paired with a drawable name. Any other
                    // label is dropped, and the kept ones stay in the order the payload gives.
                    for (Label label : labels) {
                        if (label != null) {
                            if (label.getLabelName().equals("客厅")) {
                                mItemInspiration.add(new ItemInspiration(label, "icon_keting"));
                            }
                            if (label.getLabelName().equals("餐厅")) {
                                mItemInspiration.add(new ItemInspiration(label, "icon_canting"));
                            }
                            if (label.getLabelName().equals("厨房")) {
                                mItemInspiration.add(new ItemInspiration(label, "icon_chufang"));
                            }
                            if (label.getLabelName().equals("卧室")) {
                                mItemInspiration.add(new ItemInspiration(label, "icon_zhuwo"));
                            }
                            if (label.getLabelName().equals("卫生间")) {
                                mItemInspiration.add(new ItemInspiration(label, "icon_weishengjian"));
                            }
                        }
                    }
                }
                // A new inner adapter is created on every bind and then fed the filtered list
                // through setNewData.
                BaseQuickAdapter mInspitionAdapter = new BaseQuickAdapter<ItemInspiration, BaseViewHolder>(R.layout.item_home_insprition, new ArrayList<ItemInspiration>()) {
                    @Override
                    protected void convert(final BaseViewHolder helper, ItemInspiration item) {
                        if (item != null && item.getLabel() != null) {
                            // The icon is looked up by name in the drawable resources. A name with
                            // no matching drawable gives id 0.
                            helper.setImageResource(R.id.icon_label, mContext.getResources().getIdentifier(item.getResName(), "drawable", mContext.getPackageName()));
                            helper.setText(R.id.text_label, item.getLabel().getLabelName());
                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Attachment attachment = new Attachment();
                                    // The tapped position is logged and is also the index opened
                                    // in the inspiration screen. If only two of the five labels
                                    // match, they sit at positions 0 and 1, and those are the
                                    // indices passed on.
                                    attachment.putObjectId(String.valueOf(helper.getAdapterPosition()));
                                    mTracker.trackButton("index_find_inspiration_click", attachment);
                                    Intent intent = InspirationIndexActivity.getStartIntent(mContext, helper.getAdapterPosition());
                                    intent.putExtra("source_key", pageId);
                                    mContext.startActivity(intent);
                                }
                            });
                        }
                    }
                };
                mInspitionAdapter.bindToRecyclerView(recyclerView);
                mInspitionAdapter.setNewData(mItemInspiration);

                break;
            case POS_NINE_TYPE:
                recyclerView = helper.getView(R.id.recycler_view);
                recyclerView.removeItemDecoration(mItemDecoration);
                recyclerView.addItemDecoration(mItemDecoration);
                List<ShowHomeSpecialSampleEntity> mSpecialList = new ArrayList<>();
                // The inner adapter starts on mSpecialList, but setNewData below replaces that
                // list with the payload.
                BaseQuickAdapter mShowHomeAdapter = new BaseQuickAdapter<ShowHomeSpecialSampleEntity, BaseViewHolder>(R.layout.item_showhome_special, mSpecialList) {
                    @Override
                    protected void convert(BaseViewHolder helper, final ShowHomeSpecialSampleEntity entity) {
                        if (entity != null) {
                            JiaSimpleDraweeView imageView = helper.getView(R.id.cover_image);
                            // Topic covers are requested at 378 by 504.
                            imageView.setImageUrl(entity.getCoverImage(), 378, 504);
                            helper.setText(R.id.special_title, entity.getTitle());
                            helper.setText(R.id.sub_title, entity.getSubTitle());
                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Attachment attachment = new Attachment();
                                    attachment.putObjectId(entity.getId());
                                    mTracker.trackButton("index_show_home_topic_detail_click", attachment);
                                    Intent intent = ShowHomeSpecialDetailActivity.getStartIntent(mContext, entity.getId());
                                    // The topic detail gets the fixed source "show_list" instead
                                    // of pageId.
                                    intent.putExtra("source_key", "show_list");
                                    mContext.startActivity(intent);
                                }
                            });
                            // A status above -1 shows the badge: 1 gets one label and any other
                            // value, such as 0, gets the other. A status of -1 or lower is in the
                            // missing state.
                            if (entity.getRewardStatus() > -1) {
                                helper.setGone(R.id.reward_status, true);
                                if (entity.getRewardStatus() == 1) {
                                    helper.setText(R.id.reward_status, "有奖征集");
                                } else {
                                    helper.setText(R.id.reward_status, "正在征集");
                                }
                            } else {
                                helper.setGone(R.id.reward_status, false);
                            }
                        }
                    }
                };
                helper.getView(R.id.see_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs its own event, then opens the full topic list.
                        mTracker.trackButton("index_show_home_topic_more_click");
                        Intent intent = new Intent(mContext, ShowHomeSpecialListActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                mShowHomeAdapter.bindToRecyclerView(recyclerView);
                // This is an unchecked cast of the payload to a list of topic entries.
                mShowHomeAdapter.setNewData((List<ShowHomeSpecialSampleEntity>) item.getCustomItem().mObject);
                break;
            case DESIGNER_FOCUS_TYPE: {
                final HomeItem homeItem = item.getHomeItem();
                // The header takes the create-time string directly, with no fallback phrase.
                helper.setText(R.id.guess_u_like_text, homeItem.getCreateTimeString());
                final ItemDesignerRecmd designer = homeItem.getDesigner();
                // When a designer is present, the card shows that designer's name, fee and golden
                // flag. When none is present, it shows the item's user with show-home and fan
                // counts.
                if (designer != null) {
                    JiaSimpleDraweeView portrait = helper.getView(R.id.row_portrait);
                    portrait.setImageUrl(designer.userPhoto);
                    helper.setText(R.id.user_name, designer.designerName);
                    // An empty fee becomes "0". The fixed negotiable phrase and "0" are kept as
                    // they are. Any other value, such as "100", is formatted through
                    // design_fee_range_format1.
                    String fee = designer.getDesignFee();
                    if (TextUtils.isEmpty(fee)) {
                        fee = "0";
                    } else {
                        if (!fee.equals("价格面议") && !fee.equals("0")) {
                            fee = mContext.getResources().getString(R.string.design_fee_range_format1, fee);
                        }
                    }
                    helper.setText(R.id.works_count, "设计费：" + fee);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The designer id must parse as an int. The source is the fixed
                            // "index_list".
                            Intent intent = InfoDesignActivity.getStartIntent(mContext, Integer.valueOf(designer.designerId));
                            intent.putExtra("source_key", "index_list");
                            mContext.startActivity(intent);
                        }
                    });
                    // The golden flag goes with the filled state when isGolden is above 0.
                    helper.setGone(R.id.row_flag, designer.isGolden > 0);
                    AttentionBtnView attentionBtnView = helper.getView(R.id.attention_btn);
                    // The fourth Userinfo argument is true for a designer here and false for the
                    // plain user below. Both take the follow type from the item.
                    attentionBtnView.initView(new Userinfo(designer.designerId, designer.designerName, designer.userPhoto,
                            true, homeItem.getFollowType()));
                    // The follow button is hidden once getFollowType() is above 0, and shown for 0
                    // or less.
                    if (homeItem.getFollowType() > 0) {
                        attentionBtnView.setVisibility(View.GONE);
                    } else {
                        attentionBtnView.setVisibility(View.VISIBLE);
                    }
                } else {
                    JiaSimpleDraweeView portrait = helper.getView(R.id.row_portrait);
                    portrait.setImageUrl(homeItem.userPhoto);
                    helper.setGone(R.id.row_flag, false);
                    helper.setText(R.id.user_name, homeItem.userName);
                    helper.setText(R.id.works_count,
                            homeItem.getShowHomeCount() + "篇晒家    " + homeItem.getFansCount() + "粉丝");
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A user card opens the user page with the id, photo and name taken
                            // from the item.
                            Intent intent = InfoUserActivity.getStartIntent(mContext, homeItem.userId,
                                    homeItem.userPhoto, homeItem.userName);
                            mContext.startActivity(intent);
                        }
                    });
                    AttentionBtnView attentionBtnView = helper.getView(R.id.attention_btn);
                    attentionBtnView.initView(new Userinfo(homeItem.userId, homeItem.userName, homeItem.userPhoto,
                            false, homeItem.getFollowType()));
                    if (homeItem.getFollowType() > 0) {
                        attentionBtnView.setVisibility(View.GONE);
                    } else {
                        attentionBtnView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case HomeMultiItem.DESIGNER_LIST_TYPE:
                // The horizontal list header gets a fixed title, and "see more" goes to its
                // missing state.
                helper.setGone(R.id.see_more, false);
                helper.setText(R.id.text_view, "设计师推荐");
                List<ItemDesignerRecmd> recmdList = item.getDesignerList();
                recyclerView = helper.getView(R.id.recycler_view);
                recyclerView.removeItemDecoration(mItemDecoration);
                recyclerView.addItemDecoration(mItemDecoration);
                // This reuses the inspiration adapter variable for a new designer adapter. Nothing
                // else reads the old value.
                mInspitionAdapter = new BaseQuickAdapter<ItemDesignerRecmd, BaseViewHolder>(R.layout.item_designer_home_recmd, new ArrayList<ItemDesignerRecmd>()) {
                    @Override
                    protected void convert(final BaseViewHolder helper, final ItemDesignerRecmd recmd) {
                        if (recmd != null) {
                            JiaSimpleDraweeView row_portrait = helper.getView(R.id.row_portrait);
                            JiaSimpleDraweeView pic1 = helper.getView(R.id.pic1);
                            JiaSimpleDraweeView pic2 = helper.getView(R.id.pic2);
                            JiaSimpleDraweeView pic3 = helper.getView(R.id.pic3);
                            helper.setText(R.id.descp, recmd.getDescription());
                            helper.setText(R.id.user_name, recmd.designerName);
                            // Follows the same fee rule as the designer card, but the text is
                            // shown without a prefix.
                            String fee = recmd.designFee;
                            if (TextUtils.isEmpty(fee)) {
                                fee = "0";
                            } else {
                                if (!fee.equals("价格面议") && !fee.equals("0")) {
                                    fee = mContext.getResources().getString(R.string.design_fee_range_format1, fee);
                                }
                            }
                            helper.setText(R.id.text_quota, fee);
                            // Portraits are requested at 300 by 300, and work covers below at 600
                            // by 600.
                            row_portrait.setImageUrl(recmd.userPhoto, 300, 300);
                            List<ItemDesignerProduction> productions = recmd.getProductionList();
                            helper.setGone(R.id.medal, recmd.isGolden > 0);
                            // Shows up to three work covers. With 2 works, pic1 and pic2 are shown
                            // and pic3 becomes INVISIBLE, which keeps its space. A null work list
                            // leaves all three as they were.
                            if (productions != null) {
                                int count = productions.size();
                                if (count > 2) {
                                    pic3.setImageUrl(productions.get(2).getCoverUrl(), 600, 600);
                                    pic3.setVisibility(View.VISIBLE);
                                } else {
                                    pic3.setVisibility(View.INVISIBLE);
                                }

                                if (count > 1) {
                                    pic2.setImageUrl(productions.get(1).getCoverUrl(), 600, 600);
                                    pic2.setVisibility(View.VISIBLE);
                                } else {
                                    pic2.setVisibility(View.INVISIBLE);
                                }

                                if (count > 0) {
                                    pic1.setImageUrl(productions.get(0).getCoverUrl(), 600, 600);
                                    pic1.setVisibility(View.VISIBLE);
                                } else {
                                    pic1.setVisibility(View.INVISIBLE);
                                }
                            }
                            AttentionBtnView attentionBtnView = (AttentionBtnView) helper.getView(R.id.attention_btn);
                            // A followed designer passes follow type 1, and any other passes 0.
                            Userinfo info = new Userinfo(recmd.designerId, recmd.designerName, recmd.userPhoto, true, recmd.isFollowed() ? 1 : 0);
                            attentionBtnView.initView(info);
                        }

                        // The row opens the designer page with the fixed "index_list" source.
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = InfoDesignActivity.getStartIntent(mContext, Integer.valueOf(recmd.designerId));
                                intent.putExtra("source_key", "index_list");
                                mContext.startActivity(intent);
                            }
                        });


                    }
                };
                mInspitionAdapter.bindToRecyclerView(recyclerView);
                mInspitionAdapter.setNewData(recmdList);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the campaign's special detail. The entity id is turned into a string by joining it
     * with an empty string, and pageId is sent as the source.
     */
    class goSpacecialDetailClickListener implements View.OnClickListener {
        private ShowHomeCollectActEntity mEntity;

        public goSpacecialDetailClickListener(ShowHomeCollectActEntity mcollectActEntity) {
            this.mEntity = mcollectActEntity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = ShowHomeSpecialDetailActivity.getStartIntent(mContext, mEntity.getId() + "");
            intent.putExtra("source_key", pageId);
            mContext.startActivity(intent);
        }
    }



    /**
     * Builds a ShowHomeEntity from the feed item and opens the show-home share screen with a fade
     * transition. The cast means mContext must be an Activity.
     */
    public void shareShowHome(HomeItem item) {
        String iconUrl = null;
        if (item != null) {
            List<Picture> pictureList = item.getImageList();
            if (!(pictureList == null || pictureList.isEmpty())) {
                int count = pictureList.size();
                // The loop stops at the first non-empty URL. For URLs "", "u2" and "u3" the icon
                // is "u2". When every URL is empty, iconUrl ends as the last value read.
                for (int i = 0; TextUtils.isEmpty(iconUrl) && i < count; i++) {
                    iconUrl = pictureList.get(i).getUrl();
                }
            }
        }
        final ShowHomeEntity showHomeEntity = new ShowHomeEntity();
        showHomeEntity.setHasCollected(item.isHasCollect());
        showHomeEntity.setCommentCount(item.getCommentCount());
        showHomeEntity.setCollectCount(item.getCollectionCount());
        // The share URL is the show-home detail path followed by the item id.
        showHomeEntity.setShareUrl("http://share.decor-site.example/sj/detail-" + item.getId());
        showHomeEntity.setCampaign(item.getCampaign());
        showHomeEntity.setSupportCount(item.getVoteCount());
        showHomeEntity.setContent(item.title);
        showHomeEntity.setFansCount(item.getFansCount());
        showHomeEntity.setImageList(item.getImageList());

        showHomeEntity.setId(item.getId());
        showHomeEntity.setUserName(item.getUserName());
        showHomeEntity.setUserPhoto(item.getUserPhoto());
        showHomeEntity.setShowHomeCount(item.getShowHomeCount());
        showHomeEntity.setCampaign(item.getCampaign());

        ShareModel shareModel = getShareModel(showHomeEntity);
        // This overwrites the image that getShareModel took from the first picture with the first
        // non-empty URL found above.
        shareModel.imagePath = iconUrl;
        shareModel.imageUrl = iconUrl;
        Intent intent = ShowHomeShareActivity2.getStartIntent(mContext, showHomeEntity, shareModel);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The page name is a fixed label. The user id is set only when non-empty, the image is the
     * first picture's URL, and the title is the resource template filled with the author's name.
     */
    public ShareModel getShareModel(ShowHomeEntity showHomeEntity) {
        ShareModel shareContent = new ShareModel();
        shareContent.applogoId = R.drawable.ic_share_logo;
        shareContent.sharePageName = "首页";
        String userId = MainApplication.getInstance().getUserId_2();
        if (!TextUtils.isEmpty(userId)) {
            shareContent.userId = userId;
        }
        List<Picture> pictures = showHomeEntity.getImageList();
        if (!(pictures == null || pictures.isEmpty())) {
            shareContent.imagePath = pictures.get(0).getUrl();
        }

        // The URL pattern here is the same one used in shareShowHome.
        shareContent.shareUrl = "http://share.decor-site.example/sj/detail-" + showHomeEntity.getId();
        shareContent.title = String.format(mContext.getString(R.string.showhome_share_title), showHomeEntity.getUserName());
        shareContent.description = showHomeEntity.getContent();
        return shareContent;
    }

    /**
     * Shares a case. Nothing happens when the item or context is null. The item's image may be
     * null.
     */
    public void share(HomeItem item) {
        if (item != null) {
            if (mContext != null) {
                final Picture picture = item.getImage();
                // Resolves to the HomeItem overload, which builds the case share text.
                final ShareModel content = getShareModel(item);
                // imagePath is null when the item has no image.
                content.imagePath = picture != null ? picture.getUrl() : null;
                Intent intent = ShareActivity.getStartIntent(mContext, content);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    /**
     * Builds the case share model. Unlike the other share helpers, the user id comes from
     * getUserInfo().user_id. Both title and description fall back to a default phrase when empty.
     */
    public ShareModel getShareModel(HomeItem item) {
        ShareModel content = new ShareModel();
        content.applogoId = R.drawable.ic_share_logo;
        content.sharePageName = "案例详情页";
        String userId = MainApplication.getInstance().getUserInfo().user_id;
        if (!TextUtils.isEmpty(userId)) {
            content.userId = userId;
        }
        // The case URL is the case detail path followed by the item id.
        content.shareUrl = "http://share.decor-site.example/anli/detail-" + item.id;
        content.title = parseShareParams(mContext.getString(R.string.design_case_share_title));
        content.description = parseShareParams(item.title);
        return content;
    }

    /**
     * 为空时使用默认分享文案.
     *
     * @param param 分享文案
     * @return 参数为空时返回默认文案, 否则返回参数本身.
     */
    private String parseShareParams(String param) {
        if (TextUtils.isEmpty(param)) {
            return "数百套绝美装修案例，我就要装成这个范儿！";
        } else {
            return param;
        }
    }

    /**
     * Shares a live diary with a share text made from the formatted title followed by the share
     * URL. The item's image may be null.
     */
    private void shareLiveDiary(HomeItem item) {
        if (item != null) {
            // This returns non-null, because item was checked just above.
            ShareModel content = getShareModelLiveDiary(item);
            content.description = item.getTitle();
            content.imagePath = item.image != null ? item.image.getUrl() : null;
            // The share text is the check-in template filled with the title, followed directly by
            // the share URL with no separator.
            String shareText = (String.format(mContext.getString(R.string.check_in_diary_share_title), item.getTitle()) + content.shareUrl);
            Intent intent = ShareActivity.getStartIntent(mContext, content, shareText);
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Returns null for a null item. The live diary URL uses its own path, and the title puts the
     * item's userName field into a fixed friend phrase.
     */
    private ShareModel getShareModelLiveDiary(HomeItem item) {
        if (item == null) {
            return null;
        }
        ShareModel shareModel = new ShareModel();
        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.imageUrl = item.image != null ? item.image.getUrl() : null;
        shareModel.sharePageName = "入住日记详情页";
        String userId = MainApplication.getInstance().getUserId_2();
        if (!TextUtils.isEmpty(userId)) {
            shareModel.userId = userId;
        }
        shareModel.shareUrl = "http://share.decor-site.example/live-diary/" + item.getId();
        shareModel.title = String.format("我的朋友「%s」入住新家了，简直太好看，大家一起来围观", item.userName);
        shareModel.description = item.getTitle();
        return shareModel;
    }

    /**
     * Works like shareLiveDiary, but the diary share model supplies the URL.
     */
    private void shareDiary(HomeItem item) {
        if (item != null) {
            final ShareModel content = getDiaryShareModel(item);
            content.imagePath = item.getImage() != null ? item.getImage().getUrl() : null;
            // The share text is built the same way as for live diaries: the filled template
            // followed by the URL.
            String shareText = (String.format(mContext.getString(R.string.check_in_diary_share_title),
                    item.getTitle()) + content.shareUrl);
            Intent intent = ShareActivity.getStartIntent(mContext, content, shareText);
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        }
    }

    /**
     * Returns null for a null item. The title uses getUserName(), and the URL uses the diary
     * detail path.
     */
    private ShareModel getDiaryShareModel(HomeItem item) {
        if (item == null) {
            return null;
        }
        ShareModel shareModel = new ShareModel();
        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.imageUrl = item.getImage() != null ? item.getImage().getUrl() : null;
        shareModel.sharePageName = "入住日记详情页";
        String userId = MainApplication.getInstance().getUserId_2();
        if (!TextUtils.isEmpty(userId)) {
            shareModel.userId = userId;
        }
        shareModel.title = String.format("我的朋友「%s」入住新家了，简直太好看，大家一起来围观", item.getUserName());
        shareModel.description = item.getTitle();
        shareModel.shareUrl = "http://share.decor-site.example/jxrj/detail-" + item.getId();
        return shareModel;
    }

    /**
     * 分享攻略
     *
     * @param item 子item
     */
    private void shareStrategy(HomeItem item) {
        // item must be non-null, because its title is read here with no check.
        ShareModel shareModel = getStrategyShareModel(item);
        shareModel.title = item.getTitle();
        // The resource description set by getStrategyShareModel is always replaced: by the
        // subtitle when present, otherwise by an empty string.
        if (!TextUtils.isEmpty(item.getSubTitle())) {
            shareModel.description = item.getSubTitle();
        } else {
            shareModel.description = "";
        }
        // imagePath is null when the article has no image.
        shareModel.imagePath = item.getImage() != null ? item.getImage().getUrl() : null;
        Intent intent = ShareActivity.getStartIntent(mContext, shareModel);
        mContext.startActivity(intent);

        ((Activity) mContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The URL joins host, path and id with no separators, so id 12 gives a URL ending in
     * /gl/detail-12. The description is a resource string that shareStrategy then replaces.
     */
    private ShareModel getStrategyShareModel(HomeItem item) {
        ShareModel shareModel = new ShareModel();
        shareModel.title = item.getTitle();
        shareModel.shareUrl = String.format("%s%s%s", "http://share.decor-site.example", "/gl/detail-", item.getId());
        shareModel.description = mContext.getString(R.string.exp_article_image_description);
        shareModel.applogoId = R.drawable.ic_share_logo;
        return shareModel;
    }


    /**
     * Lets the host open a detail screen for a result. The request code is the content type
     * constant of the clicked item.
     */
    public interface ActivityStarter {

        void startActivityForResult(Intent intent, int requestCode);
    }

    /**
     * The listeners read mStarter when clicked, so setting it also affects rows that are already
     * bound.
     */
    public void setStarter(ActivityStarter mStarter) {
        this.mStarter = mStarter;
    }

    /**
     * getItemView() uses this as the wrapper for the four stubbed content layouts. Any replacement
     * layout must contain the view_stub ViewStub.
     */
    public int getBaseLayoutId() {
        return R.layout.layout_home_base_item;
    }

}
