/*
 * Every iterator() call returns the same shared IteratorHolder.iterator instance rather than a new
 * iterator.
 */
package app.drive.metadata2;

import java.util.Iterator;

public final class ObjectIterable implements Iterable<Object> {

    @Override
    public final Iterator<Object> iterator() {
        return IteratorHolder.iterator;
    }

}
