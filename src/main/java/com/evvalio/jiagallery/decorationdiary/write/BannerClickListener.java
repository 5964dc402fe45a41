/*
 * Opens the current banner's URL through ProcessPushUtils when the view is clicked. The same
 * listener can be reused by swapping the banner with setBannerBean, and a click does nothing when
 * there is no banner or no URL.
 */
package com.evvalio.jiagallery.decorationdiary.write;

import android.text.TextUtils;
import android.view.View;

import com.selsavex.android.data.entity.home.bean.BannerBean;
import com.evvalio.jiagallery.jiapush.ProcessPushUtils;

public class BannerClickListener implements View.OnClickListener{
    private BannerBean bannerBean;
    @Override
    public void onClick(View v) {
        if (bannerBean == null)
            return;
        String url = bannerBean.getUrl();
        if (TextUtils.isEmpty(url))
            return;
        ProcessPushUtils.process(v.getContext(),url);
    }

    public void setBannerBean(BannerBean bannerBean) {
        this.bannerBean = bannerBean;
    }
}
