/*
 * Walks the inspiration screens against a StubServer started per test, with user 90001 and a
 * session token saved in setUp, and checks results both on screen and in the server's store. Store
 * rows are queried with one-key filters built by one(), and some tests seed albums, album pictures
 * or a design case straight into the store before opening a screen. The flows covered are a space
 * label's picture list, saving a picture into an album created mid-flow, the list's item gap, an
 * inspiration link followed from a web page, collecting and uncollecting a picture, uploading a
 * generated PNG with a space and a style label, and the album picture manager's select, delete and
 * paging. GraphicsMode NATIVE has Robolectric use its native graphics for the whole class.
 */
package com.evvalio.jiagallery.inspiration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.designcase.SnapablePicActivity;
import com.evvalio.jiagallery.designcase.SpaceLableActivity;
import com.evvalio.jiagallery.inspiration.album.InspirationAlbumDetailActivity;
import com.evvalio.jiagallery.inspiration.album.InspirationAlbumEditActivity;
import com.evvalio.jiagallery.inspiration.album.InspirationAlbumPicsEditActivity;
import com.evvalio.jiagallery.mine.MemberShipCenterActivity;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.utils.Util;

import com.evvalio.jiagallery.designcase.InspirationDetailActivity;
import com.evvalio.jiagallery.designcase.InspirationEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/**
 * Inspiration: browse the pictures of a space label (客厅 = label 1: pictures 5001, 5003, 5005 of the
 * seeded cases), open one and add it to an album made on the spot; an album's page and its picture
 * manager.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InspirationJobsTest {

    /**
     * The album, collect and upload flows all run as this user; the upload test later finds its
     * row by designer_id 90001.
     */
    @Before
    public void setUp() {
        StubServer.start();
        UserInfo user = new UserInfo();
        user.user_id = "90001";
        user.signToken = "session-90001-1";
        MainApplication.getInstance().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void pickingASpaceLabelAndAddingAPictureToANewAlbum() {
        Walker walker = new Walker().start(
                SpaceLableActivity.getIntent(RuntimeEnvironment.getApplication(), "客厅", "0", "1", 1));
        assertTrue(walker.texts().toString(), walker.texts().contains("客厅"));
        androidx.recyclerview.widget.RecyclerView list =
                (androidx.recyclerview.widget.RecyclerView) walker.find("rv_case_list");
        // The check uses at least 3 rather than an exact count, because label 1 holds at least the
        // three seeded pictures.
        assertTrue("pictures of 客厅: " + list.getAdapter().getItemCount(), list.getAdapter().getItemCount() >= 3);

        // Tapping position 0 opens the picture viewer; the album row checked later must hold
        // entity 5001, so the first item is that picture.
        walker.tapItem("rv_case_list", 0);
        assertTrue(walker.describe(), walker.current() instanceof SnapablePicActivity);

        walker.click("tv_collect");          // the album popup
        walker.click("view7");               // 新建灵感集
        assertTrue(walker.describe(), walker.current() instanceof InspirationAlbumEditActivity);
        walker.type("edit_text1", "我的客厅");
        // right_btn saves the new album and must return to the viewer; the album and its picture
        // are then checked in the store, not on screen.
        walker.click("right_btn");
        assertTrue(walker.describe(), walker.current() instanceof SnapablePicActivity);

        // Exactly one album with the typed title must exist, and its generated id is the filter
        // for the picture rows.
        List<JSONObject> albums = StubServer.get().store().find("albums", one("title", "我的客厅"));
        assertEquals(1, albums.size());
        Map<String, Object> pic = one("album_id", albums.get(0).getString("id"));
        List<JSONObject> pics = StubServer.get().store().find("album_pics", pic);
        assertEquals(pics.toString(), 1, pics.size());
        // entity_id is stored as a string, so it is compared with "5001", not the number.
        assertEquals("5001", pics.get(0).getString("entity_id"));
    }

    @Test
    public void theSpaceLabelsPicturesStandApartByTheirGap() {
        Walker walker = new Walker().start(
                SpaceLableActivity.getIntent(RuntimeEnvironment.getApplication(), "客厅", "0", "1", 1));
        RecyclerView list = (RecyclerView) walker.find("rv_case_list");
        // The third item's top decoration height must equal 19 dp converted by Util.dip2px, so the
        // gap follows screen density rather than being raw pixels.
        RecyclerView.ViewHolder third = list.findViewHolderForAdapterPosition(2);
        assertEquals(Util.dip2px(RuntimeEnvironment.getApplication(), 19),
                list.getLayoutManager().getTopDecorationHeight(third.itemView));
    }

    @Test
    public void aWebPagesInspirationLinkShowsTheStoredInspirations() {
        Walker walker = new Walker().start(MemberShipCenterActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        // The membership centre is only a starting screen; the link followed from it must open the
        // inspiration detail with the stored inspiration's text.
        walker.followLink("tukuapp://inspiration/inspiration");
        assertTrue(walker.describe(), walker.current() instanceof InspirationDetailActivity);
        assertTrue(walker.texts().toString(), walker.texts().contains("浅灰布艺沙发配原木茶几"));
    }

    @Test
    public void aPicturesCollectCountsOnItsNextVisitAndATapTakesItBack() {
        Walker walker = new Walker().start(MemberShipCenterActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        walker.followLink("tukuapp://inspiration/inspiration");
        // One tap on the collect icon must set the count beside it to 1.
        walker.click("iv_collect");
        assertEquals("1", ((TextView) walker.find("tv_collect")).getText().toString());

        // Going back and following the link again opens a new detail screen, so its 1 must come
        // from the server's stored collect; a second tap then brings the count back to 0.
        walker.back();
        walker.followLink("tukuapp://inspiration/inspiration");
        assertEquals("1", ((TextView) walker.find("tv_collect")).getText().toString());
        walker.click("iv_collect");
        assertEquals("0", ((TextView) walker.find("tv_collect")).getText().toString());
    }

    @Test
    public void aDesignerUploadsAnInspirationWithASpaceAndAStyle() throws Exception {
        // An 800x600 PNG filled with one colour is written to the cache dir, and its absolute path
        // is what the edit screen is started with.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upload_800x600.png");
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x64B5F6));
        g.fillRect(0, 0, 800, 600);
        g.dispose();
        ImageIO.write(image, "png", picked);

        Walker walker = new Walker().start(InspirationEditActivity.getStartIntent(
                RuntimeEnvironment.getApplication(), picked.getAbsolutePath()));
        walker.type("edit_text_view", "开放式客厅，采光很好");
        // Labels are picked by their visible text, first the space and then the style.
        walker.clickText("客厅");
        walker.clickText("北欧");
        // button_2 submits; the row is then looked up by designer_id 90001, the user saved in
        // setUp.
        walker.click("button_2");

        List<JSONObject> stored = StubServer.get().store().find("designer_inspirations", one("designer_id", "90001"));
        assertEquals(walker.describe(), 1, stored.size());
        JSONObject insp = stored.get(0);
        assertEquals("开放式客厅，采光很好", insp.getString("description"));
        // image_url must start with http, so the row holds a URL rather than the local file path.
        assertTrue(insp.toJSONString(), insp.getString("image_url").startsWith("http"));
        // the space label first (空间 1: 客厅 1), then the style (风格 2: 北欧 12)
        assertEquals(1, insp.getJSONArray("label_info_list").getJSONObject(0).getIntValue("label_ids"));
        assertEquals(12, insp.getJSONArray("label_info_list").getJSONObject(1).getIntValue("label_ids"));
        // the "提交成功" dialog (继续上传 / 确定) is up
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anAlbumShowsItsPicturesAndOneIsRemovedInTheManager() {
        // The album is added straight to the store, and the id the store returns ties the two
        // picture rows to it.
        JSONObject album = new JSONObject();
        album.put("user_id", "90001");
        album.put("title", "我的客厅");
        album.put("description", "浅色系的客厅");
        String id = StubServer.get().store().add("albums", album).getString("id");
        for (String pic : new String[]{"5001", "5003"}) {
            JSONObject item = new JSONObject();
            item.put("album_id", id);
            item.put("entity_id", pic);
            item.put("user_id", "90001");
            StubServer.get().store().add("album_pics", item);
        }

        Walker walker = new Walker().start(InspirationAlbumDetailActivity.getStarIntent(RuntimeEnvironment.getApplication(), id));
        assertTrue(walker.texts().toString(), walker.texts().contains("我的客厅"));
        // The count text must report 2 pictures, matching the two rows seeded above.
        assertTrue(walker.texts().toString(), walker.texts().contains("共2张图片"));

        // the album page's 管理图片 opens the manager; a tapped picture is checked, then removed
        walker.start(InspirationAlbumPicsEditActivity.getStarIntent(RuntimeEnvironment.getApplication(), id));
        // Tapping item 0 checks it; the text right after the selected label must then read 1.
        walker.tapItem("pics_section", 0);
        // indexOf finds the selected label among the screen's texts and +1 takes the count shown
        // after it; if the label were missing, indexOf gives -1 and get(0) reads the first text
        // instead.
        assertEquals("1", walker.texts().get(walker.texts().indexOf("已选") + 1));
        walker.click("tv_delete");
        // The confirm dialog is the DialogFragment tagged picdel; its confirm button is clicked
        // through the dialog's view, and settle lets the delete reach the server before the rows
        // are counted.
        DialogFragment check = (DialogFragment) ((FragmentActivity) walker.current()).getSupportFragmentManager().findFragmentByTag("picdel");
        check.getView().findViewById(R.id.btn_query).performClick();
        walker.settle();
        // One of the two seeded rows must remain after the delete.
        assertEquals(1, StubServer.get().store().find("album_pics", one("album_id", id)).size());
    }

    @Test
    public void aPictureCheckedInTheManagerStaysCheckedWhenTheNextPageLoads() {
        // Each new picture borrows the picture object of seeded case 3001's first effect image, so
        // the 14 pictures point at an image the seed data already has.
        JSONObject seeded = StubServer.get().store().find("design_cases", one("id", "3001")).get(0)
                .getJSONArray("effect_image_info_list").getJSONObject(0);
        com.alibaba.fastjson.JSONArray pictures = new com.alibaba.fastjson.JSONArray();
        // The ids run from 9101 to 9114, which is 9100 + i for i from 1 to 14.
        for (int i = 1; i <= 14; i++) {
            JSONObject pic = new JSONObject();
            pic.put("id", String.valueOf(9100 + i));
            pic.put("title", "阳台 " + i);
            pic.put("picture", seeded.getJSONObject("picture"));
            pictures.add(pic);
        }
        JSONObject designCase = new JSONObject();
        designCase.put("title", "阳台改造");
        designCase.put("effect_image_info_list", pictures);
        StubServer.get().store().add("design_cases", designCase);
        JSONObject album = new JSONObject();
        album.put("user_id", "90001");
        album.put("title", "我的阳台");
        String id = StubServer.get().store().add("albums", album).getString("id");
        // All 14 pictures go into the album, more than the manager's first page shows, so
        // scrolling has a second page to load.
        for (int i = 1; i <= 14; i++) {
            JSONObject item = new JSONObject();
            item.put("album_id", id);
            item.put("entity_id", String.valueOf(9100 + i));
            item.put("user_id", "90001");
            StubServer.get().store().add("album_pics", item);
        }

        Walker walker = new Walker().start(InspirationAlbumPicsEditActivity.getStarIntent(RuntimeEnvironment.getApplication(), id));
        walker.tapItem("pics_section", 0);
        assertEquals("1", walker.texts().get(walker.texts().indexOf("已选") + 1));
        // scrolling to the end loads the 13th and 14th pictures; the checked one stays counted
        walker.scroll("pics_section", 3);
        androidx.recyclerview.widget.RecyclerView grid = (androidx.recyclerview.widget.RecyclerView) walker.find("pics_section");
        assertTrue("pictures shown: " + grid.getAdapter().getItemCount(), grid.getAdapter().getItemCount() >= 14);
        assertEquals("1", walker.texts().get(walker.texts().indexOf("已选") + 1));
    }

    /**
     * Builds a single-entry filter map for the store's find calls, for example album_id set to a
     * new album's id.
     */
    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new HashMap<>();
        m.put(key, value);
        return m;
    }
}
