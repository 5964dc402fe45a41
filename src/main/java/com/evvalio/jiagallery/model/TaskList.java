/*
 * Maps one task group from the task response. fastjson fills the private fields through the
 * snake_case names in their JSONField annotations. getTasks returns the list as parsed, which is
 * null if task_list was absent.
 */
package com.evvalio.jiagallery.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 用户任务列表（/task-new）：任务分类标题和任务。
 */
public class TaskList extends BaseResult {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "task_type")
    private String taskType;

    @JSONField(name = "task_list")
    private ArrayList<UserTask> tasks;

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public ArrayList<UserTask> getTasks() {
        return tasks;
    }

    public void setTasks(ArrayList<UserTask> tasks) {
        this.tasks = tasks;
    }
}
