/*
 * Base for read-only maps in which every mutator throws UnsupportedOperationException and all
 * reads rest on the subclass's get, size and three create methods. entrySet, keySet and values
 * each build their view on first call and keep it in a transient field; such a field is not
 * serialized, so the view is rebuilt on first use after deserialization. equals, hashCode and
 * toString all work from entrySet.
 */
package app.collect;

import com.google.android.gms.internal.cast.zzfb;
import com.google.android.gms.internal.cast.zzfd;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class ImmutableMap<K, V> implements Serializable, Map<K, V> {
    private static final Map.Entry<?, ?>[] EMPTY_ENTRIES = new Map.Entry[0];

    private transient zzfb<Map.Entry<K, V>> entrySetCache;
    private transient zzfb<K> keySetCache;
    private transient ImmutableCollection<V> valuesCache;

    /**
     * The unchecked cast lets the single zzfd.zzagy instance serve for every K and V.
     */
    public static <K, V> ImmutableMap<K, V> emptyMap() {
        return (ImmutableMap<K, V>) zzfd.zzagy;
    }

    @Deprecated
    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean containsKey(Object value) {
        // get gives null both for an absent key and for a key mapped to null, so only keys with
        // non-null values count as present.
        return get(value) != null;
    }

    @Override
    public boolean containsValue(Object value) {
        // Membership is decided by the cached values collection's own contains.
        return ((ImmutableCollection) values()).contains(value);
    }

    @Override
    public Set entrySet() {
        zzfb<Map.Entry<K, V>> result = this.entrySetCache;
        if (result == null) {
            result = createEntrySet();
            this.entrySetCache = result;
        }
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object instanceof Map) {
            Map<?, ?> map = (Map) object;
            // Comparing entry sets makes this map equal to any Map with the same key-value pairs,
            // whatever its class.
            return entrySet().equals(map.entrySet());
        }
        return false;
    }

    @Override
    public final V getOrDefault(Object value, V result) {
        V v = get(value);
        // As in containsKey, a null from get is taken as absent, so the fallback is returned then.
        return v != null ? v : result;
    }

    @Override
    public int hashCode() {
        // The hash comes from the same entry set that equals compares, so maps that are equal get
        // the same hash.
        return ResourceHelper.INSTANCE.setHashCode((zzfb) entrySet());
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public Set keySet() {
        zzfb<K> result = this.keySetCache;
        if (result == null) {
            result = createKeySet();
            this.keySetCache = result;
        }
        return result;
    }

    @Deprecated
    @Override
    public final V put(K key, V value) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public final void putAll(Map<? extends K, ? extends V> map) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    @Override
    public final V remove(Object key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        int size = size();
        // Passes size to ResourceHelper.checkNonnegative under the label "size" before it becomes
        // a capacity.
        ResourceHelper.INSTANCE.checkNonnegative(size, "size");
        // Reserves eight characters per entry, shifting in long so the product cannot overflow
        // int: size 3 gives 24, and any size of 2^27 or more is capped at 1073741824.
        StringBuilder result = new StringBuilder((int) Math.min((long) size << 3, 1073741824L));
        result.append('{');
        boolean first = true;
        for (Iterator iterator = entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<K, V> entry = (Map.Entry<K, V>) iterator.next();
            // The separator goes before every entry but the first, giving {a=1, b=2}; an empty map
            // prints {}.
            if (!first) result.append(", ");
            first = false;
            result.append(entry.getKey());
            result.append('=');
            result.append(entry.getValue());
        }
        result.append('}');
        return result.toString();
    }

    @Override
    public Collection values() {
        ImmutableCollection<V> result = this.valuesCache;
        if (result == null) {
            result = createValues();
            this.valuesCache = result;
        }
        return result;
    }

    @Override
    public abstract V get(Object key);

    /**
     * entrySet calls this only while its cached field is null.
     */
    public abstract zzfb<Map.Entry<K, V>> createEntrySet();

    public abstract zzfb<K> createKeySet();

    public abstract ImmutableCollection<V> createValues();
}
