/*
 * Feeds a fixed position to AMapLocationClient through a system property, opens home and switches
 * to the 我的 tab. It then answers two dialogs: the first explains the location request, and the
 * second, from DialogUtils, offers the located city. The tab's city text stays empty until that
 * offer is accepted. Once accepted, JiaLocationManager, the saved geocode and the tab all give 杭州,
 * and the city is still shown after a login.
 */
package com.evvalio.jiagallery.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Location: the device's position (a setting here) gives the city the mine tab shows. */
@RunWith(RobolectricTestRunner.class)
public class LocatedCityTest {

    @Before
    public void setUp() {
        StubServer.start();
        new SharePreferenceUtil(RuntimeEnvironment.getApplication()).setHasShownUserPrefer(true);
        // The value lists latitude, longitude, city and province separated by commas; system
        // properties last for the whole JVM, so tearDown clears it.
        System.setProperty(AMapLocationClient.LOCATION_PROPERTY, "30.26,120.13,杭州市,浙江省");
    }

    @After
    public void tearDown() {
        System.clearProperty(AMapLocationClient.LOCATION_PROPERTY);
        StubServer.stop();
    }

    @Test
    public void theMineTabShowsTheLocatedCityOnceTheUserSwitches_andAfterLogin() {
        // the start's permission page has given the fine position already; the app asks for the rest
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        walker.clickText("我的");
        // why the app asks for the location: the user agrees, and the system's question is allowed
        press((AlertDialog) ShadowDialog.getLatestDialog(), walker);

        // The city is located before the user answers the switch dialog, and it is kept without
        // the 市 of the raw value.
        assertEquals("杭州", JiaLocationManager.getInstance().getLocationCity());
        assertTrue(DialogUtils.getDialog().isShowing());
        // Until the switch is accepted, the tab shows an empty city even though a city is already
        // known.
        assertEquals("", city(walker));
        press(DialogUtils.getDialog(), walker);
        assertEquals("杭州", city(walker));
        assertEquals("杭州", JiaLocationManager.getInstance().getUserSelectCity(RuntimeEnvironment.getApplication()));
        // the recommended feed's geocode turned the position into the store's place
        assertEquals("杭州", new SharePreferenceUtil(RuntimeEnvironment.getApplication()).getGeocode().getCityName());

        // Goes through ctly_name, cb_check and tv_switch to the account fields and logs in with a
        // phone number and password.
        walker.click("ctly_name").click("cb_check").click("tv_switch")
                .type("account_userName", "13800000001").type("account_pwd", "abc123").click("btn_login");
        assertTrue(walker.current() instanceof HomeActivity);
        // After the login the app returns to HomeActivity, and the selected city is still shown.
        assertEquals("杭州", city(walker));
    }

    private static String city(Walker walker) {
        return ((TextView) walker.find("text_view_1")).getText().toString();
    }

    private static void press(AlertDialog dialog, Walker walker) {
        // Clicks the positive button, then settles so the dialog's outcome reaches the screen
        // before the next check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        walker.settle();
    }
}
