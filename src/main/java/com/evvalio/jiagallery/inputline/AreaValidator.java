/*
 * Validator that forwards text, length-style and empty-state events from an input line to an
 * InfoCallBack. It accepts every value as valid and does nothing on error or pass; the callback is
 * fixed at construction.
 */
package com.evvalio.jiagallery.inputline;

import androidx.annotation.Nullable;

public class AreaValidator extends InfoValidator {
    final InfoCallBack mCallBack;
    public AreaValidator(InfoCallBack callBack){
        this.mCallBack = callBack;
    }

    @Override
    protected void onTextChanged(@Nullable CharSequence text) {
        mCallBack.onTextChanged(text);
    }

    @Override
    protected void OnEditLengthChanged(@TextLengthStyle int style) {
        mCallBack.onLengthChanged(style);
    }

    @Override
    protected void onEditEmptyChanged() {
        mCallBack.onEmptyChanged();
    }

    @Override
    protected boolean isValid() {
        return true;
    }

    @Override
    protected void onError() {

    }
    @Override
    protected void onPass() {

    }
}
