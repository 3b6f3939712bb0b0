/*
 * Read-only iterator over the key set of the map that zzaq.zzg returns for one zzaq; hasNext and
 * next go straight to that key set's iterator.
 */
package app.measurement.tasks;

import com.google.android.gms.measurement.internal.zzaq;

import java.util.Iterator;

public final class EventParamsKeyIterator implements Iterator<String> {
    public final Iterator<String> keys;
    public final zzaq params;

    public EventParamsKeyIterator(zzaq zzaqVar) {
        this.params = zzaqVar;
        this.keys = zzaq.zzg(zzaqVar).keySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.keys.hasNext();
    }

    @Override
    public final String next() {
        return this.keys.next();
    }

    @Override
    public final void remove() {
        // Removal is refused, so iterating cannot change the key set of the parameters.
        throw new UnsupportedOperationException("Remove not supported");
    }
}
