package com.evvalio.jiagallery.decorationdiary.company;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evvalio.jiagallery.Walker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** A decoration company's page: its profile and its design cases from the server. */
@RunWith(RobolectricTestRunner.class)
public class CompanyPageTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void seeACompanyWithItsCases() {
        Walker walker = new Walker();
        // the way the diary's last page and the designer page open it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyActivity.class);
        intent.putExtra(CompanyActivity.COMPANY_ID, "701");
        walker.start(intent);

        List<String> texts = walker.texts();
        assertTrue(texts.toString(), texts.contains("匠心装饰 [上海]"));
        assertTrue(texts.toString(), texts.contains("356人预约"));
        assertTrue(texts.toString(), texts.contains("免费量房"));
        assertTrue(texts.toString(), texts.contains("匠心装饰案例1"));
    }
}
