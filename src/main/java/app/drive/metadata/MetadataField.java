/*
 * Declares a named, typed metadata field that converts T values to and from a Bundle and reads
 * them from a DataHolder, either returning the value or taking a MetadataBundle.
 */
package app.drive.metadata;

import android.os.Bundle;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;

public interface MetadataField<T>
{
    String getName();

    T fromBundle(Bundle bundle);
    void toBundle(T t, Bundle bundle);

    void readFromDataHolder(DataHolder dataHolder, MetadataBundle metadataBundle, int i, int i1);
    T fromDataHolder(DataHolder dataHolder, int i, int i1);
}
