/*
 * Shows the user's bookmarked channels and folders in a grid fragment, backed by a
 * BookmarkViewModel that survives recreation. onCreate wires the view model's bookmark list,
 * selection state and store to listeners and the fragment, and starts the first bookmark load and
 * EPG refresh only on a fresh start. Menu handling writes sort, view, browsing and column choices
 * into both the view model and AppPreferences, then reloads or redraws. onPrepareOptionsMenu
 * rebuilds the submenus on every invalidation, using item IDs that onOptionsItemSelected decodes
 * by range. Load progress comes back through onStatus, which sets the toolbar title and subtitle.
 */
package com.seltelor.lazyiptvdeluxe.ui.touch.activities;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.appcompat.app.ActionBar;

import androidx.appcompat.view.ActionMode;

import app.ui.widgets.MenuIcons;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;

import java.util.Iterator;

import app.settings.AppPreferences;

import app.db.model.LoadState;
import app.db.model.Playlist;
import app.db.model.PlayerSettings;

import app.db.entity.FolderNode;
import app.db.entity.PlaylistChannel;
import app.db.entity.PlaylistEntry;

import app.touch.listeners.BookmarkActionModeCallback;
import app.touch.listeners.BookmarkListListener;
import app.touch.listeners.BookmarkTaskListener;

import app.epg.ui.ChannelGridFragment;

import viewmodel.BookmarkLoadTask;
import app.epg2.BookmarkViewModel;
import app.epg2.EpgRefreshTask;

import app.task.SingleRunTask;

import app.callback.DualCallback;

import app.util3.AndroidUtils;

import app.modes.BrowsingMode;
import app.modes.CheckStatus;
import app.modes.SortOrder;
import app.modes.StartScreen;
import app.modes.ViewMode;

/**
 * Listens for LoadState changes so the toolbar can follow the progress of bookmark loading.
 */
public class ActivityTouchBookmarks extends ActivityTouchBase implements LoadState.StatusListener {

    /**
     * Either recovered from the fragment manager after recreation or created in onCreate; the
     * listeners below are attached to it on every onCreate.
     */
    public ChannelGridFragment bookmarksFragment;
    public BookmarkViewModel viewModel;
    /**
     * Set when the reorder action mode starts; the item listeners treat a non-null value as
     * "reordering in progress".
     */
    public ActionMode actionMode;

    /**
     * Static helper so the anonymous listeners can test the action-mode state through the outer
     * instance.
     */
    public static boolean isActionModeActive(ActivityTouchBookmarks bookmarks) {
        return bookmarks.actionMode != null;
    }

