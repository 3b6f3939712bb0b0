package app.db.scheduler;

import androidx.lifecycle.MutableLiveData;

import app.util3.AndroidUtils;

public class RefreshManager extends MutableLiveData<EventData> {

    //singleton instance
    public static RefreshManager instance;

    /**
     * Starts with an empty map. postValue leaves getValue unchanged until the main thread runs,
     * so with no map yet, several adds from a worker (SetEnabledCallback adds three) would each
     * start their own map and only the last would survive.
     */
    public RefreshManager() {
        super(new EventData());
    }

    //save: set directly on the main thread, post otherwise
    public static void save(EventData ently){
        // On the main thread the value is set at once; on any other thread it is posted instead.
        if (AndroidUtils.isMainThread()) getInstance().setValue(ently); else getInstance().postValue(ently);
    }

    //add
    public static synchronized void add(AppEvent event){
        // The current map is changed in place and then saved back. A null value starts a new map.
        EventData ently = getInstance().getValue();
        if (ently==null) ently = new EventData();
        ently.put(event,null);
        save(ently);
    }

    //remove
    public static synchronized void remove(AppEvent event){
        EventData ently = getInstance().getValue();
        if (ently!=null) ently.remove(event);
        // Saves even when no map exists, which passes null on.
        save(ently);
    }

    //contains
    public static boolean contains(AppEvent event){
        EventData ently = getInstance().getValue();
        // Returns false until some map has been saved.
        return ((ently != null) && ently.containsKey(event));
    }

    //getInstance
    public static RefreshManager getInstance(){
        // Created lazily on first use.
        if (instance == null) instance = new RefreshManager();
        return instance;
    }
}
