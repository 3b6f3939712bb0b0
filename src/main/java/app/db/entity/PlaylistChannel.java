/*
 * Models one playlist channel: source data parsed from a playlist (name, URL, catchup and player
 * settings, tvg fields) plus user customizations such as a custom name, icon, bookmarks, EPG link
 * and usage history, each field with a Gson JSON name. The source part drives identity (getId,
 * getPrimaryKey, getSecondaryKey) and output (toM3uEntry, buildCatchupUrl). The user part is what
 * resetUserData, copyFrom, getHashFields and isSyncable work on. play chooses a player from a mode
 * string and builds a catchup URL when a program is given, and showContextMenu shows a popup whose
 * clicks MenuClickListener handles. Writes go through saveAsync or saveToStorage, which both call
 * the DAO's runInTransaction with this object.
 */
package app.db.entity;

import app.ui.widgets.MenuIcons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.player.ActivityExoPlayer;
import com.seltelor.lazyiptvdeluxe.player.ActivityMediaPlayer;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;

import java.io.Serializable;
import java.util.HashMap;

import app.util.TextUtils2;

import app.catchup.CatchupConfig;
import app.catchup.CatchupDurationValue;
import app.catchup.CatchupElapsedValue;
import app.catchup.CatchupMode;
import app.catchup.CatchupStartValue;
import app.catchup.NowSecondsValue;
import app.catchup.UrlTemplate;

import app.db.model.ChannelInfo;
import app.db.model.Playlist;
import app.db.model.PlayerSettings;
import app.db.model.StreamSource;

import app.epg.EpgCacheManager;
import app.epg.ProgramMap;

import app.playback.PlaylistData;
import app.playback.PlaylistManager;

import app.db.DatabaseHolder;

import app.settings.AppPreferences;

import app.core3.TextUtil;

import app.callback.ResultCallback;
import app.callback.TriggerCallback;

import app.task.BackgroundTask;
import app.task.SingleRunTask;

import app.parentcontrol.ParentControl;
import app.parentcontrol.ParentControlSettings;

import app.util3.AndroidUtils;


import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;

/**
 * Serializable so the whole object can travel as an Intent extra, as it does when the EPG programs
 * screen is opened.
 */
public class PlaylistChannel extends PendingItem implements Serializable {

    /**
     * Row id of the channel; the EPG cache and the program map are keyed by it, unlike getId,
     * which hashes source data.
     */
    @com.google.gson.annotations.SerializedName("id")
    public long channelId;
    @com.google.gson.annotations.SerializedName("sid_playlist")
    public long playlistId;
    @com.google.gson.annotations.SerializedName("channel_con")
    public ChannelInfo channelConfig = new ChannelInfo();
    @com.google.gson.annotations.SerializedName("catchup_con")
    public CatchupConfig catchupConfig = new CatchupConfig();
    @com.google.gson.annotations.SerializedName("urlquery_con")
    public StreamSource urlQueryConfig = new StreamSource();
    @com.google.gson.annotations.SerializedName("playermode_con")
    public PlayerSettings playerModeConfig = new PlayerSettings();
    @com.google.gson.annotations.SerializedName("tvg_id")
    public String tvgId = "";
    @com.google.gson.annotations.SerializedName("tvg_name")
    public String tvgName = "";
    @com.google.gson.annotations.SerializedName("group_title")
    public String groupTitle = "";
    @com.google.gson.annotations.SerializedName("number_channel")
    public int channelNumber;
    @com.google.gson.annotations.SerializedName("can_modify")
    public boolean modifiable;

