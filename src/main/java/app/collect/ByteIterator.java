package app.collect;

import java.util.Iterator;

/**
 * ByteStringComparator casts ByteString iterators to this type to call nextByte.
 */
public interface ByteIterator extends Iterator<Byte> {
    /**
     * Like {@link #next()} but returns a byte, avoiding boxing.
     */

    byte nextByte();
}
