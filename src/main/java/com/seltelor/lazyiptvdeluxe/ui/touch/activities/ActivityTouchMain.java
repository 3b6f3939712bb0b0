/*
 * Hosts the main touch screen: a navigation drawer with parental-control and history switches, and
 * a content area that swaps in the dashboard, EPG, playlist or wizard fragment. Drawer picks are
 * only recorded when made and are acted on once the drawer has finished closing. On first creation
 * it shows the dashboard, opens the start screen chosen in preferences and schedules background
 * work. Back presses move through the ExitPolicy field, which returns to the dashboard, warns and
 * finally closes the app. Resume and pause reset that field, so an exit sequence never carries
 * across a visit to another screen.
 */
package com.seltelor.lazyiptvdeluxe.ui.touch.activities;

import androidx.appcompat.app.ActionBarDrawerToggle;

import androidx.fragment.app.FragmentTransaction;

import androidx.lifecycle.Observer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.appconfig.AppConfigWork;
import com.seltelor.lazyiptvdeluxe.appconfig.model.AppConfig;
import com.seltelor.lazyiptvdeluxe.notifications.NotificationReceiver;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;
import com.seltelor.lazyiptvdeluxe.wizard.WizardCheckerWork;

import java.util.ArrayList;
import java.util.List;

import app.epg.EpgPrefs;

import app.update.AppConfigHolder;
import app.update.UpdateDownloadTask;

import app.settings.AppPreferences;

import app.task.BackgroundTask;

import app.touch.listeners.ChannelsOpenCallback;
import app.touch.listeners.LastPlayedModeLoader;

import app.epg.ui.DashboardFragment;
import app.epg.ui.PlaylistsFragment;
import app.epg.ui.TouchEpgsFragment;
import app.epg.ui.TouchWizardFragment;

import app.db.scheduler.AppEvent;
import app.db.scheduler.EventData;
import app.db.scheduler.RefreshManager;

import sync.SyncModeUtils;

import app.core2.ExitPolicy;

import app.parentcontrol.ParentControl;

