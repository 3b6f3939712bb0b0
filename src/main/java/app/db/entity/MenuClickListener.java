/*
 * Handles clicks in a channel's popup menu by switching on the item id and then either editing the
 * channel's user fields and saving them, or opening another screen, dialog or background task.
 * Each edit path writes to the outer channel and calls its saveAsync with the shared afterSave
 * trigger, which reports the same item id to the action listener once the save completes. Paths
 * that open a screen or start playback call the listener directly instead.
 * PlaylistChannel.showContextMenu builds one instance each time it shows a menu, passing the
 * channel as both outer and channel, together with the EPG snapshot it used to decide which items
 * are visible.
 */
package app.db.entity;

import androidx.appcompat.widget.PopupMenu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.filebrowser.touch.ActivityTouchSelectFile;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBase;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchChoiceEpgChannel;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgPrograms;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchPlaylistChannel;

import java.util.ArrayList;

import app.db.scheduler.AppEvent;
import app.db.scheduler.RefreshManager;

import app.epg.EpgCacheManager;
import app.epg.ProgramMap;

import app.dialog.BookmarkFolderDialog;

import app.core3.ExitCallback;
import app.core3.ConfirmCallback;
import app.core3.TextInputCallback;
import app.core3.TextUtil;

import app.parentcontrol.AddChannelsCallback;
import app.parentcontrol.RemoveChannelsCallback;

import app.task.BackgroundTask;

import app.callback.TriggerCallback;

import app.util3.AndroidUtils;

import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;

/**
 * Keeps everything a click may need, because the listener outlives the call that shows the menu;
 * all fields are final and set once in the constructor.
 */
