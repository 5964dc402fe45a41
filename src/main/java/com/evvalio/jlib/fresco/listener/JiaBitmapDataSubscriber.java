/*
 * Adapts Fresco's bitmap subscriber to a JiaDataSubscriberListener, forwarding a success bitmap or
 * a failure, then closing the DataSource given at construction.
 */
package com.evvalio.jlib.fresco.listener;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

public class JiaBitmapDataSubscriber extends BaseBitmapDataSubscriber {

  /**
   * Nulled after closing, so a later callback cannot close it a second time.
   */
  DataSource dataSource;

  JiaDataSubscriberListener jiaDataSubscriberListener;

  public JiaBitmapDataSubscriber(
      DataSource dataSource, JiaDataSubscriberListener jiaDataSubscriberListener) {
    this.dataSource = dataSource;
    this.jiaDataSubscriberListener = jiaDataSubscriberListener;
  }

  /**
   * Fresco only guarantees the bitmap while this callback runs, and the source closes right after
   * the listener returns, so a listener needing it later must copy it.
   */
  @Override
  protected void onNewResultImpl(Bitmap bitmap) {
    if (jiaDataSubscriberListener != null) {
      jiaDataSubscriberListener.onNewResultImpl(bitmap);
    }
    if (dataSource != null) {
      dataSource.close();
      dataSource = null;
    }
  }

  @Override
  protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    if (jiaDataSubscriberListener != null) {
      jiaDataSubscriberListener.onFailureImpl(dataSource);
    }
    if (this.dataSource != null) {
      this.dataSource.close();
      this.dataSource = null;
    }
  }
}
