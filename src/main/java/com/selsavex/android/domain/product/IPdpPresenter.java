/*
 * Contract for the product detail screen: the presenter opens the product's outbound link, tracks
 * a browse by the view's product id, and reports a user's collect state back.
 */
package com.selsavex.android.domain.product;

import com.selsavex.android.data.entity.CollectResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IPdpPresenter extends IPresenter {
    void setView(IPdpView view);
    void browseProduct();
    void trackBrowseProduct();
    void checkCollectState(String userIdentity, int pdt_id);

    interface IPdpView extends IUiView {
        int getProductId();
        void showProductOutLink();
        void onCheckCollectSuccess(CollectResult checkResult);
    }
}
