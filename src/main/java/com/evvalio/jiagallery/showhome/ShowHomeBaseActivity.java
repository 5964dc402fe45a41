/*
 * Base screen for show-home lists: subclasses supply showHomeAdapter and showHomePresenter, and
 * this class turns row clicks into presenter requests, profile screens, sharing or commenting.
 * Clicks arrive through onClick with an adapter position, and the click handler stores the
 * matching data index in onComment, onCollect, onVote or onAttention before calling the presenter.
 * Later results in setResponse, or the comment result in onCommentFinish, use that stored index to
 * find the row to update. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, and the adapter and presenter must be set before any callback runs, because most
 * methods use them without a null check.
 */
package com.evvalio.jiagallery.showhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.showhome.CollectResult;
import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.selsavex.android.data.entity.showhome.VoteResult;
import com.selsavex.android.domain.showhome.IShowHomePresenter;
import com.selsavex.android.domain.showhome.ShowHomePresenter;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.CommentFragment;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.InfoUserActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.share.events.ShareEvent;
import com.evvalio.jiagallery.showhome.adapter.ShowHomeAdapter;
import com.evvalio.jiagallery.viewholder.BottomCommentsHolder;
import com.evvalio.jiagallery.widget.CommentUtil;
import com.evvalio.jiagallery.widget.popupwindow.Tips;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 晒家基类页面
 */
