/*
 * Contract for loading one magazine's details: the view, set through setView, supplies the
 * magazine id and receives the MagazineResult.
 */
package com.selsavex.android.domain.magazine;

import com.selsavex.android.data.entity.magazine.MagazineResult;
import com.selsavex.android.domain.IUiView;

public interface IMagazinePresenter {

    void getMagazineDetails();

    void setView(IMagazineView view);

    interface IMagazineView extends IUiView {

        void setResult(MagazineResult result);

        String getId();
    }
}
