package com.evvalio.jlib.fresco.util;

import android.net.Uri;

import com.evvalio.jlib.fresco.listener.JiaBitmapDataSubscriber;
import com.evvalio.jlib.fresco.listener.JiaDataSubscriberListener;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Loads pictures through Fresco's image pipeline outside of any view.
 */
public class ImageRequestUtil {

    private ImageRequestUtil() {
    }

    /**
     * Fetches and decodes the picture at the url; the listener gets the bitmap (or the failure) on
     * the main thread. The bitmap is only valid during the callback.
     */
    public static void requestImage(String url, JiaDataSubscriberListener listener) {
        ImageRequest request = ImageRequest.fromUri(Uri.parse(url));
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, null);
        // The subscriber gets the data source with the listener. The executor runs callbacks on
        // the main thread, right away when already on it.
        dataSource.subscribe(new JiaBitmapDataSubscriber(dataSource, listener),
                UiThreadImmediateExecutorService.getInstance());
    }
}
