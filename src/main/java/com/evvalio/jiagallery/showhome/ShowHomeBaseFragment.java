/*
 * Shared base for show-home feed fragments: it turns row clicks from the adapter into presenter
 * calls (collect, vote, follow, comment refresh), into screens for detail, profile, comment and
 * share, or into the login screen when the user has no id or login flag. Click handlers store the
 * clicked data position in fields such as onCollect, onVote, onComment and itemSelected.
 * setResponse and onActivityResult read those fields back to find the row to update, adding the
 * adapter's header count to get the list position. It registers with EventBus in onCreate and
 * unregisters in onDestroy, where it also clears the adapter's listener generator.
 */
package com.evvalio.jiagallery.showhome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.showhome.CollectResult;
import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeMutilEntity;
import com.selsavex.android.data.entity.showhome.VoteResult;
import com.selsavex.android.domain.showhome.IShowHomePresenter;
import com.selsavex.android.domain.showhome.ShowHomePresenter;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ScrollAbleFragment;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.comment.CommentFragment;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.login2.LoginStatus;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.InfoUserActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.showhome.adapter.ShowHomeAdapter;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.viewholder.BottomCommentsHolder;
import com.evvalio.jiagallery.widget.CommentUtil;
import com.evvalio.jiagallery.widget.popupwindow.Tips;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * showHomePresenter and showHomeAdapter are never assigned in this class, so a subclass must set
 * them before any click, response or activity result arrives; only onDestroy checks the adapter
 * for null.
 */
