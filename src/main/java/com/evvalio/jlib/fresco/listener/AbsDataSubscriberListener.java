/*
 * Lets subclasses supply only onNewResultImpl, because failures are silently ignored by the empty
 * handler here.
 */
package com.evvalio.jlib.fresco.listener;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

public abstract class AbsDataSubscriberListener implements JiaDataSubscriberListener{

  @Override
  public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

  }
}
