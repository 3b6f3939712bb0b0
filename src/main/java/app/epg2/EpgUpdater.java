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
     * Stops the check. Processed items go back to idle and the list is redrawn (through onStart)
     * when items holds a list.
     */
    public void stop() {
        this.batch.stop();
        if (this.items.getValue() != null) {
            for (PlaylistChannel item : this.items.getValue()) {
                if (item.state == CheckStatus.processed) {
                    item.state = CheckStatus.idle;
                }
            }
            this.batch.notifyStarted();
        }
    }
}
