/*
 * Requests the user's task list from the gallery admin service and hands the result to the
 * caller's listener. The URL joins the service base, the task-new? path and a userId parameter
 * holding the given id, and GsonRequest parses the response body into a TaskList. Volley then
 * delivers either the parsed list to onApiTaskSuccess or any error to onApiTaskFailure, without
 * passing the error details on.
 */
package com.evvalio.jiagallery.mine.lv;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.base.AbsInteractor;
import com.evvalio.jiagallery.model.TaskList;
import com.evvalio.jiagallery.network.GsonRequest;

public class UserLvInteractor extends AbsInteractor implements IUserLvInteractor {

    @Override
    public void apiTask(String userid, final OnApiListener onApiListener) {
        String url = String.format("%s/%suserId=%s", "http://api.gallery.example/admin-cz",
                "task-new?", userid);

        GsonRequest<TaskList> gsonRequest = new GsonRequest<>(url, TaskList.class, new Response.Listener<TaskList>() {
            @Override
            public void onResponse(TaskList response) {
                onApiListener.onApiTaskSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onApiListener.onApiTaskFailure();
            }
        });

        MainApplication.getInstance().addToRequestQueue(gsonRequest, true);
    }
}
