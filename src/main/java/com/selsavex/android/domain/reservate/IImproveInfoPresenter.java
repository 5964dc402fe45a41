/*
 * Contract for a screen that adds area, budget and time to a reservation. The presenter validates
 * and submits, while the view supplies the fields, shows prompts and displays the picked values.
 */
package com.selsavex.android.domain.reservate;

import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IImproveInfoPresenter extends IPresenter {

    void setView(IImproveInfoView view);

    void submit();

    /**
     * In ImproveInfoPresenter this is true only for a whole number from 1 to 9999 with no leading
     * zero.
     */
    boolean checkArea();

    /**
     * ImproveInfoPresenter forwards the value to setBudgetContent; setTime forwards to
     * setTimeContent in the same way.
     */
    void setBudget(String budget);

    void setTime(String time);


    interface IImproveInfoView extends IUiView {

        String getArea();

        String getBudget();

        String getTime();

        String getParamJson();

        void updateSuccess();

        void clearFocus();

        void showErrorPrompt(String errorMsg);

        void showNormalPrompt();

        void setBudgetContent(String budget);

        void setTimeContent(String time);

        void setAreaContent(String area);

        void setBack();
    }
}
