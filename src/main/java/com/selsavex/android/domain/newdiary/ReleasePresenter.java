/*
 * Publishes a diary: release() shows progress and sends the view's release JSON through a
 * ReleaseInteractor. Both callbacks hide the progress and report the outcome. After clean()
 * detaches the view and interactor, release() is skipped and late responses are ignored.
 */
package com.selsavex.android.domain.newdiary;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.newdiary.IReleaseInteractor;
import com.selsavex.android.data.api.newdiary.ReleaseInteractor;
import com.selsavex.android.data.entity.new_diary.DiaryReleaseResult;

public class ReleasePresenter implements IReleasePresenter, OnApiListener {

    private IReleaseInteractor interactor;

    private IReleasePresenter.IReleaseView view;

    public ReleasePresenter(IReleaseView view){
        this.view = view;
        interactor = new ReleaseInteractor();
        interactor.setListener(this);
    }

    @Override
    public void release() {
        if(view != null && interactor != null){
            view.showProgress();
            interactor.doRelease(view.getReleaseJson());
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        if(view == null){
            return;
        }
        view.hideProgress();
        if(data instanceof DiaryReleaseResult){
            DiaryReleaseResult result = (DiaryReleaseResult) data;
            // A response that reports no success is treated as a failure; a payload of another
            // type only hides the progress.
            if(result.isSuccess()){
                view.releaseSuccess(result);
            }else{
                view.releaseFailed();
            }
        }
    }

    @Override
    public void clean() {
        // Clears the references only while both are still set.
        if(view != null && interactor != null){
            view = null;
            interactor = null;
        }
    }

    @Override
    public void onApiFailed() {
        if(view == null){
            return;
        }
        view.hideProgress();
        // A request failure and an unsuccessful result both end in releaseFailed, so the view
        // handles them the same way.
        view.releaseFailed();
    }

}
