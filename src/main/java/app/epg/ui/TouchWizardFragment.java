/*
 * Lists wizard playlist sources in a single-column list fed by EpgItemsViewModel, with load state
 * reported back through onStatus. The options menu starts or stops URL checks across all playlists
 * and adds sources from a picked file, a typed URL or wizard entries in the app config. Each
 * source goes through importFromSource, which runs WizardLoader in the background and reloads the
 * channel list when it finishes. Search uses the base class filter, matching on playlist name, and
 * showWizardMenu opens a per-playlist popup.
 */
package app.epg.ui;

import androidx.appcompat.app.ActionBar;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.view.menu.MenuPopupHelper;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.view.menu.MenuBuilder;

import app.ui.widgets.MenuIcons;

import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.appconfig.model.APNameUrl;
import com.seltelor.lazyiptvdeluxe.filebrowser.touch.ActivityTouchSelectFile;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;

import java.util.List;

import app.update.AppConfigHolder;

import app.db.model.LoadState;

import app.db.entity.Playlist;

import app.task.BackgroundTask;

import app.callback.ActionCallback;

import renderers.WizardRenderer;

import app.core3.TextInputCallback;
import app.core3.TextUtil;

import app.epg2.EpgItemsViewModel;
import app.epg2.WizardLoader;

import app.modes.CheckStatus;

import app.util3.AndroidUtils;

/**
 * Fragment list for use in a wizards
 *
 */
public class TouchWizardFragment extends BaseRecyclerFragment implements LoadState.StatusListener {

    public final static int DEFAULT_INDEX = 0;

    public EpgItemsViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        Class<Playlist> itemClass = Playlist.class;

        // Renderer and listener go onto the adapter created in the base onCreate, before that
        // adapter is attached to the list below.
        adapter.registerRenderer(new WizardRenderer(itemClass, adapter));
        adapter.listener = new WizardItemListener(this, this);

        // настроим recyclerView
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        // рисуем круг загрузки
        setLoading();

        // view модел для работы с БД
        viewModel = new ViewModelProvider(this).get(EpgItemsViewModel.class);

        // viewModel is first assigned just above, and the menu callbacks read it without a null
        // check; channel updates are observed with the view's lifecycle owner, so they stop when
        // the view is destroyed.
        viewModel.getChannels().observe(getViewLifecycleOwner(), new WizardListObserver(this));

