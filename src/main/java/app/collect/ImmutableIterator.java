/*
 * Makes remove always throw UnsupportedOperationException, leaving hasNext and next to subclasses.
 */
package app.collect;

import java.util.Iterator;

public abstract class ImmutableIterator<E> implements Iterator<E> {
    @Deprecated
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
