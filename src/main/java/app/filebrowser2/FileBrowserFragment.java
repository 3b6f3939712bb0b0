/*
 * Shows storage locations, folders and files in a RecyclerView so the user can pick a file or
 * manage folders. A lazily created FileBrowser lists the current location, and its onListed
 * callback refills adapter2, filtering files by mode and extension list, then reports busy state
 * and the path to uiCallback. FileTouchListener moves fileBrowser.current and calls loadFiles,
 * while popups from showFileMenu go to FileMenuClickListener. Between onResume and onPause, media
 * mount and unmount broadcasts trigger a delayed reload through handler.
 */
package app.filebrowser2;

import app.epg.ui.BaseRecyclerFragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.ArrayList;

import app.filebrowser.FileBrowser;
import app.filebrowser.BrowserItem;
import app.filebrowser.LocationType;
import app.filebrowser.BrowseMode;
import app.filebrowser.BrowserCallback;

import ui.recycler.RenderAdapter;

import app.core3.TextInputCallback;
import app.core3.TextUtil;

import app.util3.AndroidUtils;

public class FileBrowserFragment extends BaseRecyclerFragment {
    /**
     * Created on the first loadFiles call and kept afterwards; because the instance is retained,
     * it and its current location survive configuration changes.
     */
    public FileBrowser fileBrowser;
    /**
     * Decides whether files are listed at all and whether tapping a file selects it; only
     * SelectFile and UploadFile list files.
     */
    public BrowseMode mode;
    /**
     * Comma-separated accepted extensions, lowercased once in onCreate so they compare against
     * lowercased file names.
     */
    public String fileExtensions;

    public RenderAdapter adapter2;

    /**
     * Receives busy, title and selection events without null checks, so the host must set it
     * before a listing completes or a menu action runs.
     */
    public BrowserCallback uiCallback;

    /**
     * Packs the arguments read later by onCreate, onCreateView and loadFiles; ext must not be
     * null, since onCreate calls toLowerCase on it.
     */
    public static FileBrowserFragment newInstance(String title, String ext, String initialPath, BrowseMode mode) {
        FileBrowserFragment helper = new FileBrowserFragment();
        Bundle args = new Bundle();
        args.putString("ext", ext);
        args.putString("title", title);
        args.putString("initpath", initialPath);
        args.putSerializable("mode", mode);
        helper.setArguments(args);
        return helper;
    }

    /**
     * Static so FileTouchListener can call it for both long clicks and options-button clicks; the
     * popup is anchored on the tapped view, and its choices go to a FileMenuClickListener holding
     * this fragment and the item.
     */
    public static void showFileMenu(FileBrowserFragment fragment, BrowserItem item, View view) {
        // only plain files get an options menu
        if (item.locationType == LocationType.file) {
            Context context = view.getContext();
            PopupMenu popupMenu = new PopupMenu(context, view);
            popupMenu.inflate(R.menu.option_touch_filemanager_file);
            popupMenu.setOnMenuItemClickListener(new FileMenuClickListener(fragment, view, item));
            popupMenu.show();
        }
    }

