/*
 * Contract for a banner view and the presenter that loads a single banner into it.
 */
package com.selsavex.android.domain.diary;

import com.selsavex.android.data.entity.home.bean.BannerBean;

public interface IBannerPresenter {
    interface IBannerView {
        void setBanner(BannerBean banner);
    }

    void setBannerView(IBannerView view);

    void getBanner();
}