public abstract class ShowHomeBaseFragment extends ScrollAbleFragment implements IShowHomePresenter.IShowHomeView, CommentFragment.CommentFragmentListener,
        BottomCommentsHolder.OnCommentClickListener, ShareCallBack, ShowHomeAdapter.ClickListenerGenerator {
    /**
     * Request code for the login screen started by navigateToLogin.
     */
    protected static final int REQUEST_CODE_LOGIN = 1002;
    /**
     * Data position, without headers, of the row last opened for detail or comment; -1 means none,
     * and onActivityResult skips its updates while this is negative.
     */
    protected int itemSelected = -1;// 点击的第position个item
    /**
     * Data positions of the rows whose follow, collect or vote request was sent last; onClick
     * writes each one just before the matching presenter call.
     */
    protected int onAttention;// 第position个关注操作
    protected int onCollect;// 第position个收藏操作
    protected int onVote;// 第position个点赞操作
    protected int pageIndex = 0;
    protected int pageSize = 10;
    /**
     * Data position whose comments are refreshed; it starts at 0 and is set when a comment avatar
     * is clicked, and every reader range-checks it against the adapter data.
     */
    protected int onComment;// 第position个评论操作

    protected ShowHomePresenter showHomePresenter;
    protected ShowHomeAdapter showHomeAdapter;
    private CommentUtil commentUtil;
    /**
     * Set by the share click just before share(); getShareModel and shareSuccess dereference it,
     * so it must be non-null when they run.
     */
    protected ShowHomeEntity entityToShare;
    /**
     * Created lazily and reused for every share, so a field that is not overwritten keeps the
     * value from an earlier share.
     */
    private ShareModel shareModel;
    private int index;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus refuses to register a class with no @Subscribe method, which onEvent provides;
        // the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // Built here with the child fragment manager, so commentOrReplay works only after
        // onCreate.
        commentUtil = new CommentUtil(this, getChildFragmentManager());
    }

    /**
     * The Object parameter makes this receive every event posted on the default bus; the body does
     * nothing with it.
     */
    @Subscribe
    public void onEvent(Object event) {

    }

    /**
     * TextUtils.isEmpty treats null as empty, so a missing user id leads to login instead of the
     * comment box.
     */
    public void commentOrReplay(Object replyTo, CommentResponse.CommentItem comment) {
        if (TextUtils.isEmpty(userId())) {
            navigateToLogin();
        } else {
            commentUtil.commentOrReplay(replyTo, comment);
        }

    }

    /**
     * Read from the application singleton on each call, so it reflects a login that happened after
     * this fragment was created.
     */
    public String userId() {
        return MainApplication.getInstance().getUserId_2();
    }

    public void navigateToLogin() {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    @Override
    public void onCommentItemClick(Object from, CommentResponse.CommentItem comment) {

        commentOrReplay(from, comment);
    }

    /**
     * When a comment was posted, this reports the gold-coin behaviour and asks the presenter for
     * fresh comments of row onComment; the reply arrives in setResponse as a CommentResponse,
     * which writes the count and list back into the same row.
     */
    @Override
    public void onCommentFinish(boolean hasComment) {
        if (hasComment) {
            RequestUtil.userGoldCoinsApi(MainApplication.getInstance().getUserId_2(), "XW00023", getString(R.string.post_comments));

            // 发表评论后，重新获取此动态的评论
            ArrayList<ShowHomeMutilEntity> data = (ArrayList<ShowHomeMutilEntity>) showHomeAdapter.getData();
            // Guards against a stale position after the list changed, e.g. onComment 5 with only 3
            // items skips the refresh.
            if (data != null && onComment >= 0 && onComment < data.size()) {
                ShowHomeEntity entity = data.get(onComment).getShowHomeEntity();
                if (entity != null) {
                    showHomePresenter.getComment(entity, MainApplication.getInstance().getLoginStatus());
                }
            }
        }
    }

    /**
     * Picks the first image with a non-empty URL, then starts the share screen with the entity and
     * the filled share model.
     */
    public void share() {
        String pictureUrl = null;
        if (entityToShare != null) {
            List<Picture> images = entityToShare.getImageList();
            if (images != null && !images.isEmpty()) {
                // The loop stops as soon as a URL is found, e.g. URLs "", null, "b" give "b"; with
                // no usable URL pictureUrl stays null.
                for (int i = 0, s = images.size(); TextUtils.isEmpty(pictureUrl) && i < s; i++) {
                    pictureUrl = images.get(i).getUrl();
                }
            }
        }
        ShareModel shareModel = getShareModel();
        // Overrides the imagePath that getShareModel took from the first picture, so a first
        // picture with an empty URL does not win.
        shareModel.imagePath = pictureUrl;
        shareModel.imageUrl = pictureUrl;
        startActivity(ShowHomeShareActivity2.getStartIntent(getActivity(), entityToShare, shareModel));
        // The fade transition applies to the activity just started, so it must follow
        // startActivity directly.
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    /**
     * 分享模型匹配数据
     */
    public ShareModel getShareModel() {
        if (shareModel == null) {
            shareModel = new ShareModel();
        }
        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.sharePageName = "晒家首页";
        // The user id is copied only when non-empty; otherwise the value from an earlier share
        // stays in the cached model.
        if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
            shareModel.userId = app.getUserInfo().user_id;
        }
        List<Picture> pictures = entityToShare.getImageList();
        if (pictures != null && !pictures.isEmpty()) {
            shareModel.imagePath = pictures.get(0).getUrl();
        }
        // The share link is a fixed prefix followed by the entity id.
        shareModel.shareUrl = "http://zm.share.example/sj/detail-" + entityToShare.getId();
        // The title resource is a format string filled with the poster's user name.
        shareModel.title = String.format(getString(R.string.showhome_share_title), entityToShare.getUserName());
        shareModel.description = entityToShare.getContent();
        return shareModel;
    }

    /**
     * 注释需要分享的字段的内容 如果为空就显示默认值
     */
    private String parseShareParams(String value) {
        if (TextUtils.isEmpty(value)) {
            return "数百套绝美装修案例，我就要装成这个范儿！";
        }
        return value;
    }

    /**
     * Runs after a share completes and reports it for entityToShare, which still holds the entity
     * set at the share click.
     */
    @Override
    public void shareSuccess() {
        RequestUtil.userBehaviorApi("", "XW00006", entityToShare.getId());
        RequestUtil.userGoldCoinsApi(app.getUserId_2(), "XW00005",
                entityToShare.getId(), getString(R.string.showhome_share));
    }

    @Override
    public void shareFailed(MSG msg) {

    }

    /**
     * n is the adapter position including headers; subtracting the header count gives the data
     * position, e.g. 1 header and n = 3 give position 2. A null item or a null entity ends the
     * click.
     */
    @Override
    public void onClick(View v, int n) {
        int nHeaderCount = showHomeAdapter.getHeaderLayoutCount();
        int position = n - nHeaderCount;
        ShowHomeMutilEntity multiItem = showHomeAdapter.getItem(position);
        if (multiItem == null) {
            return;
        }
        final ShowHomeEntity entity = multiItem.getShowHomeEntity();
        if (entity == null) {
            return;
        }
        String userId = MainApplication.getInstance().getUserId_2();

        switch (v.getId()) {
            case R.id.tv_collect:
                // The share tip shows only while the setup count is below 3 and the click count is
                // 0; raising the click count to 1 keeps it from showing again.
                int i = MainApplication.getInstance().getClickCount();

                if (MainApplication.getInstance().getSetupCount() < 3 && i == 0) {
                    // The tip is anchored to the share button found in the clicked view's parent
                    // row.
                    View row = (View) v.getParent();
                    MainApplication.getInstance().setClickCount(++i);
                    Tips.showTips(v.getContext(), getString(R.string.share_showhome_tip), row.findViewById(R.id.ibtn_share));
                }
                // 收藏
                if (MainApplication.getInstance().getLoginStatus()) {
                    // The collected flag picks collect or uncollect; it is not flipped here.
                    onCollect = position;
                    if (entity.isHasCollected()) {
                        showHomePresenter.unCollectShowHome(entity.getId());
                    } else {
                        showHomePresenter.collectShowHome(entity.getId());
                    }
                } else {
                    navigateToLogin();
                }
                break;
            case R.id.like_count://点赞
                i = MainApplication.getInstance().getClickCount();
                if (MainApplication.getInstance().getSetupCount() < 3 && i == 0) {
                    View topParent = (View) v.getParent();
                    MainApplication.getInstance().setClickCount((++i));
                    Tips.showTips(v.getContext(), getString(R.string.share_showhome_tip), topParent.findViewById(R.id.ibtn_share));
                }
                // Voting has no login check; the supported flag picks add or cancel.
                onVote = position;
                if (entity.isHasSupported()) {
                    showHomePresenter.voteCancel(entity.getSourceFrom(), entity.getSourceId());
                } else {
                    showHomePresenter.voteAdd(entity.getSourceFrom(), entity.getSourceId());
                }
                break;
            case R.id.ly_follow_status://关注
            case R.id.btn_attention://关注
                // When LoginStatus.loginStatus returns false, the click ends here with no request.
                if (!LoginStatus.loginStatus(getContext())) {
                    return;
                }
                if (MainApplication.getInstance().getLoginStatus()) {
                    onAttention = position;
                    // The request carries the old flag, then the flag is flipped and the button
                    // and toast change at once, before any reply.
                    showHomePresenter.attention(entity.getUserId(), entity.isHasAttention());
                    entity.setHasAttention(!entity.isHasAttention());
                    // View.findViewById also matches the view itself, so this finds the button
                    // whether v is the button or its ly_follow_status container.
                    TextView followButton = (TextView) v.findViewById(R.id.btn_attention);
                    if (entity.isHasAttention()) {// 如果已关注，显示已关注背景、颜色
                        followButton.setText(R.string.followed_it);
                        followButton.setTextColor(v.getContext().getResources().getColor(R.color.color_c1c1c1));
                        v.setBackgroundResource(R.drawable.shape_f3f3f3_rectangle_50);
                        ToastUtil.showToast(v.getContext(), "关注成功");
                    } else {
                        followButton.setText("＋关注");
                        followButton.setTextColor(v.getContext().getResources().getColor(R.color.color_333333));
                        v.setBackgroundResource(R.drawable.shape_e5e5e5_rectangle_50);
                        ToastUtil.showToast(v.getContext(), "取消关注成功");
                    }
                    v.setSelected(entity.isHasAttention());
                } else {
                    navigateToLogin();
                }
                break;
            case R.id.ibtn_share:
                // Remembered so share and shareSuccess use the clicked entity.
                entityToShare = entity;
                share();
                break;
            case R.id.iv_user_icon://点击评论头像
                this.onComment = position;//点击评论的目标位置,更新评论人数
                if (v.getTag() != null && (v.getTag() instanceof CommentResponse.CommentItem)) {
                    CommentResponse.CommentItem responseComment = (CommentResponse.CommentItem) v.getTag();
                    if (responseComment.isSenderDesigner()) {
                        // Designer sender ids are parsed with Integer.valueOf, so they must be
                        // numeric.
                        startActivity(InfoDesignActivity.getStartIntent(context, Integer.valueOf(responseComment.getSenderId())));
                    } else {
                        startActivity(InfoUserActivity.getStartIntent(context, responseComment.getSenderId(),
                                responseComment.getSenderPhotoUrl(), responseComment.getSenderNickName()));
                    }
                }
                break;
            case R.id.row_content://列表点击
            case R.id.image_container:
                if (entity != null) {
                    // Kept so onActivityResult can replace or remove this row when the detail
                    // screen returns with request code 1001.
                    this.itemSelected = position;
                    if (userId.equals(entity.getUserId())) {
                        Intent detailIntent = NewShowHomeDetailActivity.getStartIntent(context, entity.getId());
                        detailIntent.putExtra("scroll_to", 0);
                        detailIntent.putExtra("source_key", "show_home_list");
                        startActivityForResult(detailIntent, 1001);
                    } else {
                        Intent detailIntent = NewShowHomeDetailActivity.getStartIntent(context, entity.getId());
                        detailIntent.putExtra("scroll_to", 0);
                        detailIntent.putExtra("source_key", "show_home_list");
                        startActivityForResult(detailIntent, 1001);
                    }
                }
                break;
            case R.id.row_portrait:
            case R.id.layout_designer://列表点击头像，此存在两个
                // Designers open the designer profile with a numeric user id; other users open the
                // user profile with id, photo and name.
                if (entity.isDesigner()) {
                    Intent intent = InfoDesignActivity.getStartIntent(context, Integer.valueOf(entity.getUserId()));
                    intent.putExtra("source_key", "show_list");
                    startActivity(intent);
                } else {
                    startActivity(InfoUserActivity.getStartIntent(context, entity.getUserId(), entity.getUserPhoto(), entity.getUserName()));
                }
                break;
            case R.id.sender_nick_name://用户昵称
            case R.id.comment_tv:
            case R.id.tv_comment://发表评论
                if (entity != null) {
                    // Opens the comment screen for this entity with type "7" and an empty last
                    // argument, sliding in from the bottom.
                    this.itemSelected = position;
                    startActivity(CommentActivity.getCommentIntent(getContext(), entity.getId(), "7", ""));
                    getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                }
                break;
        }
    }

    @Override
    public void setResponse(Object data) {
        ArrayList<ShowHomeMutilEntity> entities = (ArrayList<ShowHomeMutilEntity>) showHomeAdapter.getData();
        int headerCount = showHomeAdapter.getHeaderLayoutCount();
        if (data instanceof FollowResult) {

        } else if (data instanceof VoteResult) {

        } else if (data instanceof CollectResult) {
            CollectResult collectResults = (CollectResult) data;
            // 收藏
        } else if (data instanceof CommentResponse) {
            // 评论：同步评论数和评论列表
            CommentResponse comment = (CommentResponse) data;
            if (entities != null && onComment >= 0 && onComment < entities.size()) {
                ShowHomeEntity entity = entities.get(onComment).getShowHomeEntity();
                if (entity != null) {
                    entity.setCommentCount(comment.getCount());
                    entity.setCommentList(comment.getCommentList());
                    showHomeAdapter.notifyItemChanged(onComment + headerCount);
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int headerCount = showHomeAdapter.getHeaderLayoutCount();
        if (requestCode == 10002 && resultCode == Activity.RESULT_OK) {
            if (itemSelected >= 0) {
                // Removal uses the data position and the notify uses the list position, e.g.
                // itemSelected 0 with 1 header removes list position 1.
                showHomeAdapter.getData().remove(itemSelected);
                showHomeAdapter.notifyItemRemoved(itemSelected + headerCount);
            }
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // On this path the result Intent is dereferenced directly, so the detail screen must
            // return one with RESULT_OK.
            int resultType = data.getIntExtra("resultType", -1);
            if (resultType == 2) {
                ShowHomeEntity entity = data.getParcelableExtra("showHomeEntity");
                if (itemSelected >= 0) {
                    if (entity != null) {
                        ((ShowHomeMutilEntity) showHomeAdapter.getData().get(itemSelected)).setShowHomeEntity(entity);
                    }
                    showHomeAdapter.notifyItemChanged(itemSelected + headerCount);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener generator stops the adapter from keeping a reference back to this
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        if (showHomeAdapter != null) {
            showHomeAdapter.setListenerGenerator(null);
        }
    }
}
