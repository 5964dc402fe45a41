/*
 * Wraps an EditText with a pluggable validator, an Observable hook and a numeric status. Every
 * text edit notifies observers and sets the status to empty or typing. Gaining focus only records
 * whether the field is empty; losing focus runs the validator and calls its onPass or onError
 * callback. Only setStatus informs the status listener, while the focus and text handlers assign
 * the status field directly.
 */
package com.evvalio.jiagallery.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.evvalio.jiagallery.login2.Validatable;
import com.evvalio.jiagallery.login2.Validator;

import java.util.Observable;

public class SimpleInputLine extends Observable implements Validatable {

    /**
     * Starts as the accept-everything validator, so validate() returns true until setValidator
     * supplies another one.
     */
    private Validator validator = DEFAULT_VALIDATOR;
    private final EditText editText;

    /**
     * Accepts any input, including null or empty text.
     */
    static final Validator DEFAULT_VALIDATOR = new Validator(0) {
        @Override
        public boolean isValid(@Nullable CharSequence input) {
            return true;
        }

    };

    public static final int STATUS_DEFAULT=0;

    public static final int STATUS_INPUT_NULL =1;
    public static final int STATUS_INPUT =2;
    public static final int STATUS_VALIDATE_OK =3;
    public static final int STATUS_VALIDATE_ERR =4;




    public SimpleInputLine(EditText editText) {
        this.editText = editText;
        this.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if (focused) {
                    if(TextUtils.isEmpty(editText.getText())){
                        status=STATUS_INPUT_NULL;
                    }else {
                        status=STATUS_INPUT;
                    }
                } else {
                    // On blur, an invalid but empty field drops back to STATUS_DEFAULT without
                    // calling onError, so clearing a field shows no error; only non-empty invalid
                    // text reports the validator's message.
                    if (validate()) {
                        status=STATUS_VALIDATE_OK;
                        validator.onPass();
                    } else {
                        if(!TextUtils.isEmpty(editText.getText().toString())) {
                            status = STATUS_VALIDATE_ERR;
                            validator.onError(validator.getErrorMessage());
                        }else {
                            status=STATUS_DEFAULT;
                        }
                    }
                }
            }
        });
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
                // Runs on every edit, including programmatic setText calls, so observers also hear
                // about pre-filled text.
                updateObservers();
                if(TextUtils.isEmpty(s)){
                    status=STATUS_INPUT_NULL;
                }else {
                    status=STATUS_INPUT;
                }
            }
        });
    }

    @Override
    public boolean validate() {
        return validator.isValid(editText.getText());
    }

    public void setValidator(Validator validator) {
        // Passing the current instance does nothing; null restores DEFAULT_VALIDATOR, so the
        // validator field is never null.
        if (validator == this.validator) {
            return;
        }
        this.validator = (validator == null) ? DEFAULT_VALIDATOR : validator;
        validate();
    }


    private int status = STATUS_DEFAULT;
    private OnStatusChangedListener onStatusChangedListener;
    public void setOnStatusChangedListener(OnStatusChangedListener onStatusChangedListener){
        this.onStatusChangedListener=onStatusChangedListener;
    }

    public void setStatus(int newStatus) {
        // An equal status returns early, so the listener hears only real changes.
        if (status == newStatus) {
            return;
        }
        status=newStatus;
        if(onStatusChangedListener!=null){
            onStatusChangedListener.onStatusChanged(status);
        }
    }

    public CharSequence getInput() {
        return editText.getText();
    }

    /**
     * setChanged is required first, because Observable.notifyObservers does nothing unless the
     * changed flag is set.
     */
    public void updateObservers() {
        setChanged();
        notifyObservers();
    }

    interface OnStatusChangedListener {
        void onStatusChanged(int newStatus);
    }
}
