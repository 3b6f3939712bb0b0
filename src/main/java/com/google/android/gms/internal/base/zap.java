/*
 * Builds fixed-size thread pools. The two-argument zaa fills in the platform's default thread
 * factory and delegates to the three-argument form, which creates and wraps the pool.
 */
package com.google.android.gms.internal.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.base.FeatureFlags;

public final class zap {
    private zap() {
    }

    public zap(FeatureFlags featureFlags) {
        this();
    }

    public final ExecutorService zaa(int poolSize, int priority) {
        return zaa(poolSize, Executors.defaultThreadFactory(), priority);
    }

    public final ExecutorService zaa(int poolSize, ThreadFactory threadFactory, int priority) {
        // Core and maximum sizes are equal, so the pool never grows past poolSize. With an
        // unbounded LinkedBlockingQueue, extra tasks wait in the queue instead of being rejected.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(poolSize, poolSize, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        // This lets even core threads end after 60 seconds idle, so an idle pool shrinks to zero
        // threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The wrapper hides the ThreadPoolExecutor setters, so callers cannot resize or
        // reconfigure the pool.
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }
}
