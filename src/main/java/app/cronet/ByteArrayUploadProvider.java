/*
 * Feeds an in-memory byte array to Cronet as a request body: each read copies from the current
 * position as much as the sink's buffer has room for. Rewind sets that position back to zero so
 * the body can be sent again.
 */
package app.cronet;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;

public final class ByteArrayUploadProvider extends UploadDataProvider {
    public final byte[] data;
    public int position;

    public ByteArrayUploadProvider(byte[] data) {
        this.data = data;
    }

    @Override
    public long getLength() {
        return data.length;
    }

    @Override
    public void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) throws IOException {
        // This copies the smaller of the free buffer space and the unread bytes. For example, with
        // 10 bytes unread and 4 free, it copies 4.
        int numBytes = Math.min(byteBuffer.remaining(), data.length - position);
        byteBuffer.put(data, position, numBytes);
        position += numBytes;
        uploadDataSink.onReadSucceeded(false);
    }

    @Override
    public void rewind(UploadDataSink uploadDataSink) throws IOException {
        position = 0;
        uploadDataSink.onRewindSucceeded();
    }
}