public abstract class ShowHomeBaseActivity extends BaseActivity implements IShowHomePresenter.IShowHomeView,
                                                                                  CommentFragment.CommentFragmentListener,
                                                                                  BottomCommentsHolder.OnCommentClickListener, ShowHomeAdapter.ClickListenerGenerator {

    /**
     * Request code for the login screen, used each time a signed-out user tries to comment, follow
     * or collect.
     */
    protected static final int REQUEST_CODE_LOGIN = 1002;
    protected Context context;
    protected ShowHomePresenter showHomePresenter;
    protected ShowHomeAdapter showHomeAdapter;
    /**
     * Data-list index (adapter position minus header count) of the row whose follow request is
     * pending.
     */
    protected int onAttention;
    protected int onCollect;
    protected int onVote;
    /**
     * Data-list index of the row being commented on; read by onCommentFinish and by setResponse
     * when comments come back.
     */
    protected int onComment;
    protected int index;
    private CommentUtil commentUtil;
    /**
     * Row chosen for sharing; set by the share click and cleared once the ShareEvent has been
     * reported, so one share is reported once.
     */
    protected ShowHomeEntity entityToShare;
    /**
     * Data-list index removed when a result for request code 10002 returns OK; subclasses are
     * expected to set it before starting that screen.
     */
    protected int itemSelected;
    protected ShareModel shareModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister call in onDestroy; without it onEvent
        // never receives share events.
        EventBus.getDefault().register(this);
        this.context = this;
        // CommentUtil needs the fragment manager to show its comment input, so it is built only
        // after the activity exists.
        this.commentUtil = new CommentUtil(this, getSupportFragmentManager());
    }

    /**
     * Commenting requires a user id: an empty one sends the user to login instead, and a null
     * commentItem means a new comment rather than a reply.
     */
    public void commentOrReplay(Object mCommentObjectBean, CommentResponse.CommentItem commentItem) {
        if (TextUtils.isEmpty(userId())) {
            navigateToLogin();
        } else {
            commentUtil.commentOrReplay(mCommentObjectBean, commentItem);
        }
    }

    public String userId() {
        return MainApplication.getInstance().getUserId_2();
    }

    public void navigateToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    @Override
    public void onCommentFinish(boolean isSuccess) {

        if (isSuccess) {
            // Reports the comment to the gold-coin service before reloading that row's comments.
            RequestUtil.userGoldCoinsApi(MainApplication.getInstance().getUserId_2(), "XW00023", getString(R.string.post_comments));
            ArrayList<ShowHomeEntity> list = (ArrayList) showHomeAdapter.getData();
            if (list != null) {
                // The bounds check guards against the list having changed since the click that set
                // onComment.
                if (onComment >= 0 && onComment < list.size()) {
                    ShowHomeEntity collection = list.get(onComment);
                    if (collection != null) {
                        showHomePresenter.getComment(collection, MainApplication.getInstance().getLoginStatus());
                    }
                }
            }
        }
    }

    @Override
    public void onCommentItemClick(Object object, CommentResponse.CommentItem commentItem) {
        commentOrReplay(object, commentItem);
    }

    @Override
    public void setResponse(Object object) {
        ArrayList<ShowHomeEntity> list = (ArrayList) showHomeAdapter.getData();
        int mHeaderCount = showHomeAdapter.getHeaderLayoutCount();
        // Follow and vote results are accepted but leave the list untouched here.
        if (object instanceof FollowResult) {

        } else if (object instanceof VoteResult) {

        } else if (object instanceof CollectResult) {
            CollectResult collectResult = (CollectResult) object;
            if (collectResult != null && list != null) {
                if (onCollect >= 0 && onCollect < list.size()) {
                    ShowHomeEntity collection = list.get(onCollect);
                    // A successful collect result with type 0 marks the row collected; any other
                    // type marks it uncollected, e.g. type 1 sets hasCollected to false.
                    if (collectResult.status.equals("success")) {
                        collection.setHasCollected(collectResult.getType() == 0);
                    }
                }
            }
        } else if (object instanceof CommentResponse) {
            if (list != null) {
                if (onComment >= 0 && onComment < list.size()) {
                    ShowHomeEntity collection = list.get(onComment);
                    if (collection != null) {
                        CommentResponse commentResponse = (CommentResponse) object;
                        // Count and list are replaced together, then the row is redrawn at its
                        // adapter position, which includes the header rows.
                        collection.setCommentCount(commentResponse.getCount());
                        collection.setCommentList(commentResponse.getCommentList());
                        showHomeAdapter.notifyItemChanged(onComment + mHeaderCount);
                    }
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int mHeaderCount = showHomeAdapter.getHeaderLayoutCount();
        // Only request code 10002 with RESULT_OK removes a row; the login result and other codes
        // change nothing here.
        if (requestCode == 10002 && resultCode == RESULT_OK) {
            showHomeAdapter.getData().remove(itemSelected);
            // The adapter position is shifted by the header count, e.g. itemSelected 2 with 1
            // header notifies position 3.
            showHomeAdapter.notifyItemRemoved(itemSelected + mHeaderCount);
        }
    }

    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof ShareEvent) {
            if (entityToShare != null) {
                RequestUtil.userBehaviorApi("", "XW00006",
                        entityToShare.getId());
                RequestUtil.userGoldCoinsApi(app.getUserId_2(),
                        "XW00005", entityToShare.getId(), getString(R.string.showhome_share));
                entityToShare = null;
            }
        }
    }

    public void share() {

        //设置分享的大图
        String largeImageUrl = null;
        if (entityToShare != null) {
            List<Picture> list = entityToShare.getImageList();
            if (list != null && !list.isEmpty()) {
                int len = list.size();
                // Picks the first picture with a non-empty URL, e.g. URLs "", "a.jpg", "b.jpg"
                // give "a.jpg"; the loop stops as soon as a URL is found.
                for (int j = 0; (TextUtils.isEmpty(largeImageUrl)) && j < len; j++) {
                    largeImageUrl = list.get(j).getUrl();
                }
            }
        }
        // getShareModel also stores the model in the shareModel field, so the this.shareModel
        // passed below is the same object that receives imagePath.
        ShareModel shareModel = getShareModel();
        shareModel.imagePath = largeImageUrl;
        // The entity keeps the same detail URL that the share model was given, so the share screen
        // can read it from either.
        entityToShare.setShareUrl(shareModel.shareUrl);

        Intent intent = ShowHomeShareActivity2.getStartIntent(this, entityToShare, this.shareModel);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * One ShareModel is reused across shares and refilled on each call; userId is only overwritten
     * when the current user id is non-empty, so an earlier value can remain.
     */
    public ShareModel getShareModel() {
        if (shareModel == null) {
            shareModel = new ShareModel();
        }

        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.sharePageName = "晒家首页";
        if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
            shareModel.userId = app.getUserInfo().user_id;
        }
        // The detail URL is formed by appending the entity id, so entityToShare must be set before
        // this method is called.
        shareModel.shareUrl = "http://gallery.example/sj/detail-" + entityToShare.getId();
        shareModel.title = parseShareParams(getString(R.string.showhome_share_title, entityToShare.getUserName()));
        shareModel.description = parseShareParams(entityToShare.getContent());
        return shareModel;
    }

    /**
     * Substitutes a fixed promotional line when the title or description text is null or empty.
     */
    private String parseShareParams(String text) {

        return TextUtils.isEmpty(text) ? "数百套绝美装修案例，我就要装成这个范儿！" : text;
    }

    @Override
    public void onClick(View v, int position) {
        // Positions from the adapter include header rows, so the header count is subtracted to
        // reach the data item, e.g. position 3 with 1 header reads item 2.
        int mHeaderCount = showHomeAdapter.getHeaderLayoutCount();
        ShowHomeEntity collection = showHomeAdapter.getItem(position - mHeaderCount).getShowHomeEntity();
        if (collection == null) {
            return;
        }
        MainApplication.getInstance().getUserId_2();
        switch (v.getId()) {
            case R.id.iv_user_icon:
                onComment = position - mHeaderCount;
                // Comment avatars carry their CommentItem in the view tag; without one the click
                // only records onComment and opens nothing.
                if (v.getTag() != null && v.getTag() instanceof CommentResponse.CommentItem) {
                    CommentResponse.CommentItem entity = (CommentResponse.CommentItem) v.getTag();
                    if (entity.isSenderDesigner()) {
                        // Designers open the designer profile, which takes a numeric id, so the
                        // sender id is parsed as an integer here.
                        startActivity(InfoDesignActivity.getStartIntent(context, Integer.valueOf(entity.getSenderId())));
                    } else {
                        startActivity(InfoUserActivity.getStartIntent(context, entity.getSenderId(), entity.getSenderPhotoUrl(), entity.getSenderNickName()));
                    }
                }
                break;
            case R.id.row_portrait:
                if (collection.isDesigner()) {
                    Intent intent = InfoDesignActivity.getStartIntent(context,
                            Integer.valueOf(collection.getUserId()));
                    intent.putExtra("source_key", "show_list");
                    startActivity(intent);
                } else {
                    startActivity(InfoUserActivity.getStartIntent(context,
                            collection.getUserId(), collection.getUserPhoto(), collection.getUserName()));
                }
                break;
            case R.id.btn_attention:
                // Following needs a logged-in user; the current follow state is sent so the
                // presenter can choose between following and unfollowing.
                if (MainApplication.getInstance().getLoginStatus()) {
                    onAttention = position - mHeaderCount;
                    showHomePresenter.attention(collection.getUserId(), collection.isHasAttention());
                } else {
                    navigateToLogin();
                }
                break;
            case R.id.comment_tv:
            case R.id.sender_nick_name:
                onComment = position - mHeaderCount;
                if (v.getTag() != null && v.getTag() instanceof CommentResponse.CommentItem) {
                    CommentResponse.CommentItem entity = (CommentResponse.CommentItem) v.getTag();
                    onCommentItemClick(collection, entity);
                }
                break;
            case R.id.tv_comment:
                onComment = position - mHeaderCount;
                commentOrReplay(collection, null);
                break;
            case R.id.like_count:
                // The share tip shows only while the setup count is under 3 and the click counter
                // is still 0; raising the counter to 1 stops it for the like and collect buttons
                // alike.
                int showTimes = MainApplication.getInstance().getClickCount();
                if (MainApplication.getInstance().getSetupCount() < 3 && showTimes == 0) {
                    View fateherView = (View) v.getParent();
                    MainApplication.getInstance().setClickCount(++showTimes);
                    Tips.showTips(v.getContext(), getString(R.string.share_showhome_tip), fateherView.findViewById(R.id.ibtn_share));
                }

                onVote = position - mHeaderCount;
                // Voting toggles: a row already supported sends a cancel, otherwise an add, and
                // onVote records the row for the result.
                if (collection.isHasSupported()) {
                    showHomePresenter.voteCancel(collection.getSourceFrom(), collection.getSourceId());
                } else {
                    showHomePresenter.voteAdd(collection.getSourceFrom(), collection.getSourceId());
                }
                break;
            case R.id.ibtn_share:
                // The row is stored before share() runs because share and getShareModel read
                // entityToShare rather than taking a parameter.
                this.entityToShare = collection;
                share();
                break;
            case R.id.tv_collect:
                int showCount = MainApplication.getInstance().getClickCount();
                if (MainApplication.getInstance().getSetupCount() < 3 && showCount == 0) {
                    View fateherView = (View) v.getParent();
                    MainApplication.getInstance().setClickCount(++showCount);
                    Tips.showTips(v.getContext(), getString(R.string.share_showhome_tip), fateherView.findViewById(R.id.ibtn_share));
                }

                // Collecting needs login, while the tip above can show to a signed-out user;
                // onCollect is recorded only when a request is actually sent.
                if (MainApplication.getInstance().getLoginStatus()) {
                    onCollect = position - mHeaderCount;
                    if (collection.isHasCollected()) {
                        showHomePresenter.unCollectShowHome(collection.getId());
                    } else {
                        showHomePresenter.collectShowHome(collection.getId());
                    }
                } else {
                    navigateToLogin();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing the listener generator keeps the adapter from holding this activity after it is
        // destroyed.
        if(showHomeAdapter!=null){
            showHomeAdapter.setListenerGenerator(null);
        }
    }
}