public class MenuClickListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * The channel whose user fields the edit items change and save; showContextMenu passes this
     * same object as channel too.
     */
    public final PlaylistChannel outer;
    public final PlaylistChannel.ItemActionListener actionListener;
    public final PlaylistChannel channel;
    public final Context context;
    public final Fragment fragment;
    /**
     * May be null; the EPG program item and the unlink item check it before use.
     */
    public final EpgCacheManager epgCache;
    /**
     * Program map snapshot taken when the menu was built; may be null, in which case casting sends
     * no subtitle and resolveIcon skips the EPG lookup.
     */
    public final ProgramMap programMap;

    public MenuClickListener(PlaylistChannel outer, PlaylistChannel.ItemActionListener actionListener, PlaylistChannel channel, Context context, Fragment fragment, EpgCacheManager epgCache, ProgramMap programMap) {
        this.outer = outer;
        this.actionListener = actionListener;
        this.channel = channel;
        this.context = context;
        this.fragment = fragment;
        this.epgCache = epgCache;
        this.programMap = programMap;


    }



    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Event queued with RefreshManager by the two dashboard items.
        AppEvent refreshDashboard = AppEvent.refreshDashboard;
        final int itemId = menuItem.getItemId();

        // Shared save completion: reports the clicked item id to the listener only after the
        // background write has ended.
        final TriggerCallback afterSave = new TriggerCallback() {
            @Override
            public void onTrigger() {
                actionListener.onAction(channel, itemId);
            }
        };




        switch (itemId) {
            case R.id.edit_name:
                // The save happens inside the dialog's submit handler, not here.
                showEditNameDialog(itemId);
                break;
            case R.id.clear_name:
                // Null clears the user name, so getTitle falls back to the source name.
                outer.name = null;
                outer.saveAsync(afterSave);
                break;
            case R.id.select_icon:
                // The listener is told before the file picker opens; the picker gets request code
                // 11001 and the png, jpg and jpeg extensions.
                actionListener.onAction(channel, itemId);
                ActivityTouchSelectFile.launch(fragment, 11001, context.getString(R.string.playlistchannel_icon_select), "png,jpg,jpeg");
                break;
            case R.id.clear_icon:
                // An empty string makes resolveIcon fall through to the EPG icon or the source
                // icon.
                outer.iconUrl = "";
                outer.saveAsync(afterSave);
                break;
            case R.id.globalbookmarks_add:
                // The bookmark is stored, with the chosen folder's id, only when the user picks a
                // folder.
                BookmarkFolderDialog bookmarkFolderDialog = new BookmarkFolderDialog(context, new BookmarkFolderDialog.FolderSelectListener() {
                    @Override
                    public void onFolderSelected(Long selectedFolderId) {

                        outer.globalBookmark = selectedFolderId;

                        outer.saveAsync(afterSave);
                    }
                });
                bookmarkFolderDialog.show(0L);
                break;
            case R.id.globalbookmarks_remove:
                // -1 is the value isGlobalBookmarked treats as not bookmarked.
                outer.globalBookmark = -1L;
                outer.saveAsync(afterSave);
                break;
            case R.id.dashboard_add:
                outer.dashboard = true;
                outer.saveAsync(afterSave);
                // The refresh event is queued as soon as saveAsync returns, not after the write
                // has finished.
                RefreshManager.add(refreshDashboard);
                break;
            case R.id.dashboard_remove:
                outer.dashboard = false;
                outer.saveAsync(afterSave);
                RefreshManager.add(refreshDashboard);
                break;
            case R.id.find_channel:
                // Searches playlist channels by the title as shown, which includes any user name.
                ActivityTouchSearchPlaylistChannel.start(context, channel.getTitle(), true);
                break;



            case R.id.link_idepgchannel:
                // The listener is told first, then the EPG channel chooser opens; its result
                // reaches the fragment's onActivityResult with request code 11000.
                actionListener.onAction(channel, itemId);
                String description = context.getString(R.string.playlistchannel_linkchannelepg_add);
                Intent intent = new Intent(fragment.getActivity(), ActivityTouchChoiceEpgChannel.class);
                intent.putExtra("title", description);
                fragment.startActivityForResult(intent, 11000);
                break;


            case R.id.epgprogram:
                if (epgCache != null) {
                    // Maps the playlist row id to an EPG channel id; without a mapping nothing
                    // opens and the listener is not called.
                    Long epgId = epgCache.getChannelId(outer.channelId);
                    if (epgId != null) {
                        long longValue = epgId.longValue();
                        Intent intent2 = new Intent(context, ActivityTouchEpgPrograms.class);
                        intent2.putExtra("id_channel", longValue);
                        // The whole channel goes into the intent as a Serializable extra, which
                        // PlaylistChannel implements.
                        intent2.putExtra("catchup_export", channel);
                        context.startActivity(intent2);
                        actionListener.onAction(channel, itemId);
                    }
                }
                break;
            case R.id.unlink_idepgchannel:
                // hasEpgLink reports false only when both values are cleared: -1 and an empty id.
                outer.epgSid = -1L;
                outer.epgChannelId = "";
                if (epgCache != null) {
                    epgCache.refresh();
                }
                outer.saveAsync(afterSave);
                break;

            case R.id.reset_userdata:
                // Restores the fields resetUserData covers, then saves once.
                outer.resetUserData();
                outer.saveAsync(afterSave);
                break;
            case R.id.show_channel:
                outer.hidden = false;
                outer.saveAsync(afterSave);
                break;
            case R.id.hide_channel:
                outer.hidden = true;
                outer.saveAsync(afterSave);
                break;
            case R.id.localbookmarks_add:
                outer.localBookmark = true;
                outer.saveAsync(afterSave);
                break;
            case R.id.localbookmarks_remove:
                outer.localBookmark = false;
                outer.saveAsync(afterSave);
                break;
            case R.id.parentcontrol_on:
                // Parental control works on the source channel name, not the user-edited title; a
                // one-item array and afterSave are handed to the background task.
                String[] channelsList = {channel.channelConfig.name};
                BackgroundTask.start(new AddChannelsCallback(channelsList, afterSave));
                break;

            case R.id.parentcontrol_off:

                String[] channelsList1 = {channel.channelConfig.name};
                BackgroundTask.start(new RemoveChannelsCallback(channelsList1, afterSave));
                break;

            case R.id.show_url:
                // The confirm button copies the URL to the clipboard; cancel does nothing.
                AndroidUtils.showConfirmDialog(context, channel.getTitle(), channel.urlQueryConfig.url, context.getString(R.string.copyclipboard), context.getString(R.string.close), new ConfirmCallback() {
                    @Override
                    public void onExit() {
                        String title = channel.getTitle();
                        String url = channel.urlQueryConfig.url;
                        // Clipboard failures are swallowed, so the dialog still closes quietly.
                        try {
                            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(title, url));
                        } catch (Exception e) {
                            // clipboard not available
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.play:
                actionListener.onAction(channel, itemId);
                break;
            case R.id.play_through:
                // Keeps the configured mode, forces "ask" only while the listener runs, then puts
                // the original back; only code that reads the mode during onAction sees the
                // override.
                String mode = new String(channel.playerModeConfig.mode);
                channel.playerModeConfig.mode = "ask";
                actionListener.onAction(channel, itemId);
                channel.playerModeConfig.mode = mode;
                break;
            case R.id.play_cast:
                // Casting needs the hosting activity's cast support; from any other activity this
                // item does nothing.
                if (fragment.getActivity() instanceof ActivityTouchBase) {
                    ArrayList<Program> programs = null;
                    ActivityTouchBase base = (ActivityTouchBase) fragment.getActivity();
                    // Counts as a use before casting, which updates history when history saving is
                    // on.
                    outer.markUsed();
                    if (programMap != null) {
                        programs = (ArrayList<Program>) programMap.get(outer.channelId);
                    }
                    MediaMetadata metaData = new MediaMetadata(1);
                    metaData.putString("com.google.android.gms.cast.metadata.TITLE", outer.getTitle());
                    if (programs != null) {
                        if (programs.size() > 0) {
                            // The first program in the channel's list becomes the subtitle; an
                            // empty or missing list leaves only the title.
                            metaData.putString("com.google.android.gms.cast.metadata.SUBTITLE", programs.get(0).getDisplayTitle());
                        }
                    }
                    // resolveIcon is evaluated twice; an empty result adds no image.
                    if (!TextUtils.isEmpty(outer.resolveIcon(programMap))) {
                        metaData.addImage(new WebImage(Uri.parse(outer.resolveIcon(programMap))));
                    }
                    // The stream URL is sent unchanged as the content id, with the buffered stream
                    // type.
                    MediaInfo mediaInfo = new MediaInfo.Builder(outer.urlQueryConfig.url)
                            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                            .setMetadata(metaData).build();
                    // Stored on the activity before showCastRoutes is called.
                    base.mediaInfo = mediaInfo;
                    base.showCastRoutes();
                    actionListener.onAction(channel, itemId);
                    break;
                }
                break;
        }
        // Always false, which reports the click as not consumed by this handler.
        return false;
    }

    /**
     * Opens a text dialog prefilled with the current title and saves any non-empty entry as the
     * user name; i is the item id passed back to the listener after the save.
     */
    private void showEditNameDialog(final int i) {
        final TriggerCallback afterSave = new TriggerCallback() {

            @Override
            public void onTrigger() {
                actionListener.onAction(channel, i);
            }
        };
        AndroidUtils.showEditTextDialog(
                this.context,
                R.string.menu_playlistchannel_editchannelname,
                R.string.playlistchannel_editchannelname_description,
                R.string.playlistchannel_channelname,
                R.string.save,
                R.string.cancel,
                TextUtil.firstNonEmpty(outer.name,outer.channelConfig.name),
                new TextInputCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSubmit(String str) {
                        // On success the handler saves and returns early; empty input keeps the
                        // old name and shows an error toast instead.
                        if (!TextUtils.isEmpty(str)) {
                            outer.name = str;
                            outer.saveAsync(afterSave);
                            return;
                        }
                        ToastExtended.showError(context, R.string.toast_empty_name);
                    }
                }
        );
    }
}
