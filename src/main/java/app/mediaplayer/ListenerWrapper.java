package app.mediaplayer;

import callbacks.ClickCallbacks;

/**
 * Only holds the player and declares no listener methods of its own.
 */
public class ListenerWrapper implements ClickCallbacks.Listener {

    public final ExoMediaPlayer wrapped;

    public ListenerWrapper(ExoMediaPlayer aPlayer) {
        wrapped = aPlayer;
    }

}
