/*
 * Routes each dashboard tap by the ordinal of the item's DashboardType. Depending on that ordinal
 * it schedules USWork, toggles parental control, opens bookmarks, history, settings, playlists,
 * EPG sources, reminders or searches, or passes the item's data on as an id or plays it directly.
 * Long clicks act only on channel items, and only while the dashboard is locked, by opening the
 * channel's context menu, whose actions edit, remove or play through DashboardFragment. Both paths
 * share the fragment's view model and the item list that ListLoadCallback stores.
 */
package app.epg.ui;

import androidx.fragment.app.FragmentTransaction;

import ui.recycler.ItemEventListener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.arch.core.util.Function;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.room.RoomSQLiteQuery;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao_Impl;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchBookmarks;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchEpgChannels;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchHistory;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchMain;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPlaylistChannels;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchPreferences;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchEpgProgram;
import com.seltelor.lazyiptvdeluxe.ui.touch.activities.ActivityTouchSearchPlaylistChannel;
import com.seltelor.lazyiptvdeluxe.universalsync.USWork;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;

import app.db.model.DashboardType;
import app.db.model.PlayerSettings;
import app.db.model.Playlist;

import app.db.entity.SourceEntry;
import app.db.entity.PlaylistChannel;
import app.db.entity.ResultHolder;
import app.db.entity.PlaylistEntry;

import java.util.List;

import model.DashboardItem;

import androidx.work.WorkManager;


import app.parentcontrol.ParentControl;

import app.core2.ExitPolicy;
import app.modes.StartScreen;

import app.settings.AppPreferences;

import sync.SyncResult;
import sync.SyncStatusLiveData;

/**
 * Handles dashboard clicks and long clicks. Focus, bind and options-button events are ignored.
 */
public class ItemActionHandler implements ItemEventListener {
    /**
     * The dashboard list whose view model, items and pending item these handlers read and change.
     */
    public final DashboardFragment listFragment;
    /**
     * Only used as the host fragment passed to a channel's context menu.
     */
    public final Fragment fragment;

    public ItemActionHandler(DashboardFragment listFragment, Fragment fragment) {
        this.listFragment = listFragment;
        this.fragment = fragment;
    }

    @Override
    public void onItemFocusChange(Object item, View view, boolean hasFocus, int position) {

    }

