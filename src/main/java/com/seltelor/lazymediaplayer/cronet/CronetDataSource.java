/*
 * Reads an HTTP resource for ExoPlayer through a CronetEngine's HttpURLConnection. open() builds
 * the request from the timeouts, three merged header sources, a Range header and an optional body,
 * and rejects any status outside 2xx. On success it moves the stream to the requested position and
 * works out how many bytes are left. read() pulls bytes while counting down bytesRemaining, and
 * close() disconnects and reports the end of the transfer. The connection, stream, response code
 * and remaining count are shared between these calls, so open() must succeed before read(), and
 * close() ends the cycle.
 */
package com.seltelor.lazymediaplayer.cronet;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.HttpUtil;

import org.chromium.net.CronetEngine;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * An HTTP data source that sends its requests through a Cronet engine, using the engine's
 * HttpURLConnection. Cronet runs the requests on its own threads, so the executor is only kept.
 * A range request answered with the whole body (200) is skipped forward to the position.
 */
public class CronetDataSource extends BaseDataSource implements HttpDataSource {

    public final CronetEngine engine;
    public final Executor executor;
    public final int connectTimeoutMs;
    public final int readTimeoutMs;
    public final boolean resetTimeoutOnRedirects;
    public final RequestProperties defaultRequestProperties;
    /**
     * Headers set on this instance. open() copies them after the defaults and before the
     * DataSpec's own headers, so a later source wins on the same name. Changes take effect at the
     * next open().
     */
    public final RequestProperties requestProperties = new RequestProperties();

    public DataSpec dataSpec;
    public HttpURLConnection connection;
    public InputStream inputStream;
    /**
     * Stays -1 until a response has been read. It is not reset by close(), so getResponseCode()
     * keeps reporting the last status.
     */
    public int responseCode = -1;
    /**
     * C.LENGTH_UNSET means the length is unknown and read() goes on until the stream ends.
     * Otherwise read() counts it down, and 0 means end of input.
     */
    public long bytesRemaining;

