package cache.disk;

import java.io.File;

import hashing.FileNameGenerator;

/**
 * Default implementation of {@link cache.DiskCache disk cache}. Cache size is unlimited.
 */
public class DefaultDiskCache extends BaseDiskCache {

    /**
     * No size limit or eviction; files stay until clear() or outside deletion.
     */
    public DefaultDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }
}
