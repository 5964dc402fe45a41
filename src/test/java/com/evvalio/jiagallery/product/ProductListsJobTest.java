package com.evvalio.jiagallery.product;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evvalio.jiagallery.Walker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/**
 * The products of a picture and of a whole case. Stand-in: case 3001 has 北欧布艺三人沙发; case 3003
 * has 实木格栅屏风, and its picture 5005 has 水墨装饰画.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductListsJobTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void aPictureListsItsProductsAndItsCaseListsAllOfItsOwn() {
        Application app = RuntimeEnvironment.getApplication();
        // the way a picture's 查看商品 opens the list
        Walker walker = new Walker().start(ProductListPageActivity.getStartPageIntent(app,
                BaseProductListPageActivity.KeyType.Inspiration, 5005, -1));
        List<String> texts = walker.texts();
        // 水墨装饰画 belongs to picture 5005.
        assertTrue(texts.toString(), texts.contains("水墨装饰画"));
        // 实木格栅屏风 is in the same case but not on this picture, so its absence shows the list is
        // narrowed to the picture.
        assertFalse(texts.toString(), texts.contains("实木格栅屏风"));

        // The same walker opens the case's grid on top of the picture's list.
        walker.start(ProductGridPageActivity.getStartPageIntent(app, 3003, "", ""));
        texts = walker.texts();
        // The case grid holds both the picture's product and the case's others.
        assertTrue(texts.toString(), texts.contains("实木格栅屏风") && texts.contains("水墨装饰画"));
        // 北欧布艺三人沙发 belongs to case 3001, so its absence shows the grid is narrowed to case 3003.
        assertFalse(texts.toString(), texts.contains("北欧布艺三人沙发"));
    }
}
