/*
 * Playback states. BasePlayer.isActive treats play and loading as active.
 */
package player.ui;

/**
 * Состояние воспроизведения.
 */
public enum PlayerState {

    prepare,
    play,
    stop,
    pause,
    loading,
    error,
    idle
}
