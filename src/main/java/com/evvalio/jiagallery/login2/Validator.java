/*
 * Base for input checks: subclasses implement isValid and may override onPass and onError. The
 * error message resource id is read back through getErrorMessage and is -1 when none is given.
 */
package com.evvalio.jiagallery.login2;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public abstract class Validator {

    private final int errorMessage;

    public Validator() {
        errorMessage = -1;
    }

    public Validator(@StringRes int errorMessage) {
        this.errorMessage = errorMessage;
    }

    public abstract boolean isValid(@Nullable CharSequence input);

    public void onPass() {
        // should be override.
    }

    public void onError(int errorMessage) {
        // should be override.
    }

    public final int getErrorMessage() {
        return errorMessage;
    }
}
