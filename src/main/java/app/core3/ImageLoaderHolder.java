package app.core3;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

import java.io.File;
import java.io.IOException;

import app.mediaplayer.StreamUtils;

import cache.DiskCache;

import cache.disk.DefaultDiskCache;

import cache.limited.WireFormatMap;

import hashing.FileNameGenerator;
import hashing.HashCodeNameGenerator;
import hashing.Md5NameGenerator;

import memory.MemoryCache;

import loader.ImageLoader;
import loader.LoaderConfig;
import loader.LoaderEngine;
import loader.LoaderOptions;

import decoder.ImageDecoder;

import displayer.FadeDisplayer;

import download.NetworkDownloader;

import options.QueueOrder;
import options.ScaleType;

import logging.Logger2;

public class ImageLoaderHolder {
    public interface ViewOwner{
    }

    public static ImageLoaderHolder instance;
    public static ImageLoader imageLoader;

    /**
     * Created lazily on the first call without synchronization, so the first call must come from a
     * single thread.
     */
    public static ImageLoaderHolder getInstance(){
        if (instance==null) instance = new ImageLoaderHolder();
        return instance;
    }

    public ImageLoaderHolder() {
        // The static imageLoader makes the setup below run once per process. Later instances skip
        // it.
        if (imageLoader==null){
            // Double-checked so that concurrent callers share one ImageLoader.
            if (ImageLoader.sharedInstance==null) {
                synchronized (ImageLoader.class) {
                    if (ImageLoader.sharedInstance==null) ImageLoader.sharedInstance = new ImageLoader();
                }
            }
            imageLoader = ImageLoader.sharedInstance;

            // параметры отображения изображений
            LoaderOptions.Builder optionsBuilder = new LoaderOptions.Builder();
            optionsBuilder.cacheInMemory = true;
            optionsBuilder.displayer = new FadeDisplayer(200, true, true, false);
            // RGB_565 uses two bytes per pixel instead of four for ARGB_8888, and gives up alpha.
            Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
            if (bitmapConfig == null) {
                throw new IllegalArgumentException("bitmapConfig can't be null");
            }
            optionsBuilder.decodingOptions.inPreferredConfig = bitmapConfig;
            optionsBuilder.scaleType = ScaleType.EXACTLY;
            optionsBuilder.cacheOnDisk = true;
            optionsBuilder.considerExif = true;
            LoaderOptions imageOptions = optionsBuilder.build();

            // конфигурация загрузчика
            LoaderConfig.Builder configBuilder = new LoaderConfig.Builder(BaseApplication.getContext());
            configBuilder.defaultOptions = imageOptions;
            configBuilder.maxDecodeWidth = 400;
            configBuilder.maxDecodeHeight = 600;
            configBuilder.maxDiskWidth = 400;
            configBuilder.maxDiskHeight = 600;
            configBuilder.diskProcessor = null;
            Md5NameGenerator nameGenerator = new Md5NameGenerator();
            if (configBuilder.diskCache != null) {
                Logger2.log(5, null, "diskCache() and diskCacheFileNameGenerator() calls overlap each other");
            }
            configBuilder.fileNameGenerator = nameGenerator;
            if (configBuilder.diskCache != null) {
                Logger2.log(5, null,
                        "diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
            }
            // 20971520 bytes is 20 × 1024 × 1024, that is 20 MB.
            configBuilder.diskCacheSize = 20971520;
            QueueOrder order = QueueOrder.FIFO;
            if (configBuilder.taskExecutor != null || configBuilder.cachedTaskExecutor != null) {
                Logger2.log(5, null,
                        "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            configBuilder.processingOrder = order;
            // A preset executor is kept and flagged as custom. Otherwise one is created with the
            // FIFO order set above.
            if (configBuilder.taskExecutor == null) {
                configBuilder.taskExecutor = StreamUtils.createExecutor(3, 3, order);
            } else {
                configBuilder.customExecutor = true;
            }
            if (configBuilder.cachedTaskExecutor == null) {
                configBuilder.cachedTaskExecutor = StreamUtils.createExecutor(3, 3, configBuilder.processingOrder);
            } else {
                configBuilder.customCachedExecutor = true;
            }

            // дисковый кэш: с ограничением размера, при ошибке - без ограничения
            if (configBuilder.diskCache == null) {
                if (configBuilder.fileNameGenerator == null) {
                    configBuilder.fileNameGenerator = new HashCodeNameGenerator();
                }
                Context context = configBuilder.context;
                FileNameGenerator generator = configBuilder.fileNameGenerator;
                long cacheSize = configBuilder.diskCacheSize;
                File cacheDir = StreamUtils.getCacheDirectory(context, false);
                // The shared "uil-images" directory serves as the reserve. If it can't be created,
                // the cache directory itself is used.
                File reserveDir = new File(cacheDir, "uil-images");
                if (!reserveDir.exists() && !reserveDir.mkdir()) {
                    reserveDir = cacheDir;
                }
                DiskCache diskCache = null;
                // A size of zero or less skips the size-limited cache and goes straight to
                // DefaultDiskCache.
                if (cacheSize > 0L) {
                    File individualDir = StreamUtils.getCacheDirectory(context, true);
                    File imagesDir = new File(individualDir, "uil-images");
                    // Same fallback as above: the individual cache directory is used if its
                    // "uil-images" subdirectory can't be created.
                    File targetDir = !imagesDir.exists() && !imagesDir.mkdir() ? individualDir : imagesDir;
                    try {
                        diskCache = new WireFormatMap(targetDir, reserveDir, generator, cacheSize, 0);
                    } catch (IOException e) {
                        Logger2.error(e);
                    }
                }
                if (diskCache == null) {
                    File individualDir = StreamUtils.getCacheDirectory(context, true);
                    diskCache = new DefaultDiskCache(individualDir, reserveDir, generator);
                }
                configBuilder.diskCache = diskCache;
            }

            // кэш в памяти: восьмая часть доступной приложению памяти
            if (configBuilder.memoryCache == null) {
                Context context = configBuilder.context;
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                int memoryClass = activityManager.getMemoryClass();
                // 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP. With largeHeap set, the larger
                // memory class is used.
                boolean largeHeap = (context.getApplicationInfo().flags & 0x100000) != 0;
                // The memory class is in megabytes, so 192 gives 192 × 1048576 / 8 = 25165824
                // bytes (24 MB). The product is an int, so it stays in range only below 2048 MB.
                int memoryCacheSize = (largeHeap ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
                configBuilder.memoryCache = new MemoryCache(memoryCacheSize);
            }
            if (configBuilder.downloader == null) {
                Context context = configBuilder.context;
                configBuilder.downloader = new NetworkDownloader(context);
            }
            if (configBuilder.decoder == null) {
                configBuilder.decoder = new ImageDecoder(false);
            }
            if (configBuilder.defaultOptions == null) {
                configBuilder.defaultOptions = new LoaderOptions.Builder().build();
            }
            LoaderConfig loaderConfig = new LoaderConfig(configBuilder, null);

            ImageLoader loader = imageLoader;
            // Only the first configuration takes effect. A later attempt is logged and leaves the
            // existing engine unchanged.
            synchronized (loader) {
                if (loader.configuration == null) {
                    Logger2.debug("Initialize ImageLoader with configuration");
                    loader.engine = new LoaderEngine(loaderConfig);
                    loader.configuration = loaderConfig;
                } else {
                    Logger2.log(5, null,
                            "Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
                }
            }
        }

    }


}
