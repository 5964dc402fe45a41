/*
 * Implements the newest-diary fetch by posting the caller's body to the diary search endpoint on
 * the shared Volley queue and passing the parsed response or a failure signal to the listener.
 */
package com.selsavex.android.data.api.home.diary;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.home.NewestDiaryResponse;

public class NewestDiaryinteractor implements INewestDiaryInteractor{

    /**
     * Stays null until setListener; both callbacks check it, so responses arriving without a
     * listener are dropped.
     */
    private INewestDiaryApiListener listener;

    @Override
    public void setListener(INewestDiaryApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getNewestDiaryList(String body) {
        // The body string is sent unchanged as the POST payload, so the caller owns its JSON
        // format.
        final String url = "http://wap-api.example/v1.2.4/user/diary/info/search";
        JsonRequest<NewestDiaryResponse> request = new JsonRequest<>(Request.Method.POST, url, NewestDiaryResponse.class, body, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(listener != null){
                    listener.onGetNewestDiaryFailed();
                }
            }
        }, new Response.Listener<NewestDiaryResponse>() {
            @Override
            public void onResponse(NewestDiaryResponse response) {
                if (listener != null) {
                    listener.onGetNewestDiarySuccess(response);
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }
}
