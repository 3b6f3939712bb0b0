/*
 * A HashMap from each key to an ArrayList. add creates the list on first use, appends the value
 * and returns the live list, which lets callers check its size.
 */
package app.core2;

import java.util.ArrayList;
import java.util.HashMap;

public class MultiValueMap <A, B> extends HashMap<A, ArrayList<B>> {

    public ArrayList<B> add(A key, B value) {
        ArrayList<B> list;
        if (containsKey(key)) {
            list = get(key);
        } else {
            list = new ArrayList<B>();
            put(key, list);
        }
        list.add(value);
        return list;
    }

    /**
     * Each list is emptied before the map is, so anyone still holding a list returned by add sees
     * it empty.
     */
    public void clearAll() {
        for (A key : this.keySet()) {
            get(key).clear();
        }
        clear();
    }

    /**
     * The names PlaylistUpdateTask uses for add and clearAll.
     */
    public ArrayList<B> addValue(A key, B value) {
        return add(key, value);
    }

    public void reset() {
        clearAll();
    }

}
