/*
 * Contract for fetching a label list: the view supplies the module id and receives the resulting
 * LabelListResult.
 */
package com.selsavex.android.domain.label;

import com.selsavex.android.data.entity.label.LabelListResult;
import com.selsavex.android.domain.IUiView;

public interface ILabelPresenter {

    void getLabelList();

    interface ILabelView extends IUiView {

        int getModuleId();

        void setLabelList(LabelListResult labelListResult);
    }
}
