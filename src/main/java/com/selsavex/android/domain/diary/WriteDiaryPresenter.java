/*
 * Drives the diary-entry editor. It loads the user's decoration level and submits the entry,
 * reading every field from the attached view. submit picks between modifying an existing entry and
 * creating a new one from the view's diaryInfoId. Each interactor call gets its own callback,
 * which re-checks the view before touching it.
 */
package com.selsavex.android.domain.diary;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.diary.IWriteDiaryInteractor;
import com.selsavex.android.data.api.diary.WriteDiaryInteractor;
import com.selsavex.android.data.entity.diary.DecorateLevelResponse;
import com.selsavex.android.data.entity.diary.DiaryBaseResult;

public class WriteDiaryPresenter implements IWriteDiaryPresenter {

    private IWriteDiaryPresenter.IWriteDiaryView view;
    /**
     * Created with the presenter and never reassigned in this class, so only the view check can
     * make the methods below return early.
     */
    private IWriteDiaryInteractor interactor = new WriteDiaryInteractor();

    @Override
    public void getDiaryInfoLevel() {
        if (view != null && interactor != null) {
            view.showProgress();
            interactor.diaryInfoLevelRequest(view.userId(), new com.selsavex.android.data.OnApiListener<DecorateLevelResponse>() {
                @Override
                public void onApiSuccess(String tag, DecorateLevelResponse result) {
                    // A response that arrives after the view is cleared is dropped.
                    if (null == view) return;
                    view.hideProgress();
                    // Only a "success" status updates the level; any other result just hides the
                    // progress.
                    if (result != null && result.status.equals("success")) {
                        view.setDecorateLevel(result.getDecorateLevel());
                    }
                }

                @Override
                public void onApiFailure(String tag, int errorCode, Exception cause) {
                    if (null != view) view.hideProgress();
                }
            });
        }
    }

    @Override
    public void setView(IWriteDiaryView view) {
        this.view = view;
    }

    @Override
    public void submit() {
        if (view != null && interactor != null) {
            // A positive diaryInfoId marks an existing entry, which is modified; 0 or a negative
            // value creates a new one, so 17 modifies and 0 creates.
            if (view.diaryInfoId() > 0) {
                interactor.diaryInfoModify(view.userId(), view.diaryId(), view.diaryInfoId(),
                        view.content(), view.images(), view.decorateLevel(), view.isGraduation(),
                        new OnApiListener<String>() {
                            @Override
                            public void onApiSuccess(String tag, String result) {
                                if (null != view) view.submitSuccess();
                            }

                            @Override
                            public void onApiFailure(String tag, int errorCode, Exception cause) {
                                if (null != view) view.submitFailure();
                            }
                        });
            } else {
                // The create call takes no diaryInfoId; the new entry's id is not read from the
                // response here.
                interactor.diaryInfoCreate(view.userId(), view.diaryId(), view.content(), view.images(),
                        view.decorateLevel(), view.isGraduation(), new OnApiListener<String>() {
                            @Override
                            public void onApiSuccess(String tag, String result) {
                                // The create response is parsed as DiaryBaseResult only to check
                                // for a coin award; an empty body skips that check and still
                                // reports success.
                                if (!TextUtils.isEmpty(result)) {
                                    DiaryBaseResult baseResult = JSON.parseObject(result, DiaryBaseResult.class);
                                    if (baseResult.isCoinQualified() && null != view) {
                                        view.addCoin();
                                    }
                                }
                                // Called after any coin award, so the view receives addCoin before
                                // submitSuccess.
                                if (null != view) view.submitSuccess();
                            }

                            @Override
                            public void onApiFailure(String tag, int errorCode, Exception cause) {
                                if (null != view) view.submitFailure();
                            }
                        });
            }
        }
    }
}
