/*
 * Opens the home screen through Walker, calls switchTab with the string returnTab(1) to show the
 * decoration tab, and checks what that tab builds from StubServer replies. Two tests work on the
 * BibleGridView of tiles: one taps the fourth tile and expects the reservation form, and the other
 * feeds setData new lists and reads each child's tag for its image URL. The last finds the
 * DecorationFragment's RecyclerView and scrolls to its last item, so the footer's guide rows are
 * laid out and their texts can be read.
 */
package com.evvalio.jiagallery.home.fragment.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.reservation.NewDesignReservationActivity;
import com.evvalio.jiagallery.widget.BibleGridView;
import com.selsavex.android.data.entity.home.BibleItem;
import com.selsavex.android.data.entity.home.BibleItemEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The decoration tab (home tab 1): gold designers and the guide home come from the server; its
 * five tiles (the app's bible_release.json) open their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class DecorationFragmentTest {

    /**
     * No user is saved and no app reset is made here; only the server is started and stopped
     * around each test.
     */
    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void theTilesShowAndTheFreeDesignTileOpensTheReservationForm() {
        Walker walker = new Walker().start(HomeActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        ((HomeActivity) walker.current()).switchTab("returnTab(1)");
        // settle() comes after the tab switch and before find, so the tab's content has had its
        // turn to load before the grid is looked up.
        walker.settle();
        BibleGridView tiles = (BibleGridView) walker.find("grid_view");
        // Five children match the five tiles of the bundled tile list; index 3 is the fourth tile.
        assertEquals(5, tiles.getChildCount());
        // isShown is checked before the click, so the tap goes to a tile that is visible, not just
        // attached.
        assertTrue(tiles.getChildAt(3).isShown());
        tiles.getChildAt(3).performClick();
        walker.settle();
        assertTrue(walker.describe(), walker.current() instanceof NewDesignReservationActivity);
    }

    @Test
    public void theTilesShowANewListOfAnotherSizeOrWithOtherPictures() {
        Walker walker = new Walker().start(HomeActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        ((HomeActivity) walker.current()).switchTab("returnTab(1)");
        walker.settle();
        BibleGridView tiles = (BibleGridView) walker.find("grid_view");

        // Three items carry only an image URL, tile_1 to tile_3, so the grid's child count must
        // follow the list size: 5 becomes 3.
        List<BibleItemEntity> three = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            BibleItem item = new BibleItem();
            item.setImageUrl("http://api.example/img/tile_" + i + ".png");
            three.add(item);
        }
        tiles.setData(three);
        walker.settle();
        assertEquals(3, tiles.getChildCount());
        // Each child's tag holds its item's image URL; child 2 is the third item, tile_3.
        assertEquals("http://api.example/img/tile_3.png", tiles.getChildAt(2).getTag());

        // A copy of the three items with only index 0 swapped keeps the size at 3, so only the
        // picture changes; no settle follows this setData, so child 0's tag must already be
        // updated when setData returns.
        List<BibleItemEntity> other = new ArrayList<>(three);
        BibleItem changed = new BibleItem();
        changed.setImageUrl("http://api.example/img/tile_new.png");
        other.set(0, changed);
        tiles.setData(other);
        assertEquals("http://api.example/img/tile_new.png", tiles.getChildAt(0).getTag());
    }

    @Test
    public void theTabShowsGoldDesignersAndGuides() {
        Walker walker = new Walker().start(HomeActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        ((HomeActivity) walker.current()).switchTab("returnTab(1)");
        walker.settle();
        List<String> texts = walker.texts();
        assertTrue(texts.toString(), texts.contains("金牌设计师"));
        assertTrue(texts.toString(), texts.contains("林设计"));

        // the guide rows sit in the list's footer: scroll down to them
        RecyclerView list = null;
        // The loop keeps the last DecorationFragment found among the activity's fragments; if none
        // is found, list stays null and the scroll below throws.
        for (Fragment f : ((HomeActivity) walker.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof DecorationFragment) {
                list = f.getView().findViewById(R.id.recycler_view);
            }
        }
        // Position itemCount - 1 is the last one, the footer that holds the guide rows; texts is
        // read again after settle because the earlier list was taken before the scroll.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        walker.settle();
        texts = walker.texts();
        assertTrue(texts.toString(), texts.contains("准备"));
        assertTrue(texts.toString(), texts.contains("空间研究所"));
    }
}
