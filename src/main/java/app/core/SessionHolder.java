package app.core;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

public class SessionHolder extends MutableLiveData<app.core.Label> {
    public static SessionHolder instance = null;

    /**
     * Created lazily on the first call and returned on every later call.
     */
    public static synchronized SessionHolder getInstance(){
        if (instance==null)
            instance = new SessionHolder();

        return instance;
    }

    /**
     * Stores the geo label: set at once on the main thread, posted from any other (the workers).
     */
    public void setLabel(Label label) {
        if (Looper.myLooper() == Looper.getMainLooper())
            setValue(label);
        else
            postValue(label);
    }

    public Label getLabel() {
        return getValue();
    }
}
