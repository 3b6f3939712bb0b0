package app.core3;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

import java.io.File;
import java.io.IOException;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;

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
            // ImageLoader.getInstance is double-checked, so concurrent callers share one ImageLoader.
            imageLoader = ImageLoader.getInstance();

            // параметры отображения изображений
            DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
            optionsBuilder.cacheInMemory(true);
            optionsBuilder.displayer(new FadeInBitmapDisplayer(200, true, true, false));
            // RGB_565 uses two bytes per pixel instead of four for ARGB_8888, and gives up alpha.
            Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
            optionsBuilder.bitmapConfig(bitmapConfig);
            optionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
            optionsBuilder.cacheOnDisk(true);
            optionsBuilder.considerExifParams(true);
            DisplayImageOptions imageOptions = optionsBuilder.build();

            // конфигурация загрузчика
            ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(BaseApplication.getContext());
            configBuilder.defaultDisplayImageOptions(imageOptions);
            configBuilder.memoryCacheExtraOptions(400, 600);
            configBuilder.diskCacheExtraOptions(400, 600, null);
            FileNameGenerator generator = new Md5FileNameGenerator();
            // 20971520 bytes is 20 × 1024 × 1024, that is 20 MB.
            long cacheSize = 20971520;
            QueueProcessingType order = QueueProcessingType.FIFO;
            configBuilder.tasksProcessingOrder(order);
            // Three threads of priority 3 each, for new and for cached images, in FIFO order.
            configBuilder.taskExecutor(DefaultConfigurationFactory.createExecutor(3, 3, order));
            configBuilder.taskExecutorForCachedImages(DefaultConfigurationFactory.createExecutor(3, 3, order));

            // дисковый кэш: с ограничением размера, при ошибке - без ограничения
            Context context = BaseApplication.getContext();
            File cacheDir = StorageUtils.getCacheDirectory(context, false);
            // The shared "uil-images" directory serves as the reserve. If it can't be created,
            // the cache directory itself is used.
            File reserveDir = new File(cacheDir, "uil-images");
            if (!reserveDir.exists() && !reserveDir.mkdir()) {
                reserveDir = cacheDir;
            }
            DiskCache diskCache = null;
            // A size of zero or less skips the size-limited cache and goes straight to
            // UnlimitedDiskCache.
            if (cacheSize > 0L) {
                File individualDir = StorageUtils.getCacheDirectory(context, true);
                File imagesDir = new File(individualDir, "uil-images");
                // Same fallback as above: the individual cache directory is used if its
                // "uil-images" subdirectory can't be created.
                File targetDir = !imagesDir.exists() && !imagesDir.mkdir() ? individualDir : imagesDir;
                try {
                    diskCache = new LruDiskCache(targetDir, reserveDir, generator, cacheSize, 0);
                } catch (IOException e) {
                    L.e(e);
                }
            }
            if (diskCache == null) {
                File individualDir = StorageUtils.getCacheDirectory(context, true);
                diskCache = new UnlimitedDiskCache(individualDir, reserveDir, generator);
            }
            configBuilder.diskCache(diskCache);

            // кэш в памяти: восьмая часть доступной приложению памяти
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            int memoryClass = activityManager.getMemoryClass();
            // 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP. With largeHeap set, the larger
            // memory class is used.
            boolean largeHeap = (context.getApplicationInfo().flags & 0x100000) != 0;
            // The memory class is in megabytes, so 192 gives 192 × 1048576 / 8 = 25165824
            // bytes (24 MB). The product is an int, so it stays in range only below 2048 MB.
            int memoryCacheSize = (largeHeap ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
            configBuilder.memoryCache(new LruMemoryCache(memoryCacheSize));
            configBuilder.imageDownloader(new BaseImageDownloader(context));
            configBuilder.imageDecoder(new BaseImageDecoder(false));

            // Only the first configuration takes effect. A later attempt is logged and leaves the
            // existing engine unchanged.
            imageLoader.init(configBuilder.build());
        }

    }


}
