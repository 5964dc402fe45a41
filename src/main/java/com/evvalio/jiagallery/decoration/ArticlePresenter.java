/*
 * Drives the article collect toggle and comment count between an IArticleView and an
 * ArticleInteractor that reports back to this presenter through its listener callbacks. A tap
 * reads the user and article ids from the view and sends a user who is not logged in to login.
 * Otherwise it removes or adds the collection depending on the view's current state, and API
 * outcomes are forwarded to the view. Activity results re-query the collect status after login and
 * the comment count after commenting.
 */
package com.evvalio.jiagallery.decoration;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsPresenter;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.utils.Log;

public class ArticlePresenter extends AbsPresenter implements IArticlePresenter, IArticleInteractor.OnApiListener {
    private static final int REQUSTCODE_LOGIN = 100;
    // 评论返回值
    public final static int REQ_CODE_COMMENT = 101;
    private final IArticleView view;
    private final IArticleInteractor interactor;

    public ArticlePresenter(IArticleView view) {
        this.view = view;
        // Passing this makes every interactor result come back through the onApi methods below.
        interactor = new ArticleInteractor(this);
    }

    @Override
    public void collection() {
        String uid = view.getUserid();
        String articleId = view.getArtcleId();
        if (TextUtils.isEmpty(uid)) {// 未登录,替他登录
            // After a successful login, onActivityResult only refreshes the collect status; it
            // does not retry the collect.
            view.startActivityForResult(new Intent(view.getContext(), LoginActivity.class), REQUSTCODE_LOGIN);
            return;
        }
        if (TextUtils.isEmpty(articleId)) {
            Log.d(getClass().getSimpleName(), "articleid is null.");
            return;
        }
        if (view.isCollected()) {// 取消收藏
            interactor.unCollectArticle(uid, articleId);
        } else {
            interactor.collectArticle(uid, articleId);
        }
    }

    @Override
    public void isCollection() {
        interactor.isCollectArticle(view.getUserid(), view.getArtcleId());
    }

    @Override
    public void onApiCollectSuccess(int likesAmount) {
        Log.d(getClass().getSimpleName(), "onApiCollectSuccess(" + likesAmount + ")");
        view.collectionSuccess(likesAmount);
        view.showToast(R.string.collection_success);
    }

    @Override
    public void onApiCollectFailure() {
        Log.d(getClass().getSimpleName(), "onApiCollectFailure()");
        view.collectionFailure();
    }

    @Override
    public void onApiUnCollectSuccess() {
        Log.d(getClass().getSimpleName(), "onApiUnCollectSuccess()");
        view.unCollectionSuccess();
        view.showToast(R.string.cancle_collection_success);
    }

    @Override
    public void onApiUnCollectFailure() {
        Log.d(getClass().getSimpleName(), "onApiUnCollectFailure()");
        view.unCollectionFailure();
    }

    @Override
    public void onApiisCollectSuccess(boolean collected) {
        view.setCollected(collected);
    }

    /**
     * Left empty, so a failed status query leaves the view's collected state unchanged.
     */
    @Override
    public void onApiisCollectFailure() {
    }

    @Override
    public void onApiGetCountSuccess(int count) {
        view.setNewReviewCount(count);
        // Caps the label: 9999 shows "9999" and 10000 shows "9999+", while setNewReviewCount still
        // gets the raw number.
        view.setCommentCount(count > 9999 ? "9999+" : String.valueOf(count));
    }

    @Override
    public void onApiGetCountFailure() {
    }

    /**
     * 获取评论数量
     */
    private void getCommentCount() {
        if (interactor != null)
            interactor.getCommentCount(view.getArtcleId(), view.getUserid(), view.getSpecialState());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled login, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case REQUSTCODE_LOGIN: {
                    isCollection();
                }break;
                // data must be non-null on this path because is_comment is read from it; a missing
                // extra counts as false.
                case REQ_CODE_COMMENT:
                    //评论返回
                    view.setComment(data.getBooleanExtra("is_comment", false));
                    getCommentCount();
                    break;
            }
        }
    }
}
