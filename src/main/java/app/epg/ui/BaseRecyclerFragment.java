/*
 * Shows a swipe-to-refresh RecyclerView list backed by a RenderAdapter, with a warning view that
 * takes the list's place when there is nothing to show. The adapter is built in onCreate and the
 * views are bound in onCreateView; subclasses then attach a layout manager and the adapter. items
 * holds the full source list, and setItems fills the adapter with either that list or a filtered
 * copy. A SearchView set up by setupSearchMenu sends each query to filterItems, which matches
 * items through getItemSearchText, while refreshItem and removeItem find rows in the adapter's own
 * list by equality.
 */
package app.epg.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.List;

import app.settings.ThemeUtils;

import ui.recycler.RenderAdapter;

/**
 * Базовый класс фрагмента для Item RecyclerView
 */
public class BaseRecyclerFragment extends BaseLoadingFragment {

    // список адаптера и исходных данных
    public RenderAdapter adapter;
    /**
     * Full unfiltered data: filterItems only reads it, so clearing the query brings every item
     * back.
     */
    public List items;

    // список
    public RecyclerView recyclerView;
    /** the same list under the name some fragments use */
    public RecyclerView swipeRecyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public View warningView; // вьюшка для отображения предупреждений

    // сохраненный запрос и поиск
    public String searchQuery;
    public SearchView searchView;

    /**
     * Returns the adapter position of the first visible item for grid or linear layouts, or 0 when
     * there is no list or another layout manager is set; setGridSpanCount scrolls back to this
     * position.
     */
    public int getColumnCount() {
        if (recyclerView != null)
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager)
                return ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The adapter exists before any view does, so subclasses can register renderers and a
        // listener on it in onViewCreated.
        super.onCreate(savedInstanceState);
        // создаем адаптер
        adapter = new RenderAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the three views bound below are used unchecked by showList,
        // hideList and showWarning.
        View mLayoutView = inflater.inflate(R.layout.touch_fragment_recyclerview_swipe, null);
        recyclerView = mLayoutView.findViewById(R.id.recycler_view);
        swipeRecyclerView = recyclerView;
        warningView = mLayoutView.findViewById(R.id.warning);
        swipeRefresh = mLayoutView.findViewById(R.id.swipe_view);

        // применяем цвета
        ThemeUtils.applySwipeColors(swipeRefresh);

