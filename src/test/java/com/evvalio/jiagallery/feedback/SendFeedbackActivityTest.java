/*
 * Signs user 1001 in, writes a small PNG to the cache directory, and drives SendFeedbackActivity.
 * The grid's first cell opens PickImageActivity, whose result hands back the file path, and then
 * the text is typed and sent. The pictures are compressed on a worker thread, so the test polls
 * StubServer's feedbacks for this user before checking for one upload request and one stored
 * feedback. That feedback must carry the text and an uploaded image address. tearDown logs the
 * user out, which undoes the sign-in made in setUp.
 */
package com.evvalio.jiagallery.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Sending feedback with a picture: the picture picked is uploaded, and the feedback the server
 * stores carries the text and the uploaded picture's address.
 */
@RunWith(RobolectricTestRunner.class)
public class SendFeedbackActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        UserInfo user = new UserInfo();
        user.user_id = "1001";
        user.nickname = "小王";
        user.phone = "13800000001";
        // The feedback is sent as this saved user, whose id 1001 is what the store lookups below
        // match on.
        MainApplication.getInstance().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        StubServer.stop();
        MainApplication.getInstance().loginOut();
    }

    @Test
    public void sendsFeedbackWithAPictureAndTheServerStoresIt() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "feedback_pic.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40×30 PNG is written so that the compress and upload steps have a decodable
            // file at the picked path.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), SendFeedbackActivity.class));
        Activity send = walker.current();
        walker.tapItem("gridview", 0);
        Activity picker = walker.current();
        assertTrue(picker instanceof PickImageActivity);
        // the user picks the picture in the picker, which hands its path back
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        // The picker's result is set by hand with the urlList extra; finishing the picker returns
        // to the send screen, and settle lets that screen receive the result.
        picker.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("urlList", picked));
        picker.finish();
        walker.settle();
        assertEquals(send, walker.current());

        walker.type("content", "保存按钮有时没有反应");
        walker.click("tv_right");
        // the pictures are compressed on a worker thread before the upload starts
        for (int i = 0; i < 100 && StubServer.get().store().find("feedbacks", Store.one("user_id", "1001")).isEmpty(); i++) {
            Thread.sleep(50);
            walker.settle();
        }

        // One picked picture means exactly one request to the upload endpoint.
        assertEquals(1, StubServer.get().requests("/api/image/upload").size());
        List<JSONObject> stored = StubServer.get().store().find("feedbacks", Store.one("user_id", "1001"));
        assertEquals(1, stored.size());
        assertEquals("保存按钮有时没有反应", stored.get(0).getString("content"));
        assertFalse(String.valueOf(stored.get(0).get("image_list")).isEmpty());
        // The stored record holds the address StubServer returned for the upload, which contains
        // /img/upload_.
        assertTrue(String.valueOf(stored.get(0)).contains("/img/upload_"));
    }
}
