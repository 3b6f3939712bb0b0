/*
 * Holds one shared ExecutorService, created when the class initializes and built with a
 * NamedThreadFactory given "GAC_Executor".
 */
package app.api.internal;

import java.util.concurrent.ExecutorService;

import app.concurrent.ExecutorFactoryHolder;
import app.threads.NamedThreadFactory;

public final class ExecutorHolder {
    public static final ExecutorService executor = ExecutorFactoryHolder.factory.zaa(2, new NamedThreadFactory("GAC_Executor"), 2);
}
