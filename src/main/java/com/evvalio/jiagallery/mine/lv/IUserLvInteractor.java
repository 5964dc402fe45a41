/*
 * Fetches a user's task list by user id, then reports either the parsed TaskList or a failure
 * through a callback.
 */
package com.evvalio.jiagallery.mine.lv;

import com.evvalio.jiagallery.base.core.IInteractor;
import com.evvalio.jiagallery.model.TaskList;

public interface IUserLvInteractor extends IInteractor {

    public void apiTask(String userid, OnApiListener onApiListener);

    public interface OnApiListener {
        void onApiTaskSuccess(TaskList taskList);

        void onApiTaskFailure();
    }
}
