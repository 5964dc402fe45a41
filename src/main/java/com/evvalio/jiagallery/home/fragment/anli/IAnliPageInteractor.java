/*
 * Contract between the case page presenter and its data layer. It has two request methods and a
 * listener with a success and a failure callback for each of the three remote calls.
 */
package com.evvalio.jiagallery.home.fragment.anli;

import com.evvalio.jiagallery.base.core.IInteractor;
import com.evvalio.jiagallery.model.DesignCaseListResult;
import com.evvalio.jiagallery.model.DesignerListResult;
import com.evvalio.jiagallery.model.DesignerReservationResult;

public interface IAnliPageInteractor extends IInteractor{

    void getDesignCase(String conditions);

    /**
     * Takes the result delivered to onGetDesignCaseSuccess and sends both the designer request and
     * the reservation request from it.
     */
    void getDesignCaseDesigner(DesignCaseListResult listResult);

    interface ApiListener {

        void onGetDesignCaseSuccess(DesignCaseListResult result);

        void onGetDesignCaseFailure();

        void onGetDesignCaseDesignerSuccess(DesignerListResult listResult);

        void onGetDesignCaseDesignerFailure();

        void onGetDesignReservation(DesignerReservationResult result);

        void onGetDesignReservationFailure();

    }


}
