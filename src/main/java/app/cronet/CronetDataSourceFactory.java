/*
 * Builds HTTP data sources for ExoPlayer, deciding on each call between a Cronet-backed source and
 * a default HTTP source. The choice depends on whether the shared holder has an engine at that
 * moment. Both paths use 8000 ms connect and read timeouts, and neither follows cross-protocol
 * redirects.
 */
package app.cronet;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.seltelor.lazymediaplayer.cronet.CronetDataSource;

import java.util.concurrent.Executor;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import org.chromium.net.CronetEngine;

/**
 * Creates {@link com.google.android.exoplayer2.upstream.DataSource}s that route HTTP traffic using
 * Cronet.
 */
public final class CronetDataSourceFactory extends HttpDataSource.BaseFactory {
    public final CronetEngineHolder engineHolder;
    public final Executor executor;
    public final int connectTimeoutMs;
    public final int readTimeoutMs;
    public final HttpDataSource.Factory fallbackFactory;

    public CronetDataSourceFactory(CronetEngineHolder engine,
                                   Executor executor, String userAgent) {
        this.engineHolder = engine;
        this.executor = executor;
        this.connectTimeoutMs = 8000;
        this.readTimeoutMs = 8000;
        this.fallbackFactory = new DefaultHttpDataSourceFactory(userAgent, null, 8000, 8000, false);
    }

    @Override
    public HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
        // The engine is read from the holder on every call, so setting or clearing it later
        // changes which kind of source the next calls return.
        CronetEngine engine = engineHolder.engine;
        if (engine == null) {
            // The request properties given to this method are not passed to the fallback source,
            // which uses its own factory's properties.
            return fallbackFactory.createDataSource();
        } else {
            return new CronetDataSource(engine, executor,
                    connectTimeoutMs, readTimeoutMs, false, defaultRequestProperties);
        }
    }

}
