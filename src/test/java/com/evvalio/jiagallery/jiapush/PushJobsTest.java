package com.evvalio.jiagallery.jiapush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.diary.NewLiveDiaryDetailActivity;
import com.evvalio.jiagallery.mine.center.MineActivity;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * A push message names a screen (tukuapp://page/id); so does a tukuapp:// link opened from outside.
 * Either way the screen opens. The stand-in server holds live diaries 301 and 302.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    @Before
    public void setUp() {
        StubServer.start();
        // a user who has used the app before: interests picked, storage permissions granted
        new SharePreferenceUtil(RuntimeEnvironment.getApplication()).setHasShownUserPrefer(true);
        // Granted up front, so the permission requests do not stop the launch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void aPushMessageOpensHomeThenTheScreenItNames() {
        Walker walker = new Walker();
        // the push SDK's broadcast: the message's payload is the link
        Intent push = new Intent("com.igexin.sdk.action.YOUR_GETUI_APP_ID");
        push.putExtra("payload", "tukuapp://live_diary_detail/302".getBytes(StandardCharsets.UTF_8));
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // Lets the receiver's started activities run before the stack is read.
        walker.settle();

        // the app was not open: home comes first, the diary over it
        assertEquals(NewLiveDiaryDetailActivity.class, walker.current().getClass());
        assertTrue(walker.texts().toString(), walker.texts().contains("壁炉边的小角落。"));
    }

    @Test
    public void aTukuappLinkOpenedFromOutsideOpensItsScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tukuapp://live_diary_detail/302"));
        // Limiting the intent to this app's package makes the manifest's tukuapp filter resolve
        // it.
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Walker walker = new Walker().start(link);

        assertEquals(NewLiveDiaryDetailActivity.class, walker.current().getClass());
        assertTrue(walker.texts().toString(), walker.texts().contains("壁炉边的小角落。"));
    }

    @Test
    public void theUserCenterLinkOpensThePersonalCentre() {
        // The personal centre shows the signed-in user's nickname, checked below.
        Walker.signIn("1001", "小王", "13800000001");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tukuapp://user_center"));
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Walker walker = new Walker().start(link);

        // started by its action, which the personal centre declares
        assertEquals(MineActivity.class, walker.current().getClass());
        assertTrue(walker.texts().toString(), walker.texts().contains("小王"));
    }
}
