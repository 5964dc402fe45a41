/*
 * Callback pair for text edits and focus changes of an input view.
 */
package com.evvalio.jiagallery.login2;

import android.view.View;

public interface EditTextChangeListener {

    void textChangeListener();

    void onFocusChange(View v, boolean hasFocus);
}
