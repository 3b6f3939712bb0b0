/*
 * Gson-mapped settings record: view, sort and icon background modes stored as enum names, refresh
 * time, EPG and display flags, plus nested stream, tag, catchup, content, profile and player
 * configs. getHashFields feeds the hashing inherited from Record with the user-visible settings.
 * isSyncable ties settings whose source is a local path to the device whose Android id they carry.
 * saveSettings persists the object through a SingleRunTask.
 */
package app.db.entity;

import java.io.Serializable;

import app.catchup.CatchupConfig;
import app.db.DatabaseHolder;
import com.google.gson.annotations.SerializedName;
import app.db.model.CacheInfo;
import app.db.model.Playlist;
import app.db.base.SyncEntity;
import app.db.model.PlayerSettings;
import app.db.model.ProfileRef;
import app.db.model.StreamSource;
import app.db.model.Tags;

import app.modes.IconBackground;
import app.modes.SortOrder;
import app.modes.ViewMode;

import app.core3.TextUtil;

import app.task.SingleRunTask;

import app.util3.AndroidUtils;

import sync.AndroidIdHelper;

public class ChannelSettings extends Record implements Serializable {

    /**
     * Choices for refreshTime; every entry after the first two is whole seconds, e.g. 2 * 60 * 60
     * = 7200 for two hours and 3 * 24 * 60 * 60 = 259200 for three days. The field defaults to the
     * first entry, -1.
     */
    public static final int[] TIMESHIFT_SECONDS = {-1, 0, 30 * 60, 60 * 60, 2 * 60 * 60,
            3 * 60 * 60, 6 * 60 * 60, 12 * 60 * 60, 24 * 60 * 60, 2 * 24 * 60 * 60, 3 * 24 * 60 * 60};

    @SerializedName("name")
    public String name;

    /**
     * Stored as the enum constant's name string; getViewMode converts it back through
     * ViewMode.fromName.
     */
    @SerializedName("mode_view")
    public String viewMode = ViewMode.list.name();

    @SerializedName("mode_order")
    public String orderMode = SortOrder.natural.name();

    @SerializedName("mode_iconbackground")
    public String iconBackgroundMode = IconBackground.transparent.name();

    @SerializedName("refresh_time")
    public int refreshTime = TIMESHIFT_SECONDS[0];

    @SerializedName("id_internalepg")
    public long internalEpgId = -1L;

    @SerializedName("is_radio")
    public boolean isRadio = false;

    @SerializedName("is_normalizeicon")
    public boolean isNormalizeIcon = false;

    @SerializedName("is_shownumber")
    public boolean isShowNumber = false;

    @SerializedName("is_allowinternalepg")
    public boolean isAllowInternalEpg = true;

    @SerializedName("is_dashboard")
    public boolean isDashboard = false;

    @SerializedName("urlquery_con")
    public StreamSource urlQueryConfig = new StreamSource();

    @SerializedName("tag_con")
    public Tags tagConfig = new Tags();

    @SerializedName("catchup_con")
    public CatchupConfig catchupConfig = new CatchupConfig();

    @SerializedName("contentparams_con")
    public CacheInfo contentParams = new CacheInfo();

    @SerializedName("profile_con")
    public ProfileRef profileConfig = new ProfileRef();

    @SerializedName("playermode_con")
    public PlayerSettings playerModeConfig = new PlayerSettings();

    @SerializedName("hashcode")
    public int hashCodeValue = 0;

    /**
     * Transient fields are skipped by Java serialization and by Gson's default exclusion, so they
     * stay out of the stored JSON.
     */
    public transient Playlist sourceCache = new Playlist();

    public transient String cachedHash = null;

    @Override
    public Object[] getHashFields() {
        return new Object[]{
                name,
                refreshTime,
                viewMode,
                iconBackgroundMode,
                orderMode,
                isShowNumber,
                isNormalizeIcon,
                isAllowInternalEpg,
                isDashboard,
                cachedHash,
                tagConfig.tags,
                playerModeConfig.mode,
                TextUtil.joinArray(" \u2022 ",
                        String.valueOf(catchupConfig.catchupState),
                        catchupConfig.catchupMode,
                        String.valueOf(catchupConfig.catchupDays),
                        catchupConfig.catchupTemplate)
        };
    }

    @Override
    public boolean isSyncable() {
        // A URL that is an absolute path points at a local file, so such settings count as
        // syncable only on the device whose Android id equals syncAndroidId; any other source is
        // always syncable.
        if (urlQueryConfig != null && TextUtil.isAbsolutePath(urlQueryConfig.url))
            return AndroidUtils.areEqualNullable(AndroidIdHelper.getAndroidId(), this.syncAndroidId);
        else
            return true;
    }

    public ViewMode getViewMode() {
        return ViewMode.fromName(viewMode);
    }

    public void saveSettings() {
        final ChannelSettings settings = this;
        // The save runs when the SingleRunTask executes, not in the caller.
        SingleRunTask.start(new SingleRunTask.Callback() {
            @Override
            public void run() {
                DatabaseHolder.getDatabase().getChannelSettingsDao().save(settings);
            }
        });
    }

}
