package app.core2;

/**
 * A MultiValueMap under the names PlaylistUpdateTask uses to group channels by key.
 */
public class MultiMap<A, B> extends MultiValueMap<A, B> {

    public void addValue(A key, B value) {
        add(key, value);
    }

    /**
     * Drops every key; the lists handed out before stay as they were.
     */
    public void reset() {
        clear();
    }
}
