/*
 * Builds one Fresco pipeline config, created on first call and kept in a static field, that
 * downloads through OkHttp and routes every request URL through NetworkManager.rewriteUrl before
 * it is sent. The first call sets up the client, turns on downsampling, selects buffer memory
 * chunks and disables native code, then hands the builder to configureCaches for the bitmap memory
 * cache supplier and the disk cache. Later calls return the stored config and ignore the Context
 * they are given.
 */
package com.evvalio.jlib.fresco.config;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.selsavex.android.data.NetworkManager;

import okhttp3.OkHttpClient;

/** fresco图片池配置，基于okhttp加载，自定义内存缓存和磁盘缓存 */
public class ImagePipelineConfigFactory {

  /** Target max disk cache size - 50MB. */
  private static final int MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;

  /**
   * Subfolder name the disk cache uses inside the app's cache directory.
   */
  private static final String IMAGE_PIPELINE_CACHE_DIR = "jia_imagepipeline_cache";
  /**
   * Null until the first getOkHttpImagePipelineConfig call; after that it is shared process-wide.
   */
  private static ImagePipelineConfig sOkHttpImagePipelineConfig;
  /**
   * The cast binds to maxMemory() before the division, so a 256 MB heap gives 268435456 / 4 =
   * 67108864 bytes (64 MB).
   */
  private final static int MAX_MEMORY_CACHE_SIZE = (int) Runtime.getRuntime().maxMemory() / 4;

  public static ImagePipelineConfig getOkHttpImagePipelineConfig(Context context) {
    // Only the first caller's Context is used to build the client and caches.
    if (sOkHttpImagePipelineConfig == null) {
      // pictures go where the app's other requests go (NetworkManager's server setting)
      OkHttpClient okHttpClient = new OkHttpClient.Builder()
          .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
              .url(NetworkManager.rewriteUrl(chain.request().url().toString())).build()))
          .build();
      // Downsampling lets the ResizeOptions set in ControllerFactory shrink images during decoding
      // instead of decoding at full size.
      ImagePipelineConfig.Builder builder =
          OkHttpImagePipelineConfigFactory.newBuilder(context, okHttpClient)
              .setDownsampleEnabled(true)
              .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
      // decode without Fresco's native libraries (platform decoders and Java memory)
      builder.experiment().setNativeCodeDisabled(true);
      configureCaches(builder, context);
      sOkHttpImagePipelineConfig = builder.build();
    }
    return sOkHttpImagePipelineConfig;
  }

  /**
   * The disk cache sits under the application context's cache directory in
   * IMAGE_PIPELINE_CACHE_DIR and is capped at MAX_DISK_CACHE_SIZE bytes.
   */
  private static void configureCaches(ImagePipelineConfig.Builder configBuilder, Context context) {

    configBuilder
        .setBitmapMemoryCacheParamsSupplier(new LollipopBitmapMemoryCacheParamsSupplier())
        .setMainDiskCacheConfig(
            DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .build());
  }
}