    @Override
    public void onStatus(LoadState stsState) {
        // Ordinal 1 shows the loading title, ordinal 2 shows the current folder path as the
        // subtitle, and ordinal 3 calls showWarning; any other ordinal leaves the bar unchanged.
        ActionBar supportActionBar = getSupportActionBar();
        int ordinal = stsState.ordinal();
        if (ordinal == 1) {
            supportActionBar.setTitle(R.string.loading);
        } else if (ordinal == 2) {
            supportActionBar.setTitle(R.string.bookmarks);
            supportActionBar.setSubtitle(viewModel.getFolderPath().getValue());
        } else if (ordinal == 3) {
            supportActionBar.setTitle(R.string.bookmarks);
            showWarning();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityTouchBookmarks.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.touch_activity_container_toolbar);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        // The provider scopes the view model to this activity, so its folder, modes and loaded
        // list survive configuration changes.
        viewModel = new ViewModelProvider(this).get(BookmarkViewModel.class);
        viewModel.getBookmarks().observe(this, new BookmarkListListener(this));
        viewModel.selectionState.listener = new BookmarkTaskListener(this);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment, so it is
        // reused; adding a second one would stack two grids in R.id.content.
        if (savedInstanceState != null) {
            bookmarksFragment = (ChannelGridFragment) supportFragmentManager.findFragmentById(R.id.content);
        }
        if (bookmarksFragment == null) {
            // The column-count preference key is built from the "column_bookmarks_" prefix, which
            // keeps this grid's column settings apart from other grids.
            bookmarksFragment = ChannelGridFragment.createDefaultInstance(viewModel.viewMode, "column_bookmarks_");
            FragmentTransaction builder = supportFragmentManager.beginTransaction();
            builder.add(R.id.content, bookmarksFragment, null);
            builder.commit();
        }

        // Re-attached on every onCreate because a restored fragment keeps none of the listeners
        // set on the previous activity instance.
        bookmarksFragment.actionListener = new ChannelGridFragment.ItemActionListener() {
            @Override
            public boolean onItemLongClick(Object obj) {
                // Long-clicks are consumed only while reordering and only for channel entries,
                // never for folders.
                return ActivityTouchBookmarks.isActionModeActive(ActivityTouchBookmarks.this) && !(obj instanceof FolderNode);
            }

            @Override
            public void onPlayClick(Object obj, View view) {
                Context context = view.getContext();
                // A folder tap starts loading and opens a folder: ordinal 0 opens ID 0, ordinal 1
                // opens the node's parentId, and ordinal 2 opens its syncId.
                if (obj instanceof FolderNode) {
                    ActivityTouchBookmarks.this.setLoadingState();
                    FolderNode folderNode = (FolderNode) obj;
                    int ordinal = folderNode.nodeType.ordinal();
                    if (ordinal == 0) {
                        viewModel.openFolder(context, 0L);
                    } else if (ordinal == 1) {
                        viewModel.openFolder(context, folderNode.parentId);
                    } else if (ordinal == 2) {
                        viewModel.openFolder(context, folderNode.syncId);
                    }
                } else if (obj instanceof PlaylistEntry) {
                    // Records the bookmark screen as the start screen, then plays the channel with
                    // the whole current bookmark list as its playlist.
                    AppPreferences.saveBootload(StartScreen.bookmark, -1L);
                    PlaylistChannel channel = (PlaylistEntry) obj;
                    channel.playWithParentalCheck(view.getContext(), Playlist.fromList(viewModel.getBookmarks().getValue()), PlayerSettings.resolve(channel.playerModeConfig), null);
                }
            }

            @Override
            public void onItemClick(Object obj, View view) {
            }

            @Override
            public void onDetailsRequested(Object obj) {
                if (obj instanceof PlaylistEntry) {
                    PlaylistChannel channel = (PlaylistEntry) obj;
                    // Sets the bookmark marker to -1 and both order fields to Integer.MAX_VALUE,
                    // then persists the entry.
                    channel.globalBookmark = -1L;
                    channel.bookmarkOrder = Integer.MAX_VALUE;
                    channel.bookmarkListOrder = Integer.MAX_VALUE;
                    channel.saveToStorage();
                }
            }

            @Override
            public void onItemInfo(Object obj, View view) {
                if (!ActivityTouchBookmarks.isActionModeActive(ActivityTouchBookmarks.this)) {
                    bookmarksFragment.showItemMenu(obj, view);
                }
            }

            @Override
            public boolean onMenuItemSelected(Object obj) {
                // The item menu action is allowed only outside reorder mode and only for channel
                // entries.
                return !ActivityTouchBookmarks.isActionModeActive(ActivityTouchBookmarks.this) && !(obj instanceof FolderNode);
            }

            @Override
            public void onRefreshRequested() {
            }
        };

        bookmarksFragment.menuListener = new PlaylistChannel.ItemActionListener() {
            @Override
            public boolean onAction(PlaylistChannel channel, int menuId) {
                // After the remove action the list is reloaded so the grid shows the change; false
                // is returned for every menu ID.
                if (menuId == R.id.globalbookmarks_remove) {
                    viewModel.reload(bookmarksFragment.getContext());
                    return false;
                }

                return false;
            }
        };

        // The fragment draws from the view model's bookmarkStore, which onPause and onResume pause
        // and resume.
        bookmarksFragment.observeChannelList(viewModel.bookmarkStore);

        // On recreation the view model still holds its data, so loading runs only on a fresh
        // start, always from folder 0.
        if (savedInstanceState == null) {
            viewModel.folderId = 0;
            SingleRunTask.start(new BookmarkLoadTask(viewModel, this));
            SingleRunTask.start(new EpgRefreshTask(viewModel));
            setLoadingState();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_touch_bookmarks, menu);
        MenuIcons.setVisible(menu, true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // When hasSavedState is false, the URL-check selection state is reset on destroy.
        if (!hasSavedState) {
            viewModel.selectionState.reset();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        CheckStatus itemStatus = CheckStatus.processed;
        int itemId = menuItem.getItemId();
        // Groups 300 and 400 hold the portrait and landscape column-count items
        if (menuItem.getGroupId() == 300 || menuItem.getGroupId() == 400) {
            // The item ID is the column count itself, so it is stored under the fragment's column
            // setting key and applied directly as the span count.
            AppPreferences.putInt2(bookmarksFragment.getNumberColumnSetting(), itemId);
            menuItem.setChecked(true);
            bookmarksFragment.setGridSpanCount(itemId);
        } else {
            switch (itemId) {
                case 100:
                case 105:
                case 101:
                case 102:
                case 103:
                case 104: {
                    // IDs 100–105 map to SortOrder indices 0–5. For example, ID 101 gives
                    // SortOrder.fromIndex(1); onPrepareOptionsMenu creates these IDs as ordinal +
                    // 100.
                    int iOrdinal = itemId - 100;
                    viewModel.sortOrder = SortOrder.fromIndex(iOrdinal);
                    AppPreferences.putString2("bookmark_modeorder", viewModel.sortOrder.name());
                    BookmarkViewModel viewModel = this.viewModel;
                    viewModel.folderId = viewModel.folderId;
                    // The list is reloaded in the current folder so the new order takes effect,
                    // and the menu is invalidated so the order icon updates.
                    SingleRunTask.start(new BookmarkLoadTask(viewModel, this));
                    menuItem.setChecked(true);
                    invalidateOptionsMenu();
                    break;
                }
                case 200:
                case 201:
                case 202: {
                    // IDs 200–202 map to ViewMode indices 0–2, matching the base 200 passed to
                    // ViewMode.buildMenu. Only the fragment's presentation changes, so no reload
                    // is started.
                    int iOrdinal2 = itemId - 200;
                    ViewMode viewModeFromIndex = ViewMode.fromIndex(iOrdinal2);
                    viewModel.viewMode = viewModeFromIndex;
                    AppPreferences.putString2("bookmark_modeview", viewModeFromIndex.name());
                    bookmarksFragment.setViewMode(viewModeFromIndex);
                    menuItem.setChecked(true);
                    invalidateOptionsMenu();
                    break;
                }
                default:
                    switch (itemId) {
                        case R.id.export:
                            // Exports at once when storage permission is already granted;
                            // otherwise onRequestPermissionsResult retries with the same request
                            // code 100.
                            if (BaseApplication.requestStoragePermission(this, 100)) {
                                viewModel.exportBookmarks(this);
                                break;
                            }
                            break;
                        case R.id.folder_add:
                            long j = viewModel.folderId;
                            final Context context = this;
                            // The dialog receives the current folder ID; on accept that folder is
                            // reopened so the new folder appears.
                            AndroidUtils.showAddFolderDialog(this, j, new DualCallback() {
                                @Override
                                public void onAccept() {
                                    viewModel.openFolder(context, j);
                                }

                                @Override
                                public void onDismiss() {
                                }
                            });
                            break;
                        case R.id.mode_order:
                            // Storing the returned mode makes isActionModeActive true, which
                            // switches the item listeners into reorder behaviour.
                            actionMode = startSupportActionMode(new BookmarkActionModeCallback(this));
                            actionMode.setTitle((int) R.string.epg_changeorder);
                            actionMode.setSubtitle((int) R.string.playlistchannel_changeorder_subtitle);
                            break;
                        case R.id.modebrowsing:
                            // Steps to the next browsing mode, saves its name, then reloads the
                            // list so it is regrouped.
                            BrowsingMode browsingModeNext = viewModel.browsingMode.next();
                            viewModel.browsingMode = browsingModeNext;
                            AppPreferences.putString2("bookmark_modebrowsing", browsingModeNext.name());
                            invalidateOptionsMenu();
                            BookmarkViewModel viewModel2 = this.viewModel;
                            viewModel2.folderId = viewModel2.folderId;
                            SingleRunTask.start(new BookmarkLoadTask(viewModel2, this));
                            break;
                        case R.id.checkurls_start:
                            // Clears any earlier check, then queues every channel entry with its
                            // URL query config and marks it processed; folder nodes are skipped.
                            // commit then starts the queued checks.
                            viewModel.selectionState.reset();
                            if (viewModel.getBookmarks().getValue() != null) {
                                Iterator<Object> it = viewModel.getBookmarks().getValue().iterator();
                                while (it.hasNext()) {
                                    Object next = it.next();
                                    if (next instanceof PlaylistEntry) {
                                        PlaylistEntry playlistChannel = (PlaylistEntry) next;
                                        viewModel.selectionState.enqueue(playlistChannel, playlistChannel.urlQueryConfig);
                                        playlistChannel.state = itemStatus;
                                    }
                                }
                                viewModel.selectionState.commit();
                            }
                            // Invalidation lets onPrepareOptionsMenu swap the start and stop items
                            // according to isProcessing.
                            invalidateOptionsMenu();
                            break;
                        case R.id.checkurls_stop:
                            // Rebuilds the same queue but marks each entry idle and finishes with
                            // commitQuietly instead of commit.
                            viewModel.selectionState.reset();
                            if (viewModel.getBookmarks().getValue() != null) {
                                Iterator<Object> it2 = viewModel.getBookmarks().getValue().iterator();
                                while (it2.hasNext()) {
                                    Object next2 = it2.next();
                                    if (next2 instanceof PlaylistEntry) {
                                        PlaylistEntry playlistChannel2 = (PlaylistEntry) next2;
                                        viewModel.selectionState.enqueue(playlistChannel2, playlistChannel2.urlQueryConfig);
                                        playlistChannel2.state = CheckStatus.idle;
                                    }
                                }
                                viewModel.selectionState.commitQuietly();
                            }
                            invalidateOptionsMenu();
                            break;
                        default:
                            return super.onOptionsItemSelected(menuItem);
                    }
                    break;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the store while the activity is not in the foreground; onResume resumes it.
        viewModel.bookmarkStore.pause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem findItem = menu.findItem(R.id.modebrowsing);
        // The icon shows the mode that a tap would switch to, since the handler applies
        // browsingMode.next().
        findItem.setIcon(BrowsingMode.iconResIds[viewModel.browsingMode.next().ordinal()]);

        MenuItem findItem2 = menu.findItem(R.id.viewmode);
        findItem2.setIcon(AppCompatResources.getDrawable(this, viewModel.viewMode.getIconRes()));
        ViewMode.buildMenu(this, findItem2, 200, viewModel.viewMode);
        MenuItem findItem3 = menu.findItem(R.id.vieworder);
        findItem3.setIcon(AppCompatResources.getDrawable(this, viewModel.sortOrder.getIconRes()));
        SortOrder sortOrder = viewModel.sortOrder;
        SubMenu subMenu = findItem3.getSubMenu();
        // The submenu is cleared first because this method runs again after every
        // invalidateOptionsMenu and would otherwise duplicate entries.
        subMenu.clear();
        subMenu.setHeaderTitle(getString(R.string.modeorder));
        // Only the name, usecount and user orders are offered, each with ID ordinal + 100 in
        // checkable group 100.
        for (SortOrder sortOrder2 : new SortOrder[]{SortOrder.name, SortOrder.usecount, SortOrder.user}) {
            MenuItem iconResourceId = subMenu.add(100, sortOrder2.ordinal() + 100, sortOrder2.ordinal(), getString(SortOrder.titleResIds[sortOrder2.ordinal()])).setIcon(SortOrder.iconResIds[sortOrder2.ordinal()]);
            if (sortOrder2 == sortOrder) {
                iconResourceId.setChecked(true);
            }
        }
        subMenu.setGroupCheckable(100, true, true);

        int orientation = getResources().getConfiguration().orientation;
        int layoutResId = viewModel.viewMode.getLayoutResId(orientation);
        // Reads the saved column count and falls back to the view mode's default for the current
        // orientation.
        int i = AppPreferences.getInt(bookmarksFragment.getNumberColumnSetting(), viewModel.viewMode.getColumnCount(orientation));

        MenuItem menuItemPortraite = menu.findItem(R.id.column_portraite);
        // Both column submenus are filled with the same count, but only the one for the current
        // orientation is visible.
        menuItemPortraite.setVisible(orientation == Configuration.ORIENTATION_PORTRAIT);
        AndroidUtils.populateSubMenu(layoutResId, menuItemPortraite, 300, i);

        MenuItem menuItemLandscape = menu.findItem(R.id.column_landscape);
        menuItemLandscape.setVisible(orientation == Configuration.ORIENTATION_LANDSCAPE);
        AndroidUtils.populateSubMenu(layoutResId, menuItemLandscape, 400, i);

        // Start and stop are shown exclusively, based on whether the selection state is still
        // processing.
        boolean zIsProcessing = viewModel.selectionState.isProcessing();
        menu.findItem(R.id.checkurls_start).setVisible(!zIsProcessing);
        menu.findItem(R.id.checkurls_stop).setVisible(zIsProcessing);
        // Adding folders is offered only in folder browsing mode.
        menu.findItem(R.id.folder_add).setVisible(viewModel.browsingMode == BrowsingMode.folders);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);

        // Exports only for request code 100 when the first permission result is granted, which has
        // the value 0.
        if (iArr.length > 0 && iArr[0] == 0 && i == 100) {
            viewModel.exportBookmarks(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.bookmarkStore.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
