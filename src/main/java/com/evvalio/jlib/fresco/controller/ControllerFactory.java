/*
 * Builds Drawee controllers for image URLs, each passing the view's current controller as the old
 * one and optionally attaching a listener. getAdjustController sizes the decode to a target width
 * that keeps the source aspect ratio; getDefaultController resizes only when both dimensions are
 * given and always enables tap-to-retry and animation autoplay.
 */
package com.evvalio.jlib.fresco.controller;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/** fresco的控制器工厂 */
public class ControllerFactory {

  /** 按目标宽度等比缩放原图尺寸的控制器 */
  public static DraweeController getAdjustController(
      DraweeView draweeView,
      String url,
      int width,
      int originalWidth,
      int originalHeight,
      Object callbackContext,
      ControllerListener controllerListener) {

    // Height keeps the source ratio in integer math: width 300 on a 1080x720 original gives 720 *
    // 300 / 1080 = 200; originalWidth must be non-zero or the division throws ArithmeticException.
    ImageRequest imageRequest =
        ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setResizeOptions(
                new ResizeOptions(width, originalHeight * width / originalWidth))
            .build();
    // Passing the view's current controller lets the builder reuse it instead of allocating a new
    // one.
    PipelineDraweeControllerBuilder builder =
        Fresco.newDraweeControllerBuilder()
            .setImageRequest(imageRequest)
            .setCallerContext(callbackContext)
            .setOldController(draweeView.getController());
    // A null listener is simply not attached here.
    if (controllerListener != null) {
      builder.setControllerListener(controllerListener);
    }
    return builder.build();
  }
  /** 大部分img的默认控制器，这里 控制了 是否允许重试功能 */
  public static DraweeController getDefaultController(
      DraweeView draweeView,
      String url,
      Object callbackContext,
      ControllerListener controllerListener,
      int width,
      int height) {
    // The larger side becomes the max bitmap size, so 200x100 yields ResizeOptions(200, 100, 200).
    int size = Math.max(width, height);
    ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
    // If either side is 0, as the size-less overloads in JiaSimpleDraweeView pass, the image loads
    // without resize options.
    if (height != 0 && width != 0) {
      builder.setResizeOptions(new ResizeOptions(width, height, size));
    }
    PipelineDraweeControllerBuilder pipelineBuilder =
        Fresco.newDraweeControllerBuilder()
            .setImageRequest(builder.build())
            .setCallerContext(callbackContext)
            .setOldController(draweeView.getController());
    // Every default controller gets tap-to-retry, and animated images start playing once loaded.
    pipelineBuilder.setControllerListener(controllerListener).setTapToRetryEnabled(true);
    pipelineBuilder.setAutoPlayAnimations(true);
    return pipelineBuilder.build();
  }
}
