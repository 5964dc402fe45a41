/*
 * Connects the level page to the task request. getJobMessage reads the user id from the view,
 * starts the request and registers itself as the callback. Results go to the view as task type
 * text and task rows, while failures are logged and shown as a toast. setView must come first,
 * because with no view or an empty user id the request is silently skipped.
 */
package com.evvalio.jiagallery.mine.lv;

import android.text.TextUtils;

import com.evvalio.jiagallery.base.AbsPresenter;
import com.evvalio.jiagallery.model.TaskList;
import com.evvalio.jiagallery.utils.Log;

public class UserLvPresenter extends AbsPresenter implements IUserLvPresenter, IUserLvInteractor.OnApiListener {

    private final IUserLvInteractor interactor;
    private IUserLvView view;

    public UserLvPresenter() {
        interactor = new UserLvInteractor();
    }

    @Override
    public void getJobMessage() {
        if (null == view) {
            return;
        }

        String userid = view.getUserid();
        if (TextUtils.isEmpty(userid)) {
            return;
        }
        interactor.apiTask(userid, this);
    }

    @Override
    public void onApiTaskSuccess(TaskList taskList) {
        view.setJobType(taskList.getTaskType());
        view.setUserTasks(taskList.getTasks());
    }

    @Override
    public void onApiTaskFailure() {
        Log.d(getClass().getSimpleName(), "getTask failed");
        view.showToast("获取任务列表失败");
    }

    public void setView(IUserLvView view) {
        this.view = view;
    }
}
