/*
 * Wraps one input row view (EditText, left icon, right icon, background) in a small state machine
 * whose status picks the tints and the right icon's image and visibility. Focus and text-change
 * listeners set the status and call invalidate to redraw. Losing focus also runs the Validator and
 * its onPass or onError hooks. As an Observable it notifies observers after every text change,
 * before updating its status, and also on demand through updateObservers. Validity is computed
 * only by validate, from the current validator, which falls back to one that accepts everything.
 */
package com.evvalio.jiagallery.login2;

import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.evvalio.jiagallery.R;

import java.util.Observable;

public class InputLine extends Observable implements Validatable {
    static final int COLOR_GREEN = 0xFF76B330;
    static final int COLOR_GRAY = 0xFFD7D7D7;
    static final int COLOR_RED = 0xFFFF3300;

    public static final int STATUS_DEFAULT = 0; // 初始状态-灰色左侧图标
    public static final int STATUS_INPUT_NULL = 1; // 输入框获取焦点/输入框有焦点情况下清空字符串-绿色左侧图标
    public static final int STATUS_INPUT = 2; // 输入框成为输入状态-绿色左侧图标
    public static final int STATUS_VALIDATE_OK = 3; // 输入框输入正确-绿色右侧图标
    public static final int STATUS_VALIDATE_ERR = 4; // 输入框输入错误-红色左侧图标

    /**
     * Accepts any text, including empty, so a row without its own validator reaches
     * STATUS_VALIDATE_OK on losing focus even when blank.
     */
    static final Validator DEFAULT_VALIDATOR = new Validator(0) {
        @Override
        public boolean isValid(@Nullable CharSequence input) {
            return true;
        }
    };

    private final View view;
    private final EditText editText;
    private final ImageView drawableLeft;
    private final ImageView drawableRight;

    private Validator validator = DEFAULT_VALIDATOR;
    private int status = STATUS_DEFAULT;
    /**
     * Image resources the right icon switches between: clear in the input and error states, and
     * the tick in the OK state.
     */
    @DrawableRes
    private int clean;
    @DrawableRes
    private int ok;

    interface OnStatusChangedListener {
        void onStatusChanged(int currentStatus);
    }

    private OnStatusChangedListener onStatusChangedListener;

