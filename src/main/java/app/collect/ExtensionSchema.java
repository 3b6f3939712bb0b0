/*
 * Defines the abstract operations a subclass supplies for message extensions: testing a zzno for
 * extensions, sizing and writing single entries, getting an ExtensionLookup in plain or mutable
 * form, and clearing.
 */
package app.collect;

import com.google.android.gms.internal.cast.zzno;

import java.io.IOException;
import java.util.Map;

public abstract class ExtensionSchema<T extends FieldDescriptor<T>> {
    public abstract boolean hasExtensions(zzno message);

    public abstract int sizeOf(Map.Entry<?, ?> entry);

    public abstract ExtensionLookup<T> getExtension(Object extendable);

    public abstract ExtensionLookup<T> getMutableExtension(Object extendable);

    public abstract void writeTo(FieldWriter writer, Map.Entry<?, ?> extension)
            throws IOException;

    public abstract void clearExtension(Object objects);
}
