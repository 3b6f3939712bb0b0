/*
 * Base for read-only collections: every mutator throws UnsupportedOperationException, and
 * subclasses supply contains, immutableIterator and isPartialView. toArray fills arrays through
 * copyIntoArray, which walks the iterator, unless a subclass exposes a backing array through
 * internalArray, internalOffset and internalLength.
 */
package app.collect;

import com.google.android.gms.internal.cast.zzeu;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public abstract class ImmutableCollection<E> extends AbstractCollection<E> implements Serializable {
	/**
	 * Passing this zero-length array makes the no-argument toArray allocate an Object[] of the
	 * right size; for an empty collection this shared array itself is returned.
	 */
	private static final Object[] EMPTY_ARRAY = new Object[0];

	public abstract boolean contains(Object paramObject);

	@Deprecated
	public final boolean add(E paramE) {
		throw new UnsupportedOperationException();
	}

	@Deprecated
	public final boolean addAll(Collection<? extends E> paramCollection) {
		throw new UnsupportedOperationException();
	}

	@Deprecated
	public final void clear() {
		throw new UnsupportedOperationException();
	}

	public Iterator<E> iterator() {
		return immutableIterator();
	}

	@Deprecated
	public final boolean remove(Object paramObject) {
		throw new UnsupportedOperationException();
	}

	@Deprecated
	public final boolean removeAll(Collection<?> paramCollection) {
		throw new UnsupportedOperationException();
	}

	@Deprecated
	public final boolean retainAll(Collection<?> paramCollection) {
		throw new UnsupportedOperationException();
	}

	public abstract ImmutableIterator<E> immutableIterator();

	public final Object[] toArray() {
		return toArray(EMPTY_ARRAY);
	}

	public final <T> T[] toArray(T[] paramArrayOfT) {
		// Fails with NullPointerException right away when the array is null.
		paramArrayOfT.getClass();
		int i = size();
		// Example: size 3 with a 5-slot array sets slot 3 to null and fills slots 0 to 2; with a
		// 2-slot array a new 3-slot array is made instead.
		if (paramArrayOfT.length < i) {
			Object[] arrayOfObject = internalArray();
			if (arrayOfObject != null) {
				// internalLength() is used as the exclusive end index of the copied range.
				return (T[]) Arrays.copyOfRange(arrayOfObject, internalOffset(),
						internalLength(), paramArrayOfT.getClass());
			}
			paramArrayOfT = (T[]) Array.newInstance(paramArrayOfT.getClass().getComponentType(), i);
		} else if (paramArrayOfT.length > i) {
			paramArrayOfT[i] = null;
		}
		copyIntoArray(paramArrayOfT, 0);
		return paramArrayOfT;
	}

	public Object[] internalArray() {
		return null;
	}

	/**
	 * Reached only when internalArray() is non-null, so a subclass that returns an array must
	 * override this and internalLength.
	 */
	public int internalOffset() {
		throw new UnsupportedOperationException();
	}

	public int internalLength() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Writes starting at index paramInt and returns the next free index: starting at 2 with three
	 * elements fills 2, 3 and 4 and returns 5.
	 */
	public int copyIntoArray(Object[] paramArrayOfObject, int paramInt) {
		Iterator localIterator = iterator();
		while (localIterator.hasNext()) {
			int i = paramInt + 1;
			paramArrayOfObject[paramInt] = localIterator.next();
			paramInt = i;
		}
		return paramInt;
	}

	public abstract boolean isPartialView();

	public zzeu<E> asImmutableList() {
		// The empty case goes to a separate zzeu call without building an array.
		if (isEmpty()) {
			return zzeu.zzgb();
		}
		return zzeu.zza(toArray());
	}
}
