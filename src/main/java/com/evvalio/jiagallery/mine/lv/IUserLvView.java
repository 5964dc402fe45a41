/*
 * View contract the level presenter drives: it supplies the user id and receives the task type
 * text and the task rows.
 */
package com.evvalio.jiagallery.mine.lv;

import com.evvalio.jiagallery.base.core.IUiView;
import com.evvalio.jiagallery.model.UserTask;

import java.util.ArrayList;

public interface IUserLvView extends IUiView {

    public String getUserid();

    public void setJobType(String jobType);

    public void setUserTasks(ArrayList<UserTask> userTasks);
}
