/*
 * Callbacks for JiaBitmapDataSubscriber: the decoded bitmap on success, or the failed DataSource
 * so its error can be read.
 */
package com.evvalio.jlib.fresco.listener;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

public interface JiaDataSubscriberListener {

  void onNewResultImpl(Bitmap bitmap);

  void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource);
}
