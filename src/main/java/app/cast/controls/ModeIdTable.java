/*
 * Two-entry table whose length sizes ModeSwitchMap's case array.
 */
package app.cast.controls;

public final class ModeIdTable {
    public static final int[] modeIds = new int[] { 1, 2 };
}
