/*
 * Posts show-homes through the picture picker and the edit and release screens, then checks the
 * post the stub server stored. setUp resets the app, installs three device pictures and saves a
 * signed-in user with a session, so every post is made as that user. The tests reach the picker
 * three ways: the function page's show-home button, a link followed inside a web page, and the
 * camera tile, whose result is fed back by hand. Each test ends by looking up the stored post by
 * its text and counting its images.
 */
package com.evvalio.jiagallery.showhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.DevicePictures;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.home.FunctionPageActivity;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.utils.FileUtils;
import com.selsavex.android.hybrid.core.HybridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.util.Collections;

import stubserver.StubServer;

/** Post a show-home the way the "+" page and a web page's 发布晒家 link do: two device pictures picked, edited, posted. */
@RunWith(RobolectricTestRunner.class)
public class PickAndPostShowHomeTest {

    @Before
    public void setUp() {
        StubServer.start();
        Walker.freshApp();
        // Puts three pictures on the device for the picker to list.
        DevicePictures.install(3);
        UserInfo user = new UserInfo();
        user.user_id = "1001";
        user.phone = "13800000001";
        user.nickname = "小王";
        user.signToken = "session-1001-1";
        MainApplication.getInstance().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void twoPickedPicturesArePostedAndListedInMyShowHomes() {
        Walker walker = new Walker().start(FunctionPageActivity.getStartIntent(MainApplication.getInstance()));
        walker.click("show_home");
        assertTrue(walker.describe(), walker.current() instanceof PickPhotoActivity);
        // the picker explains why it reads the pictures before it asks for the permission
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling after the permission lets the picker load the device pictures before any item
        // is tapped.
        walker.settle();
        // Positions 1 and 2 are picked as pictures. Position 0 starts the camera flow, as the last
        // test shows.
        walker.tapItem("recycler_view", 1);
        walker.tapItem("recycler_view", 2);
        walker.click("ibtn_right");
        assertTrue(walker.describe(), walker.current() instanceof PhotoEditActivity);
        // The edit screen counts through the picked pictures, here the first of two.
        assertTrue(walker.texts().toString(), walker.texts().contains("编辑照片(1/2)"));
        // The second press goes past the last picture to the release screen, where the text is
        // typed.
        walker.click("ibtn_right");
        walker.type("edit_text_view", "阳台改成了小书房。");
        walker.click("submit_btn");

        JSONObject posted = StubServer.get().store().findOne("show_homes", Collections.singletonMap("content", "阳台改成了小书房。"));
        assertNotNull(posted);
        assertEquals(2, posted.getJSONArray("image_list").size());
        // Reusing the same walker opens the author's list on top, to check that the post appears
        // there.
        walker.start(new Intent(MainApplication.getInstance(), MyShowHomeListActivity.class));
        assertTrue(walker.texts().toString(), walker.texts().contains("阳台改成了小书房。"));
    }

    @Test
    public void picturesPickedFromTheLinkedPostPageJoinItsTextAndTopic() {
        Walker walker = new Walker().start(new Intent(MainApplication.getInstance(), HybridActivity.class)
                .putExtra(HybridActivity.EXTRAS_URL_KEY, "http://wap.gallery.example/bid/user/requirement"));
        walker.followLink("zmzxapp://open/native?params={\"url\":\"post_show_home\"}");
        walker.type("edit_text_view", "书房的灯换成了暖光。");
        // On the linked page the text is typed first and a topic is picked from recycler_view1.
        // The post is expected to carry that topic's campaign id.
        walker.tapItem("recycler_view1", 0);
        walker.tapItem("recycler_view", 0);
        walker.tapItem("recycler_view", 1);
        walker.tapItem("recycler_view", 2);
        walker.click("ibtn_right");
        walker.click("ibtn_right");
        walker.click("submit_btn");

        JSONObject posted = StubServer.get().store().findOne("show_homes", Collections.singletonMap("content", "书房的灯换成了暖光。"));
        assertNotNull(walker.describe(), posted);
        // Three taps end in two images, so the first tap on recycler_view does not add a picture
        // of its own.
        assertEquals(2, posted.getJSONArray("image_list").size());
        assertEquals("51", posted.getString("campaign_id"));
    }

    @Test
    public void aPhotoTakenWithTheCameraIsPosted() throws Exception {
        Walker walker = new Walker().start(FunctionPageActivity.getStartIntent(MainApplication.getInstance()));
        walker.click("show_home");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        walker.settle();
        walker.tapItem("recycler_view", 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        walker.settle();
        // the camera writes its photo where the picker asked and answers OK
        PickPhotoActivity picker = (PickPhotoActivity) walker.current();
        // photoUri is private to the picker, so it is read by reflection. It names the file the
        // capture is to be written to.
        Uri photo = ReflectionHelpers.getField(picker, "photoUri");
        // The copy is named after the Uri's last path segment in the app's data files, so the
        // picker finds a real image when the result arrives.
        Files.copy(DevicePictures.install(1).get(0).toPath(), FileUtils.getFileForData(photo.getLastPathSegment()).toPath());
        // Delivers OK for the capture intent with no data, as a camera that writes straight to the
        // given Uri would.
        shadowOf(picker).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        walker.settle();
        walker.click("ibtn_right");
        walker.click("ibtn_right");
        walker.type("edit_text_view", "刚拍的客厅。");
        walker.click("submit_btn");

        JSONObject posted = StubServer.get().store().findOne("show_homes", Collections.singletonMap("content", "刚拍的客厅。"));
        assertNotNull(walker.describe(), posted);
        assertEquals(1, posted.getJSONArray("image_list").size());
    }
}
