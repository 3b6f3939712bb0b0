/*
 * Base type for rows taking part in sync. Each row carries a sync timestamp whose sign encodes its
 * change state, plus the device id that created it. Subclasses supply getId and getHashFields, and
 * contentHash turns those fields into a long so isChangedFrom can compare two versions of a row.
 */
package app.db.base;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.UUID;

import com.google.gson.annotations.SerializedName;

import sync.AndroidIdHelper;
import sync.ChangeType;

import app.core3.TextUtil;

public class SyncEntity implements Serializable
{
    @SerializedName("sync_time")
    public long syncTime;

    @SerializedName("sync_androidid")
    public String syncAndroidId;

    /**
     * New entities start with syncTime 0, so getSyncStatus reports them as inserted until a sync
     * stamps them.
     */
    public SyncEntity()
    {
        String id_android = AndroidIdHelper.getAndroidId();
        syncTime = 0;
        syncAndroidId = id_android;
    }

    public long getId()
    {
        return 0;
    }

    /**
     * Builds a name-based UUID from the string's bytes in the platform default charset and keeps
     * its upper 64 bits; null or empty input gives 0.
     */
    public static long hashToLong(String i)
    {
        long value = 0;
        if(!TextUtils.isEmpty(i))
        {
            UUID uid = UUID.nameUUIDFromBytes(i.getBytes());
            value = uid.getMostSignificantBits();
        }

        return value;
    }

    public ChangeType getSyncStatus()
    {
        if (syncTime < 0)
            return ChangeType.deleted;

        if (syncTime == 0)
            return ChangeType.inserted;

        return ChangeType.synchronic;
    }

    public boolean isChangedFrom(SyncEntity entity)
    {
        Long hash1 = contentHash();
        Long hash2 = entity.contentHash();
        // With contentHash as defined here, which never returns null, this is true exactly when
        // the two hashes differ.
        return (hash1 == null && hash2 == null) || (hash1 != null && hash2 != null && !contentHash().equals(entity.contentHash()));
    }

    public Long contentHash()
    {
        Object[] fields  = getHashFields();
        String content = "";
        // Null fields contribute their position instead of a hash, so {null, x} and {x, null}
        // build different strings: the first starts with the piece "0", the second ends with "1".
        Integer i = 0;
        if(fields!=null)
        {
            for (Object o : fields)
            {
                String hash = "";
                if (o != null)
                    hash = String.valueOf(o.hashCode());
                else
                    hash = i.toString();

                content = TextUtil.joinArray(" \u2022 ", content, hash);
                i++;
            }
            return hashToLong(content);
        }
        else
        {
            // Entities with no hash fields all hash to 0, so two such entities never count as
            // changed.
            return Long.valueOf(0);
        }
    }

    public boolean isSyncable()
    {
        return true;
    }

    public Object[] getHashFields()
    {
        return null;
    }
}