    public BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dropping the pending message and posting a new one 3000 ms out merges bursts: three
            // broadcasts one second apart yield a single reload three seconds after the last one.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1,3000);
        }
    };

    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // A broadcast that arrives before the first listing finds no browser and does nothing.
            if (fileBrowser != null)
                loadFiles();
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //initialize fragment
        mode = (BrowseMode)getArguments().getSerializable("mode");
        fileExtensions = getArguments().getString("ext").toLowerCase();
        // Retaining the instance keeps fileBrowser and adapter2 across configuration changes, so
        // onCreateView reloads the same location instead of starting over.
        setRetainInstance(true);

        adapter2 = new RenderAdapter();
        adapter2.registerRenderer(new FileRenderer(adapter2));
        adapter2.listener = new FileTouchListener(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_touch_filemanager, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void refreshAdapter() {
        loadFiles();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ActionBar ac = ((AppCompatActivity)getActivity()).getSupportActionBar();
        ac.setDisplayHomeAsUpEnabled(true);
        ac.setTitle(getArguments().getString("title"));
        ac.setSubtitle(getArguments().getInt("desc"));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter2);
        loadFiles();

        if (savedInstanceState != null && savedInstanceState.containsKey("pos")) {
            int pos = savedInstanceState.getInt("pos");
            recyclerView.scrollToPosition(pos);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // Mount intents carry a file: URI as data; without this scheme the filter would not match
        // them.
        filter.addDataScheme("file");
        // Registered on the application context, so onPause must unregister on that same context
        // to keep each registration balanced.
        getActivity().getApplicationContext().registerReceiver(mediaReceiver, filter);

    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getApplicationContext().unregisterReceiver(mediaReceiver);
    }

    /**
     * Creates the browser and its list callback once; every later call only asks the existing
     * browser to load its current location again.
     */
    public final void loadFiles() {
        if (fileBrowser == null) {
            if (Build.VERSION.SDK_INT >= 23) {
                // requestPermissions only starts the system prompt; this method goes on to create
                // and load the browser without waiting for the answer.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            0);
                }
            }

            fileBrowser = new FileBrowser(this, getArguments().getString("initpath"));
            fileBrowser.listener = new FileBrowser.ListCallback() {
                @Override
                public void onListed(ArrayList<BrowserItem> items) {
                    adapter2.clearItems();

                    // Non-file entries always stay. Files stay only in SelectFile or UploadFile
                    // mode, and only when their lowercased extension passes containsToken against
                    // the comma list, so in any other mode only locations and folders show.
                    for (BrowserItem item: items) {
                        if (item.locationType != LocationType.file)
                            adapter2.addItem(item);
                        else {
                            if ((mode == BrowseMode.SelectFile || mode == BrowseMode.UploadFile)) {
                                String name = item.getName().toLowerCase();
                                if (!TextUtils.isEmpty(name)){
                                    String ext = TextUtil.getFileExtension(name);
                                    if (TextUtil.containsToken(ext, fileExtensions, ",")) {
                                        adapter2.addItem(item);
                                    }
                                }
                            }
                        }
                    }
                    // Makes onPrepareOptionsMenu run again so the toolbar option follows whether a
                    // folder is now current.
                    getActivity().invalidateOptionsMenu();
                    uiCallback.onBusyChanged(false);
                    uiCallback.onTitleChanged(fileBrowser.current != null ? fileBrowser.current.getPath() : "");
                }

                @Override
                public void onCurrentChanged(BrowserItem browserItem) {

                }
            };
        }
        fileBrowser.load();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_createfolder:
                AndroidUtils.showEditTextDialog(getActivity(),
                        R.string.folder_add,
                        null,
                        R.string.folder_name,
                        R.string.create,
                        R.string.cancel,
                        "",
                        new TextInputCallback() {
                            @Override
                            public void onSubmit(String currentText) {
                                FileBrowser browser = fileBrowser;
                                // Busy turns on when creation starts and off on success or error;
                                // success also reloads so the new folder appears.
                                FileBrowser.FolderCallback folderCallback = new FileBrowser.FolderCallback() {
                                    @Override
                                    public void onStart() {
                                        uiCallback.onBusyChanged(true);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        loadFiles();
                                        uiCallback.onBusyChanged(false);
                                    }

                                    @Override
                                    public void onError() {
                                        uiCallback.onBusyChanged(false);
                                    }
                                };
                                BrowserItem current = browser.current;
                                // At the root list no folder is current, so the submitted name is
                                // dropped and no callback fires.
                                if (current != null) {
                                    current.createFolder(currentText, folderCallback);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            default:break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The toolbar option shows only while inside a folder; onListed invalidates the menu after
        // each listing so this check is repeated.
        menu.findItem(R.id.toolbar_option).setVisible(fileBrowser.current != null);
    }

}
