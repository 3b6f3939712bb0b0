package app.update;

import androidx.lifecycle.MutableLiveData;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltelor.lazyiptvdeluxe.appconfig.model.APNameUrl;
import com.seltelor.lazyiptvdeluxe.appconfig.model.AppConfig;

/**
 * Singleton holder for {@link AppConfig}.
 * Provides global access to the app's configuration and simplifies working with update and wizard data.
 */
public class AppConfigHolder extends MutableLiveData<AppConfig> {

    @Nullable public static AppConfigHolder instance;

    /**
     * Returns the singleton instance of {@link AppConfigHolder}.
     * Lazily creates it on first call.
     *
     * @return the singleton instance
     */
    @NonNull
    public static synchronized AppConfigHolder getInstance() {
        if (instance == null) {
            instance = new AppConfigHolder();
        }
        return instance;
    }

    /** Sets the config; main thread only. */
    public void setConfig(AppConfig config) {
        setValue(config);
    }

    /** Hands the config to the main thread, from any thread. */
    public void postConfig(AppConfig config) {
        postValue(config);
    }

    /** Resets the singleton instance (clears any cached configuration). */
    public static void reset() {
        instance = null;
    }

    /**
     * Retrieves the wizard configuration array from the current app config.
     *
     * @return array of {@link APNameUrl} entries or {@code null} if not available
     */
    @Nullable
    public static APNameUrl[] getWizardItems() {
        final AppConfig config = AppConfigHolder.getInstance().getValue();
        if (config != null && config.mWizard != null) {
            return config.mWizard;
        }
        return null;
    }
}
