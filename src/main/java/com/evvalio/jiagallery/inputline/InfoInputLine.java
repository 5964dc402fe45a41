/*
 * Wraps an EditText, turns its focus and text events into calls on an InfoValidator, and tracks an
 * InputStatus for the field. Gaining focus reports the SHORT length style; losing focus reports
 * LONG if there is text, otherwise the empty state. Every text edit goes to the validator first
 * and then notifies Observable observers, and validate() defers to the validator.
 */
package com.evvalio.jiagallery.inputline;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.Validatable;

import java.util.Observable;

public class InfoInputLine extends Observable implements Validatable {

    /**
     * Starts at DEFAULT_STATUS; focus changes move it between INPUT, DEFAULT and EMPTY.
     */
    @InputStatus private int status = InputStatus.DEFAULT_STATUS;
    private final EditText editText;
    private InfoValidator validator;

    public InfoInputLine(View view, InfoValidator validator){
        this.validator = validator;

        // The view may be the EditText itself or a container holding it under R.id.item_txt_edit.
        if (view instanceof EditText) {
            editText = (EditText) view;
        } else {
            editText = (EditText) view.findViewById(R.id.item_txt_edit);
        }

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    validator.OnEditLengthChanged(InfoValidator.TextLengthStyle.SHORT);
                    status = InputStatus.INPUT_STATUS;
                }else{
                    if(!TextUtils.isEmpty(editText.getText())){
                        validator.OnEditLengthChanged(InfoValidator.TextLengthStyle.LONG);
                        status = InputStatus.DEFAULT_STATUS;
                    }else{
                        status = InputStatus.EMPTY_STATUS;
                        validator.onEditEmptyChanged();
                    }
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing to do
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // nothing to do
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The validator is told first; setChanged must precede notifyObservers, which
                // otherwise skips the observers.
                validator.onTextChanged(s);
                setChanged();
                notifyObservers();
            }
        });
    }

    @Override
    public boolean validate() {
        // A missing validator counts as invalid rather than throwing.
        return validator != null && validator.isValid();
    }

    private void verify(){
        if(validator != null){
            switch (status){
                case InputStatus.EMPTY_STATUS:

                    break;
                case InputStatus.ERROR_STATUS:
                    validator.onError();
                    break;
                case InputStatus.CORRECT_STATUS:
                    validator.onPass();
                    break;
                case  InputStatus.DEFAULT_STATUS:
                    break;
            }
        }
    }

    /**
     * Lets callers push a notification to observers without a text change.
     */
    public void updateObservers(){
        setChanged();
        notifyObservers();
    }

    /**
     * Plain int constants for the status field; INPUT_STATUS marks a focused field.
     */
    public @interface InputStatus{
        int DEFAULT_STATUS = 0;
        int EMPTY_STATUS = 1;
        int ERROR_STATUS = 2;
        int CORRECT_STATUS = 3;
        int INPUT_STATUS = 4;
    }
}
