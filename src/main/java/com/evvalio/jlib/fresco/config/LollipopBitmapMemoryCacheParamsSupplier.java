package com.evvalio.jlib.fresco.config;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Bitmap memory cache sizing: a quarter of the heap (at most 64MB) for up to 256 decoded images.
 */
public class LollipopBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    private static final int MAX_CACHE_ENTRIES = 256;
    private static final int MAX_CACHE_SIZE = 64 * 1024 * 1024;

    @Override
    public MemoryCacheParams get() {
        // A quarter of the max heap, capped at 64MB: a 128MB heap gives 32MB, a 512MB heap hits
        // the cap. The min keeps the value within int range before the cast.
        int maxCacheSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 4, MAX_CACHE_SIZE);
        return new MemoryCacheParams(
                maxCacheSize,            // total size of the cache
                MAX_CACHE_ENTRIES,       // number of entries in the cache
                maxCacheSize / 4,        // size of the eviction queue
                MAX_CACHE_ENTRIES / 4,   // entries in the eviction queue
                maxCacheSize / 8);       // largest single entry
    }
}