        return mLayoutView;
    }

    // Отобразить адаптер в списке или вывести отладочное сообщение
    public final void setItems(List items, int position) {

        // Reuses the existing adapter by clearing it, or creates one if needed; an adapter created
        // here is not attached to recyclerView by this method.
        if (adapter == null)
            adapter = new RenderAdapter();
        else
            adapter.clearItems();

        if (items != null) {
            adapter.addItems(items);
            // For example, 5 items give notifyItemRangeInserted(0, 5), covering positions 0 to 4.
            adapter.notifyItemRangeInserted(0, items.size());
        }

        // A negative position skips scrolling, and scrollToPosition also ignores positions beyond
        // the new item count, so 0 on an empty list does nothing.
        if (position > -1)
            scrollToPosition(position);
    }



    /**
     * Скрываем индикатор обновления
     */
    public void stopRefreshing() {
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(false);
    }

    /**
     * Отобразить список и скрыть все остальное
     */
    public void showList() {
        // Throws a NullPointerException if called before onCreateView has bound the views.
        recyclerView.setVisibility(View.VISIBLE);
        warningView.setVisibility(View.GONE);
    }

    /**
     * Скрыть список
     */
    public void hideList() {
        // INVISIBLE rather than GONE, so the list keeps its space in the layout.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Отобразить экран с сообщением об ошибки
     */
    public void showWarning(@StringRes int resId) {
        hideList();
        // Only the text inside warningView is replaced; the view is then shown over the hidden
        // list.
        TextView textView = warningView.findViewById(R.id.warning_text);
        textView.setText(resId);
        warningView.setVisibility(View.VISIBLE);
    }

    /**
     * Возможность переопределить поисковый запрос. По умолчанию пустая строка
     *
     * @param item Любой объект
     * @return Текст для поиска
     */
    public String getItemSearchText(Object item) {
        // An empty result makes filterItems skip the item, so with this default a non-empty query
        // matches nothing until a subclass returns real text.
        return "";
    }

    /**
     * Фильтр и вывод данных
     *
     * @param query дополнительный параметр запроса
     */

    public void filterItems(String query) {
        // отображаем вообще список
        showList();

        // проверяем текстовый запрос
        if (TextUtils.isEmpty(query)) {
            // An empty or null query restores the whole source list from position 0.
            setItems(items, 0);
        } else {
            List filter_items = new ArrayList<>();
            if (items != null) {
                for (Object item : items) {
                    String search_text = getItemSearchText(item);
                    // Case-insensitive substring match: the query "news" matches the text "BBC
                    // News" because both sides are lowercased.
                    if (!TextUtils.isEmpty(search_text) && search_text.toLowerCase().contains(query.toLowerCase())) {
                        filter_items.add(item);
                    }
                }

                // With no matches the list stays hidden and warningView appears with whatever text
                // it last held. When items is null this branch is skipped and an empty list stays
                // visible.
                if (filter_items.size() == 0) {
                    hideList();
                    warningView.setVisibility(View.VISIBLE);
                }
            }
            setItems(filter_items, 0);
        }
    }

    /**
     * Начать обновление списков
     */
    public void startRefreshing() {
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(true);
    }

    /**
     * The menu must contain an item with id R.id.search, because searchItem is used without a null
     * check.
     */
    public void setupSearchMenu(Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.search);
        searchView = (SearchView) searchItem.getActionView();
        // привязываем поиск
        if (searchView != null) {
            searchView.setQueryHint(getString(R.string.search));
            searchView.setOnQueryTextListener(new SearchQueryListener2(this));
            // если сохраненный поиск существует то устанавливаем
            boolean isSearchValid = !TextUtils.isEmpty(searchQuery);

            if (isSearchValid) {
                // A saved query re-expands the search box and is submitted at once, which filters
                // the list; focus is then cleared from the field.
                searchItem.expandActionView();
                searchView.setQuery(searchQuery, true);
                if (isSearchValid)
                    searchView.clearFocus();
            }
        }
    }

    /**
     * Полная перерисовка списка
     */
    public void refreshAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Удалить объект из списка адаптера и обновить список
     *
     * @param dataObject - Наш обеъект из адаптера
     */
    public void removeItem(Object dataObject) {
        if (adapter != null) {
            // indexOf uses equals, so the first equal element is removed and the whole list is
            // redrawn.
            int index = adapter.items.indexOf(dataObject);
            if (index > -1) {
                if (adapter.items.indexOf(dataObject) > -1) {
                    adapter.items.remove(dataObject);
                    adapter.notifyDataSetChanged();;
                }
            }
        }
    }


    /**
     * Обновить значение в списке адаптера
     *
     * @param dataObject - Наш обеъект из адаптера
     */
    public void refreshItem(Object dataObject) {
        if (adapter != null) {
            // Rebinds only the row of the first equal element; objects not in the adapter are
            // ignored.
            int index = adapter.items.indexOf(dataObject);
             if (index > -1) {
                adapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Установить количество колонок
     */
    public void setGridSpanCount(int spanCount) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // вытаскиваем номер текущей позиции
            int SpanCount = getColumnCount();
            int position = SpanCount;

            // сохраняем текущий лейаут
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

            // сохраняем текущие дэкоратор
            RecyclerView.ItemDecoration itemDecoration = recyclerView.getItemDecorationCount() > 0
                    ? recyclerView.getItemDecorationAt(0) : null;

            // очищаем список
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
            }

            // задаем количество колонок
            gridLayoutManager.setSpanCount(spanCount);

            // Detaching and reattaching the layout manager after emptying the recycled pool makes
            // the list lay out again with new view holders instead of reusing earlier ones.
            recyclerView.setLayoutManager(null);
            recyclerView.getRecycledViewPool().clear();
            recyclerView.setLayoutManager(gridLayoutManager);;
            if (itemDecoration != null)
                recyclerView.addItemDecoration(itemDecoration);
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Перебросить на определенную позицию
     */
    public void scrollToPosition(int position) {
        // Does nothing until both list and adapter exist, or for positions outside 0 to
        // itemCount-1.
        if (recyclerView != null && adapter != null) {
            if ((position > -1) && (position < adapter.getItemCount())) {
                recyclerView.scrollToPosition(position);
            }
        }

    }

    // Перерисовать все элементы через адаптер списка
    public void redrawItems() {
        // Uses the adapter actually attached to the list, which may differ from the adapter field
        // that refreshAdapter uses.
        if (recyclerView != null && recyclerView.getAdapter() != null)
            recyclerView.getAdapter().notifyDataSetChanged();
    }
}
