/*
 * Declares the two requests behind the company page; their outcomes arrive only through
 * OnCompanyApiListener, one success and one failure callback per request.
 */
package com.evvalio.jiagallery.decorationdiary.company;

import com.evvalio.jiagallery.decorationdiary.IDiaryInteractor;

import java.util.List;

public interface ICompanyInteractor extends IDiaryInteractor {

    void getCompanyInfo(final String companyid);

    void getCompanyDesign(final String companyid, final int index, final int size);

    interface OnCompanyApiListener {

        void onCompanyApiSuccess(final CompanyModel company);

        void onCompanyApiFailure();

        void onDesignApiSuccess(final List<WorkModel> list);

        void onDesignApiFailure();
    }
}
