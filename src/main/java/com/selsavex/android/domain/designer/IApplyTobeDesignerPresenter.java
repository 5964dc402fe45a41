/*
 * Declares create and update calls for a designer application; the nested view supplies the JSON
 * body and receives the success call.
 */
package com.selsavex.android.domain.designer;

import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IApplyTobeDesignerPresenter extends IPresenter {

    void createDesigner();

    void updateDesigner();

    interface IApplyTobeDesignerView extends IUiView {

        String getJsonParams();

        void createDesignerSuccess();
    }
}