    /**
     * The fields from here on carry the user_ JSON prefix and hold the user's customizations;
     * resetUserData sets their defaults and copyFrom carries them over.
     */
    @com.google.gson.annotations.SerializedName("user_icon_url")
    public String iconUrl;
    @com.google.gson.annotations.SerializedName("user_id_epgchannel")
    public String epgChannelId;
    /**
     * EPG source id; -1 means unlinked, and hasEpgLink also requires a non-empty epgChannelId.
     */
    @com.google.gson.annotations.SerializedName("user_sid_epg")
    public long epgSid;
    @com.google.gson.annotations.SerializedName("user_name")
    public String name;
    @com.google.gson.annotations.SerializedName("user_aspect")
    public String aspect;
    @com.google.gson.annotations.SerializedName("user_ishide")
    public boolean hidden;
    @com.google.gson.annotations.SerializedName("user_bookmark_local")
    public boolean localBookmark;
    /**
     * Bookmark folder id, or -1 when the channel is not globally bookmarked.
     */
    @com.google.gson.annotations.SerializedName("user_bookmark_global")
    public long globalBookmark;
    @com.google.gson.annotations.SerializedName("user_bookmark_order")
    public int bookmarkOrder;
    @com.google.gson.annotations.SerializedName("user_bookmark_list_order")
    public int bookmarkListOrder;
    @com.google.gson.annotations.SerializedName("user_isdashboard")
    public boolean dashboard;
    /**
     * Integer.MAX_VALUE is the unset default for this field and for both bookmark orders.
     */
    @com.google.gson.annotations.SerializedName("user_order")
    public int order;
    @com.google.gson.annotations.SerializedName("user_use_time")
    public long useTime;
    @com.google.gson.annotations.SerializedName("user_use_count")
    public int useCount;
    /**
     * Set to -1 by the constructor; this is separate from catchupConfig.catchupState, which
     * toM3uEntry reads.
     */
    @com.google.gson.annotations.SerializedName("user_catchupstate")
    public int catchupState;


    public interface ItemActionListener {
        /**
         * Receives the channel and the clicked menu item id; the shown callers ignore the boolean
         * result.
         */
        boolean onAction(PlaylistChannel playlistChannel, int action);
    }

    /**
     * resetUserData runs first, so a new channel starts with no customization and isSyncable
     * returns false for it.
     */
    public PlaylistChannel() {
        resetUserData();
        catchupState = -1;
        modifiable = true;
        channelNumber = 0;
        aspect = "";
    }

    /**
     * Picks the icon in order of priority: the user icon first. Next, if the channel has an EPG
     * link or no source icon, an EPG icon looked up by channelId in epgData.channelTitles.
     * Otherwise the source icon. For example, with no user icon, no EPG link and a source icon of
     * a.png, it returns a.png without reading epgData; with null epgData, as getDefaultIcon
     * passes, the EPG step is skipped.
     */
    public String resolveIcon(ProgramMap epgData) {
        if (!TextUtils.isEmpty(iconUrl)) return iconUrl;

        if (hasEpgLink() || TextUtils.isEmpty(channelConfig.iconUrl)) {
            if (epgData != null) {
                HashMap iconMap = epgData.channelTitles;
                String epgIconUrl = iconMap != null ? (String) iconMap.get(channelId) : null;
                if (!TextUtils.isEmpty(epgIconUrl)) {
                    return epgIconUrl;
                }
            }
        }

        // Also reached when the EPG lookup finds nothing, so it may return an empty or null source
        // icon.
        return channelConfig.iconUrl;
    }


    // Returns the user-defined name, falling back to the channel's own name
    public String getTitle() {
        return TextUtil.firstNonEmpty(name, channelConfig.name);
    }

    // Returns title with channel number prefix if enabled
    public String getTitleWithNumber(boolean usePrefix) {
        String title = getTitle();
        // With usePrefix, channel 12 titled News gives "12. News"; channel number 0 still prints
        // "0. ".
        return usePrefix ? String.valueOf(channelNumber).concat(". ").concat(title) : title;
    }

    // Returns title without channel number prefix
    public String getPlainTitle() {
        return getTitleWithNumber(false);
    }

    public String getDefaultIcon() {
        return resolveIcon(null);
    }

    public boolean hasEpgLink() {
        // Both parts must be set; linkEpgChannel sets them together and unlinking clears both.
        return !TextUtils.isEmpty(epgChannelId) && epgSid != -1;
    }

