/*
 * Keeps one app-wide LiveData that says whether a sync is running, and reads the last sync's
 * stored result from preferences by ordinal.
 */
package sync;

import androidx.lifecycle.MutableLiveData;

import app.settings.AppPreferences;
import app.util3.AndroidUtils;

public class SyncStatusLiveData extends MutableLiveData<SyncStatusLiveData.SyncStatus> {

    public static SyncStatusLiveData instance;

    public static synchronized SyncStatusLiveData getInstance() {
        if (instance == null) {
            instance = new SyncStatusLiveData();
            SyncStatus value = SyncStatus.idle;
            // setValue is only allowed on the main thread; elsewhere the idle value arrives later,
            // so until then getValue is null and isIdle reports false.
            if (AndroidUtils.isMainThread()) {
                instance.setValue(value);
            } else {
                instance.postValue(value);
            }
        }
        return instance;
    }

    public static SyncResult getSyncStatus() {
        // The stored ordinal defaults to 0, which is unknow; an out-of-range number such as 9 also
        // falls back to unknow.
        int i = AppPreferences.getInt("sync_laststatus", 0);
        SyncResult result;
        try{
            result = SyncResult.values()[i];
        }catch (Exception e){
            e.printStackTrace();
            result = SyncResult.unknow;
        }
        return result;
    }

    /**
     * The result of the last finished sync, as the dashboard's sync tile names it.
     */
    public static SyncResult getLastResult() {
        return getSyncStatus();
    }

    public static boolean isIdle() {
        SyncStatusLiveData data = SyncStatusLiveData.getInstance();
        return data == null || data.getValue() == SyncStatus.idle;
    }

    public static boolean isSyncing() {
        return !isIdle();
    }

    public enum SyncStatus {
        idle, sync
    }
}
