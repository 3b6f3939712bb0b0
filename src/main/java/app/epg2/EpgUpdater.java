package app.epg2;

import androidx.lifecycle.MutableLiveData;

import app.db.model.Playlist;

import app.db.entity.PlaylistChannel;

import app.core2.UrlChecker;

import app.modes.CheckStatus;

public class EpgUpdater extends BaseViewModel {
    public MutableLiveData<Playlist> items;
    public UrlChecker batch;

    public int counter;

    public EpgUpdater() {
        super();
        this.items = new MutableLiveData<>();
        this.batch = new UrlChecker(false);
    }

    /**
     * Restarts the check with every current item. Processed items go back to idle, and nothing is
     * queued or started while items holds no list.
     */
    public void stop() {
        this.batch.stop();
        if (this.items.getValue() != null) {
            for (PlaylistChannel item : this.items.getValue()) {
                this.batch.enqueue(item, item.urlQueryConfig);
                if (item.state == CheckStatus.processed) {
                    item.state = CheckStatus.idle;
                }
            }
            this.batch.notifyStarted();
        }
    }
}
