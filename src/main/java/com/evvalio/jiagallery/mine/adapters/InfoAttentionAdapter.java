/*
 * Binds a mixed feed of AttenionEntity rows, where each entity's item type chooses one of the row
 * layouts registered in the constructor. convert first fills the parts every row shares: comment
 * preview, first image, split creation date and comment count. A switch on the view type then sets
 * voting, collecting and the title, and show-home rows also build an image grid. The click
 * listeners made for each row keep the entity and turn its type into either a comment target code
 * or a detail screen. share gets a ShareModel from getShareModel, then opens one of two share
 * screens from a Context that must be an Activity, because the transition call casts it.
 */
package com.evvalio.jiagallery.mine.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.base.CollectEntity;
import com.selsavex.android.data.entity.base.VoteEntity;
import com.selsavex.android.data.entity.new_diary.DiaryImageBean;
import com.selsavex.android.data.entity.showhome.AttenionEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.selsavex.android.helper.BaseMultiItemQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.diary.NewLiveDiaryDetailActivity;
import com.evvalio.jiagallery.diary.WholeCourseDiaryDetailActivity;
import com.evvalio.jiagallery.share.ShareActivity;
import com.evvalio.jiagallery.showhome.NewShowHomeDetailActivity;
import com.evvalio.jiagallery.showhome.ShowHomeShareActivity2;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.utils.DateUtil;
import com.evvalio.jiagallery.utils.StringUtil;
import com.evvalio.jiagallery.widget.CommentView;
import com.evvalio.jiagallery.widget.view.CollectView;
import com.evvalio.jiagallery.widget.view.VoteView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description:信息关注列表adapter
 */
public class InfoAttentionAdapter extends BaseMultiItemQuickAdapter<AttenionEntity, BaseViewHolder> {
    /**
     * These type codes are compared with each entity's getItemType() and with the view type from
     * the holder, so they must match the values the entities carry. The numbers are not in
     * sequence.
     */
    public static final int TYPE_DIARY2 = 15;// 入住日记
    public static final int TYPE_CASE = 1;// 案例
    public static final int TYPE_DIARY = 6;
    public static final int TYPE_STRATEGY = 4;
    public static final int TYPE_SHOWHOME = 14;

