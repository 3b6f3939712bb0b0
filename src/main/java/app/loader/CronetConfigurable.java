/*
 * A deprecated marker interface with no methods, implemented by CronetConfig.
 */
package app.loader;

@Deprecated
public interface CronetConfigurable {}