    /**
     * Sets the defaults that isSyncable compares against, so a channel left at these values has
     * nothing to sync.
     */
    public void resetUserData() {
        name = "";
        iconUrl = "";
        globalBookmark = -1;
        hidden = false;
        localBookmark = false;
        order = Integer.MAX_VALUE;
        epgSid = -1;
        epgChannelId = "";
        dashboard = false;
        aspect = "";
        useTime = 0;
        useCount = 0;
        globalBookmark = -1;
        bookmarkOrder = Integer.MAX_VALUE;
        bookmarkListOrder = Integer.MAX_VALUE;
        syncTime = 0;
    }

    /**
     * Copies the user fields, plus channelId and catchupState, from pc, while the source fields
     * stay as parsed; a null pc leaves this object unchanged.
     */
    public void copyFrom(PlaylistChannel pc) {
        if (pc != null) {
            channelId = pc.channelId;
            name = pc.name;
            iconUrl = pc.iconUrl;
            globalBookmark = pc.globalBookmark;
            localBookmark = pc.localBookmark;
            bookmarkOrder = pc.bookmarkOrder;
            bookmarkListOrder = pc.bookmarkListOrder;
            hidden = pc.hidden;
            order = pc.order;
            epgSid = pc.epgSid;
            epgChannelId = pc.epgChannelId;
            dashboard = pc.dashboard;
            useTime = pc.useTime;
            useCount = pc.useCount;
            catchupState = pc.catchupState;
            aspect = pc.aspect;
            syncTime = pc.syncTime;
        }
    }

    /**
     * PlaylistUpdateTask matches a refreshed channel to its stored row by this key (the source
     * name) and, among channels with the same name, by the secondary key (name and URL).
     */
    public int getPrimaryKey() {
        return getEpgHash();
    }

    public int getSecondaryKey() {
        return contentHash2();
    }

    /**
     * The name PlaylistUpdateTask uses for copyFrom.
     */
    public void copySettingsFrom(PlaylistChannel pc) {
        copyFrom(pc);
    }

    public int getEpgHash() {
        // Hash of the source name, or 0 when the config or the name is missing, so every unnamed
        // channel gets key 0.
        return channelConfig != null && !TextUtils.isEmpty(channelConfig.name) ? channelConfig.name.hashCode() : 0;
    }

    public int contentHash2() {
        // Joins name and URL with no separator and skips empty parts; when both are empty the
        // result is the hash of "", which is 0.
        StringBuilder sb = new StringBuilder();
        if (channelConfig != null && !TextUtils.isEmpty(channelConfig.name)) {
            sb.append(channelConfig.name);
        }

        if (!TextUtils.isEmpty(urlQueryConfig.url)) {
            sb.append(urlQueryConfig.url);
        }

        return sb.toString().hashCode();
    }

