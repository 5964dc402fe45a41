package com.evvalio.jiagallery.interaction;

import com.evvalio.jiagallery.interaction.beans.InteractionMessageResult;
import com.evvalio.jiagallery.interaction.beans.InteractionResultBean;

/**
 * Loads the user's interaction lists (likes, collects, comments, notices); each call takes the
 * paging JSON of InteractionParamsBbean.
 */
public interface IInteractionPresenter {

    interface IInteractionView {
        /**
         * This is the page the view wants next, used to build the paging body.
         */
        int getPageIndex();

        void setResponseNice(InteractionResultBean bean);

        void setResponseCollect(InteractionResultBean bean);

        void setResponseCommend(InteractionResultBean bean);

        void setResponseMessage(InteractionMessageResult bean);

        /**
         * One failure callback serves all four lists, so the view cannot tell which request
         * failed.
         */
        void setResponseFail();
    }

    void getNiceData(String body);

    void getCollectData(String body);

    void getCommendData(String body);

    void getMessageData(String body);

    /**
     * Set the view before any get call, since answers are delivered to it.
     */
    void setView(IInteractionView view);
}
