package app.core3;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

/**
 * Holds the one ImageLoader (universal-image-loader 1.9.5) that loads channel icons. The settings:
 * fade-in display, RGB_565 bitmaps cached in memory and on
 * disk, decoded to at most 400x600, a 20 MB disk cache with MD5 file names, FIFO loading. The
 * library's defaults give the rest as the app had them: three loader threads of priority 3 for
 * new and for cached images, the disk cache in the app's cache folder ("uil-images", unlimited if
 * the limited one can't be opened), an eighth of the app's memory class for the memory cache.
 */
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
            imageLoader = ImageLoader.getInstance();

            DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .displayer(new FadeInBitmapDisplayer(200, true, true, false))
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();

            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(BaseApplication.getContext())
                    .defaultDisplayImageOptions(imageOptions)
                    .memoryCacheExtraOptions(400, 600)
                    .diskCacheExtraOptions(400, 600, null)
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCacheSize(20971520)
                    .tasksProcessingOrder(QueueProcessingType.FIFO)
                    .build();
            // Only the first configuration takes effect; the library logs and ignores a later one.
            imageLoader.init(config);
        }
    }
}
