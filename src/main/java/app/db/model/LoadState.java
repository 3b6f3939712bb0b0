/*
 * Names the loading states and a listener interface that receives them.
 */
package app.db.model;

public enum LoadState {
    unknow,
    loading,
    ready,
    error;

    public interface StatusListener {
        void onStatus(LoadState state);
    }
}
