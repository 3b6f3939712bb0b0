package app.epg.sync;

import app.main.AppDatabase;

/**
 * Only carries the database reference and overrides nothing from the callback interface.
 */
public final class EpgCallbackAdapter implements EpgLoader.LoaderCallback {
    public final AppDatabase database;

    public EpgCallbackAdapter(AppDatabase database) {
        this.database = database;
    }

}
