/*
 * Receives the outcome of the interaction requests. The like, collect and comment lists all arrive
 * as InteractionResultBean, and the message box arrives as InteractionMessageResult. Every failure
 * comes through onApiFailed, which does not say which request failed.
 */
package com.evvalio.jiagallery.interaction.interfaces;

import com.evvalio.jiagallery.interaction.beans.InteractionMessageResult;
import com.evvalio.jiagallery.interaction.beans.InteractionResultBean;

/**
 * Answers of the interaction requests, one callback per list.
 */
public interface InteractionApiListener {

    void onApiFailed();

    void onApiSuccessNice(InteractionResultBean bean);

    void onApiSuccessCollect(InteractionResultBean bean);

    void onApiSuccessComment(InteractionResultBean bean);

    void onApiSuccessMessage(InteractionMessageResult bean);
}
