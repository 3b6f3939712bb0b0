/*
 * Serializable player settings. A new instance starts paused at position zero, with no uri and
 * autoStart false.
 */
package player.ui;

import android.net.Uri;

import java.io.Serializable;

/**
 * Набор настроек для плеера.
 */
public class PlayerSettings implements Serializable{

    public boolean autoStart;
    public PlayerState state;
    public long position;
    public Uri uri;

    public PlayerSettings(){
        state = PlayerState.pause;
        position = 0;
        uri = null;
    }
}
