/*
 * Describes one EPG source: its URL, download, order and format modes, tags, cache parameters and
 * profile, serialized under Gson names. The constructor fills every nested object, so callers can
 * read urlQuery.url or tags.tags without null checks. getOutputFormat resolves the stored format
 * name and falls back to a guess from the URL. hasChannels queries the channel table directly for
 * rows tied to this source's syncId.
 */
package app.db.entity;

import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

import app.db.DatabaseHolder;

import app.db.dao.CatchupDao;
import app.db.dao.EpgDao;

import app.db.model.CacheInfo;
import app.db.model.ProfileRef;
import app.db.model.StreamSource;
import app.db.model.Tags;

import app.modes.EpgFormat;
import app.modes.SortOrder;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

public class EpgSource extends Record implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("urlquery_con")
    public StreamSource urlQuery;

    @SerializedName("mode_download")
    public String modeDownload;

    @SerializedName("enable")
    public boolean enabled = true;

    /**
     * Defaults to the largest int value, the highest possible order.
     */
    @SerializedName("order_use")
    public int orderUse = Integer.MAX_VALUE;

    @SerializedName("tags_con")
    public Tags tags;

    @SerializedName("mode_order")
    public String modeOrder = SortOrder.natural.name();

    @SerializedName("mode_format")
    public String modeFormat = EpgFormat.auto.name();

    @SerializedName("is_dashboard")
    public boolean isDashboard = false;

    @SerializedName("update_hours")
    public int updateHours = 72;

    @SerializedName("contentparams_con")
    public CacheInfo contentParams;

    @SerializedName("profile_con")
    public ProfileRef profile;

    public EpgSource() {
        super();
        urlQuery = new StreamSource();
        profile = new ProfileRef();
        tags = new Tags();
        contentParams = new CacheInfo();
    }

    /**
     * Only these values are reported. syncId, profile and contentParams are left out, so changing
     * them alone does not alter what this method returns.
     */
    @Override
    public Object[] getHashFields() {
        return new Object[] {
                name,
                urlQuery.url,
                enabled,
                modeOrder,
                modeDownload,
                modeFormat,
                updateHours,
                orderUse,
                isDashboard,
                tags.tags
        };
    }

    public EpgFormat getOutputFormat() {
        EpgFormat epgFormat = EpgFormat.auto;
        EpgFormat result = epgFormat;
        // An unknown or null name makes valueOf throw; the exception is printed and result stays
        // auto.
        try {
            result = EpgFormat.valueOf(modeFormat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Auto is resolved by the URL: one containing "jtv" gives jtv and any other gives xmltv,
        // so this method never returns auto.
        if (result == epgFormat) {
            if (urlQuery.url.contains("jtv"))
                return EpgFormat.jtv;
            return EpgFormat.xmltv;
        }
        return result;
    }

    public boolean hasChannels() {
        CatchupDao catchupDao = DatabaseHolder.getInstance().getCatchupDao();
        Long sourceId = syncId;
        EpgDao catchupDaoImpl = (EpgDao) catchupDao;
        // GROUP BY yields each id_channel once, with syncId bound as the single parameter. The
        // result is only tested for being non-empty.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT ec.id_channel FROM epg_channels ec WHERE ec.sid_epg=? GROUP BY ec.id_channel", 1);
        if (sourceId == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, sourceId);
        }
        catchupDaoImpl.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(catchupDaoImpl.database, query, false, null);
        ArrayList<String> sourceChannels;
        try {
            sourceChannels = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                sourceChannels.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return (sourceChannels.size() > 0);
    }

}
