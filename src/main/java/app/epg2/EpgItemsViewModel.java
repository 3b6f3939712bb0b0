/*
 * Exposes all Playlist rows from the wizard DAO as LiveData; getChannels creates the holder once
 * and starts a background load that fills it.
 */
package app.epg2;

import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.db.DatabaseHolder;

import app.db.entity.Playlist;

import app.task.SingleRunTask;

import app.core2.UrlChecker;

public class EpgItemsViewModel extends BaseViewModel {

    public EpgItemsViewModel(
    ) {
        statusListener = new UrlChecker(false);
    }

    public UrlChecker statusListener;

    public MutableLiveData<List<Playlist>> channels;

    /**
     * Needs channels to exist already, which getChannels ensures; postValue is used because the
     * query runs on the background task, not the main thread.
     */
    public void loadChannels() {
        SingleRunTask.start(new SingleRunTask.Callback() {
            @Override
            public void run() {
                channels.postValue(DatabaseHolder.getDatabase().getWizardDao().getAllWizards());
            }
        });
    }

    public LiveData<List<Playlist>> getChannels() {
        if (channels == null) {
            channels = new MutableLiveData<>();
            loadChannels();
        }
        return channels;
    }

}
