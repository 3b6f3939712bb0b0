/*
 * Params backed by a ConcurrentHashMap: put with a null value deletes the key, and clone gives the
 * copy its own map filled with the same entries.
 */
package app.params;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util.TextUtils2;

@Deprecated
public class MapParams extends BaseParams implements Serializable, Cloneable {

    /**
     * ConcurrentHashMap rejects null keys and values, which is why put filters nulls before
     * touching it.
     */
    public final Map<String, Object> parameters = new ConcurrentHashMap<>();

    @Override
    public Params put(String key, Object value) {
        if (null == key) {
            return this;
        }
        // A null value means removal, so a later get returns null and the typed getters fall back
        // to their defaults.
        if (null != value) {
            parameters.put(key, value);
        } else {
            parameters.remove(key);
        }
        return this;
    }

    @Override
    public Object get(String key) {
        return parameters.get(key);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the field reference, so without the next steps the copy and the
        // original would share one map.
        MapParams clone = (MapParams) super.clone();
        try {
            // The field is final, so reflection is used to swap in a fresh map. A reflection
            // failure is rethrown as CloneNotSupportedException with the original exception as its
            // cause.
            Field field = MapParams.class.getDeclaredField("parameters");
            field.setAccessible(true);
            field.set(clone, new ConcurrentHashMap<String, Object>());
        } catch (ReflectiveOperationException e) {
            CloneNotSupportedException cnse = new CloneNotSupportedException(e.getMessage());
            cnse.initCause(e);
            throw cnse;
        }
        // Values are copied by reference, so mutable values stay shared between the two instances.
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            clone.put(entry.getKey(), entry.getValue());
        }
        return clone;
    }

    @Override
    public String toString() {
        return TextUtils2.newStringBuilderOf("[parameters=")
                .append(parameters).append("]")
                .toString();
    }

}
