/*
 * Contract for a file-backed image cache keyed by URI: look up a file, store a bitmap or stream,
 * or clear the directory.
 */
package cache;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import util.ProgressListener;

public interface DiskCache {

    File getCacheDir();
    void clear();
    File get(String imageUri);
    boolean saveBitmap(String imageUri, Bitmap bitmap) throws IOException;
    boolean saveStream(String imageUri, InputStream imageStream, ProgressListener listener) throws IOException;
}
