/*
 * Opens the shared show-home detail page from favourites and interaction messages, passing only
 * the entry id under the parent's EXTRA_ID.
 */
package com.evvalio.jiagallery.showhome;

import android.content.Context;
import android.content.Intent;

/**
 * 晒家详情（从收藏和互动消息打开）：与 NewShowHomeDetailActivity 是同一个详情页，只是入口不同。
 */
public class UserShowHomeDetailActivity extends NewShowHomeDetailActivity {

    public static Intent getStartIntent(Context context, String id) {
        Intent intent = new Intent(context, UserShowHomeDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }
}
