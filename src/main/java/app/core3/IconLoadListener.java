/*
 * Bridges image-loader callbacks to a channel icon view through an ImageTarget holder. On success
 * the view receives the bitmap, and on start, failure or success it is redrawn. On cancel the view
 * splits the image name into lines instead. The ImageLoaderHolder constructor argument is not
 * kept.
 */
package app.core3;

import android.graphics.Bitmap;
import android.view.View;

import com.seltelor.lazyiptvdeluxe.widgets.IconChannelView.ImageTarget;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class IconLoadListener implements ImageLoadingListener {

    /**
     * Each callback casts this to ImageTarget, so any other ViewOwner throws ClassCastException.
     */
    public final ImageLoaderHolder.ViewOwner holder;

    public IconLoadListener(ImageLoaderHolder holder, ImageLoaderHolder.ViewOwner holder2) {
        this.holder = holder2;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        ((ImageTarget) holder).view.invalidate();
    }

    public void onLoadingCancelled(String imageUri, View view) {
        ((ImageTarget)holder).view.splitIntoLines(((ImageTarget) holder).imageName);
    }


    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ((ImageTarget)holder).view.bitmap = loadedImage;
        ((ImageTarget)holder). view.invalidate();

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ((ImageTarget)holder).view.invalidate();
    }
}
