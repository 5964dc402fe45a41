package com.evvalio.jiagallery.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.selsavex.android.data.JiaChannel;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.ad.Advertisement;
import com.evvalio.jiagallery.ad.AdvertisementActivity;
import com.evvalio.jiagallery.model.VersionResult;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.Util;

import kotlin.Unit;

/**
 * The launcher. It asks for the start advert, the city list (the city pickers read it from a file)
 * and the version check (home offers the upgrade); on
 * a first install it shows the permission page; then the start advert when one is stored, else the
 * next screen the advert would open.
 */
public class SplashActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Advertisement.init(this);
        RequestUtil.getCities(getApplicationContext());
        RequestUtil.versionCheck("http://api.example/v1.2.4/version/check", Util.getVersionName(this),
                JiaChannel.getChannelCode(), new CallBack<VersionResult>() {
                    @Override
                    public void onSuccess(VersionResult result) {
                        MainApplication.getInstance().setVersionResult(result);
                    }

                    @Override
                    public void onFailed(Object error) {
                    }
                });
        if (new SharePreferenceUtil(this).hasShownUserPrefer()) {
            goOn();
        } else {
            // A page the system recreated has lost its callback, so a new one takes its place.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                    PermissionRequestFragment.Companion.newInstance(fragment -> {
                        goOn();
                        return Unit.INSTANCE;
                    })).commit();
        }
    }

    private void goOn() {
        if (Advertisement.getInstance().hasAdvertisement()) {
            startActivity(new Intent(this, AdvertisementActivity.class));
        } else {
            startActivity(AdvertisementActivity.getNextIntent(this, new SharePreferenceUtil(this)));
        }
        finish();
    }
}
