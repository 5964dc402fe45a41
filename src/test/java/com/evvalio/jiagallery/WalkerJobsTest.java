package com.evvalio.jiagallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.custommade.CustomMadeActivity;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.magazine.MagazineDetailPageActivity;
import com.evvalio.jiagallery.prefer.UserPreferActivity;
import com.evvalio.jiagallery.reservation.NewDesignReservationActivity2;
import com.evvalio.jiagallery.showhome.NewShowHomeDetailActivity;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.selsavex.android.hybrid.core.HybridActivity;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** What the start command's walker does as a finger and the host do (README, "Start the program"). */
@RunWith(RobolectricTestRunner.class)
public class WalkerJobsTest {

    @Rule
    public TemporaryFolder screens = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void theStartAdvertIsShownOnTheWayAndAnEmptyInterestPickIsNotSent() throws Exception {
        File dir = screens.getRoot();
        Walker walker = new Walker().showPassing(dir).startLauncher();
        walker.click("bottom_btn");
        String[] shots = dir.list((d, name) -> name.endsWith("-AdvertisementActivity.png"));
        assertEquals(1, shots.length);

        assertTrue(walker.describe(), walker.current() instanceof UserPreferActivity);
        walker.click("submit_btn"); // disabled while nothing is picked
        assertTrue(walker.describe(), walker.current() instanceof UserPreferActivity);
        assertTrue(StubServer.get().requests("/interest/collect").isEmpty());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCameraRowBelowTheFoldIsScrolledToAndTicked() {
        Walker walker = new Walker().startLauncher();
        assertFalse(walker.texts().toString(), walker.texts().contains("相机、相册权限"));
        walker.clickText("相机、相册权限");
        walker.click("bottom_btn");
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.CAMERA));
    }

    @Test
    public void anOwnCommentIsDeletedByALongPressThenThePopupAndTheConfirmDialog() {
        Walker.signIn("1001", "小王", "13800000001");
        Walker walker = new Walker().start(NewShowHomeDetailActivity.getStartIntent(app, "601"));
        walker.click("cb_comment");
        assertTrue(walker.describe(), walker.current() instanceof CommentActivity);

        walker.longPressItem("pull_to_refresh_listView", 1); // the newest: 小王's own
        walker.click("delete_tv");
        assertTrue(walker.texts().toString(), walker.texts().contains("确定删除这条评论吗？"));
        walker.click("query_tv");

        assertNull(StubServer.get().store().get("comments", "702"));
        assertFalse(walker.texts().toString(), walker.texts().contains("谢谢！纠结了好久才定的。"));
    }

    @Test
    public void fieldsSharingAnIdAreTypedIntoByTheirOrder() {
        Walker.signIn("1001", "小王", "13800000001");
        Walker.locatedIn("上海", "上海", "310100", null);
        JiaLocationManager.getInstance().setUserSelectCity("上海", app);
        Walker walker = new Walker().start(NewDesignReservationActivity2.getStartIntentFromDesignCase(app, "201", "3001"));

        walker.type("tv_right#2", "张先生").type("tv_right#3", "90");
        walker.clickText("马上预约TA");

        List<JSONObject> bids = StubServer.get().store().find("bids", Collections.<String, Object>emptyMap());
        assertEquals(1, bids.size());
        assertEquals("张先生", bids.get(0).getString("nick_name"));
        assertEquals("90", bids.get(0).getString("area"));
    }

    @Test
    public void aLinkInTheWebPageOpensTheCustomMadeScreen() {
        Intent page = new Intent(app, HybridActivity.class).putExtra(HybridActivity.EXTRAS_URL_KEY, "http://wap.gallery.example/bid/user/requirement");
        Walker walker = new Walker().start(page);
        walker.followLink("zmzxapp://open/native?params={\"url\":\"custom_made\"}");
        assertTrue(walker.describe(), walker.current() instanceof CustomMadeActivity);
        assertTrue(walker.texts().toString(), walker.texts().contains("私人定制"));
    }

    @Test
    public void aPushMessageOpensTheMagazine() {
        new SharePreferenceUtil(app).setHasShownUserPrefer(true);
        Walker walker = new Walker().start(new Intent(app, HomeActivity.class));
        walker.push("tukuapp://Magazine_Detail_Page/601");
        assertTrue(walker.describe(), walker.current() instanceof MagazineDetailPageActivity);
        assertTrue(walker.texts().toString(), walker.texts().contains("最美的家"));
    }
}