    /**
     * Diary, check-in diary and strategy share one layout, so the same view ids (img, tv_title and
     * the rest) serve all three of those row types.
     */
    public InfoAttentionAdapter(List<AttenionEntity> data) {
        super(data);
        addItemType(TYPE_CASE, R.layout.item_info_attention_case);
        addItemType(TYPE_SHOWHOME, R.layout.item_info_attention_showhome);
        addItemType(TYPE_DIARY, R.layout.item_info_attention_diary_and_strategy);
        addItemType(TYPE_DIARY2, R.layout.item_info_attention_diary_and_strategy);
        addItemType(TYPE_STRATEGY, R.layout.item_info_attention_diary_and_strategy);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AttenionEntity item) {
        // getView can come back empty when a row layout lacks this view, which is why the null
        // check is there. The comment view gets the vote list, the comment list and the total
        // comment count.
        CommentView commentView = helper.getView(R.id.commentview);
        if (commentView != null) {
            if (item.getCommentList() == null || item.getCommentList().size() == 0) {
                commentView.setData(item.getVoteList(), item.getCommentList(), item.getCommentCount());
            } else {
                commentView.setData(item.getVoteList(), item.getCommentList(), item.getCommentCount());
            }
        }

        RelativeLayout rlCommentview = (RelativeLayout) helper.getView(R.id.rl_comment);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rlCommentview.getLayoutParams();

        // The comment block is passed true when either the comment list or the vote list has
        // entries. It is passed false only when both are null or empty.
        if ((item.getCommentList() != null && item.getCommentList().size() != 0)
                || (item.getVoteList() != null && item.getVoteList().size() != 0)) {// 有评论或者点赞
            helper.setGone(R.id.rl_comment, true);
        } else {
            helper.setGone(R.id.rl_comment, false);
        }
        // Show-home rows build their own image grid further down. Every other row shows only the
        // first image URL in img, and nothing is set when the list is null or empty.
        if (item.getItemType() != TYPE_SHOWHOME) {
            JiaSimpleDraweeView img = helper.getView(R.id.img);
            if (img != null && item.getImageList() != null && item.getImageList().size() > 0) {
                img.setImageUrl(item.getImageList().get(0).getUrl());
            }
        }
        // A createTime that fails to parse as yyyy-MM-dd is caught and leaves date null. The
        // Calendar then keeps the current time, so the row shows today's day, month and year.
        Date date = null;
        try {
            date = DateUtil.ConverToDate(item.getCreateTime(), "yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar instance = Calendar.getInstance();
        if (date != null) {
            instance.setTime(date);
        }
        // The day is padded to two digits, so day 5 becomes "05" and day 12 stays "12".
        int day = instance.get(Calendar.DAY_OF_MONTH);
        if (day < 10) {
            helper.setText(R.id.tv_day, "0" + day);
        } else {
            helper.setText(R.id.tv_day, day + "");
        }
        // Calendar.MONTH counts from zero, so March (value 2) is shown as 3 followed by the month
        // character.
        helper.setText(R.id.tv_month, instance.get(Calendar.MONTH) + 1 + "月");
        helper.setText(R.id.tv_year,  instance.get(Calendar.YEAR) + "");

        // tv_type shows the entity's own preformatted creation string rather than the parsed date.
        helper.setText(R.id.tv_type, item.getCreateTimeString());

        final VoteView voteView = helper.getView(R.id.like_count);
        final CollectView collectView = helper.getView(R.id.tv_collect);

        helper.setText(R.id.tv_comment_count, StringUtil.formatCountShow(item.getCommentCount(), "评论"));
        //  跳转评论页面
        helper.getView(R.id.tv_comment).setOnClickListener(new goCommentClickListener(mContext, item));
        // Taps on entries inside the comment preview open the same comment screen as the comment
        // button.
        commentView.setOnItemClickListener(new goCommentClickListener(mContext, item));

        // A tap anywhere on the row opens the detail screen for its type through
        // goDetailClickListener.
        helper.getView(R.id.parent).setOnClickListener(new goDetailClickListener(mContext, item));

        // The entity's own type is passed to share, and share uses it to choose the share model
        // and the share screen.
        helper.getView(R.id.cb_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(InfoAttentionAdapter.this.mContext, item.getItemType(), item);
            }
        });

        // Each case gives VoteEntity a target code ("1", "6", "4" or "14") and gives CollectEntity
        // a type string. Strategy rows only set the title.
        switch (helper.getItemViewType()) {
            case TYPE_CASE:
                // VoteEntity receives the vote count, whether the user has voted, the target code,
                // the entity id as text and the current user id from MainApplication.
                voteView.initView(new VoteEntity(item.getVoteCount(),
                        item.isHasVote(), "1",
                        item.getId() + "",
                        MainApplication.getInstance().getUserId_2()));
                collectView.initView(new CollectEntity(item.getId() + "", "case", item.isHasCollect(), item.getCollectionCount()));
                // An empty or null title hides tv_title. Otherwise the title is shown and its text
                // is set.
                if (TextUtils.isEmpty(item.getTitle())) {
                    helper.setVisible(R.id.tv_title, false);
                } else {
                    helper.setVisible(R.id.tv_title, true);
                    helper.setText(R.id.tv_title, item.getTitle());
                }
                break;
            case TYPE_DIARY:
                voteView.initView(new VoteEntity(item.getVoteCount(),
                        item.isHasVote(), "6",
                        item.getId() + "",
                        MainApplication.getInstance().getUserId_2()));
                collectView.initView(new CollectEntity(item.getId() + "", "diary", item.isHasCollect(), item.getCollectionCount()));
                if (TextUtils.isEmpty(item.getTitle())) {
                    helper.setVisible(R.id.tv_title, false);
                } else {
                    helper.setVisible(R.id.tv_title, true);
                    helper.setText(R.id.tv_title, item.getTitle());
                }
                break;
            // Check-in diary rows use vote code "4" and collect type "article". These differ from
            // the plain diary's "6" and "diary".
            case TYPE_DIARY2:
                voteView.initView(new VoteEntity(item.getVoteCount(),
                        item.isHasVote(), "4",
                        item.getId() + "",
                        MainApplication.getInstance().getUserId_2()));
                collectView.initView(new CollectEntity(item.getId() + "", "article", item.isHasCollect(), item.getCollectionCount()));

                if (TextUtils.isEmpty(item.getTitle())) {
                    helper.setVisible(R.id.tv_title, false);
                } else {
                    helper.setVisible(R.id.tv_title, true);
                    helper.setText(R.id.tv_title, item.getTitle());
                }

                break;
            case TYPE_STRATEGY:
                if (TextUtils.isEmpty(item.getTitle())) {
                    helper.setVisible(R.id.tv_title, false);
                } else {
                    helper.setVisible(R.id.tv_title, true);
                    helper.setText(R.id.tv_title, item.getTitle());
                }
                break;
            case TYPE_SHOWHOME:
                voteView.initView(new VoteEntity(item.getVoteCount(),
                        item.isHasVote(), "14",
                        item.getId() + "",
                        MainApplication.getInstance().getUserId_2()));
                collectView.initView(new CollectEntity(item.getId() + "", "showhome", item.isHasCollect(), item.getCollectionCount()));

                CardView cardView = helper.getView(R.id.cardView);
                cardView.removeAllViews();//清除先前的数据，防止图片出现重复添加的情况
                // A null image list returns from convert at once, leaving the card empty. A list
                // of size 0 or more than 9 skips the grid but still reaches the break.
                List<DiaryImageBean> imageList = item.getImageList();
                if (null == imageList) {
                    return;
                }
                int size = imageList.size();
                if (size > 0 && size <= 9) {
                    // The grid layout is found by name at runtime: 3 images resolve
                    // "layout_info_show_home_grid_image3". A layout resource must therefore exist
                    // for each count from 1 to 9.
                    String layoutIdPrefix = "layout_info_show_home_grid_image%s";
                    String layoutIdString = String.format(layoutIdPrefix, size);
                    int layoutId = mContext.getResources().getIdentifier(layoutIdString, "layout",
                            mContext.getPackageName());

                    // The inflated grid is added straight into the cleared card, which holds just
                    // this one grid.
                    GridLayout girdView = (GridLayout) LayoutInflater.from(mContext).inflate(layoutId, null);
                    cardView.addView(girdView);
                    // Cell views are found by name inside the grid. For i = 0 the ids are img1 and
                    // tv_count1, and for i = 8 they are img9 and tv_count9, so each numbered
                    // layout must define one cell per image.
                    for (int i = 0; i < size; i++) {
                        JiaSimpleDraweeView jiaImageView;
                        TextView textView;
                        DiaryImageBean image = imageList.get(i);
                        String idPrefix = "img%s";
                        String idString = String.format(idPrefix, i + 1);
                        int id = mContext.getResources().getIdentifier(idString, "id", mContext.getPackageName());

                        String idTvPrefix = "tv_count%s";
                        String idTvArgs = String.format(idTvPrefix, i + 1);
                        int tvId = mContext.getResources().getIdentifier(idTvArgs, "id", mContext.getPackageName());

                        jiaImageView = (JiaSimpleDraweeView) girdView.findViewById(id);
                        textView = (TextView) girdView.findViewById(tvId);
                        // The count label is hidden on each cell that has one.
                        if (textView != null) {
                            textView.setVisibility(View.GONE);
                        }
                        // Each image view is tagged with the entity id.
                        jiaImageView.setTag(item.getId());
                        // A fixed query suffix is appended to each URL. A null image entry yields
                        // a URL made of just the suffix.
                        jiaImageView.setImageUrl((image != null ? image.getUrl() : "") + "?imageView2/2/w/750");
                        // Tapping any grid image opens the show-home detail screen, the same
                        // screen a tap on the whole row opens.
                        jiaImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = NewShowHomeDetailActivity.getStartIntent(mContext, item.getId() + "");
                                mContext.startActivity(intent);
                            }
                        });
                    }
                }
                break;
        }
    }


    /**************************************点击事件监听................**********************************************/
    class goCommentClickListener implements View.OnClickListener {
        /**
         * The context is used to start the comment screen and is later cast to Activity for the
         * transition.
         */
        private Context mContext;
        private AttenionEntity mItem;

        public goCommentClickListener(Context context, AttenionEntity item) {
            this.mContext = context;
            this.mItem = item;
        }

        @Override
        public void onClick(View view) {
            // The item type maps to a comment target code: diary 3, check-in diary 9, case 4,
            // show-home 7, strategy 2. Any other type passes null. These codes differ from the
            // vote codes used in convert.
            int itemViewType = mItem.getItemType();
            String targetObject = null;
            if (itemViewType == TYPE_DIARY) {
                targetObject = "3";
            } else if (itemViewType == TYPE_DIARY2) {
                targetObject = "9";
            } else if (itemViewType == TYPE_CASE) {
                targetObject = "4";
            } else if (itemViewType == TYPE_SHOWHOME) {
                targetObject = "7";
            } else if (itemViewType == TYPE_STRATEGY) {
                targetObject = "2";
            }

            // The comment screen gets the id as text, the target code and the title, and opens
            // with a slide-up transition from the stored context.
            mContext.startActivity(CommentActivity.getCommentIntent(view.getContext(), mItem.getId() + "", targetObject, mItem.getTitle()));
            ((Activity) mContext).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
        }
    }

    /**
     * Routes a row tap to the detail screen that matches the entity's type. Unknown types do
     * nothing.
     */
    class goDetailClickListener implements View.OnClickListener {

        private Context mContext;
        private AttenionEntity mItem;

        public goDetailClickListener(Context mContext, AttenionEntity mItem) {
            this.mContext = mContext;
            this.mItem = mItem;
        }

        @Override
        public void onClick(View view) {
            int itemViewType = mItem.getItemType();
            if (itemViewType == TYPE_DIARY) {
                mContext.startActivity(WholeCourseDiaryDetailActivity.getStartIntent(mContext, mItem.getId() + ""));
            } else if (itemViewType == TYPE_DIARY2) {
                // Check-in diaries open the live diary detail screen with the extra flag set to
                // true.
                mContext.startActivity(NewLiveDiaryDetailActivity.getStartIntent(mContext, mItem.getId() + "", true));
            } else if (itemViewType == TYPE_CASE) {
                // Cases open SnapableActivity with 0 as the last argument.
                mContext.startActivity(SnapableActivity.getStarIntent(mContext, mItem.getId() + "", 0));
            } else if (itemViewType == TYPE_SHOWHOME) {
                mContext.startActivity(NewShowHomeDetailActivity.getStartIntent(mContext, mItem.getId() + ""));
            } else if (itemViewType == TYPE_STRATEGY) {
                // Strategy detail takes the id through Integer.valueOf, while the other screens
                // take it as text.
                mContext.startActivity(StrategyDetailActivity.getStartIntent(mContext, Integer.valueOf(mItem.getId())));
            }
        }
    }


    /***********************************************分享.............................................**/
    public void share(Context context, int itemViewType, AttenionEntity item) {
        // A null item starts no screen.
        if (item != null) {
            List<DiaryImageBean> imageList = item.getImageList();
            // The first image URL becomes the share image. An empty or missing image list gives no share image.
            String path = (imageList != null && !imageList.isEmpty()) ? imageList.get(0).getUrl() : null;

            // The share model is built first, and its image path is then overwritten with the
            // first image URL or null.
            ShareModel shareModel = getShareModel(context, itemViewType, item);
            shareModel.imagePath = path;

            Intent intent = null;
            String shareText;

            // Both diary types build share text from a formatted string resource with the title,
            // then append the share URL. This branch uses the adapter's mContext rather than the
            // context passed in.
            if (item.getItemType() == TYPE_DIARY || item.getItemType() == TYPE_DIARY2) {
                shareText = String.format(mContext.getString(R.string.check_in_diary_share_title), item.getTitle());
                shareText += shareModel.shareUrl;
                intent = ShareActivity.getStartIntent(mContext, shareModel, shareText);
            } else if (item.getItemType() == TYPE_SHOWHOME) {
                String imageUrl = null;
                List<Picture> pictureList = new ArrayList<Picture>();
                if (item != null) {
                    List<DiaryImageBean> mImageList = item.getImageList();
                    if (mImageList != null && !mImageList.isEmpty()) {
                        Picture picture = new Picture();
                        int size = mImageList.size();
                        // The loop stops at the first image whose URL is non-empty, so the picture
                        // list carries that URL.
                        for (int i = 0; TextUtils.isEmpty(imageUrl) && i < size; i++) {
                            imageUrl = mImageList.get(i).getUrl();
                            picture.setUrl(imageUrl);
                            pictureList.add(picture);
                        }
                    }
                }

                // The show-home share screen gets an entity copied from the attention item's
                // counts, title, user fields and the pictures gathered above. Its share URL
                // follows the same id pattern as getShareModel's show-home URL.
                ShowHomeEntity showHomeEntity = new ShowHomeEntity();
                showHomeEntity.setHasCollected(item.isHasCollect());
                showHomeEntity.setCommentCount(item.getCommentCount());
                showHomeEntity.setCollectCount(item.getCollectionCount());
                showHomeEntity.setShareUrl("http://share.example/sj/detail-" + item.getId());
                showHomeEntity.setSupportCount(item.getVoteCount());
                showHomeEntity.setContent(item.getTitle());
                showHomeEntity.setFansCount(item.getFansCount());
                showHomeEntity.setImageList(pictureList);
                showHomeEntity.setId(item.getId() + "");
                showHomeEntity.setUserName(item.getUserName());
                showHomeEntity.setUserPhoto(item.getUserPhoto());
                showHomeEntity.setShowHomeCount(item.getShowHomeCount());

                intent = ShowHomeShareActivity2.getStartIntent(context, showHomeEntity, shareModel);
            } else {
                // Cases and strategies, and any other type, go to the plain share screen with just
                // the model.
                intent = ShareActivity.getStartIntent(context, shareModel);
            }

            // The cast to Activity for the fade transition requires the caller's context to be an
            // Activity.
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Every model gets the logo. Each known type then sets its own page name, URL, title and
     * description, and an unknown type keeps only the logo.
     */
    public ShareModel getShareModel(Context context, int itemViewType, AttenionEntity item) {
        ShareModel shareModel = new ShareModel();
        shareModel.applogoId = R.drawable.ic_share_logo;
        switch (itemViewType) {
            case TYPE_CASE:
                shareModel.sharePageName = "案例详情页";
                shareModel.shareUrl = "http://share.example/anli/detail-" + item.getId();
                shareModel.title = parseShareParams(context.getString(R.string.design_case_share_title));
                shareModel.description = item.getTitle();
                break;
            case TYPE_DIARY:
                shareModel.sharePageName = "入住日记详情页";

                // The diary types first take the user id from getUserId_2 when it is non-empty,
                // but the check after the switch can replace it.
                if (!TextUtils.isEmpty(MainApplication.getInstance().getUserId_2())) {
                    shareModel.userId = MainApplication.getInstance().getUserId_2();
                }
                shareModel.shareUrl = "http://share.example/jxrj/detail-" + item.getId();
                shareModel.title = String.format("我的朋友「%s」入住新家了，简直太好看，大家一起来围观", item.getUserName());
                shareModel.description = item.getTitle();
                break;
            case TYPE_DIARY2:
                shareModel.sharePageName = "入住日记详情页";

                if (!TextUtils.isEmpty(MainApplication.getInstance().getUserId_2())) {
                    shareModel.userId = MainApplication.getInstance().getUserId_2();
                }
                shareModel.shareUrl = "http://share.example/live-diary/" + item.getId();
                shareModel.title = String.format("我的朋友「%s」入住新家了，简直太好看，大家一起来围观", item.getUserName());
                shareModel.description = item.getTitle();
                break;
            case TYPE_STRATEGY:
                shareModel.title = item.getTitle();
                // The strategy URL is the share host, the path segment and the id joined together.
                // This case sets no page name and reads its description from a string resource.
                shareModel.shareUrl = String.format("%s%s%s", "http://share.example", "/gl/detail-", item.getId());
                shareModel.description = mContext.getString(R.string.exp_article_image_description);
                break;
            case TYPE_SHOWHOME:
                shareModel.sharePageName = "首页";
                shareModel.shareUrl = "http://share.example/sj/detail-" + item.getId();
                shareModel.title = String.format(context.getString(R.string.showhome_share_title), item.getUserName());
                shareModel.description = item.getTitle();
                break;
            default:
                break;
        }
        // A non-empty user_id from the stored user info overrides any user id the switch set. This
        // holds for every type.
        if (!TextUtils.isEmpty(MainApplication.getInstance().getUserInfo().user_id)) {
            shareModel.userId = MainApplication.getInstance().getUserInfo().user_id;
        }
        return shareModel;
    }

    /**
     * An empty or null resource string falls back to a fixed Chinese title, so the case share
     * title is never empty.
     */
    private String parseShareParams(String param) {
        return TextUtils.isEmpty(param) ? "数百套绝美装修案例，我就要装成这个范儿！" : param;
    }
}
