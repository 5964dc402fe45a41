package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.evvalio.jiagallery.widget.flowlayout.FlowLayout;

/**
 * Holds the preference check boxes of the first-run screen, flowed in rows.
 */
public class PreferView extends FlowLayout {

    public PreferView(Context context) {
        super(context);
    }

    /**
     * This adds nothing to FlowLayout; both constructors allow building it in code and from XML.
     */
    public PreferView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
