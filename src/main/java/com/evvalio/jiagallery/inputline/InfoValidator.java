/*
 * Base contract a validator implements for InfoInputLine: hooks for text, length style and
 * emptiness, a validity check, and reactions to error and pass.
 */
package com.evvalio.jiagallery.inputline;

import androidx.annotation.Nullable;

public abstract class InfoValidator {
    protected abstract void onTextChanged(@Nullable CharSequence text);
    protected abstract void OnEditLengthChanged(@TextLengthStyle int style);
    protected abstract void onEditEmptyChanged();
    protected abstract boolean isValid();
    protected abstract void onError();
    protected abstract void onPass();

    public @interface TextLengthStyle {
        int SHORT = 1;
        int MEDIUM = 2;
        int LONG = 3;
    }
}
