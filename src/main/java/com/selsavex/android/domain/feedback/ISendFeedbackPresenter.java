/*
 * Contract for submitting feedback: the view supplies the text, contact details, user id and
 * pictures, and the presenter reports the outcome through onSubmitSuccess or onSubmitFailure.
 */
package com.selsavex.android.domain.feedback;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.domain.IPresenter;

import java.util.ArrayList;

public interface ISendFeedbackPresenter extends IPresenter {

    void submit();

    void setView(ISendFeedbackView view);

    interface ISendFeedbackView{

        /**
         * Empty content makes SendFeedbackPresenter.submit return without sending anything or
         * calling back.
         */
        String getContent();

        String getUserName();

        String getPhone();

        String getUserId_2();

        ArrayList<Picture> getImages();

        void uploadImages();

        void onSubmitSuccess();

        void onSubmitFailure();
    }
}
