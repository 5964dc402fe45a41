package com.evvalio.jiagallery.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.evvalio.jiagallery.ad.Advertisement;
import com.evvalio.jiagallery.ad.AdvertisementActivity;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;

import kotlin.Unit;

/**
 * The launcher. On a first install it shows the permission page; then the start advert when one
 * is stored, else the next screen the advert would open.
 */
public class SplashActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Advertisement.init(this);
        if (new SharePreferenceUtil(this).hasShownUserPrefer()) {
            goOn();
        } else if (savedInstanceState == null) {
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
