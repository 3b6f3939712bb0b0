/*
 * Key/value entry owned by a SortedMap, ordered by its keys. Equality and hash code follow the
 * Map.Entry rules, so it equals any Map.Entry with an equal key and value.
 */
package app.drive.metadata2;

import app.util.TextUtils2;

import java.util.Map;

public final class SortedEntry implements Comparable, Map.Entry {

    public final SortedMap owner;

    public final Comparable key;
    public Object value;

    public SortedEntry(SortedMap owner, Comparable key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    public SortedEntry(SortedMap owner, Map.Entry entry) {
        this(owner, (Comparable) entry.getKey(), entry.getValue());
    }

    @Override
    public final int compareTo(Object obj) {
        // Casts without checking, so comparing with anything other than a SortedEntry throws
        // ClassCastException.
        return key.compareTo(((SortedEntry) obj).key);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        // Null keys and values are compared by identity with null, so two entries with null keys
        // and equal values are equal.
        return (
            key == null ? entry.getKey() == null : key.equals(entry.getKey())) &&
            (value == null ? entry.getValue() == null : value.equals(entry.getValue()
        ));
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        return
            (key == null ? 0 : key.hashCode()) ^
            (value == null ? 0 : value.hashCode());
    }

    @Override
    public final Object setValue(Object newValue) {
        // The owner check runs before the assignment, so if it throws, the entry keeps its old
        // value.
        SortedMap.checkMutable(owner);
        Object oldValue = value;
        value = newValue;
        return oldValue;
    }

    @Override
    public final String toString() {

        String keyToString = String.valueOf(key);
        String valueToString = String.valueOf(value);

        // Key text length plus one for the "=". For example, key "ab" and value "xyz" give 3 + 3 =
        // 6, the length of "ab=xyz" passed to concat.
        int keyLength = keyToString.length() + 1;

        return TextUtils2.concat(valueToString.length() + keyLength, keyToString, "=", valueToString);
    }

}
