/*
 * Declares the contract between a case-detail presenter and its view, with the view type nested
 * inside. Several presenter methods share a name and parameters with a view method, such as
 * setTime, showBudgetWindow, selectCity, clearFocus, showReminder and toDesignerPage. The view
 * also exposes the entered fields, a per-field error string and a JSON body for submission.
 */
package com.selsavex.android.domain.designcase;

import com.selsavex.android.domain.IUiView;

public interface ICaseDetailPresenter {

    void submit();

    void showTimeWindow();

    void setTime(String fee);

    void showBudgetWindow();

    void setBudget(String budget);

    void selectCity();

    void setView(CaseDetailView view);

    boolean checkName();

    boolean checkArea();

    boolean checkPhone();

    void clearFocus();

    void toDesignerPage();

    void showReminder(String errorMessage);

    void hideReminder();

    interface CaseDetailView extends IUiView {

        void setTime(String time);

        void showTimeWindow();

        void setBudget(String budget);

        void showBudgetWindow();

        String getNameError();

        String getPhoneError();

        String getName();

        String getPhone();

        String getArea();

        String getSubmitJson();

        String getAreaError();

        void submitSuccess();

        void selectCity();

        void setArea(String formatHouseType);

        void clearFocus();

        void showReminder(String errorMessage);

        void hideReminder();

        void toDesignerPage();
    }
}