    /**
     * The row view must contain input, drawable_left and drawable_right children and must have a
     * background, because invalidate tints it at the end of construction.
     */
    public InputLine(View view, @DrawableRes int leftIcon) {
        this.view = view;
        clean = R.drawable.icon_clean;
        ok = R.drawable.icon_validate_ok;

        // Shared by the row and its right icon. The icon clears the text only while the field is
        // focused or in error; for example, tapping it on an unfocused OK row just focuses the
        // field. editText is read at click time, so assigning it below is enough.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.drawable_right && (editText.hasFocus() || status == STATUS_VALIDATE_ERR)) {
                    editText.setText("");
                }
                editText.requestFocus();
            }
        };
        view.setOnClickListener(listener);

        editText = (EditText) view.findViewById(android.R.id.input);
        drawableLeft = (ImageView) view.findViewById(R.id.drawable_left);
        drawableLeft.setImageResource(leftIcon);
        drawableRight = (ImageView) view.findViewById(R.id.drawable_right);
        drawableRight.setImageResource(clean);
        drawableRight.setColorFilter(COLOR_GRAY, PorterDuff.Mode.SRC_IN);
        drawableRight.setVisibility(View.INVISIBLE);

        drawableRight.setOnClickListener(listener);

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus only chooses between the two input states; validation waits until
                // focus leaves.
                if (hasFocus) {
                    if (TextUtils.isEmpty(editText.getText())) {
                        status = STATUS_INPUT_NULL;
                    } else {
                        status = STATUS_INPUT;
                    }
                } else {
                    // On blur with text "abc" under passwordValidator, the status becomes
                    // STATUS_VALIDATE_ERR and onError runs. Blank text that fails validation gives
                    // STATUS_DEFAULT, and no error is shown.
                    if (validate()) {
                        status = STATUS_VALIDATE_OK;
                        validator.onPass();
                    } else if (!TextUtils.isEmpty(editText.getText().toString())) {
                        status = STATUS_VALIDATE_ERR;
                        validator.onError(validator.getErrorMessage());
                    } else {
                        status = STATUS_DEFAULT;
                    }
                }
                invalidate();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // Observers run before the status changes, so they see the new text but the old
                // status.
                setChanged();
                notifyObservers();
                // Assigns status directly instead of through setStatus, so onStatusChangedListener
                // is not called for typing or focus changes.
                if (TextUtils.isEmpty(text)) {
                    status = STATUS_INPUT_NULL;
                } else {
                    status = STATUS_INPUT;
                }
                invalidate();
            }
        });

        invalidate();
    }

    /**
     * Passing null restores DEFAULT_VALIDATOR; passing the current validator does nothing.
     */
    public void setValidator(Validator validator) {
        if (validator == this.validator) {
            return;
        }
        this.validator = validator == null ? DEFAULT_VALIDATOR : validator;
        invalidate();
    }

    /**
     * Redraws and notifies the listener only when the status actually changes.
     */
    public void setStatus(int status) {
        if (this.status == status) {
            return;
        }
        this.status = status;
        invalidate();
        if (onStatusChangedListener != null) {
            onStatusChangedListener.onStatusChanged(status);
        }
    }

    /**
     * A status value outside the five cases falls through the switch and leaves the row as it was.
     * In STATUS_DEFAULT the left icon stays green while the field has focus.
     */
    public void invalidate() {
        switch (status) {
            case STATUS_DEFAULT:
                drawableLeft.setColorFilter(editText.hasFocus() ? COLOR_GREEN : COLOR_GRAY, PorterDuff.Mode.SRC_IN);
                drawableRight.setVisibility(View.INVISIBLE);
                view.getBackground().setColorFilter(0xFFEEEEEE, PorterDuff.Mode.SRC_IN);
                break;
            case STATUS_INPUT_NULL:
                drawableLeft.setColorFilter(COLOR_GREEN, PorterDuff.Mode.SRC_IN);
                drawableRight.setVisibility(View.INVISIBLE);
                view.getBackground().setColorFilter(COLOR_GREEN, PorterDuff.Mode.SRC_IN);
                break;
            case STATUS_INPUT:
                drawableLeft.setColorFilter(COLOR_GREEN, PorterDuff.Mode.SRC_IN);
                drawableRight.setImageResource(clean);
                drawableRight.setColorFilter(COLOR_GRAY, PorterDuff.Mode.SRC_IN);
                drawableRight.setVisibility(View.VISIBLE);
                view.getBackground().setColorFilter(COLOR_GREEN, PorterDuff.Mode.SRC_IN);
                break;
            case STATUS_VALIDATE_OK:
                drawableLeft.setColorFilter(COLOR_GRAY, PorterDuff.Mode.SRC_IN);
                drawableRight.setImageResource(ok);
                drawableRight.setColorFilter(COLOR_GREEN, PorterDuff.Mode.SRC_IN);
                drawableRight.setVisibility(View.VISIBLE);
                view.getBackground().setColorFilter(0xFFEEEEEE, PorterDuff.Mode.SRC_IN);
                break;
            case STATUS_VALIDATE_ERR:
                drawableLeft.setColorFilter(COLOR_RED, PorterDuff.Mode.SRC_IN);
                drawableRight.setImageResource(clean);
                drawableRight.setColorFilter(COLOR_GRAY, PorterDuff.Mode.SRC_IN);
                // The clear icon is hidden once an error row has been emptied, since there is
                // nothing left to clear.
                drawableRight.setVisibility(TextUtils.isEmpty(editText.getText()) ? View.INVISIBLE : View.VISIBLE);
                view.getBackground().setColorFilter(COLOR_RED, PorterDuff.Mode.SRC_IN);
                break;
        }
    }

    public void setOnStatusChangedListener(OnStatusChangedListener onStatusChangedListener) {
        this.onStatusChangedListener = onStatusChangedListener;
    }

    @Override
    public boolean validate() {
        return validator.isValid(editText.getText());
    }

    /**
     * Returns the EditText's live Editable, which keeps changing with later typing; copy it to
     * keep a fixed value.
     */
    public CharSequence getInput() {
        return editText.getText();
    }

    /**
     * Setting text triggers afterTextChanged, so observers are notified and the status moves to
     * one of the input states.
     */
    public void setInput(final String input) {
        if (editText != null) {
            editText.setText(input);

        }
    }

    /**
     * Lets callers re-run observers, such as the finish-button check, without a text change.
     */
    public void updateObservers() {
        setChanged();
        notifyObservers();
    }
}
