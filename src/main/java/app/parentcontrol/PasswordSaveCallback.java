/*
 * Background task that writes the PIN to the settings table under the key LoadSettingsCallback
 * reads, then updates the in-memory PIN. The value is stored as given; checkPin decodes it with
 * Base64 and XOR, so callers must pass it already encoded.
 */
package app.parentcontrol;

import app.db.DatabaseHolder;

import app.db.entity.SettingRecord;

import app.task.BackgroundTask;

public final class PasswordSaveCallback implements BackgroundTask.Callback {

    public final String password;

    public PasswordSaveCallback(String password) {
        this.password = password;
    }

    @Override
    public void run() {
        SettingRecord record = new SettingRecord();
        record.key = "parentcontrol_pass";
        record.valueString = password;
        DatabaseHolder.getInstance().getSettingDao().insert(record);
    }

    @Override
    public void onComplete() {
        // Mirrors the PIN into the shared settings and republishes them; this step is skipped when
        // the LiveData holds no value yet.
        ParentControlSettings settings = ParentControl.getInstance().getValue();
        if (settings != null) {
            settings.pin = password;
            ParentControl.save(settings);
        }
    }

}
