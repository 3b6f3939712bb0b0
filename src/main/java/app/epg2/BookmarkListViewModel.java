/*
 * Holds the state of one bookmark playlist screen: the playlist in resultsLive and the page
 * settings (ItemsPage) in filterState. The query methods read these two LiveData values and fall
 * back to defaults while either is empty. filter and getSortedItems build new Playlist objects and
 * pass them through applyFilterOrSort using showAll and the sort order taken from the page
 * settings. setSortOrder changes the page settings, publishes them and saves them through
 * savePlaylist. stopChecking works on processedState and resets the checked state of the current
 * items.
 */
package app.epg2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.core2.MultiValueMap;
import app.core2.UrlChecker;
import app.db.DatabaseHolder;
import app.db.entity.PlaylistChannel;
import app.db.model.ItemsPage;
import app.db.model.Playlist;
import app.epg.EpgCacheManager;
import app.modes.CheckStatus;
import app.modes.SortOrder;
import app.modes.ViewMode;
import app.task.SingleRunTask;
import app.ui.widget.SelectionTracker;

public class BookmarkListViewModel extends ViewModel {
    public long id = 0;
    public MutableLiveData<Playlist> resultsLive;
    public int mode;
    public HashMap<String, Integer> nameIndex = new HashMap<>();
    public SelectionTracker<PlaylistChannel> itemsLive = new SelectionTracker<>();
    public MutableLiveData<ItemsPage> filterState;
    public boolean showAll = false;
    public SelectionMode viewType = SelectionMode.disable;
    public EpgCacheManager store = new EpgCacheManager();
    public UrlChecker processedState;

    /**
     * Stores the id and starts mode at -1; the checker is created with true here, while
     * BookmarkViewModel creates its own with false.
     */
    public BookmarkListViewModel(long id) {
        this.id = id;
        this.mode = -1;
        processedState = new UrlChecker(true);
    }

    /**
     * Returns false until a playlist has been set on resultsLive; after that, it returns the
     * playlist's hasActive().
     */
    public boolean hasResults() {
        boolean hasResults = false;
        Playlist results = getResultsLive().getValue();
        if (results != null) {
            hasResults = results.hasActive();
        }
        return hasResults;
    }

    /**
     * Rebuilds a playlist from only the favorites of the current one, then filters and sorts it
     * with showAll and the stored sort order. The results LiveData must already hold a value.
     */
    public Playlist getSortedItems() {
        Playlist results = getResultsLive().getValue();
        ArrayList<PlaylistChannel> favList = results.getFavorites();
        results = new Playlist(favList);
        return results.applyFilterOrSort(showAll, getSortOrder());
    }

    /**
     * An empty or null groupTitle filters and sorts the whole playlist. Otherwise only the items
     * of that group are kept, and null is returned when no group matches.
     */
    public Playlist filter(String groupTitle) {
        Playlist results = getResultsLive().getValue();
        final SortOrder sortOrder = getSortOrder();
        if (!TextUtils.isEmpty(groupTitle)) {
            // Group the items by upper-cased group title
            MultiValueMap groups = new MultiValueMap<>();
            // Items with an empty group title are left out. "News" and "news" both end up under
            // the key "NEWS".
            for (PlaylistChannel item : results) {
                if (!TextUtils.isEmpty(item.groupTitle)) {
                    groups.add(item.groupTitle.toUpperCase(), item);
                }
            }
            // The lookup uses groupTitle exactly as given while the keys are upper-cased, so only
            // the upper-case form, e.g. "NEWS", finds a group.
            ArrayList groupItems = (ArrayList) groups.get(groupTitle);
            if (groupItems != null) {
                results = new Playlist(groupItems).applyFilterOrSort(showAll, sortOrder);
            } else {
                results = null;
            }
        } else {
            results = results.applyFilterOrSort(showAll, sortOrder);
        }
        return results;
    }

    /**
     * The page's orderMode name is turned back into a SortOrder. Natural order is used when no
     * page settings exist yet.
     */
    public SortOrder getSortOrder() {
        if (filterState != null && filterState.getValue() != null) {
            return SortOrder.fromName(filterState.getValue().orderMode);
        }
        return SortOrder.natural;
    }

    public ViewMode getViewMode() {
        if (filterState != null && filterState.getValue() != null) {
            return filterState.getValue().getViewMode();
        }
        return ViewMode.list;
    }

    /**
     * Creates the page-settings LiveData on first use. The other page-based methods only return
     * real values once this has been called and a value set.
     */
    public MutableLiveData<ItemsPage> getItemsLive() {
        if (filterState == null) {
            filterState = new MutableLiveData<>();
        }
        return filterState;
    }

    /**
     * Reports the page's isNormalizeIcon flag, false when there are no settings.
     */
    public boolean isFiltered() {
        boolean isFiltered = false;
        if (filterState != null && filterState.getValue() != null) {
            isFiltered = filterState.getValue().isNormalizeIcon;
        }
        return isFiltered;
    }

    public MutableLiveData<Playlist> getResultsLive() {
        if (resultsLive == null) {
            resultsLive = new MutableLiveData<>();
        }
        return resultsLive;
    }

    /**
     * Reports the page's isShowNumber flag, false when there are no settings.
     */
    public boolean isMultiSelect() {
        boolean res = false;
        if (filterState != null && filterState.getValue() != null) {
            res = filterState.getValue().isShowNumber;
        }
        return res;
    }

    /**
     * True when there are active items or, failing that, when the playlist has at least one group
     * name.
     */
    public boolean hasSelectableItems() {
        boolean result = hasResults();
        if (!result) {
            Playlist playlist = getResultsLive().getValue();
            if (playlist != null) {
                ArrayList<String> groupNames = playlist.getGroupNames();
                if (groupNames != null && (groupNames.size() > 0)) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Does nothing if the page settings were never requested through getItemsLive(). The change
     * is published and then saved.
     */
    public void setSortOrder(SortOrder sortOrder) {
        if (filterState != null && filterState.getValue() != null) {
            ItemsPage itemsPage = filterState.getValue();
            itemsPage.orderMode = sortOrder.name();
            filterState.setValue(itemsPage);
            savePlaylist();
        }
    }

    /**
     * Nothing is scheduled when there are no page settings.
     */
    public final void savePlaylist() {
        if (filterState != null && filterState.getValue() != null) {
            SingleRunTask.start(new SingleRunTask.Callback() {
                @Override
                public void run() {
                    // Reads the page settings when the task runs, not when it is scheduled, so a
                    // newer value set in between is the one saved.
                    DatabaseHolder.getInstance().getItemsPageDao().save(filterState.getValue());
                }
            });
        }
    }

    /**
     * Stops the checker first. Then every item still marked processed goes back to idle, and the
     * other states are kept.
     */
    public void stopChecking() {
        processedState.stop();
        final Playlist results = getResultsLive().getValue();
        if (results != null) {
            for (PlaylistChannel item: results) {
                if (item.state == CheckStatus.processed) {
                    item.state = CheckStatus.idle;
                }
            }
            // Called only when a playlist exists; with no results, only stop() runs.
            processedState.notifyStarted();
        }
    }

    public enum SelectionMode {
        disable, multiselect, ordermode
    }
}
