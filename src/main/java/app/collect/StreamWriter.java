package app.collect;

import java.io.IOException;

/**
 * Byte sink whose subclasses choose where written bytes go and may fail with IOException.
 */
public abstract class StreamWriter {
    /**
     * Writes {@code count} bytes from the specified byte array starting at {@code offset}.
     *
     * @param buffer The buffer containing data to write.
     * @param offset The start offset in the buffer of the data.
     * @param count  The number of bytes to write.
     */
    public abstract void write(byte[] buffer, int offset, int count) throws IOException;
}
