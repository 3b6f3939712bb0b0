/*
 * Hosts an EpgChannelsFragment for one EPG source, whose id comes from the "id_epg" extra, and
 * builds the menu around it. onPrepareOptionsMenu looks for parse work that is enqueued or running
 * under a tag derived from the id. While such work exists, only the stop item is shown; otherwise
 * the parse and clear items are shown. onOptionsItemSelected starts or cancels parsing, flips a
 * per-source preference and asks for confirmation before clearing. fragmentCallback is handed to
 * the clear starters, and its onAccept refreshes the fragment.
 */
package com.seltelor.lazyiptvdeluxe.ui.touch.activities;

import app.ui.widgets.MenuIcons;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.epg.EpgParserWork;

import app.util.TextUtils2;

import app.settings.AppPreferences;

import app.epg.ClearEpgStarter;
import app.epg.ClearChannelStarter;

import app.callback.DualCallback;

import app.epg.ui.EpgChannelsFragment;

import app.epg2.ChannelQueryLoader;
import app.epg2.ChannelDetailViewModel;

import app.task.SingleRunTask;

import androidx.work.WorkInfo;

import app.util3.AndroidUtils;

public class ActivityTouchEpgChannels extends ActivityTouchBase {

    public static final int defaultValue = 0;
    public EpgChannelsFragment channelsFragment;

    /**
     * Passed to both clear starters: onAccept reloads the channel list, and onDismiss does
     * nothing.
     */
    public DualCallback fragmentCallback = new DualCallback() {
        @Override
        public void onAccept() {
            channelsFragment.refresh();
        }

        @Override
        public void onDismiss() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.touch_activity_container_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // The id defaults to 0 when absent and is forwarded to the fragment under the same key.
        long id = intent.getLongExtra("id_epg", 0L);
        channelsFragment = new EpgChannelsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id_epg", id);
        channelsFragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every onCreate builds a new fragment and replaces whatever the container holds.
        transaction.replace(R.id.content, channelsFragment, null);
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_touch_epgchannels, menu);
        MenuIcons.setVisible(menu, true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Intent intent = getIntent();
        long epgId = intent.getLongExtra("id_epg", 0L);

        //Состояние разбора EPG
        boolean canParse = false;

        // The unique work tag joins "EpgParseWork" with the id; canParse is true only when
        // findStatusOf finds no work under that tag in the ENQUEUED or RUNNING state.
        String uniqueTag = TextUtils2.concatStringLong("EpgParseWork", epgId);
        WorkInfo.State[] workStates = new WorkInfo.State[]{
                WorkInfo.State.ENQUEUED,
                WorkInfo.State.RUNNING
        };
        if (AndroidUtils.findStatusOf(uniqueTag, workStates)==null) canParse = true;

        //Видимость элементов к программе
        MenuItem viewMenu = menu.findItem(R.id.view_used);
        // The check mark mirrors the stored per-source preference.
        viewMenu.setChecked(AppPreferences.isEpgViewUsed(epgId));
        MenuItem parseHard = menu.findItem(R.id.parse_hard);
        parseHard.setVisible(canParse);
        MenuItem parseSoft = menu.findItem(R.id.parse_soft);
        parseSoft.setVisible(canParse);
        MenuItem parseStop = menu.findItem(R.id.parse_stop);
        // The stop item is the inverse of the parse and clear items, so exactly one group is
        // visible.
        parseStop.setVisible(!canParse);
        MenuItem parseClear = menu.findItem(R.id.clear_programs);
        parseClear.setVisible(canParse);
        MenuItem parseClearAll = menu.findItem(R.id.clear_all);
        parseClearAll.setVisible(canParse);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        long epgId = getIntent().getLongExtra("id_epg", 0L);
        //Определимся с нажатой кнопкой
        switch (menuItem.getItemId()) {
            case R.id.refresh:
                channelsFragment.refresh();
                break;
            case R.id.view_used: {
                // Flips the per-source preference, whose key is "epg_viewused_" plus the id (id 5
                // gives "epg_viewused_5"), then reloads the fragment's view model query through
                // ChannelQueryLoader.
                boolean newState = !AppPreferences.isEpgViewUsed(epgId);
                AppPreferences.putBoolean2("epg_viewused_" + Long.valueOf(epgId).toString(), newState);
                menuItem.setChecked(newState);
                ChannelDetailViewModel pViewModel = channelsFragment.epgViewModel;
                SingleRunTask.start(new ChannelQueryLoader(pViewModel));
            }
            break;
            case R.id.clear_all:
                // Clearing runs only through the confirmation dialog, with ClearChannelStarter
                // holding the id and the refresh callback.
                AndroidUtils.showConfirmDialogRes(this,
                        R.string.dialog_clearepg_title, R.string.dialog_clearepg_description,
                        R.string.yes, R.string.no,
                        new ClearChannelStarter(this, epgId, fragmentCallback));
                break;
            case R.id.clear_programs:
                AndroidUtils.showConfirmDialogRes(this,
                        R.string.dialog_clearprogramepg_title, R.string.dialog_clearprogramepg_description,
                        R.string.yes, R.string.no,
                        new ClearEpgStarter(this, epgId, fragmentCallback));
                break;
            case R.id.parse_soft:
                // Soft and hard parsing differ only in the boolean passed to loadEpgForChannel.
                AndroidUtils.loadEpgForChannel(epgId, true);
                break;
            case R.id.parse_hard:
                AndroidUtils.loadEpgForChannel(epgId, false);
                break;
            case R.id.parse_stop:
                // Cancels the parse work for this source's id.
                EpgParserWork.cancel(Long.valueOf(epgId));
                break;
        }

        // Every item, handled here or not, also goes through the base class handling, and its
        // return value is returned.
        return super.onOptionsItemSelected(menuItem);
    }
}
