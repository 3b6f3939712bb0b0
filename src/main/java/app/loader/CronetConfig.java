/*
 * Groups codec options, an engine handle, an executor holder and a lock object as final references
 * behind the CronetConfigurable marker interface.
 */
package app.loader;

import app.executor.ExecutorHolder;

public class CronetConfig implements CronetConfigurable {
    public final CodecOptions options;
    public final EngineHandle engine;
    public final ExecutorHolder handler;
    public final Object lock;

    public CronetConfig(final CodecOptions options, final EngineHandle engine, final ExecutorHolder handler, final Object lock) {
        this.options = options;
        this.engine = engine;
        this.handler = handler;
        this.lock = lock;
    }
}
