/*
 * Three cache-handling options; this enum attaches no behaviour to them.
 */
package app.catchup.settings;

public enum CacheMode {
	USE_CACHE,
	SKIP_CACHE_LOOKUP,
	IGNORE_CACHE_EXPIRATION
}
