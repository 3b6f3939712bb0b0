/*
 * Stores images as files in one directory, naming each file by passing its key through the
 * FileNameGenerator. resolveFile chooses the directory and the name. Both save methods write to a
 * sibling ".tmp" file first and then rename it onto the final name. They delete the temporary file
 * whenever the write or the rename fails. get only resolves a path, so a real file exists there
 * only after a successful save.
 */
package cache.disk;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.mediaplayer.StreamUtils;

import hashing.FileNameGenerator;

import cache.DiskCache;

import util.ProgressListener;

public abstract class BaseDiskCache implements DiskCache {

    /**
     * Used both as the BufferedOutputStream size and as the chunk size passed to StreamUtils.copy.
     */
    public static final int DEFAULT_BUFFER_SIZE = 32 * 1024; // 32 Kb

    public static final Bitmap.CompressFormat DEFAULT_FORMAT = Bitmap.CompressFormat.PNG;
    private static final int DEFAULT_COMPRESS_QUALITY = 100;

    public final File cacheDir;
    public final File reserveDir;
    /**
     * Mutable, and read only by saveBitmap, so a change affects later saves only.
     */
    public Bitmap.CompressFormat compressFormat = DEFAULT_FORMAT;
    public final FileNameGenerator nameGenerator;

    public BaseDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        if (cacheDir == null) {
            throw new IllegalArgumentException("cacheDir argument must be not null");
        }
        if (fileNameGenerator == null) {
            throw new IllegalArgumentException("fileNameGenerator argument must be not null");
        }

        this.cacheDir = cacheDir;
        this.reserveDir = reserveCacheDir;
        this.nameGenerator = fileNameGenerator;
    }

    /**
     * Falls back to reserveDir only when cacheDir neither exists nor can be created, and
     * reserveDir exists or can be created. Otherwise the returned path stays in cacheDir, even if
     * that directory could not be made. The same key always maps to the same file name.
     */
    public File resolveFile(final String key) {
        String fileName = nameGenerator.generate(key);
        File dir = cacheDir;
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            if (reserveDir != null && (reserveDir.exists() || reserveDir.mkdirs())) {
                dir = reserveDir;
            }
        }
        return new File(dir, fileName);
    }

    @Override
    public void clear() {
        // Deletes only the direct children of cacheDir, ignoring failures, and leaves reserveDir
        // untouched. listFiles returns null when cacheDir is missing or not a directory, and then
        // nothing happens.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    @Override
    public boolean saveStream(String imageUri, InputStream imageStream, ProgressListener listener) throws IOException
    {
        File imageFile = resolveFile(imageUri);
        // Writing to a temporary name keeps a half-written image from ever appearing under the
        // final name that get returns.
        File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
        boolean loaded = false;

        try {
            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), DEFAULT_BUFFER_SIZE);
            try {
                loaded = StreamUtils.copy(imageStream, os, listener, DEFAULT_BUFFER_SIZE);
            } finally {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
        } finally {
            // Runs even when the copy throws, so a failed rename also counts as failure, and any
            // unfinished temp file is removed.
            if (loaded && !tmpFile.renameTo(imageFile)) {
                loaded = false;
            }
            if (!loaded) {
                tmpFile.delete();
            }
        }
        return loaded;
    }

    @Override
    public File get(String key)
    {
        // Returns the resolved path whether or not the file exists, so callers must check exists()
        // themselves.
        return resolveFile(key);
    }

    @Override
    public File getCacheDir()
    {
        return cacheDir;
    }

    @Override
    public boolean saveBitmap(String key, Bitmap bitmap) throws IOException
    {
        File imageFile = resolveFile(key);
        File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
        // The stream is opened before the try, so if opening fails the IOException propagates with
        // no temp file to clean up.
        BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), DEFAULT_BUFFER_SIZE);
        boolean savedSuccessfully = false;
        try {
            savedSuccessfully = bitmap.compress(compressFormat, DEFAULT_COMPRESS_QUALITY, os);
        } finally {
            try {os.close();} catch (Exception ex) {}
            if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
                savedSuccessfully = false;
            }
            if (!savedSuccessfully) {
                tmpFile.delete();
            }
        }
        // The bitmap is recycled after saving, so callers must not use it afterwards. This step is
        // skipped if compress throws.
        bitmap.recycle();
        return savedSuccessfully;
    }
}
