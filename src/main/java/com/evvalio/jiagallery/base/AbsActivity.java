/*
 * Leaves both progress methods abstract, so each concrete page decides how its loading indicator
 * appears.
 */
package com.evvalio.jiagallery.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 页面基类的最上层：页面内的 Fragment 通过它显示和隐藏加载框。
 */
public abstract class AbsActivity extends AppCompatActivity {

    public abstract void showProgress();

    public abstract void hideProgress();
}
