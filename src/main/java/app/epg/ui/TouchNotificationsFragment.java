/*
 * Lists program notifications in a recycler view with search, touch handling and a popup menu for
 * each row. NotificationsLoader holds the list in listResult. listResult is created and loaded
 * once per view model and observed through PlaylistListObserver2. onStatus turns the load state
 * into an item-count subtitle plus the list or a warning. A pending refreshNotifications event in
 * RefreshManager triggers a reload, and while the fragment is resumed any change to work tagged
 * EpgParseWork redraws the rows.
 */
package app.epg.ui;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.view.menu.MenuPopupHelper;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.view.menu.MenuBuilder;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.List;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.db.model.LoadState;

import app.db.entity.ProgramNotification;

import app.ui.widget.UndoSnackbar;

import app.db.scheduler.AppEvent;
import app.db.scheduler.RefreshManager;

import renderers.NotificationRenderer;

import ui.recycler.TouchCallback;

import app.epg2.NotificationsLoader;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import androidx.work.WorkManager;

import androidx.work.WorkInfo;

public class TouchNotificationsFragment extends BaseRecyclerFragment implements LoadState.StatusListener {
    public UndoSnackbar dataHelper;
    public NotificationsLoader viewModel;
    private LiveData<List<WorkInfo>> workInfoLiveData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // Created in onCreate and dismissed with true on every pause.
        dataHelper = new UndoSnackbar(getActivity());

        // Drops any earlier refresh event so the refresh observer attached in onViewCreated does
        // not reload for a stale event.
        RefreshManager.remove(AppEvent.refreshNotifications);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows are drawn by NotificationRenderer, and row clicks go to WizardItemListener2.
        adapter.registerRenderer(new NotificationRenderer(adapter));
        adapter.listener = new WizardItemListener2(this);

        // Set the LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        swipeRecyclerView.setLayoutManager(layoutManager);
        swipeRecyclerView.setAdapter(adapter);

        // add touch handling
        TouchCallback touchCallback = new TouchCallback(new EpgSwipeListener(this, adapter));

        // EpgSwipeListener gets this fragment and the adapter and decides each drag and swipe.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(swipeRecyclerView);

        // ViewModel init
        setLoading();
        // Scoped to this fragment, so a recreated view gets the view model that already holds the
        // list.
        viewModel = new ViewModelProvider(this).get(NotificationsLoader.class);

        // A null listResult means this view model has not loaded yet; a recreated view reuses the
        // loaded data and does not fetch again.
        if (viewModel.listResult == null) {
            viewModel.listResult = new MutableLiveData<>();
            viewModel.loadNotifications();
        }
        // Bound to the view lifecycle, so list updates stop when the view is destroyed.
        viewModel.listResult.observe(getViewLifecycleOwner(), new PlaylistListObserver2(this));

        // refresh Listener
        RefreshManager.getInstance().observe(getViewLifecycleOwner(), data -> {
            // Reloads only while the refreshNotifications event is pending and then removes it, so
            // one event causes one reload.
            if(RefreshManager.contains(AppEvent.refreshNotifications)) {
                viewModel.loadNotifications();
                RefreshManager.remove(AppEvent.refreshNotifications);
            }
        });

    }

    @Override
    public String getItemSearchText(Object item) {
        String text;
        if (item instanceof ProgramNotification) {
            ProgramNotification notification = (ProgramNotification) item;
            // Title and description are joined with no separator, so a title of News with a
            // description of Today is searched as NewsToday.
            text = notification.title.concat(notification.description);
        } else {
            text = "";
        }
        return text;
    }

    @Override
    public void onStatus(LoadState status) {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        switch (status) {
            case loading:
                actionBar.setSubtitle(R.string.loading);
                hideList();
                break;
            case ready:

                // A null or empty list clears the subtitle and shows the no-data warning.
                List<ProgramNotification> notifications = viewModel.listResult.getValue();

                boolean listIsNotEmpty = (notifications != null && notifications.size() > 0);

                if (listIsNotEmpty) {
                    if (viewModel.listResult == null) {
                        viewModel.listResult = new MutableLiveData<>();
                        viewModel.loadNotifications();
                    }
                    // The subtitle is the items plural for the list size; a size of 3 picks the
                    // resource's form for three and fills in 3.
                    int size = viewModel.listResult.getValue().size();
                    actionBar.setSubtitle(String.format(String.format(
                            getResources().getQuantityString(R.plurals.items,
                                    size, size))));
                    showList();
                } else {
                    actionBar.setSubtitle("");
                    showWarning(R.string.no_data);
                }
                break;
            case error:
                showWarning(R.string.toast_error_processing);
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Inflate menu resource file.
        menuInflater.inflate(R.menu.fragment_touch_notifications, menu);

        setupSearchMenu(menu);

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onPause() {
        super.onPause();
        dataHelper.dismiss(true);
        // Pairs with the observer added in onResume, so no redraws arrive while paused.
        workInfoLiveData.removeObservers(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.notifications);

        // Changes to work tagged EpgParseWork redraw all rows while the fragment is resumed.
        workInfoLiveData = WorkManager.getInstance(getActivity())
                .getWorkInfosByTagLiveData("EpgParseWork");
        workInfoLiveData.observe(this, new Observer<List<WorkInfo>>() {
                    @Override
                    public void onChanged(List<WorkInfo> result) {
                        redrawItems();
                    }
                });
    }

    /**
     * The loaded list is in the adapter.
     */
    public void refreshItems() {
        setReady();
    }

    /**
     * Shows the popup for one notification. Item clicks are handled by NotificationPopupListener.
     */
    public static void showPopupMenu(final TouchNotificationsFragment owner, final ProgramNotification notification, View v) {
        final Context context = v.getContext();
        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.inflate(R.menu.option_touch_notification);

        popupMenu.setOnMenuItemClickListener(new NotificationPopupListener(owner, notification, context));

        // Shown through MenuPopupHelper so the menu icons can be forced visible.
        MenuPopupHelper dialog = new MenuPopupHelper(owner.getActivity(),
                (MenuBuilder) popupMenu.getMenu(), v);
        dialog.setForceShowIcon(true);
        dialog.show();
    }

}
