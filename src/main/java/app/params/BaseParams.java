/*
 * Typed read and write helpers built on the two abstract primitives get and put, so a subclass
 * only has to store objects by key. Each getter falls back to its default when get returns null,
 * and each setter returns the same instance so calls can be chained.
 */
package app.params;

@Deprecated
public abstract class BaseParams implements Params {

    @Override
    public long getLong(String key, long defaultValue) {
        Object object = get(key);
        // The stored object must be exactly a Long. A value written by putInt is boxed as Integer
        // and fails this cast, so a key must be read with the type it was written with.
        return object == null ? defaultValue : (Long) object;
    }

    @Override
    public boolean isFalse(String key) {
        // True when the key is missing or holds false.
        return !getBoolean(key, false);
    }

    @Override
    public Params putBoolean(String key, boolean value) {
        put(key, value ? Boolean.TRUE : Boolean.FALSE);
        return this;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        Object object = get(key);
        return object == null ? defaultValue : (Boolean) object;
    }

    @Override
    public Params putLong(String key, long value) {
        put(key, value);
        return this;
    }

    @Override
    public boolean getBooleanFalse(String key) {
        return getBoolean(key, false);
    }

    @Override
    public Params putInt(String key, int value) {
        put(key, value);
        return this;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        Object object = get(key);
        return object == null ? defaultValue : (Integer) object;
    }

}
