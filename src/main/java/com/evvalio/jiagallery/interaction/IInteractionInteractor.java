package com.evvalio.jiagallery.interaction;

import com.evvalio.jiagallery.interaction.interfaces.InteractionApiListener;

/**
 * Requests of the interaction lists; answers go to the listener.
 */
public interface IInteractionInteractor {

    void setListener(InteractionApiListener listener);

    /**
     * Each body is the JSON of InteractionParamsBbean.
     */
    void getNiceData(String body);

    void getCollectData(String body);

    void getCommendData(String body);

    void getMessageData(String body);
}