    /**
     * Builds the playback URL for a program from the stream URL. The ordinal of the catchup mode
     * picks a template: 1 or 2 use the configured template in place of the URL, 3 appends it, 4 to
     * 8 use fixed patterns, and any other keeps the URL. Tokens are then filled from the parsed
     * URL parts and from the program's times. program must not be null, because its duration is
     * read.
     */
    public String buildCatchupUrl(Program program, long timeshiftOverride) {
        UrlTemplate urlTemplate = new UrlTemplate();
        String baseUrl = urlQueryConfig.url;
        // The config returned by ensureParent supplies the mode and the template for the rest of
        // the method.
        CatchupConfig config = catchupConfig.ensureParent();
        String formattedUrl;

        try {
            // A parse failure jumps to the catch block, which keeps the plain URL as the template.
            urlTemplate.parseUrl(baseUrl);

            formattedUrl = baseUrl;
            switch (config.getMode().ordinal()) {
                case 1:
                case 2:
                    if (!TextUtils.isEmpty(config.catchupTemplate)) {
                        formattedUrl = config.catchupTemplate;
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(config.catchupTemplate)) {
                        // For example, a URL ending in ?a=1 with template ?utc={start} gives that
                        // URL followed by &utc={start}; every ? in the template becomes &, and the
                        // edited template is written back to the config object.
                        if (config.catchupTemplate.contains("?") && baseUrl.contains("?")) {
                            config.catchupTemplate = config.catchupTemplate.replace("?", "&");
                        }
                        formattedUrl = baseUrl.concat(config.catchupTemplate);
                    }
                    break;
                case 4:
                    formattedUrl = "{url}?utc={timeshift}&lutc={timestamp}";
                    break;
                case 5:
                    formattedUrl = "{url}?timeshift={timeshift}&timenow={timestamp}";
                    break;
                case 6:
                    formattedUrl = "{url_domain}{url_path_before_ext}{url_path_ext}?offset={offset}";
                    break;
                case 7:
                    formattedUrl = "{url_domain}{url_path_before_ext}{url_path_ext}?offset=-{offset}";
                    break;
                case 8:
                    formattedUrl = "{url_domain}{url_path_before_ext}-{timeshift}-{program_length_sec}{url_path_ext}{url_params}";
                    break;
                default:
                    formattedUrl = baseUrl;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            formattedUrl = baseUrl;
        }

        // Замена токенов шаблона
        formattedUrl = formattedUrl
                .replace("{url}", baseUrl)
                .replace("{url_domain}", urlTemplate.parts.origin)
                .replace("{url_path}", urlTemplate.parts.path)
                .replace("{url_path_before_ext}", urlTemplate.parts.basePath)
                .replace("{url_path_ext}", urlTemplate.parts.extension)
                .replace("{url_params}", urlTemplate.parts.query)
                .replace("{program_length_sec}", String.valueOf(program.getDuration() / 1000L));

        // Подстановка значений по токенам
        formattedUrl = urlTemplate.replaceTokens(formattedUrl, new String[]{"${timestamp}", "{timestamp}"},
                new NowSecondsValue(urlTemplate));

        // The {program_length_sec} token above is the duration in ms divided by 1000, so 5,400,000
        // gives 5400. The timestamp, the start or timeshift, the elapsed offset and the duration
        // each come from a value object, and both the ${name} and the {name} spelling are
        // replaced.
        formattedUrl = urlTemplate.replaceTokens(formattedUrl, new String[]{"${timeshift}", "{timeshift}", "${start}", "{start}"},
                new CatchupStartValue(urlTemplate, program, timeshiftOverride));

        formattedUrl = urlTemplate.replaceTokens(formattedUrl, new String[]{"${offset}", "{offset}"},
                new CatchupElapsedValue(urlTemplate, program, timeshiftOverride));

        formattedUrl = urlTemplate.replaceTokens(formattedUrl, new String[]{"${duration}", "{duration}"},
                new CatchupDurationValue(urlTemplate, program));

        return formattedUrl;
    }

    public boolean isCatchupEnabled() {
        // A null config counts as disabled.
        return catchupConfig != null && catchupConfig.isCatchupEnabled();
    }

    public boolean isProgramInCatchup(Program program) {
        return catchupConfig.isInCatchupWindow(program);
    }

    public final String formatAttribute(String key, String value) {
        // A quote character and a space are passed to TextUtil.formatAttribute, and the result is
        // appended directly to the entry being built.
        return TextUtil.formatAttribute("\"", " ", key, value);
    }

    public String toM3uEntry() {
        // Writes one M3U entry: #EXTINF:-1 with attributes, a comma and the title, then the URL on
        // the next line. tvg-id, tvg-name and tvg-logo always go through formatAttribute. tvg-rec
        // is written only for states 0 and 1, catchup_days only when positive, and catchup-type,
        // catchup_template and group-title only when non-empty. The title comes from getTitle, so
        // a user name replaces the source name.
        StringBuilder builder = TextUtils2.builderWithString("#EXTINF:-1");
        builder.append(formatAttribute("tvg-id", tvgId));
        builder.append(formatAttribute("tvg-name", tvgName));
        builder.append(formatAttribute("tvg-logo", channelConfig.iconUrl));

        switch (catchupConfig.catchupState) {
            case 0:
                builder.append(formatAttribute("tvg-rec", "0"));
                break;
            case 1:
                builder.append(formatAttribute("tvg-rec", "1"));
                break;
        }

        if (!TextUtils.isEmpty(catchupConfig.catchupMode)) {
            CatchupMode mode = CatchupMode.fromString(catchupConfig.catchupMode);
            // The stored mode string is normalized through CatchupMode, so the name of the enum
            // constant is written.
            builder.append(formatAttribute("catchup-type", mode.name()));
        }

        int catchupDays = catchupConfig.catchupDays;
        if (catchupDays > 0) {
            builder.append(formatAttribute("catchup_days", String.valueOf(catchupDays)));
        }

        if (!TextUtils.isEmpty(catchupConfig.catchupTemplate)) {
            builder.append(formatAttribute("catchup_template", catchupConfig.catchupTemplate));
        }

        if (!TextUtils.isEmpty(groupTitle)) {
            builder.append(formatAttribute("group-title", groupTitle));
        }

        return builder.append(",")
                .append(getTitle())
                .append("\n")
                .append(urlQueryConfig.url)
                .toString();
    }

    public long getCatchupDurationMs() {
        // Converts days to milliseconds in long arithmetic, so 3 days gives 259,200,000; the
        // result is 0 when catchup is off.
        return isCatchupEnabled() ? catchupConfig.ensureParent().catchupDays * 24L * 60L * 60L * 1000L : 0L;
    }

    public boolean isInCatchupRange(long timestamp) {
        if (isCatchupEnabled()) {
            long now = BaseApplication.getTimestamp();
            long days = catchupConfig.ensureParent().catchupDays;
            long minTime = now - days * 24L * 60L * 60L * 1000L;

            // The window is (now − days, now]: with 2 days, a time exactly 172,800,000 ms before
            // now is outside, now itself is inside, and future times are outside.
            if (timestamp > minTime && timestamp <= now) {
                return true;
            }
        }
        return false;
    }




    /**
     * Starts playback of this channel within playlist, after storing its id as the last played
     * channel. Under parental restriction, blocked channels are dropped from the list given to
     * players; this channel itself is checked by playWithParentalCheck, not here.
     */
    public void play(Context context, Playlist playlist, String playerMode, Program program) {
        AppPreferences.putLong2("mode_bootload_lastplayedchannel", getId());

        // Filter playlist if parental control is enabled
        if (ParentControl.isRestricted()) {
            Playlist filtered = new Playlist();
            for (PlaylistChannel channel : playlist) {
                if (!ParentControl.isChannelBlocked(channel.channelConfig.name)) {
                    filtered.add(channel);
                }
            }

            playlist = filtered;
        }

        // Copied to a final local so the picker callback can capture it.
        final Playlist finalPlaylist = playlist;

        Intent intent;
        switch (playerMode) {
            // For "ask" or an empty mode, a picker chooses the player and its result comes back
            // through playWithParentalCheck.
            case "ask":
            case "":
                markUsed();
                AndroidUtils.showPlayerPickerDialog(context, context.getString(R.string.player_video_play_through),
                        false, false, true, new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        playWithParentalCheck(context, finalPlaylist, (String) result, program);
                    }
                });
                break;

            case "default":
                markUsed();
                // With a program this is the catchup URL with no override, otherwise the live
                // stream URL; an empty URL does nothing.
                String uri = program != null ? buildCatchupUrl(program, 0L) : urlQueryConfig.url;
                if (!TextUtils.isEmpty(uri)) {
                    try {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(uri));
                        intent.setDataAndType(Uri.parse(uri), "video/*");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastExtended.showError(context, R.string.player_error);
                    }
                }
                break;

