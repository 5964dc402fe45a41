/*
 * Declares a presenter that takes a browse view; the view interface adds nothing beyond IUiView.
 */
package com.selsavex.android.domain.designcase;

import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface ICaseBrowsePresenter extends IPresenter {
    interface IProductBrowseView extends IUiView {
    }

    void setView(IProductBrowseView view);
}
