/*
 * View side of the case page. It receives cases, designers and reservations through separate
 * setters, and updateList is called after each of the last two to redraw.
 */
package com.evvalio.jiagallery.home.fragment.anli;

import com.evvalio.jiagallery.base.core.IUiView;
import com.evvalio.jiagallery.model.DesignCaseListResult;
import com.evvalio.jiagallery.model.DesignerListResult;
import com.evvalio.jiagallery.model.DesignerReservationResult;

public interface IAnliPageView extends IUiView {

    void setDesignCaseList(DesignCaseListResult listResult);

    void setDesignerList(DesignerListResult listResult);

    void setDesignerReservations(DesignerReservationResult result);

    void updateList();
}