    public CronetDataSource(CronetEngine engine, Executor executor, int connectTimeoutMs, int readTimeoutMs,
                            boolean resetTimeoutOnRedirects, RequestProperties defaultRequestProperties) {
        // Marks the source as a network source for BaseDataSource's transfer listeners.
        super(true);
        this.engine = engine;
        this.executor = executor;
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.resetTimeoutOnRedirects = resetTimeoutOnRedirects;
        this.defaultRequestProperties = defaultRequestProperties;
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        this.dataSpec = dataSpec;
        // Listeners hear that initialisation has started here, but transferStarted is only reached
        // after every step below has succeeded, so a failed open never reports a started transfer.
        transferInitializing(dataSpec);
        try {
            connection = (HttpURLConnection) engine.openConnection(new URL(dataSpec.uri.toString()));
            connection.setConnectTimeout(connectTimeoutMs);
            connection.setReadTimeout(readTimeoutMs);
            connection.setRequestMethod(dataSpec.getHttpMethodString());
            // HashMap.putAll overwrites existing keys, so the order is defaults, then instance
            // properties, then the DataSpec. For example, a default User-Agent "A" and a DataSpec
            // User-Agent "B" send "B".
            Map<String, String> headers = new HashMap<>();
            if (defaultRequestProperties != null) {
                headers.putAll(defaultRequestProperties.getSnapshot());
            }
            headers.putAll(requestProperties.getSnapshot());
            headers.putAll(dataSpec.httpRequestHeaders);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Returns null when position is 0 and length is unset, so a plain full request carries
            // no Range. Position 100 with length unset gives "bytes=100-", and position 100 with
            // length 50 gives "bytes=100-149".
            String range = HttpUtil.buildRangeRequestHeader(dataSpec.position, dataSpec.length);
            if (range != null) {
                // Set after the merged headers, so it replaces any Range that came from them.
                connection.setRequestProperty("Range", range);
            }
            // The body has to be written before getResponseCode(), because asking for the response
            // is what sends the request.
            if (dataSpec.httpBody != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(dataSpec.httpBody);
                out.close();
            }
            responseCode = connection.getResponseCode();
            // The headers and message are read before closeConnection(), which disconnects the
            // connection and clears the field.
            if (responseCode < 200 || responseCode > 299) {
                Map<String, List<String>> responseHeaders = connection.getHeaderFields();
                String message = connection.getResponseMessage();
                closeConnection();
                throw new InvalidResponseCodeException(responseCode, message, responseHeaders, dataSpec);
            }
            inputStream = connection.getInputStream();
            // A 200 means the server ignored the Range and is sending from byte 0, so the
            // requested position must be skipped here. A 206 already starts at the position.
            long skip = responseCode == 200 ? dataSpec.position : 0;
            // Combines Content-Length and Content-Range into a length. It gives C.LENGTH_UNSET
            // when neither header yields one.
            long contentLength = HttpUtil.getContentLength(connection.getHeaderField("Content-Length"),
                    connection.getHeaderField("Content-Range"));
            // The requested length wins. Otherwise the header length minus the skipped part is
            // used, else the length stays unknown. For example, position 1000 answered with a 200
            // and Content-Length 5000 skips 1000 bytes and leaves 4000.
            bytesRemaining = dataSpec.length != C.LENGTH_UNSET ? dataSpec.length
                    : contentLength != C.LENGTH_UNSET ? contentLength - skip : C.LENGTH_UNSET;
            // skip() may move fewer bytes than asked for, so the loop repeats. A result of 0 or
            // less is treated as a failed open.
            while (skip > 0) {
                long skipped = inputStream.skip(skip);
                if (skipped <= 0) {
                    throw new HttpDataSourceException(dataSpec, HttpDataSourceException.TYPE_OPEN);
                }
                skip -= skipped;
            }
        } catch (IOException e) {
            // HttpDataSourceException is an IOException, so both the bad status and the failed
            // skip land here. closeConnection() can run twice because it checks for null. Those
            // two are rethrown unchanged, and any other IOException is wrapped as a TYPE_OPEN
            // failure.
            closeConnection();
            if (e instanceof HttpDataSourceException) {
                throw (HttpDataSourceException) e;
            }
            throw new HttpDataSourceException("Unable to connect", e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }
        transferStarted(dataSpec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        // A zero-length request returns 0 before the end-of-input check, as the DataSource
        // contract requires.
        if (readLength == 0) {
            return 0;
        }
        if (bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        // Caps the read at the bytes still expected, so a known-length request never reads past
        // its end. The int cast holds because the minimum is at most readLength.
        int toRead = bytesRemaining == C.LENGTH_UNSET ? readLength : (int) Math.min(readLength, bytesRemaining);
        int read;
        try {
            read = inputStream.read(buffer, offset, toRead);
        } catch (IOException e) {
            throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_READ);
        }
        // If the stream ends early, bytesRemaining is left as it is and end of input is reported
        // without an error.
        if (read == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        if (bytesRemaining != C.LENGTH_UNSET) {
            bytesRemaining -= read;
        }
        // Reports only the bytes that were actually read, so listeners' totals match what was
        // returned.
        bytesTransferred(read);
        return read;
    }

    @Override
    public Uri getUri() {
        // Returns null both before open() and after close(), because both leave the connection
        // null.
        return connection == null ? null : Uri.parse(connection.getURL().toString());
    }

    @Override
    public void close() {
        // Whether a connection existed is captured before closeConnection() clears it.
        // transferEnded then pairs only with an open() that succeeded, since a failed open already
        // cleared the connection.
        boolean opened = connection != null;
        closeConnection();
        if (opened) {
            transferEnded();
        }
    }

    /**
     * Disconnects and drops both references. Calling it again does nothing.
     */
    public void closeConnection() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
        inputStream = null;
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        // An empty map before open() and after close().
        return connection == null ? Collections.<String, List<String>>emptyMap() : connection.getHeaderFields();
    }

    @Override
    public void setRequestProperty(String name, String value) {
        // Stored only; the header reaches the server at the next open().
        requestProperties.set(name, value);
    }

    @Override
    public void clearRequestProperty(String name) {
        requestProperties.remove(name);
    }

    @Override
    public void clearAllRequestProperties() {
        requestProperties.clear();
    }
}