    @Override
    public void onItemClick(Object item, View view) {
        // The view's context serves the sync, playlist, EPG-source and channel cases; the other
        // cases use the fragment's activity.
        Context context = view.getContext();
        DashboardItem dashboardItem = (DashboardItem) item;
        // Dispatch is by ordinal, so reordering the DashboardType constants changes which branch
        // each item takes; ItemSwipeDeleteHandler switches on the same numbers.
        switch (dashboardItem.item.ordinal()) {
            case 0: {
                // LiveData hands its latest value to a newly attached observer, so a run that has
                // already finished is still seen.
                USWork.schedule(0);
                // Watches the unique work "work_sync" and reloads the dashboard once it has succeeded
                LiveData<List<WorkInfo>> workInfos = WorkManager.getInstance(context).getWorkInfosForUniqueWorkLiveData("work_sync");
                // Each tap registers another observer tied to the fragment's view lifecycle, and
                // each of them reloads on success.
                workInfos.observe(listFragment.getViewLifecycleOwner(), new Observer() {
                    @Override
                    public void onChanged(Object result) {
                        for (WorkInfo workInfo : (List<WorkInfo>) result) {
                            // Both the work state and SyncStatusLiveData must report success; a
                            // succeeded worker with any other sync result leaves the dashboard
                            // unchanged.
                            if (workInfo.getState() == WorkInfo.State.SUCCEEDED && SyncStatusLiveData.getSyncStatus() == SyncResult.success) {
                                listFragment.viewModel.loadDashboard();
                            }
                        }
                    }
                });
                break;
            }
            case 1:
                // Three outcomes: parental control off shows an error, on with no PIN shows
                // another error, and otherwise the lock is toggled.
                if (ParentControl.isEnabled()) {
                    if (ParentControl.isPasswordEmpty()) {
                        ToastExtended.showError(listFragment.getActivity(), R.string.toast_parentcontrol_pin_notdefine);
                    } else {
                        final FragmentActivity activityTV = listFragment.getActivity();
                        ParentControl.PinCallback pinCallback = new ParentControl.PinCallback() {
                            @Override
                            public void onSuccess() {
                                ToastExtended.showWarning(listFragment.getActivity(), R.string.toast_parentcontrol_disabled);
                            }

                            @Override
                            public void onFailure() {

                            }
                        };
                        // When locked, the PIN is asked for, and onSuccess only shows the disabled
                        // warning; nothing in this handler calls setLocked(false). When unlocked,
                        // it locks at once without a PIN.
                        if (ParentControl.isLocked()) {
                            ParentControl.checkPin(activityTV, pinCallback);
                        } else {
                            ParentControl.setLocked(true);
                            ToastExtended.showWarning(activityTV, R.string.toast_parentcontrol_enabled);
                        }
                    }
                } else {
                    ToastExtended.showError(listFragment.getActivity(), R.string.toast_parentcontrol_notuse);
                }
                break;
            case 2:
                ActivityTouchBookmarks.start(listFragment.getActivity());
                break;
            case 3:
                ActivityTouchHistory.start(listFragment.getActivity());
                break;
            case 4: {
                Context context1 = listFragment.getActivity();
                Intent intent = new Intent(context1, ActivityTouchPreferences.class);
                context1.startActivity(intent);
                break;
            }
            case 5:
                ((ActivityTouchMain) listFragment.getActivity()).showPlaylists();
                break;
            case 6: {
                // The type of data depends on the item: 6 holds a ResultHolder (playlist), 8 a
                // SourceEntry (EPG source), 9 a PlaylistEntry. ItemSwipeDeleteHandler relies on the same
                // mapping.
                long Id = ((ResultHolder) dashboardItem.data).state.syncId;
                // Passes the playlist's syncId, not its position in the list.
                ActivityTouchPlaylistChannels.start(context, Id);
                break;
            }
            case 7:
                ((ActivityTouchMain) listFragment.getActivity()).showEpgSources();
                break;
            case 8: {
                long id = ((SourceEntry) dashboardItem.data).source.syncId;
                Intent intent = new Intent(context, ActivityTouchEpgChannels.class);
                // The EPG source's syncId goes to ActivityTouchEpgChannels under "id_epg".
                intent.putExtra("id_epg", id);
                context.startActivity(intent);
                break;
            }
            case 9: {
                PlaylistEntry playlist = (PlaylistEntry) dashboardItem.data;
                // The boot target is stored before playback starts, so it is written even if the
                // parental check stops playback.
                AppPreferences.saveBootload(StartScreen.dashboard, -1L);
                // The playlist handed to the player is built from every current dashboard item,
                // not just this channel, taken from the view model at tap time.
                List entries = (List) listFragment.viewModel.getItems().getValue();
                // The player mode comes from this channel's own playerModeConfig.
                playlist.playWithParentalCheck(view.getContext(), Playlist.fromList(entries), PlayerSettings.resolve(playlist.playerModeConfig), null);
                break;
            }
            case 10:
                ((ActivityTouchMain) listFragment.getActivity()).showEpg();
                break;
            case 11: {
                ActivityTouchMain activity = (ActivityTouchMain) listFragment.getActivity();
                // backState is set to none before the transaction with a new TouchNotificationsFragment
                // (the reminders list) for R.id.content is committed.
                activity.backState = ExitPolicy.none;
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content, new TouchNotificationsFragment(), null);
                // The transaction is not added to the back stack.
                transaction.commit();
                break;
            }
            case 12:
                // The playlist menu passes a playlist id and true; this entry starts the channel
                // search with null and false instead.
                ActivityTouchSearchPlaylistChannel.start(listFragment.getActivity(), null, false);
                break;
            case 13: {
                Context activity = listFragment.getActivity();
                Intent intent = new Intent(activity, ActivityTouchSearchEpgProgram.class);
                // (String) null selects the String overload of putExtra; the intent also requests
                // a new task.
                intent.putExtra("key", (String) null);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onItemLongClick(Object item, View view) {
        final DashboardItem dashboardItem = (DashboardItem) item;
        // Long clicks do nothing while the dashboard is unlocked; in that mode
        // ItemSwipeDeleteHandler.canDrag allows dragging instead.
        if (AppPreferences.isDashboardLocked()) {
            if (dashboardItem.item == DashboardType.channel) {
                PlaylistEntry playlistEntry = (PlaylistEntry) dashboardItem.data;
                // The listener applies each action to the dashboard entry; the captured item is
                // the DashboardItem, while playlistChannel is the channel the menu acted on.
                playlistEntry.showContextMenu(view, fragment, null, new PlaylistChannel.ItemActionListener() {
                    @Override
                    public boolean onAction(PlaylistChannel playlistChannel, int actionId) {
                        switch (actionId) {
                            // Both actions only record the item as pendingItem; this handler does
                            // nothing more for them.
                            case R.id.select_icon:
                            case R.id.link_idepgchannel:
                                listFragment.pendingItem = item;
                                break;
                            case R.id.dashboard_remove:
                                listFragment.removeItem(item);
                                break;
                            case R.id.play_through:
                                // Plays from listFragment.items, the list ListLoadCallback last
                                // stored, and forces the "ask" player mode.
                                playlistChannel.playWithParentalCheck(view.getContext(), Playlist.fromList(listFragment.items), "ask", null);
                                break;
                            case R.id.play:
                                // Uses the view model's current list and the channel's own player
                                // mode.
                                playlistChannel.playWithParentalCheck(view.getContext(), Playlist.fromList((List) listFragment.viewModel.getItems().getValue()), PlayerSettings.resolve(playlistChannel.playerModeConfig), null);
                                break;
                        }
                        // refreshItem runs after every action id, including ids that no case
                        // handles.
                        listFragment.refreshItem(item);
                        // Returns false whatever action ran.
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public void onItemBind(Object item, View view) {

    }

    @Override
    public void onItemMenuClick(Object item, View view) {

    }
}
