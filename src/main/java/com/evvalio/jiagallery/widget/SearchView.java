/*
 * Puts an EditText and a clear ImageView in a horizontal row and forwards their events to two
 * optional listeners. Every text change, typed or set in code, goes through one TextWatcher, which
 * both toggles the clear button and reports the new text. Submission always goes through
 * onSubmitQuery, whether the keyboard or a caller triggers it. The listeners' boolean return
 * values are ignored.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Search field: a single-line text box with a clear button. Each edit is reported to the
 * OnQueryTextListener; the keyboard's search key or onSubmitQuery submits the text; the clear
 * button empties the box and reports onClose.
 */
public class SearchView extends LinearLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface OnCloseListener {
        boolean onClose();
    }

    private final EditText mQueryText;
    private final ImageView mCloseButton;
    private OnQueryTextListener mOnQueryTextListener;
    private OnCloseListener mOnCloseListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mQueryText = new EditText(context);
        // The ids come from the app's resources, so other code can find the inner views with
        // findViewById.
        mQueryText.setId(com.evvalio.jiagallery.R.id.search_src_text);
        mQueryText.setSingleLine(true);
        mQueryText.setBackground(null);
        mQueryText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Width 0 with weight 1 lets the text box take all the space the clear button leaves.
        addView(mQueryText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mCloseButton = new ImageView(context);
        mCloseButton.setId(com.evvalio.jiagallery.R.id.search_close_btn);
        mCloseButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Hidden at first because the box starts empty; onTextChanged keeps it visible only while
        // there is text.
        mCloseButton.setVisibility(GONE);
        addView(mCloseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mQueryText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mCloseButton.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
                if (mOnQueryTextListener != null) {
                    mOnQueryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mQueryText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                onSubmitQuery();
                return true;
            }
        });
        mCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mQueryText.setText("");
                // Focus goes back to the box after clearing, so typing can continue.
                mQueryText.requestFocus();
                if (mOnCloseListener != null) {
                    mOnCloseListener.onClose();
                }
            }
        });
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryTextListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        mOnCloseListener = listener;
    }

    public void setQueryHint(CharSequence hint) {
        mQueryText.setHint(hint);
    }

    /**
     * Puts text in the box (reported as an edit) and moves the cursor to its end.
     */
    public void setQueryText(String query) {
        // setText fires the TextWatcher, so the listener sees the new text. A null query gives an
        // empty box and leaves the selection alone.
        mQueryText.setText(query);
        if (query != null) {
            mQueryText.setSelection(query.length());
        }
    }

    /**
     * Submits the current text; an empty or blank box submits nothing.
     */
    public void onSubmitQuery() {
        String query = mQueryText.getText().toString();
        // The blank test uses the trimmed length, but the untrimmed text is sent, so "  cat " is
        // submitted with its spaces.
        if (TextUtils.getTrimmedLength(query) > 0 && mOnQueryTextListener != null) {
            mOnQueryTextListener.onQueryTextSubmit(query);
        }
    }

    @Override
    public void clearFocus() {
        // Focus lives on the inner EditText, so that is cleared as well.
        super.clearFocus();
        mQueryText.clearFocus();
    }
}
