/*
 * Declares what the presenter needs from the company screen: the company ID, the current page
 * index, and callbacks that show results.
 */
package com.evvalio.jiagallery.decorationdiary.company;

import com.evvalio.jiagallery.decorationdiary.IDiaryView;

import java.util.List;

public interface ICompanyView extends IDiaryView {
    String getCompanyID();

    void setCompanyInfo(final CompanyModel company);

    void setDesignCaseList(final List<WorkModel> list);

    void onDesignCaseListFailure();

    int getIndex();
}
