/*
 * Variant of MapParams whose put, get and clone lock on the instance; inherited typed accessors go
 * through these, so each access takes the lock.
 */
package app.params;

@Deprecated
public class SyncMapParams extends MapParams {

    @Override
    public synchronized Params put(String key, Object value) {
        super.put(key, value);
        return this;
    }

    @Override
    public synchronized Object get(String key) {
        return super.get(key);
    }

    @Override
    public synchronized Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
