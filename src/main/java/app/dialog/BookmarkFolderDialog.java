/*
 * Shows a dialog for picking a bookmark folder by browsing the folder tree stored in the database.
 * show builds the list, starts a FolderLoader for the starting folder and wires the buttons. Each
 * row tap calls loadFolder, which records the new folderId and starts another loader. A loader
 * gathers rows and the path in run, then in onComplete replaces the list and subtitle, but only if
 * folderId still matches its own id. The select button hands the current folderId to the
 * FolderSelectListener.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltelor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.List;

import app.callback.DualCallback;
import app.db.DatabaseHolder;
import app.db.dao.FolderDao;
import app.db.entity.FolderNode;
import app.modes.ViewMode;
import app.task.BackgroundTask;
import app.util3.AndroidUtils;
import renderers.FolderRenderer;
import ui.recycler.ItemEventListener;
import ui.recycler.RenderAdapter;

public class BookmarkFolderDialog {

    public RenderAdapter adapter;
    public Context context;
    public TextView subtitleView;
    public Button selectButton;
    /**
     * Folder being browsed. It is set before its contents finish loading, so select and
     * create-folder act on the requested folder even while the old list is still shown.
     */
    public long folderId;
    public FolderSelectListener listener;

    public BookmarkFolderDialog(Context context, FolderSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Requires show to have run first, because the loader's onComplete writes into subtitleView
     * and adapter.
     */
    public void loadFolder(long folderId) {
        this.folderId = folderId;
        BackgroundTask.start(new BookmarkFolderDialog.FolderLoader());
    }

    // загружаем список папок в фоновом режиме
    public class FolderLoader implements BackgroundTask.Callback {

        public ArrayList folders;
        public String title;
        // Folder id captured when this loader is created; the outer folderId may change meanwhile.
        private final long loadId = folderId;

        @Override
        public void run() {
            FolderDao dao = DatabaseHolder.getInstance().getFolderDao();
            ArrayList<FolderNode> folders = new ArrayList<>();
            List<FolderNode> folderList = DatabaseHolder.getInstance().getFolderDao()
                    .findChildren(loadId);
            // Below the top level, two navigation rows come first: a root row with id 0 and, if
            // the current folder is found, a levelup row carrying its parentId. For example,
            // inside folder 12 whose parent is 3, the list is root, levelup(3), then the children
            // of 12. At id 0 only the children are listed.
            if (loadId != 0) {
                folders.add(new FolderNode(FolderNode.NodeType.root, null, null, 0L));
                FolderNode folder = dao.findBySid(loadId);
                if (folder != null) {
                    long parentId = folder.parentId;
                    folders.add(new FolderNode(FolderNode.NodeType.levelup, null, null, parentId));
                }
            }

            folders.addAll(folderList);
            this.folders = folders;
            title = dao.getFullPath(loadId);
        }

        @Override
        public void onComplete() {
            // Drops an out-of-date result. If the user opens folder 5 and then folder 7 before the
            // first load ends, folderId is already 7, so the loader for 5 returns without touching
            // the list.
            if (loadId != BookmarkFolderDialog.this.folderId) {
                return;
            }
            subtitleView.setText(title);
            adapter.clearItems();
            adapter.addItems(folders);
        }
    }

    public void show(long folderId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View content = LayoutInflater.from(context).inflate(R.layout.touch_dialog_bookmark_folder, null, false);

        RecyclerView mRecyclerView = content.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        ((TextView) content.findViewById(R.id.title)).setText(R.string.bookmark_add);
        subtitleView = content.findViewById(R.id.subtitle);
        selectButton = content.findViewById(R.id.button_select);

        adapter = new RenderAdapter();
        adapter.registerRenderer(new FolderRenderer(ViewMode.list, adapter));
        mRecyclerView.setAdapter(adapter);

        // Must be set before the loader is built, since the loader copies folderId when it is
        // constructed.
        this.folderId = folderId;
        BackgroundTask.start(new BookmarkFolderDialog.FolderLoader());

        builder.setView(content);
        builder.create();
        AlertDialog dialog = builder.show();

        adapter.listener = new ItemEventListener() {
            @Override
            public void onItemBind(Object item, View view) {

            }

            @Override
            public void onItemClick(Object item, View view) {
                FolderNode node = (FolderNode) item;
                // Each row type maps to the id to open next: a folder's syncId (the key findBySid
                // looks up), the levelup row's parentId, or 0 for the root row. Any other type
                // does nothing.
                switch (node.nodeType) {
                    case folder:
                        loadFolder(node.syncId);
                        break;
                    case levelup:
                        loadFolder(node.parentId);
                        break;
                    case root:
                        loadFolder(0);
                        break;
                }
            }

            @Override
            public void onItemLongClick(Object item, View view) {
                if ((item instanceof FolderNode) && (((FolderNode) item).nodeType == FolderNode.NodeType.folder)) {

                }
            }

            @Override
            public void onItemMenuClick(Object item, View view) {

            }

            @Override
            public void onItemFocusChange(Object item, View view, boolean hasFocus, int position) {

            }

        };

        content.findViewById(R.id.create_folder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the folder being browsed and, on accept, reloads it so the new folder
                // appears in the list.
                AndroidUtils.showAddFolderDialog(content.getContext(), BookmarkFolderDialog.this.folderId, new DualCallback() {
                    @Override
                    public void onAccept() {
                        loadFolder(BookmarkFolderDialog.this.folderId);
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
            }
        });

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the last folder requested, whether or not its load has finished.
                dialog.dismiss();
                listener.onFolderSelected(BookmarkFolderDialog.this.folderId);
            }
        });

        content.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    public interface FolderSelectListener {
        void onFolderSelected(Long folderId);
    }


}
