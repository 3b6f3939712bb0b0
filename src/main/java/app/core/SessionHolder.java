package app.core;

import app.base.AppDatabase;

public class SessionHolder extends AppDatabase<app.core.Label> {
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
