package app.cast.controls;

// Maps a display mode index to the case used in MediaProgressHelper.formatDisplayTime.
public final class ModeSwitchMap {
    public static final int[] cases = new int[((int[]) ModeIdTable.modeIds.clone()).length];

    static {
        // Index 1 (absolute start known) maps to case 1, and index 0 maps to case 2.
        try {
            cases[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[0] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
