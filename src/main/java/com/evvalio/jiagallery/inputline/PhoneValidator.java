/*
 * Validator that forwards text and length-style events to an InfoCallBack but ignores the empty
 * state. It treats every value as valid, and error and pass produce no action.
 */
package com.evvalio.jiagallery.inputline;

import androidx.annotation.Nullable;

public class PhoneValidator extends InfoValidator {
    private final InfoCallBack mCallBack;
    public PhoneValidator(InfoCallBack callBack){
        this.mCallBack = callBack;
    }
    @Override
    protected void onTextChanged(@Nullable CharSequence text) {
        mCallBack.onTextChanged(text);
    }

    @Override
    protected void OnEditLengthChanged(int style) {
        mCallBack.onLengthChanged(style);
    }

    @Override
    protected void onEditEmptyChanged() {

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
