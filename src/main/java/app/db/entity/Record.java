/*
 * Base synced record whose id is a random syncId, taken from a UUID's high 64 bits at
 * construction. getId returns that syncId, and syncState is transient.
 */
package app.db.entity;

import java.util.UUID;

import com.google.gson.annotations.SerializedName;

import app.db.base.SyncEntity;

import app.modes.CheckStatus;

public class Record extends SyncEntity {

    public transient CheckStatus syncState = CheckStatus.idle;

    @SerializedName("sync_sid")
    public long syncId;

    public Record() {
        super();
        syncId = UUID.randomUUID().getMostSignificantBits();
    }

    @Override
    public long getId() {
        return syncId;
    }

}
