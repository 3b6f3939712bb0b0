/*
 * Record linking a record type to a data id, with a user order, comment and profile.
 */
package app.db.entity;

import com.google.gson.annotations.SerializedName;

import app.core3.TextUtil;

import app.db.base.SyncEntity;

import app.db.model.ProfileRef;

public class RecordItem extends Record {

    @SerializedName("type_record")
    public String typeRecord;

    @SerializedName("data_id")
    public long dataId;

    @SerializedName("order_user")
    public int orderUser;

    @SerializedName("comment")
    public long comment;

    @SerializedName("profile_con")
    public ProfileRef profile;

    public RecordItem() {
        super();
        profile = new ProfileRef();
    }

    /**
     * profile is not among the reported values.
     */
    @Override
    public Object[] getHashFields() {
        return new Object[] {
                typeRecord,
                dataId,
                orderUser,
                comment
        };
    }

    /**
     * The id ignores syncId: it hashes typeRecord joined with dataId, so items sharing both get
     * the same id.
     */
    @Override
    public long getId() {
        return SyncEntity.hashToLong(TextUtil.joinNonEmpty(typeRecord, String.valueOf(dataId)));
    }
}
