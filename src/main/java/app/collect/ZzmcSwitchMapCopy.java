/*
 * Holds, in an array of its own, the same position-to-case permutation as ZzmcSwitchMap: 3→1, 4→2,
 * 2→3, 5→4, 6→5, 0→6, 1→7, all other positions 0.
 */
package app.collect;

import com.google.android.gms.internal.cast.zzmc;

/** Maps positions of the zzmc values to switch case numbers. */
public final class ZzmcSwitchMapCopy {
    public static final int[] MAP = new int[((int[]) zzmc.super_.super__4.clone()).length];

    static {
        // Stores are guarded one by one against NoSuchFieldError only, so this initializer needs
        // an array of at least seven entries to finish.
        try {
            MAP[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MAP[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MAP[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            MAP[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            MAP[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            MAP[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            MAP[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
