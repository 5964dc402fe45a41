/*
 * Declares a presenter that loads design-case data by picture id, along with its nested view. On
 * the load, the view gets onGetDesignCasePicSuccess with a DesignCasePicDetail or
 * onGetDesignCasePicFailure. Separately, it gets setResponse with a VoteResult or
 * setResponseFialed.
 */
package com.selsavex.android.domain.designcase;

import com.selsavex.android.data.entity.designcase.detail.DesignCasePicDetail;
import com.selsavex.android.data.entity.showhome.VoteResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IDesignCasePicDetailPresenter extends IPresenter {

    void getDesignCaseByPic(String picId);

    void setView(IDesignCasePicDetailView view);


    interface IDesignCasePicDetailView extends IUiView {

        void onGetDesignCasePicSuccess(DesignCasePicDetail designCasePicDetail);

        void onGetDesignCasePicFailure();

        void setResponse(VoteResult result);

        void setResponseFialed();
    }
}
