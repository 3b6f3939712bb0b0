/*
 * Shows playlist channels, entries and folders in a GridLayoutManager whose span count and item
 * spacing follow the ViewMode passed in through the arguments. createInstance packs every setting
 * into the argument bundle. onCreate reads them back and builds modeSettings, whose span count
 * comes from a stored preference. onViewCreated then creates the three renderers, wires
 * ChannelGridClickListener and ChannelGridSwipeListener, and loads the serialized list. EPG
 * program data reaches the channel renderers through observeChannelList, item menus route actions
 * to menuListener or actionListener, and pendingItem ties a menu choice to the later activity
 * result that applies a new EPG link or icon.
 */
package app.epg.ui;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.MenuBuilder;

import androidx.appcompat.widget.PopupMenu;

import app.ui.widgets.MenuIcons;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.ArrayList;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.db.model.Playlist;

import app.epg.EpgCacheManager;
import app.epg.ProgramMap;

import app.db.entity.FolderNode;
import app.db.entity.PlaylistChannel;
import app.db.entity.PlaylistEntry;

import app.callback.TriggerCallback;

import app.ui.widget.UndoSnackbar;

import renderers.ChannelRenderer;
import renderers.FolderRenderer;
import renderers.ExtendedChannelRenderer;

import ui.recycler.RendererContext;
import ui.recycler.TouchCallback;

import app.modes.ViewMode;
import app.modes.IconBackground;

import app.settings.AppPreferences;

import app.ui.widgets.GridSpacingDecoration;

public class ChannelGridFragment extends BaseRecyclerFragment {
    public ViewMode viewMode;
    public IconBackground iconBackgroundMode;
    public RendererContext modeSettings;
    public boolean showNumber;
    public boolean normalizeIcon;
    /**
     * Host callbacks; when null, adapter clicks do nothing and swipe and drag checks answer false.
     */
    public ItemActionListener actionListener;
    public GridSpacingDecoration decoration;
    /**
     * Gets the first say over menu actions in showItemMenu; for play, a true answer ends handling
     * there.
     */
    public PlaylistChannel.ItemActionListener menuListener;
    /**
     * Set by observeChannelList; passed to the context menus and refreshed after an EPG link is
     * applied.
     */
    public EpgCacheManager channelListModel;
    /**
     * The three renderers are created in onViewCreated and are null before it; setViewMode and the
     * EPG observer write into them.
     */
    public FolderRenderer bindingHelper;
    public ExtendedChannelRenderer listLoader;
    public ChannelRenderer gridLoader;
    /**
     * Undo snackbar that ChannelGridSwipeListener shows for hidden items; it is dismissed in
     * onPause.
     */
    public UndoSnackbar selectionHelper;
    /**
     * Item whose menu chose EPG link or icon selection; onActivityResult reads it back and casts
     * it to PlaylistChannel.
     */
    public Object pendingItem;

    /**
     * Stores each setting under a fixed bundle key so onCreate and onViewCreated can read them,
     * and they survive recreation of the fragment. items must be serializable; position is both
     * the first scroll target and the position passed to setItems.
     */
    public static ChannelGridFragment createInstance(int position, ViewMode viewMode, String column, boolean showNumber, boolean normalizeIcon, IconBackground iconBackgroundMode, ArrayList items) {
        ChannelGridFragment fragment = new ChannelGridFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("viewmode", viewMode);
        args.putSerializable("modeiconbackground", iconBackgroundMode);
        args.putBoolean("shownumber", showNumber);
        args.putBoolean("normalizeicon", normalizeIcon);
        args.putSerializable("list", items);
        args.putString("numbercolumn_setting", column);
        fragment.setArguments(args);
        return fragment;
    }

    public static ChannelGridFragment createDefaultInstance(ViewMode viewMode, String column) {
        // Position -1, both flags false, no icon background and no list, so onViewCreated skips
        // setItems.
        return createInstance(-1, viewMode, column, false, false, null, null);
    }

    @Override
    public int getColumnCount() {
        // Gives the first visible adapter position reported by the grid layout manager, or 0 when
        // there is no view yet; getScrollPosition returns this same value. The cast holds because
        // onViewCreated always installs a GridLayoutManager.
        if (recyclerView != null) {
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            return layoutManager.findFirstVisibleItemPosition();
        }
        return 0;
    }

    @Override
    public String getItemSearchText(Object obj) {
        // Search matches channels and entries by their channel config name and folders by folder
        // name; any other item yields an empty string.
        if (obj instanceof PlaylistChannel) {
            return ((PlaylistChannel) obj).channelConfig.name;
        }
        if (obj instanceof PlaylistEntry) {
            return ((PlaylistEntry) obj).channelConfig.name;
        }
        return obj instanceof FolderNode ? ((FolderNode) obj).name : "";
    }

    /**
     * Redraws the item's row (a host's name for refreshItem).
     */
    public void updateItem(Object item) {
        refreshItem(item);
    }

    /**
     * The names the host screens use: refresh redraws the whole list, show/hideLoading start and
     * stop the refresh indicator, getScrollPosition is the first visible position.
     */
    public void refresh() {
        refreshAdapter();
    }

