/*
 * Opens the shared show-home detail page from the my-show-homes list, passing only the entry id
 * under the parent's EXTRA_ID key.
 */
package com.evvalio.jiagallery.showhome;

import android.content.Context;
import android.content.Intent;

/**
 * 晒家详情（从我的晒家列表打开）：与 NewShowHomeDetailActivity 是同一个详情页，只是入口不同。
 */
public class MyShowHomeDetailActivity extends NewShowHomeDetailActivity {

    public static Intent getStartIntent(Context context, String id) {
        Intent intent = new Intent(context, MyShowHomeDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }
}
