/*
 * Receives the text, length-style and emptiness events that validators relay from an input line.
 */
package com.evvalio.jiagallery.inputline;

import androidx.annotation.Nullable;

public interface InfoCallBack {
    void onTextChanged(@Nullable CharSequence text);
    void onLengthChanged(@InfoValidator.TextLengthStyle int style);
    void onEmptyChanged();
}