    public void showLoading() {
        startRefreshing();
    }

    public void hideLoading() {
        stopRefreshing();
    }

    public int getScrollPosition() {
        return getColumnCount();
    }

    /**
     * Restore flags the checker screen clears on each start.
     */
    public static class RestoreFlag {
        public boolean value;
    }

    public final RestoreFlag focusRestored = new RestoreFlag();
    public final RestoreFlag scrollRestored = new RestoreFlag();
    public final RestoreFlag selectionRestored = new RestoreFlag();

    public int getColumnSpan(int position) {
        // Reads the saved span count under a key built by modeSettings from the
        // numbercolumn_setting argument. With nothing stored, the current ViewMode's own count for
        // the given position is used. It is called through the ModeProvider built in onCreate.
        String numberColumnSetting = getArguments().getString("numbercolumn_setting");
        return AppPreferences.getInt(modeSettings.buildKey(numberColumnSetting), viewMode.getColumnCount(position));
    }

    public String getNumberColumnSetting() {
        String numberColumnSetting = getArguments().getString("numbercolumn_setting");
        return modeSettings.buildKey(numberColumnSetting);
    }

    /**
     * Builds one callback shared by both channel menus, then picks a menu by item type. Channel
     * and entry context menus get the callback, and folders get a popup handled by
     * FolderMenuListener. Returns false for entries and for unknown types.
     */
    public boolean showItemMenu(final Object obj, final View view) {
        PlaylistChannel.ItemActionListener cb = new PlaylistChannel.ItemActionListener() {
            @Override
            public boolean onAction(PlaylistChannel channelInfo, int actionId) {
                // EPG link and icon selection only remember the item; the result comes back
                // through onActivityResult, which then updates that same object.
                switch (actionId) {
                    case R.id.link_idepgchannel:
                    case R.id.select_icon:
                        pendingItem = obj;
                        break;
                    default:
                        switch (actionId) {
                            // menuListener is asked first; if it answers false, actionListener
                            // plays the channel.
                            case R.id.play:
                                if (menuListener != null) {
                                    PlaylistChannel.ItemActionListener itemActionListener = menuListener;
                                    if (itemActionListener == null || itemActionListener.onAction(channelInfo, actionId)) {
                                        return true;
                                    }
                                }
                                actionListener.onPlayClick(channelInfo, view);
                                break;
                            case R.id.play_through:
                                // Builds a Playlist from the fragment's current items and starts
                                // it through the channel's parental check.
                                Playlist playlist = new Playlist(items);
                                channelInfo.playWithParentalCheck(view.getContext(), playlist, "ask", null);
                                break;
                            default:
                                // Any other action redraws the item, then returns menuListener's
                                // answer, or true when none is set.
                                refreshItem(obj);
                                if (menuListener == null) {
                                    break;
                                } else {
                                    return menuListener.onAction(channelInfo, actionId);
                                }
                        }
                        break;
                }
                return true;
            }
        };
        if (obj instanceof PlaylistChannel) {
            ((PlaylistChannel) obj).showContextMenu(view, this, this.channelListModel, cb);
            return true;
        } else if (obj instanceof PlaylistEntry) {
            ((PlaylistEntry) obj).showContextMenu(view, this, this.channelListModel, cb);
            return false;
        } else if (obj instanceof FolderNode) {
            // The folder popup goes through MenuPopupHelper with setForceShowIcon so the inflated
            // icons show. Clicks go to FolderMenuListener with the folder and the raw item.
            final Context context = view.getContext();
            FolderNode folder = (FolderNode) obj;
            PopupMenu popupMenu = new PopupMenu(context, view);
            popupMenu.inflate(R.menu.option_touch_folder);
            MenuBuilder menu = (MenuBuilder) popupMenu.getMenu();
            MenuIcons.setVisible(menu, true);
            popupMenu.setOnMenuItemClickListener(new FolderMenuListener(this, context, folder, obj));
            MenuIcons.setVisible(menu, true);
            MenuPopupHelper dialog = new MenuPopupHelper(getActivity(), (MenuBuilder) popupMenu.getMenu(), view);
            dialog.setForceShowIcon(true);
            dialog.show();
            return true;
        } else {
            return false;
        }
    }

    public void observeChannelList(EpgCacheManager gaCaller) {
        // The model is stored even when null, so later menus see the current one. Only a non-null
        // model is observed, tied to this fragment's lifecycle.
        this.channelListModel = gaCaller;
        if (gaCaller != null) {
            gaCaller.liveData.observe(this, new androidx.lifecycle.Observer() {
                @Override
                public void onChanged(Object obj) {
                    ProgramMap programMap = (ProgramMap) obj;
                    gridLoader.epgPrograms = programMap;
                    listLoader.epgPrograms = programMap;
                    redrawItems();
                }
            });
        }
    }

