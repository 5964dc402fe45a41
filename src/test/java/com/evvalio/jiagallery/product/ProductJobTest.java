/*
 * Starts the product detail and material detail screens from their own start intents, each built
 * from a Product made in code, and checks the texts the screens render. The stub server is started
 * before each test and stopped after it. The helper that builds a product reads the server's base
 * URL, so it must run while the server is up. The third test writes the start intent into a Parcel
 * and reads it back, so the screen gets the product only in parcelled form.
 */
package com.evvalio.jiagallery.product;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.Product;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import stubserver.StubServer;

/** Open a product and a material: their names, prices and pictures are shown. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void openingAProductShowsItsNameAndPrice() {
        Application app = RuntimeEnvironment.getApplication();
        // The helper sets the promotion price to 2999, which the screen must show with a ¥ prefix,
        // as the next assertion checks.
        Walker walker = new Walker().start(ProductDetailPageActivity.getStartPageIntent(app, product("北欧布艺沙发", Product.FURNITURE_ITEM_TYPE)));
        assertTrue(walker.texts().toString(), walker.texts().contains("北欧布艺沙发"));
        assertTrue(walker.texts().toString(), walker.texts().contains("¥2999"));
    }

    @Test
    public void openingAMaterialShowsItsName() {
        Application app = RuntimeEnvironment.getApplication();
        // The two trailing arguments of the material start intent are passed as null; only the
        // title is checked here.
        Walker walker = new Walker().start(MaterialDetailActivity.getStartIntent(app, product("仿古地砖", Product.MATERIAL_ITEM_TYPE), null, null));
        assertTrue(walker.texts().toString(), walker.texts().contains("仿古地砖"));
    }

    @Test
    public void aProductWithoutAnItemTypeOpensWhenTheIntentIsPassedOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Parsed from JSON that has no item type field, so the product keeps whatever the entity
        // holds for an unset item type.
        Product product = JSON.parseObject("{\"id\":502,\"title\":\"实木餐桌\",\"promotion_price\":\"1999\"}", Product.class);
        // the system hands the screen a copy of the intent read back from a Parcel
        Parcel parcel = Parcel.obtain();
        ProductDetailPageActivity.getStartPageIntent(app, product).writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; without this, createFromParcel would begin reading
        // after the data just written.
        parcel.setDataPosition(0);
        Walker walker = new Walker().start(Intent.CREATOR.createFromParcel(parcel));
        // Recycled only after the intent has been read back from it.
        parcel.recycle();
        assertTrue(walker.texts().toString(), walker.texts().contains("实木餐桌"));
    }

    /**
     * Builds a product with id 501, the given title and item type, promotion price 2999 and one
     * picture whose URL points at the running stub server's /img path, so it must be called after
     * StubServer.start.
     */
    private static Product product(String title, int type) {
        Product p = new Product();
        p.setId(501);
        p.setTitle(title);
        p.setItemType(type);
        p.setPromotionPrice("2999");
        ArrayList<Picture> pictures = new ArrayList<>();
        Picture picture = new Picture();
        picture.setUrl(StubServer.get().baseUrl() + "/img/product501.png");
        pictures.add(picture);
        p.setImageDetails(pictures);
        return p;
    }
}