            case "internal_exo":
                // The internal players get this channel and the filtered list through
                // PlaylistManager, and the program, if there is one, as an extra.
                PlaylistManager.setData(new PlaylistData(this, finalPlaylist));
                intent = new Intent(context, ActivityExoPlayer.class);
                if (program != null) {
                    intent.putExtra("catchup_epgprogram", program);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                break;

            case "internal_mediaplayer":
                PlaylistManager.setData(new PlaylistData(this, finalPlaylist));
                intent = new Intent(context, ActivityMediaPlayer.class);
                if (program != null) {
                    intent.putExtra("catchup_epgprogram", program);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                break;

            default:
                // Any other mode string is handed to openVideoWithApp as the player to use, with
                // the catchup URL when a program is given.
                markUsed();
                String catchupUrl = program != null ? buildCatchupUrl(program, 0L) : urlQueryConfig.url;
                AndroidUtils.openVideoWithApp(context, playerMode, catchupUrl, R.string.player_error);
                break;
        }
    }

    public void playWithParentalCheck(Context context, Playlist playlist, String playerMode, Program program) {
        // Plays at once unless restriction is on and this channel's source name is blocked; in
        // that case play runs only after a correct PIN, and a failed PIN does nothing.
        if (!ParentControl.isRestricted() || !ParentControl.isChannelBlocked(channelConfig.name)) {
            play(context, playlist, playerMode, program);
        } else {
            ParentControl.checkPin(context, new ParentControl.PinCallback() {
                @Override
                public void onSuccess() {
                    play(context, playlist, playerMode, program);
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    /**
     * Builds and shows this channel's popup menu. Item visibility follows the current state: each
     * on/off pair shows only the action that applies, the EPG program item needs an entry for
     * channelId in the current program map, and link or unlink follows hasEpgLink. The
     * restricted-API helper is used so the menu icons are shown.
     */
    @SuppressLint("RestrictedApi")
    public void showContextMenu(View anchor, Fragment fragment, EpgCacheManager epgCacheManager, ItemActionListener listener) {
        Context context = anchor.getContext();
        ProgramMap epgData = null;
        if (epgCacheManager != null) {
            // Snapshot of the cached program map; null while nothing is loaded, and passed on to
            // the click handler.
            epgData = epgCacheManager.liveData.getValue();
        }

        PopupMenu builder = new PopupMenu(context, anchor);
        builder.inflate(R.menu.option_touch_playlistchannel);
        MenuBuilder menu = (MenuBuilder) builder.getMenu();
        menu.findItem(R.id.clear_name).setVisible(!TextUtils.isEmpty(name));
        menu.findItem(R.id.clear_icon).setVisible(!TextUtils.isEmpty(iconUrl));
        // Hides the item of each pair that matches the current state; a hidden channel, for
        // example, keeps only show_channel.
        menu.findItem(hidden ? R.id.hide_channel : R.id.show_channel).setVisible(false);
        menu.findItem(localBookmark ? R.id.localbookmarks_add : R.id.localbookmarks_remove).setVisible(false);
        menu.findItem(isGlobalBookmarked() ? R.id.globalbookmarks_add : R.id.globalbookmarks_remove).setVisible(false);
        menu.findItem(R.id.dashboard_add).setVisible(!dashboard);
        menu.findItem(R.id.dashboard_remove).setVisible(dashboard);
        menu.findItem(R.id.epgprogram).setVisible(epgData != null && epgData.containsKey(channelId));
        boolean hasLinkedEpg = hasEpgLink();
        menu.findItem(R.id.link_idepgchannel).setVisible(!hasLinkedEpg);
        menu.findItem(R.id.unlink_idepgchannel).setVisible(hasLinkedEpg);
        String channelNameFromConfig = channelConfig.name;
        ParentControlSettings settings = ParentControl.getInstance().getValue();
        // Without settings, both parental items stay hidden. With settings they show unless the
        // source name matches a blocked-names entry whose match is absent from settings.channels.
        boolean isFunctionalitySupported = false;
        if (settings != null) {
            isFunctionalitySupported = true;

            String groupCandidate = settings.findMatch(settings.blockedNames, channelNameFromConfig);
            if (!TextUtils.isEmpty(groupCandidate)) {
                if (TextUtils.isEmpty(settings.findMatch(settings.channels, groupCandidate))) {
                    isFunctionalitySupported = false;
                }
            }
        }

        // Chooses whether the on item or the off item is shown.
        boolean isItemSpecificallyRestricted = ParentControl.isChannelBlocked(channelConfig.name);


        menu.findItem(R.id.parentcontrol_on)
                .setVisible(isFunctionalitySupported && !isItemSpecificallyRestricted);
        menu.findItem(R.id.parentcontrol_off)
                .setVisible(isFunctionalitySupported && isItemSpecificallyRestricted);
        MenuIcons.setVisible(menu,true);
        builder.setOnMenuItemClickListener(new MenuClickListener(this, listener, this, context, fragment, epgCacheManager, epgData));
        MenuIcons.setVisible(menu,true);
        // The helper shows the PopupMenu's own MenuBuilder, whose callback sends clicks to the
        // listener set on builder; setForceShowIcon makes the item icons visible.
        MenuPopupHelper dialog = new MenuPopupHelper(context, (MenuBuilder) builder.getMenu(), anchor);
        dialog.setForceShowIcon(true);
        dialog.show();
    }

    public boolean isGlobalBookmarked() {
        return globalBookmark != -1L;
    }

    public void linkEpgChannel(Intent intent, TriggerCallback trigger) {
        // Reads the extras id_epg and id_epgchannel; only when both are present are they stored
        // and saved, and otherwise trigger is never called.
        long epgId = intent.getLongExtra("id_epg", -1L);
        String channelId = intent.getStringExtra("id_epgchannel");
        if (epgId != -1L && !TextUtils.isEmpty(channelId)) {
            epgSid = epgId;
            epgChannelId = channelId;
            saveAsync(trigger);
        }
    }

    /**
     * Writes this channel through the DAO's runInTransaction in a background task, then calls
     * callback on completion; callback must not be null.
     */
    public void saveAsync(final TriggerCallback callback) {
        final PlaylistChannel self = this;
        BackgroundTask.start(new BackgroundTask.Callback() {
            @Override
            public void run() {
                DatabaseHolder.getDatabase().getPlaylistChannelDao().runInTransaction(self);
            }

            @Override
            public void onComplete() {
                callback.onTrigger();
            }
        });
    }

    /**
     * Fire-and-forget write through SingleRunTask, with no completion callback.
     */
    public synchronized void saveToStorage() {
        final PlaylistChannel self = this;
        SingleRunTask.start(new SingleRunTask.Callback() {
            @Override
            public void run() {
                DatabaseHolder.getDatabase().getPlaylistChannelDao().runInTransaction(self);
            }
        });
    }

    public synchronized void markUsed() {
        // Usage history changes only when history saving is on; each call adds one use, stamps the
        // current time and stores the channel.
        if (AppPreferences.isHistorySaveEnabled()) {
            useCount++;
            useTime = BaseApplication.getTimestamp();
            saveToStorage();
        }
    }

    /**
     * Lists only user-side fields; source fields such as the name and the URL are left out.
     */
    @Override
    public Object[] getHashFields() {
        return new Object[]{
                name,
                iconUrl,
                hidden,
                localBookmark,
                globalBookmark,
                bookmarkOrder,
                bookmarkListOrder,
                useTime,
                useCount,
                order,
                epgSid,
                epgChannelId,
                dashboard,
                catchupState,
                aspect
        };
    }

    @Override
    public long getId() {
        // Identity from source data: playlistId, source name and URL, joined by joinNonEmpty and
        // hashed to a long. User edits keep the same id, but a changed URL or name gives a new
        // one.
        return hashToLong(
                TextUtil.joinNonEmpty(String.valueOf(playlistId), channelConfig.name, urlQueryConfig.url)
        );
    }

    /**
     * The value of the sid column: the same as getId.
     */
    public long getSid() {
        return getId();
    }

    /**
     * Returns false only when every customization field checked below is still at its
     * resetUserData default; any change, such as a name, a bookmark or a recorded use time, makes
     * the channel syncable.
     */
    @Override
    public boolean isSyncable() {

        // Is there a customization?
        if (TextUtils.isEmpty(name) &&
                TextUtils.isEmpty(iconUrl) &&
                !hidden &&
                !localBookmark &&
                (globalBookmark == -1L)) {

            // Are display parameters modified?
            if (order == Integer.MAX_VALUE &&
                    bookmarkOrder == Integer.MAX_VALUE &&
                    bookmarkListOrder == Integer.MAX_VALUE &&
                    epgSid == -1 &&
                    TextUtils.isEmpty(epgChannelId) &&
                    !dashboard &&
                    useTime <= 0 &&
                    TextUtils.isEmpty(aspect)) {

                return false;
            }
        }
        return true;
    }



}
