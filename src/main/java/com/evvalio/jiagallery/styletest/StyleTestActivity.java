/*
 * Supplies the Intent for a hybrid web page. The style test path is made absolute by HtmlContanst
 * and passed together with a fixed page title.
 */
package com.evvalio.jiagallery.styletest;

import android.content.Context;
import android.content.Intent;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.html.NewHybridActivity;

/**
 * 装修风格测试：答几道题测出喜欢的装修风格，是一张带标题栏的 hybrid 网页
 * （灵感首页、标签详情页和案例 tab 的风格测试入口打开它）。
 */
public class StyleTestActivity extends NewHybridActivity {

    /**
     * A relative page path made from HtmlContanst.STYLE_EXAM2, with a leading slash and an /index
     * suffix.
     */
    static final String STYLE_TEST_PATH = "/" + HtmlContanst.STYLE_EXAM2 + "/index";

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, StyleTestActivity.class);
        intent.putExtra(HybridActivity.EXTRAS_URL_KEY, HtmlContanst.getAbsoluteUrl(STYLE_TEST_PATH));
        intent.putExtra(EXTRAS_WEB_TITLE, "风格测试");
        return intent;
    }
}
