package model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.db.model.DashboardType;

/**
 * A dashboard tile: the tile type and, for playlist, EPG and channel tiles, the record it shows.
 */
public class DashboardItem extends EpgLoader {

    public DashboardItem(@NonNull DashboardType item) {
        super(item);
    }

    public DashboardItem(@NonNull DashboardType item, @Nullable Object data) {
        super(item, data);
    }
}