        viewModel.statusListener.listener = new WizardStatusListener(this);

    }

    @Override
    public void onStatus(LoadState loadState) {
        // Assumes the host is an AppCompatActivity that has a support action bar.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Loading hides the list behind a loading subtitle. Ready clears the subtitle and shows
        // the list if there is at least one playlist, else a no-data warning. Error shows an error
        // warning and leaves the subtitle unchanged, and unknow changes nothing.
        switch (loadState) {
            case loading:
                actionBar.setSubtitle(R.string.loading);
                hideList();
                break;
            case unknow:
                break;
            case ready:
                actionBar.setSubtitle(null);
                List<Playlist> list = viewModel.channels.getValue();
                boolean hasRecords = list != null && list.size() > 0;
                if (hasRecords) {
                    showList();
                } else {
                    showWarning(R.string.no_data);
                }
                break;
            case error:
                showWarning(R.string.toast_error_processing);
                break;
        }
    }

    /**
     * The popup is displayed through MenuPopupHelper with forced icons rather than popup.show(),
     * so the menu's icons are drawn; WizardMenuListener handles the chosen entry.
     */
    public static void showWizardMenu(final TouchWizardFragment wizardFragment, final Playlist playlist, final View contextView) {
        Context context = contextView.getContext();
        PopupMenu popup = new PopupMenu(context, contextView);

        // Inflate the menu from xml
        popup.inflate(R.menu.option_touch_wizard);
        popup.setOnMenuItemClickListener(new WizardMenuListener(wizardFragment, context, playlist));

        MenuPopupHelper entitlementPop = new MenuPopupHelper(wizardFragment.getActivity(), (MenuBuilder) popup.getMenu(), contextView);
        entitlementPop.setForceShowIcon(true);
        entitlementPop.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        // 2000 is the request code of the file picker launched from add_file; the chosen path in
        // "result_data" is imported. 2001 reloads the channel list on RESULT_OK.
        switch (requestCode) {
            case 2000:
                if (resultCode == Activity.RESULT_OK && result != null) {
                    String selectedFile = result.getStringExtra("result_data");
                    importFromSource(selectedFile);
                }
                break;
            case 2001:
                if (resultCode == Activity.RESULT_OK)
                    viewModel.loadChannels();
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // setupSearchMenu relies on this resource providing the search item.
        inflater.inflate(R.menu.fragment_touch_wizards, menu);
        MenuIcons.setVisible(menu, true);
        setupSearchMenu(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // isBusy decides which of start and stop is visible, so exactly one shows; both handlers
        // call invalidateOptionsMenu so the swap happens right away.
        boolean inScan = viewModel.statusListener.isBusy();

        MenuItem startItem = menu.findItem(R.id.checkurls_start);
        startItem.setVisible(!inScan);

        MenuItem stopItem = menu.findItem(R.id.checkurls_stop);
        stopItem.setVisible(inScan);

        MenuItem wizardMenu = menu.findItem(R.id.add_wizard);
        Menu subMenu = wizardMenu.getSubMenu();

        // Добавляем мастера из настроек приложения
        AppConfigHolder.getInstance();
        APNameUrl[] wizardItems = AppConfigHolder.getWizardItems();

        if (wizardItems != null) {
            subMenu.setGroupVisible(R.id.custom_wizards, true);
            // The group is cleared and rebuilt on each prepare, so repeated preparation does not
            // duplicate entries.
            subMenu.removeGroup(R.id.custom_wizards);

            for (int i = 0; i < wizardItems.length; i++) {
                // Each item id is its array index: three config wizards get ids 0, 1 and 2, which
                // the default branch of onOptionsItemSelected maps back to the array.
                subMenu.add(R.id.custom_wizards, i, 0, wizardItems[i].mName).setIcon(R.drawable.ic_menu_wizard);
            }

        } else {
            subMenu.setGroupVisible(R.id.custom_wizards, false);
        }
    }

    @Override
    public String getItemSearchText(Object o) {
        // Other item types return an empty string and never match a non-empty query.
        if (o instanceof Playlist) {
            return ((Playlist) o).name;
        }
        return "";
    }

    // Обработчик выбора пунктов меню
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // создаем стаутс для сохранения результата
        CheckStatus isProcessing = CheckStatus.processed;

        getActivity();

        // проверяем варианты меню
        switch (item.getItemId()) {
            case R.id.checkurls_stop: {
                // Opens an update on the status listener, resets every playlist still marked
                // processed to idle and then notifies listeners; nothing is reset when the list
                // has not loaded.
                viewModel.statusListener.beginUpdate();
                if (viewModel.getChannels().getValue() != null) {
                    List<Playlist> playlists = viewModel.getChannels().getValue();
                    for (Playlist playlist : playlists) {
                        if (playlist.syncState == isProcessing)
                            playlist.syncState = CheckStatus.idle;
                    }
                    viewModel.statusListener.notifyChanged();
                }
                getActivity().invalidateOptionsMenu();
                break;
            }
            case R.id.checkurls_start: {
                // Each playlist gets its status from its urlQueryConfig and is marked processed
                // between beginUpdate and endUpdate.
                viewModel.statusListener.beginUpdate();
                // проверяем все плейлисты
                List<Playlist> playlists = viewModel.getChannels().getValue();

                // устанавливаем новый статус для списка
                if (playlists != null) {
                    for (Playlist playlist : playlists) {
                        viewModel.statusListener.setItemStatus(playlist, playlist.urlQueryConfig);
                        playlist.syncState = isProcessing;
                    }
                }
                viewModel.statusListener.endUpdate();
                getActivity().invalidateOptionsMenu();
                break;
            }
            case R.id.add_file:
                // Request code 2000 brings the picked file back through onActivityResult.
                ActivityTouchSelectFile.launch(this, 2000, getString(R.string.wizard_add_file), "liwizard");
                break;
            case R.id.add_url:
                AndroidUtils.showEditTextDialog(
                        getActivity(),
                        R.string.wizard_add,
                        R.string.wizard_add_url,
                        R.string.hint_url,
                        R.string.add,
                        R.string.cancel,
                        "http://",
                        new TextInputCallback() {
                            @Override
                            public void onSubmit(String input) {
                                if (TextUtil.isUrl(input))
                                    importFromSource(input);
                                else
                                    ToastExtended.showError(getActivity(), "Url is not valid!");
                            }

                            @Override
                            public void onCancel() {

                            }
                        }
                );
                break;
            default:
                // Config entries are recognised by group and the id is checked against the current
                // array before indexing; for example id 1 imports the URL of the second entry.
                if (item.getGroupId() == R.id.custom_wizards) {
                    AppConfigHolder.getInstance();
                    APNameUrl[] wizards = AppConfigHolder.getWizardItems();
                    if (wizards != null && item.getItemId() < wizards.length) {
                        String source = wizards[item.getItemId()].mUrl;
                        importFromSource(source);
                    }
                }
                break;
        }

        // возвращаем
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.wizard);
    }

    /**
     * Прочитать источник и загрузить плейлисты в бд.
     *
     * @param input Источник данных
     */
    public final void importFromSource(String input) {
        // Null or empty input is ignored. The refresh spinner runs until the loader's callback
        // stops it and reloads the channel list so that imported playlists appear.
        if (!TextUtils.isEmpty(input)) {
            startRefreshing();
            BackgroundTask.execute(new WizardLoader(viewModel, input, getActivity(), new ActionCallback() {
                @Override
                public void onAction() {
                    stopRefreshing();
                    viewModel.loadChannels();
                }
            }));
        }
    }

}
