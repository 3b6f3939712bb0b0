package app.collect;

import com.google.android.gms.internal.cast.zzei;
import com.google.android.gms.internal.cast.zzep;

import java.io.Serializable;

/**
 * Holds either the shared absent instance or one non-null reference; of() picks which.
 */
public abstract class AdOptions<T> implements Serializable {
    /**
     * Returns the absent instance for a {@code null} reference, otherwise an instance
     * wrapping the given reference.
     */
    public static <T> AdOptions<T> of(T reference) {
        if (reference == null) {
        	// Unchecked cast of a shared instance that holds no value.
        	return (AdOptions<T>) zzei.zzagg;
        }else{
        	return new zzep<T>(reference);
        }
    }

    public abstract T getValue();
}
