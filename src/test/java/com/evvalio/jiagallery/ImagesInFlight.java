package com.evvalio.jiagallery;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.listener.ForwardingRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's Fresco image requests started and not yet done, for the Walker's settle (an image is
 * posted to the main thread once done), counted on the app's current image pipeline.
 */
final class ImagesInFlight {

    /**
     * A concurrent set, since Fresco reports requests from its own threads.
     */
    private static final Set<String> started = ConcurrentHashMap.newKeySet();
    private static ImagePipeline watched;

    private ImagesInFlight() {
    }

    /**
     * Starts counting on the app's pipeline. Robolectric never reports the app's window visible, so
     * a view never hears that it is shown: Fresco then goes by the view's own visibility.
     */
    static synchronized void watch() {
        DraweeView.setGlobalLegacyVisibilityHandlingEnabled(true);
        // Nothing is counted before Fresco starts, and the same pipeline is never hooked twice.
        if (!Fresco.hasBeenInitialized() || Fresco.getImagePipeline() == watched) {
            return;
        }
        watched = Fresco.getImagePipeline();
        // Ids from an earlier pipeline would never end on this one, so the set is reset.
        started.clear();
        ((ForwardingRequestListener) watched.getCombinedRequestListener(null)).addRequestListener(new BaseRequestListener() {
            @Override
            public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
                started.add(requestId);
            }

            @Override
            public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
                // Success, failure and cancellation all count as the end of a request.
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

    static boolean any() {
        // True while any started request has not yet ended.
        return !started.isEmpty();
    }
}