    public void setViewMode(ViewMode viewMode) {
        // Must run after onViewCreated, which creates the renderers. The span count is read again
        // because modeSettings asks getColumnSpan, whose default comes from the new viewMode.
        this.viewMode = viewMode;
        this.gridLoader.mode = viewMode;
        this.listLoader.mode = viewMode;
        this.bindingHelper.type = viewMode;
        setGridSpanCount(this.modeSettings.getSpanCount());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result leaves pendingItem and the item untouched.
        if (resultCode == -1) {
            // Request 11000 links the pending channel's EPG from the returned intent. Once that is
            // done, it refreshes the channel list model and redraws the item.
            if (requestCode == 11000) {
                Object pendingItem2 = this.pendingItem;
                if (pendingItem2 != null) {
                    ((PlaylistChannel) pendingItem2).linkEpgChannel(data, new TriggerCallback() {
                        @Override
                        public void onTrigger() {
                            ChannelGridFragment.this.channelListModel.refresh();
                            refreshItem(ChannelGridFragment.this.pendingItem);
                        }
                    });
                }
            } else if (requestCode == 11001 && this.pendingItem != null && data != null) {
                PlaylistChannel pch = (PlaylistChannel) this.pendingItem;
                pch.iconUrl = data.getStringExtra("result_data");
                pch.saveAsync(new TriggerCallback() {
                    @Override
                    public void onTrigger() {
                        refreshItem(ChannelGridFragment.this.pendingItem);
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before the view exists, because onViewCreated builds the
        // renderers from these values.
        setHasOptionsMenu(true);
        this.viewMode = (ViewMode) getArguments().getSerializable("viewmode");
        this.iconBackgroundMode = (IconBackground) getArguments().getSerializable("modeiconbackground");
        this.showNumber = getArguments().getBoolean("shownumber");
        this.normalizeIcon = getArguments().getBoolean("normalizeicon");
        this.selectionHelper = new UndoSnackbar(getActivity());
        this.decoration = new GridSpacingDecoration(getResources().getDimensionPixelOffset(R.dimen.touch_card_item_decoration));
        // modeSettings resolves the mode name and span counts through this provider on each call,
        // so they follow later changes to viewMode.
        this.modeSettings = new RendererContext(getActivity(), new RendererContext.ModeProvider() {
            @Override
            public String getMode() {
                return viewMode.toString();
            }

            @Override
            public int getSpanCountForMode(int orientation) {
                return getColumnSpan(orientation);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_touch_search, menu);
        setupSearchMenu(menu);
        MenuIcons.setVisible(menu, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open undo snackbar when the screen pauses.
        this.selectionHelper.dismiss(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Renderers are registered in the order channel, extended channel, folder;
        // ChannelGridClickListener then receives all adapter events.
        this.bindingHelper = new FolderRenderer(this.viewMode, this.adapter);
        this.gridLoader = new ChannelRenderer(this.viewMode, this.showNumber, this.normalizeIcon, this.iconBackgroundMode, this.adapter);
        this.listLoader = new ExtendedChannelRenderer(this.viewMode, this.adapter);
        this.adapter.registerRenderer(this.gridLoader);
        this.adapter.registerRenderer(this.listLoader);
        this.adapter.registerRenderer(this.bindingHelper);
        this.adapter.listener = new ChannelGridClickListener(this);

        // The first span count comes from modeSettings, that is, the stored preference or the mode
        // default.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), this.modeSettings.getSpanCount());
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        // Spacing follows the ordinal: 0 removes the decoration, 1 and 2 add it, and any other
        // ordinal leaves the view as it is.
        int viewMode2 = this.viewMode.ordinal();
        if (viewMode2 == 0) {
            this.recyclerView.removeItemDecoration(this.decoration);
        } else if (viewMode2 == 1 || viewMode2 == 2) {
            this.recyclerView.addItemDecoration(this.decoration);
        }
        // Scrolls to the requested position before any list is set; the -1 from
        // createDefaultInstance is passed on as is.
        int position = getArguments().getInt("position");
        scrollToPosition(position);

        TouchCallback callback = new TouchCallback(
                new ChannelGridSwipeListener(this, this.adapter),
                true
        );
        // Swipe and drag go through ChannelGridSwipeListener, which asks actionListener about each
        // item.
        new ItemTouchHelper(callback).attachToRecyclerView(this.recyclerView);
        // A serialized list from createInstance becomes items and is shown at the same position.
        ArrayList list = (ArrayList) getArguments().getSerializable("list");
        if (list != null) {
            int position2 = getArguments().getInt("position");
            this.items = list;
            setItems(list, position2);
        }
    }

    /**
     * ItemActionListener under the name the search screen uses.
     */
    public interface ItemListener extends ItemActionListener {
    }

    /**
     * ChannelGridSwipeListener uses onMenuItemSelected and onItemLongClick as swipe and drag
     * permission. It calls onDetailsRequested when a hide is not undone, and onRefreshRequested
     * when a touch gesture ends.
     */
    public interface ItemActionListener {
        void onDetailsRequested(Object obj);

        void onItemClick(Object obj, View view);

        void onItemInfo(Object obj, View view);

        boolean onItemLongClick(Object obj);

        boolean onMenuItemSelected(Object obj);

        void onPlayClick(Object obj, View view);

        void onRefreshRequested();
    }
}
