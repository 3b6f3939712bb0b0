package app.core;

import androidx.lifecycle.MutableLiveData;

public class SessionHolder extends MutableLiveData<app.core.Label> {
    public static SessionHolder instance = null;

    /**
     * Created lazily on the first call and returned on every later call.
     */
    public static SessionHolder getInstance(){
        if (instance==null)
            instance = new SessionHolder();

        return instance;
    }
}
