/*
 * Opens HomeActivity under Robolectric's native graphics mode and checks that Fresco's drawee
 * views each hold a decoded image. The views checked are the banner's first child, the daily-picks
 * grid's first child and the tab icon. It also checks that one daily picture was fetched from
 * StubServer exactly once.
 */
package com.evvalio.jiagallery.home;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** Pictures: Fresco decodes the stand-in's pictures without its native code, and home shows them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePicturesTest {

    @Before
    public void setUp() {
        StubServer.start();
        // Marks the preference screen as already shown before HomeActivity starts.
        new SharePreferenceUtil(RuntimeEnvironment.getApplication()).setHasShownUserPrefer(true);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void homeShowsTheBannerDailyPicksAndTabIcons() {
        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Only the first child of each container is checked; an empty banner or grid makes
        // getChildAt(0) null and the check fails.
        assertTrue(hasImage(((ViewGroup) walker.find("banner")).getChildAt(0)));
        assertTrue(hasImage(((ViewGroup) walker.find("grid_layout")).getChildAt(0)));
        assertTrue(hasImage(walker.find("tab_icon")));
        // A count of exactly 1 also fails if the picture is requested twice.
        assertTrue(StubServer.get().requests("/img/daily1.png").size() == 1);
    }

    private static boolean hasImage(View view) {
        // The unchecked cast expects each view to be a DraweeView with a GenericDraweeHierarchy;
        // hasImage() is true once Fresco has set a final image.
        return ((DraweeView<GenericDraweeHierarchy>) view).getHierarchy().hasImage();
    }
}
