/*
 * Contract for the product list screen: the view supplies the request data, such as the product
 * URL and entity fields, and receives the loaded ProductListResult.
 */
package com.selsavex.android.domain.product;

import com.selsavex.android.data.entity.product.ProductListResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IPlpPresenter extends IPresenter {
    void setView(IPlpView view);
    void getProductList();

    interface IPlpView extends IUiView {
        int getEntityId();
        int getInfoKey();
        String getProductUrl();
        String getEntityType();
        String getUserId_2();
        void setPlpResult(ProductListResult listResult);
    }
}
