/*
 * Gson-mapped wizard playlist record that also carries its parsed groups, tags and channels as
 * transient lists. update re-reads the source through WizardParser, copies a valid result over
 * every field, refreshes contentParams from a HEAD request or file stat, and writes the whole tree
 * in one database transaction. The alias getters all route to getGroups, getTags or getChannels,
 * and setId or setWizardSid push the stored id down to each child item.
 */
package app.db.entity;

import android.text.TextUtils;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.db.model.CacheInfo;
import app.db.model.ProfileRef;
import app.db.model.StreamSource;
import app.db.model.Tags;

import app.db.DatabaseHolder;
import app.db.base.SyncEntity;

import app.db.dao.WizardDao_Impl;

import app.net.HeadInfo;

import app.core3.TextUtil;

import app.wizard.parser.WizardParser;

import app.util3.AndroidUtils;

public class Playlist extends Record implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("urlquery_con")
    public StreamSource urlQueryConfig = new StreamSource();

    @SerializedName("version")
    public String version;

    @SerializedName("comments")
    public String comments;

    @SerializedName("contentparams_con")
    public CacheInfo contentParams = new CacheInfo();

    @SerializedName("needupdate")
    public boolean needUpdate;

    @SerializedName("tag_con")
    public Tags tagConfig = new Tags();

    @SerializedName("profile_con")
    public ProfileRef profileConfig = new ProfileRef();

    public transient ArrayList<ProgramSnapshotDetailed> groups;

    public transient ArrayList<ProgramSnapshot> tags;

    public transient ArrayList<Channel> channels;

    public boolean isValid() {
        // Valid needs a non-empty name and a URL per StreamSource.hasUrl; update discards parsed
        // data that fails this.
        return (!TextUtils.isEmpty(name) && urlQueryConfig.hasUrl());
    }

    @Override
    public Object[] getHashFields() {
        // Only name, URL and version feed the hash; comments, tags and child lists do not.
        return new Object[]{
                name,
                urlQueryConfig.url,
                version
        };
    }

    public void update() {
        // Loads from the current source; a null or invalid result leaves this object and the
        // database untouched.
        Playlist newData = new WizardParser().load(urlQueryConfig);
        if (newData != null && newData.isValid()) {
            this.name = newData.name;
            this.urlQueryConfig = newData.urlQueryConfig;
            this.version = newData.version;
            this.comments = newData.comments;
            this.contentParams = newData.contentParams;
            this.needUpdate = newData.needUpdate;
            this.tagConfig = newData.tagConfig;
            this.profileConfig = newData.profileConfig;
            this.groups = newData.groups;
            this.tags = newData.tags;
            this.channels = newData.channels;

            // Runs after urlQueryConfig was replaced, so the HEAD request or file stat uses the
            // freshly parsed source.
            this.updateContentParams();
            // Cleared regardless of the parsed flag, so the stored row is marked current.
            this.needUpdate = false;

            // store the playlist with its groups, tags and channels in one transaction
            WizardDao_Impl dao = (WizardDao_Impl) DatabaseHolder.getDatabase().getWizardDao();
            dao.db.beginTransaction();
            try {
                WizardDao_Impl.insertFull(dao, this);
                dao.db.setTransactionSuccessful();
            } finally {
                // Unless setTransactionSuccessful has run, endTransaction rolls back, so a failure
                // in insertFull stores none of the playlist, groups, tags or channels.
                dao.db.endTransaction();
            }
        }
    }

    /**
     * The wizard's playlists (groups), EPG sources (tags) and links (channels) under the names
     * the DAO and the screens use.
     */
    public ArrayList<ProgramSnapshotDetailed> getPlaylists() {
        return getGroups(null);
    }

    public ArrayList<ProgramSnapshotDetailed> getPlaylists(String tag) {
        return getGroups(tag);
    }

    public ArrayList<ProgramSnapshot> getEpgs() {
        return getTags(null);
    }

    public ArrayList<ProgramSnapshot> getEpgs(String tag) {
        return getTags(tag);
    }

    public ArrayList<Channel> getLinks() {
        return getChannels(null);
    }

    public ArrayList<Channel> getLinks(String tag) {
        return getChannels(tag);
    }

    /**
     * The links page of the wizard screen (third tab), filtered by tag like getLinks.
     */
    public ArrayList<Channel> getOtherItems(String tag) {
        return getChannels(tag);
    }

    /**
     * Takes the sid the wizard was stored under and stamps it on every child.
     */
    public void setId(long value) {
        // syncId is set only here; setWizardSid updates just the children.
        syncId = value;
        setPlaylistId(value);
    }

    public void setWizardSid(long value) {
        setPlaylistId(value);
    }

    public ArrayList<Channel> getChannels() {
        return getChannels(null);
    }

    public ArrayList<Channel> getChannels(String tag) {
        // A null or empty tag returns the live list itself, which may be null; any other tag
        // builds a new list, empty rather than null when channels is null.
        if (TextUtils.isEmpty(tag))
            return channels;

        ArrayList<Channel> result = new ArrayList<>();
        if (channels != null)
            for (Channel item : channels)
                if (TextUtil.containsToken(tag, item.tagConfig.tags, ","))
                    result.add(item);

        return result;
    }

    public void setPlaylistId(long value) {
        // Groups and tags get the id in channelId, channels in playlistId; null lists are skipped.
        if (groups != null)
            for (ProgramSnapshotDetailed item : groups)
                item.channelId = value;
        if (tags != null)
            for (ProgramSnapshot item : tags)
                item.channelId = value;
        if (channels != null)
            for (Channel item : channels)
                item.playlistId = value;
    }

    public ArrayList<ProgramSnapshot> getTags() {
        return getTags(null);
    }

    public ArrayList<ProgramSnapshot> getTags(String tag) {
        if (TextUtils.isEmpty(tag))
            return tags;

        ArrayList<ProgramSnapshot> result = new ArrayList<>();
        if (tags != null)
            for (ProgramSnapshot item : tags)
                if (TextUtil.containsToken(tag, item.tags.tags, ","))
                    result.add(item);

        return result;
    }

    public ArrayList<ProgramSnapshotDetailed> getGroups() {
        return getGroups(null);
    }

    public ArrayList<ProgramSnapshotDetailed> getGroups(String tag) {
        if (TextUtils.isEmpty(tag))
            return groups;

        ArrayList<ProgramSnapshotDetailed> result = new ArrayList<>();
        if (groups != null)
            for (ProgramSnapshotDetailed item : groups)
                if (item.tags.containsTag(tag))
                    result.add(item);

        return result;
    }

    public boolean updateContentParams() {
        CacheInfo newContentParams = null;
        try {
            // Network URLs are probed with a HEAD request; absolute local paths are read from the
            // file system; any other URL leaves the parameters unchanged and returns false.
            if (TextUtil.isUrl(urlQueryConfig.url)) {
                HeadInfo headInfo = AndroidUtils.fetchHeadInfo(urlQueryConfig);
                // An unsuccessful HEAD leaves newContentParams null, so the method returns false.
                if (headInfo.successful) {
                    newContentParams = new CacheInfo(
                            headInfo.getLastModified(),
                            headInfo.contentLength,
                            BaseApplication.getTimestamp());
                }
            } else if (TextUtil.isAbsolutePath(urlQueryConfig.url)) {
                File file = new File(urlQueryConfig.url);
                if (file.exists()) {
                    // A missing file also yields false; length and lastModified come straight from
                    // File.
                    newContentParams = new CacheInfo(
                            file.lastModified(),
                            file.length(),
                            BaseApplication.getTimestamp());
                }
            }
        } catch (Exception ex) {
            // Any exception from either probe is printed and treated like a failed probe:
            // contentParams keeps its old value and false is returned.
            ex.printStackTrace();
        }

        if (newContentParams != null) {
            this.contentParams = newContentParams;
            return true;
        } else
            return false;
    }

}
