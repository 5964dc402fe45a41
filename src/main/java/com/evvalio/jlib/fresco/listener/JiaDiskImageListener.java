/*
 * Reports an image fetched as a local file, or failure with no detail.
 */
package com.evvalio.jlib.fresco.listener;

import java.io.File;

public interface JiaDiskImageListener {
  void onSuccess(File file);

  void onFail();
}
