/*
 * A dashboard item that pairs a DashboardType with optional attached data. resolveTitle takes a
 * name from that data only when the item's ordinal and the data's class match. Otherwise it falls
 * back to the type's own title, which is looked up through a Context.
 */
package model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.db.entity.PlaylistEntry;
import app.db.entity.ResultHolder;
import app.db.entity.SourceEntry;
import app.db.model.DashboardType;

@SuppressWarnings("unused")
public class EpgLoader extends ItemBase {
    @NonNull
    public DashboardType item;
    @Nullable
    public Object data;

    /**
     * Creates an item with no data, so resolveTitle always uses the type's title.
     */
    public EpgLoader(@NonNull DashboardType item) {
        super(ItemType.DASHBOARD);

        this.item = item;
        this.data = null;
    }

    public EpgLoader(@NonNull DashboardType item, @Nullable Object data) {
        super(ItemType.DASHBOARD);

        this.item = item;
        this.data = data;
    }

    /**
     * For example, ordinal 8 with SourceEntry data returns source.name. Ordinal 8 with null or
     * PlaylistEntry data breaks out and returns item.getTitle(context).
     */
    public String resolveTitle(Context context) {
        // Items at these ordinals take their title from the attached data, if any
        switch (this.item.ordinal()) {
            case 8:
                if (this.data != null && this.data instanceof SourceEntry) {
                    return ((SourceEntry) this.data).source.name;
                }
                break;
            case 6:
                if (this.data != null && this.data instanceof ResultHolder) {
                    return ((ResultHolder) this.data).state.name;
                }
                break;
            case 9:
                if (this.data != null && this.data instanceof PlaylistEntry) {
                    return ((PlaylistEntry) this.data).getTitle();
                }
                break;
        }

        return this.item.getTitle(context);
    }
}
