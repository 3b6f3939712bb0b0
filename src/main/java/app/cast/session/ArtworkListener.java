/*
 * Callback type that receives a Bitmap through its single method onBitmapReady.
 */
package app.cast.session;

import android.graphics.Bitmap;

public interface ArtworkListener {
    void onBitmapReady(Bitmap bitmap);
}
