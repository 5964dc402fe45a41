/*
 * Fetches one diary banner and passes it to the view only if it has a banner image url, a link url
 * and an id. getBanner builds a request whose parser turns the reply bytes into a BannerBean with
 * fastjson. It wraps apiListener in a ResponseListener keyed by the url and hands the request to
 * the interactor. Failures are ignored, so on error the view gets no call at all.
 */
package com.selsavex.android.domain.diary;

import android.text.TextUtils;
import com.android.volley.Request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ParseableJsonRequest;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.api.diary.BannerInteractor;
import com.selsavex.android.data.api.diary.IBannerInteractor;
import com.selsavex.android.data.entity.home.bean.BannerBean;

public class BannerPresenter implements IBannerPresenter {
    private IBannerView view;
    private OnApiListener<BannerBean> apiListener = new OnApiListener<BannerBean>() {
        @Override
        public void onApiSuccess(String url, BannerBean bannerBean) {
            // A null bean or any one of the three fields being empty drops the reply silently, and
            // the view keeps what it already shows.
            if (bannerBean == null || TextUtils.isEmpty(bannerBean.getBannerUrl())
                    || TextUtils.isEmpty(bannerBean.getUrl())
                    || TextUtils.isEmpty(bannerBean.getId())) {
                return;
            }
            dispatchOnApiSuccess(bannerBean);
        }

        @Override
        public void onApiFailure(String url, int statusCode, Exception e) {

        }
    };
    private IBannerInteractor interactor = new BannerInteractor();

    @Override
    public void setBannerView(IBannerView view) {
        this.view = view;
    }

    @Override
    public void getBanner() {
        // The request is sent as a GET with an empty body; the reply bytes are parsed straight
        // into a BannerBean.
        String url = String.format("%s/user/diary/banner", "http://api.example/v1.2.4");
        interactor.getBanner(new ParseableJsonRequest<>(Request.Method.GET, url, "", new Parser<BannerBean>() {
            @Override
            public BannerBean parse(byte[] data) throws JSONException {
                return JSON.parseObject(data, BannerBean.class);
            }
        }, new ResponseListener<>(url, apiListener)));
    }

    private void dispatchOnApiSuccess(BannerBean bannerBean) {
        // If no view has been set, the banner is discarded.
        if (view != null)
            view.setBanner(bannerBean);
    }
}
