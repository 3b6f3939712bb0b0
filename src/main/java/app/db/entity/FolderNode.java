/*
 * Folder tree node stored as a Record, linked to its parent by parentId and holding a node type
 * that Gson skips as transient. collectTree walks the tree depth first through the folder DAO. It
 * hands each node to a callback only after all of that node's descendants.
 */
package app.db.entity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.callback.ResultCallback;

import app.db.DatabaseHolder;

import app.db.model.ProfileRef;

public class FolderNode extends Record {

    @SerializedName("name")
    public String name;

    @SerializedName("type_record")
    public String recordType;

    public transient NodeType nodeType;

    @SerializedName("parent_sid")
    public long parentId;

    @SerializedName("profile_con")
    public ProfileRef profile;

    /**
     * Defaults to a folder node tagged "B" with an empty name and parent 0.
     */
    public FolderNode() {
        this(NodeType.folder, "B", "", 0L);
    }

    @Override
    public Object[] getHashFields() {
        return new Object[] {
                name,
                recordType,
                parentId
        };
    }

    /**
     * Children are fetched by sourceNode.syncId, not this node's, so the receiver plays no part.
     * For A containing B containing C, the callback gets C, then B, then A.
     */
    public void collectTree(FolderNode sourceNode, ResultCallback callback) {

        //получение вложенных папок и рекурсивный вызов обработка
        List<FolderNode> childFolders = DatabaseHolder.getInstance().getFolderDao().getChildFolders(sourceNode.syncId);
        for (FolderNode childFolder : childFolders) {
            collectTree(childFolder, callback);
        }

        //вызов обработки каллбэка
        callback.onResult(sourceNode);
    }

    public FolderNode(NodeType type, String tag, String value, long id) {
        super();
        this.parentId = id;
        this.nodeType = type;
        this.recordType = tag;
        this.name = value;
        this.profile = new ProfileRef();
    }

    public enum NodeType { root, levelup, folder }

}
