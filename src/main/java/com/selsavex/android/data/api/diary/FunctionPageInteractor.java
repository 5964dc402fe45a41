/*
 * Fetches two independent values for a function page: whether live-diary rewards are switched on,
 * and the show-home collecting activity currently running. Both are parameterless GETs queued on
 * NetworkManager's shared queue and parsed into SwitchResult or ShowHomeCollectActResult. Both
 * report to the same OnApiListener, so a caller that starts both gets two onApiSuccess calls in no
 * fixed order and must sort them by result type.
 */
package com.selsavex.android.data.api.diary;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.home.SwitchResult;
import com.selsavex.android.data.entity.showhome.ShowHomeCollectActResult;

public class FunctionPageInteractor implements IFunctionPageInteractor {

    /**
     * The callbacks use this without a null check, so setListener has to be called before either
     * request finishes.
     */
    private OnApiListener listener;

    @Override
    public void setListener(OnApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getRewardSwitchResult() {
        String url = String.format("%s/hybrid/live-diary/reward/switch", "http://api.example/v1.2.4");
        JsonRequest<SwitchResult> request = new JsonRequest<SwitchResult>(Request.Method.GET, url, SwitchResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                            listener.onApiFailed();
                    }
                },
                new Response.Listener<SwitchResult>() {
                    @Override
                    public void onResponse(SwitchResult result) {
                            // A null result is swallowed: neither onApiSuccess nor onApiFailed
                            // runs.
                            if (result != null) {
                                listener.onApiSuccess(result);
                            }
                    }
                }
        );

        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void showHomeCollectAct() {
        String url = String.format("%s/shc/current/collecting", "http://api.example/v1.2.4");

        JsonRequest<ShowHomeCollectActResult> request = new JsonRequest<>(Request.Method.GET, url, ShowHomeCollectActResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                            // Errors from both requests reach the same onApiFailed, with nothing
                            // to show which request failed.
                            listener.onApiFailed();
                    }
                }, new Response.Listener<ShowHomeCollectActResult>() {
            @Override
            public void onResponse(ShowHomeCollectActResult result) {
                    if (result != null) {
                        listener.onApiSuccess(result);
                    }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }
}
