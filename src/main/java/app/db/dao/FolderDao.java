/*
 * Declares folder data access as abstract lookups and writes, plus helpers built on them: delete
 * goes through markDeleted, getChildFolders forwards to findChildren, and getFullPath climbs
 * parent links to spell a slash-separated path.
 */
package app.db.dao;

import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;

import java.util.ArrayList;
import java.util.List;

import app.db.DatabaseHolder;

import app.db.entity.FolderNode;

public abstract class FolderDao {

    public abstract FolderNode findBySid(long sid);

    public abstract List<FolderNode> findChildren(long parentId);

    public abstract long insert(final FolderNode channel);

    public abstract void update(final FolderNode channel);

    public abstract void markDeleted(final long sid);

    public void delete(long sid) {
        markDeleted(sid);
    }

    public List<FolderNode> getChildFolders(long parentId) {
        return findChildren(parentId);
    }

    /**
     * Stores the folder as it is; the caller has set its sync time to 0 first.
     */
    public void resetSyncTime(FolderNode folder) {
        update(folder);
    }

    public String getFullPath(final long folderId) {
        StringBuilder sb = new StringBuilder();
        List<FolderNode> list = new ArrayList<>();
        FolderDao folderDao = DatabaseHolder.getInstance().getFolderDao();
        // The climb does at most 49 lookups, so a parent cycle cannot loop forever. It also ends
        // at parent id 0 or at a folder that is not found. Example: folder 7 named Kids with
        // parent 3, and folder 3 named Movies with parent 0, give /Movies/Kids. Id 0 gives the
        // root label.
        int jmpCount = 1;
        long parentId = folderId;
        // raise folders hierarchy to top
        while (parentId != 0 && jmpCount < 50) {
            FolderNode folder = folderDao.findBySid(parentId);
            if (folder != null) {
                list.add(0, folder);
                parentId = folder.parentId;
            } else
                parentId = 0;
            jmpCount++;
        }
        // create path
        for (FolderNode folder : list) {
            sb.append("/");
            sb.append(folder.name);
        }
        return 0 == sb.length() ? BaseApplication.getContext().getString(R.string.folder_root) : sb.toString();
    }

}
