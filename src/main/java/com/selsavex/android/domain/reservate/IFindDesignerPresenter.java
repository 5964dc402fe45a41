/*
 * Contract for the designer search screen: the presenter fetches designers from a JSON query and
 * the view shows the returned list.
 */
package com.selsavex.android.domain.reservate;

import android.content.Intent;

import com.selsavex.android.data.entity.reservation.DesignerListResult;
import com.selsavex.android.domain.IUiView;

public interface IFindDesignerPresenter {

    void setView(IFindDesignerView view);

    /**
     * FindDesignerPresenter passes this JSON to the interactor unchanged.
     */
    void getDesigners(String json);


    interface IFindDesignerView extends IUiView {

        void setDesignerList(DesignerListResult result);

        String getJson();

        void setResult(int result, Intent data);
    }
}
