/*
 * Adapts a Label into a SectionEntity row, either wrapping one Label item or marking a header that
 * carries its title text.
 */
package com.selsavex.android.data.entity.label;

import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.helper.entity.SectionEntity;

public class LabelSection extends SectionEntity<Label> {

    public LabelSection(Label label) {
        super(label);
    }

    public LabelSection(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
