/*
 * Key-value parameter contract: untyped get and put, plus typed accessors with defaults; the put
 * methods return the instance for chaining.
 */
package app.params;

@Deprecated
public interface Params {

    long getLong(String key, long defaultValue);

    Params put(String key, Object value);

    boolean isFalse(String key);

    Params putBoolean(String key, boolean value);

    boolean getBoolean(String key, boolean defaultValue);

    Params putLong(String key, long value);

    Object get(String key);

    boolean getBooleanFalse(String key);

    Params putInt(String key, int value);

    int getInt(String key, int defaultValue);

}
