/*
 * Pairs a populate step taking a DataHolder with a source-name getter.
 */
package o00O0oOO;

import com.google.android.gms.common.data.DataHolder;

public interface DataHolderReader
{
    void populate(DataHolder dataHolder);
    String getSourceName();
}
