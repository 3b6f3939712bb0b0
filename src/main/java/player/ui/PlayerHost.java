/*
 * Marker type with no methods, which BasePlayer.setState casts to TouchPlayerActivity.
 */
package player.ui;

public interface PlayerHost {
}