public class ActivityTouchMain extends ActivityTouchBase implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Read by onBackPressed and onNavigationItemSelected, and set in onCreate before either can
     * run.
     */
    public DrawerLayout drawerLayout;
    public FrameLayout contentFrame;
    public NavigationView navigationView;
    public SwitchCompat parentControlSwitch;
    public SwitchCompat historyKeepSwitch;
    /**
     * Drawer item picked while the drawer was open; onDrawerClosed acts on it and then clears it.
     */
    public MenuItem selectedMenuItem;
    /**
     * Progress of the back-press exit sequence; each show* method and each resume or pause resets
     * it to none.
     */
    public ExitPolicy backState;


    public final void showDashboard() {
        this.backState = ExitPolicy.none;
        FragmentTransaction transactionBuilder = getSupportFragmentManager().beginTransaction();
        transactionBuilder.replace(R.id.content, new DashboardFragment(), null);
        transactionBuilder.commit();
        // Only the dashboard marks its drawer item as checked; the other show* methods leave the
        // highlight as it was.
        navigationView.getMenu().findItem(R.id.dashboard).setChecked(true);
    }

    public void showEpgs() {
        this.backState = ExitPolicy.none;
        FragmentTransaction transactionBuilder = getSupportFragmentManager().beginTransaction();
        transactionBuilder.replace(R.id.content, new TouchEpgsFragment(), null);
        transactionBuilder.commit();
    }

    public void showPlaylists() {
        this.backState = ExitPolicy.none;
        FragmentTransaction transactionBuilder = getSupportFragmentManager().beginTransaction();
        transactionBuilder.replace(R.id.content, new PlaylistsFragment(), null);
        transactionBuilder.commit();
    }

    public void showWizards() {
        this.backState = ExitPolicy.none;
        FragmentTransaction transactionBuilder = getSupportFragmentManager().beginTransaction();
        transactionBuilder.replace(R.id.content, new TouchWizardFragment(), null);
        transactionBuilder.commit();
    }

    /** The dashboard's "EPG sources" tile. */
    public void showEpgSources() {
        showEpgs();
    }

    /** The dashboard's "wizards" tile. */
    public void showEpg() {
        showWizards();
    }

    public CompoundButton.OnCheckedChangeListener parentControlListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Locking happens at once, but unlocking needs the PIN, so unchecking only asks for
            // it.
            if (isChecked) {
                ParentControl.setLocked(true);
                ToastExtended.showWarning(buttonView.getContext(), R.string.toast_parentcontrol_enabled);
            } else {
                ParentControl.checkPin(buttonView.getContext(), new ParentControl.PinCallback() {
                    @Override
                    public void onSuccess() {
                        ToastExtended.showWarning(buttonView.getContext(), R.string.toast_parentcontrol_disabled);
                        // Both outcomes redraw the switches from ParentControl's state; after a
                        // failed PIN this turns the switch back on if the control is still locked.
                        updateSwitches();
                    }

                    @Override
                    public void onFailure() {
                        updateSwitches();
                    }
                });
            }
        }
    };

    public CompoundButton.OnCheckedChangeListener historyKeepListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Saves the switch position straight to preferences under "history_save";
            // updateSwitches reads it back through isHistorySaveEnabled.
            AppPreferences.putBoolean("history_save", isChecked);
        }
    };

    public final synchronized void updateSwitches() {
        // Listeners are detached while the state is set in code, so setChecked does not start a
        // PIN prompt or write the preference again.
        parentControlSwitch.setOnCheckedChangeListener(null);
        if (ParentControl.isEnabled()) {
            parentControlSwitch.setVisibility(View.VISIBLE);
            parentControlSwitch.setChecked(ParentControl.isLocked());
            parentControlSwitch.setOnCheckedChangeListener(parentControlListener);
        } else {
            // A hidden switch keeps a null listener until parental control is enabled and this
            // runs again.
            parentControlSwitch.setVisibility(View.GONE);
        }

        historyKeepSwitch.setOnCheckedChangeListener(null);
        historyKeepSwitch.setChecked(AppPreferences.isHistorySaveEnabled());
        historyKeepSwitch.setOnCheckedChangeListener(historyKeepListener);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press for itself and the exit sequence does not move.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
            return;
        }

        // Only ordinals 0 and 1 look at the screen: back on the dashboard arms preexit, and back
        // anywhere else returns to the dashboard.
        if (this.backState.ordinal() < 2) {
            List<Fragment> fr = getSupportFragmentManager().getFragments();
            Fragment topFragment = null;
            // The last fragment in the manager's list is taken as the one on top; an empty list
            // leaves backState unchanged.
            if ((fr != null) && (fr.size() > 0))
                topFragment = fr.get(fr.size() - 1);

            if (topFragment != null) {
                if (topFragment instanceof DashboardFragment) {
                    this.backState = ExitPolicy.preexit;
                } else {
                    showDashboard();
                    this.backState = ExitPolicy.none;
                }
            }
        }

        // Exit needs repeated presses: warn in the preexit state, finish in the exit state
        switch (this.backState.ordinal()) {
            // Ordinal 0 arms preexit, ordinal 2 moves on to exit and shows the exit toast, ordinal
            // 3 finishes the activity, and any other ordinal resets to none and uses the default
            // back handling.
            case 0:
                this.backState = ExitPolicy.preexit;
                break;
            case 2:
                this.backState = ExitPolicy.exit;
                ToastExtended.showWarning(this, getString(R.string.toast_exit));
                break;
            case 3:
                finish();
                break;
            default:
                this.backState = ExitPolicy.none;
                super.onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_activity_main);
        // Adding Toolbar to the activity
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Set the drawer toggle and attach it to drawerLayout
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.open) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Running the pick here, after the drawer has closed, keeps the new screen from
                // opening behind a drawer that is still sliding shut.
                if (selectedMenuItem != null) {
                    switch (selectedMenuItem.getItemId()) {
                        case R.id.bookmark:
                            ActivityTouchBookmarks.start(ActivityTouchMain.this);
                            break;
                        case R.id.dashboard:
                            showDashboard();
                            break;
                        case R.id.epgs:
                            showEpgs();
                            break;
                        case R.id.history:
                            ActivityTouchHistory.start(ActivityTouchMain.this);
                            break;
                        case R.id.playlists:
                            showPlaylists();
                            break;
                        case R.id.settings:
                            startActivity(new Intent(ActivityTouchMain.this, ActivityTouchPreferences.class));
                            break;
                        case R.id.wizards:
                            showWizards();
                            break;
                    }
                }
                // Cleared so that closing the drawer later by swipe or back does not repeat the
                // last pick.
                selectedMenuItem = null;
            }
        };

        // Register the toggle as a drawer listener
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Sync the toggle's indicator with the current drawer state
        actionBarDrawerToggle.syncState();

        this.navigationView = (NavigationView) findViewById(R.id.nav_view);
        this.navigationView.setNavigationItemSelectedListener(this);
        // The switches are looked up inside the navigation view, not the activity layout;
        // updateSwitches needs both to be non-null.
        this.parentControlSwitch = (SwitchCompat) this.navigationView.findViewById(R.id.parentalcontrol);
        this.historyKeepSwitch = (SwitchCompat) this.navigationView.findViewById(R.id.historykeep);
        this.contentFrame = this.findViewById(R.id.content);
        navigationView.inflateMenu(R.menu.activity_touch_main);
        navigationView.setItemTextAppearance(R.style.TouchDrawer);
        this.backState = ExitPolicy.none;
        // Runs only on first creation. The content, boot-load screen and scheduled work are set
        // up here and not on recreation.
        if (savedInstanceState == null) {
            // The dashboard goes in first, so the screens opened below sit above it and back
            // returns to it.
            showDashboard();
            // Open the start screen chosen in the boot-load preference
            switch (AppPreferences.getBootloadMode().ordinal()) {
                case 1:
                    ActivityTouchHistory.start(this);
                    break;
                case 2:
                    ActivityTouchBookmarks.start(this);
                    break;
                case 3:
                    showPlaylists();
                    break;
                case 4:
                    long playlistId = AppPreferences.getLong("mode_bootload_lastusedplaylist", -1);
                    // The -1 default means nothing was stored, and then the dashboard stays.
                    if (playlistId != -1)
                        BackgroundTask.start(new ChannelsOpenCallback(this, playlistId, this));
                    break;
                case 5:
                    long channelId = AppPreferences.getLong("mode_bootload_lastplayedchannel", -1);
                    if (channelId != -1)
                        BackgroundTask.start(new LastPlayedModeLoader(this, channelId, this));
                    break;
            }
            AppConfigHolder.reset();
            AppConfigWork.scheduleAppConfigWork();
            EpgPrefs.scheduleUpdate(1);
            WizardCheckerWork.scheduleWizardCheckerWork();
            SyncModeUtils.syncOnAppStart();
            NotificationReceiver.rescheduleNotifications();
            // Clearing the static instance before getInstance makes ParentControl build a new one
            // at each fresh start of this screen.
            ParentControl.instance = null;
            ParentControl.getInstance();
        }
        // On recreation the config already held was shown by the previous instance; only a newly
        // arriving one shows the update dialog.
        final AppConfig shownConfig = savedInstanceState != null ? AppConfigHolder.getInstance().getValue() : null;
        AppConfigHolder.getInstance().observe(this, (Observer<AppConfig>) appConfig -> {
            // The check compares object references, so only a config object other than the one
            // already held opens the dialog, even if its content is the same.
            if (appConfig != null && appConfig != shownConfig) {
                // Any new non-null config leads to the update dialog call.
                UpdateDownloadTask.showUpdateDialog(contentFrame.getContext(), true);
            }
        });
        RefreshManager.getInstance().observe(this, (Observer<EventData>) eventData -> {
            // Any refresh event triggers this observer, so it checks for its own flag and removes
            // it afterwards, so that each request redraws the switches once.
            if (RefreshManager.contains(AppEvent.refreshDrawerParentControl)) {
                updateSwitches();
                RefreshManager.remove(AppEvent.refreshDrawerParentControl);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_touch_base, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.cast:
                this.showCastRoutes();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the flag is set, the flag is cleared, a new instance starts in a new task, this one
        // finishes and the process exits, so everything restarts from the loaded preferences.
        if (AppPreferences.prefsLoaded) {
            AppPreferences.prefsLoaded = false;
            Intent starter = new Intent(this, ActivityTouchMain.class);
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(starter);
            finish();
            Runtime.getRuntime().exit(0);
        }
        // Coming back from another screen starts the exit sequence over.
        this.backState = ExitPolicy.none;
        updateSwitches();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.backState = ExitPolicy.none;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication application = BaseApplication.instance;
        // Runs each time this activity is destroyed, including when the activity is recreated.
        SyncModeUtils.startSyncIfNeeded();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Only records the pick and closes the drawer; onDrawerClosed runs it.
        selectedMenuItem = item;
        drawerLayout.closeDrawers();
        return true;
    }

}
