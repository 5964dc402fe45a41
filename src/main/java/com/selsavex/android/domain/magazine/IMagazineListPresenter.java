/*
 * Contract for loading a magazine list: the view is set through setView, supplies the request
 * parameters as a JSON string, and receives a MagazineListResult.
 */
package com.selsavex.android.domain.magazine;

import com.selsavex.android.data.entity.magazine.MagazineListResult;
import com.selsavex.android.domain.IUiView;

public interface IMagazineListPresenter {

    void getMagazineList();

    void setView(View view);

    interface View extends IUiView {

        void setResult(MagazineListResult result);

        String getParamsJson();
    }

}
