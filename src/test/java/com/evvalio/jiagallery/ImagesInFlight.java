package com.evvalio.jiagallery;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.listener.ForwardingRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's Fresco image requests started and not yet done, for the Walker's settle (an image is
 * posted to the main thread once done). Counts from the first call on, for the app's current
 * image pipeline.
 */
final class ImagesInFlight {

    private static final Set<String> started = ConcurrentHashMap.newKeySet();
    private static ImagePipeline watched;

    private ImagesInFlight() {
    }

    static synchronized boolean any() {
        if (Fresco.hasBeenInitialized() && Fresco.getImagePipeline() != watched) {
            watched = Fresco.getImagePipeline();
            started.clear();
            ((ForwardingRequestListener) watched.getCombinedRequestListener(null)).addRequestListener(new BaseRequestListener() {
                @Override
                public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
                    started.add(requestId);
                }

                @Override
                public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
                    started.remove(requestId);
                }

                @Override
                public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
                    started.remove(requestId);
                }

                @Override
                public void onRequestCancellation(String requestId) {
                    started.remove(requestId);
                }
            });
        }
        return !started.isEmpty();
    }
}
