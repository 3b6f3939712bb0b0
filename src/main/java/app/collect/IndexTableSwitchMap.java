package app.collect;

/** Maps positions of {@link IndexTable#VALUES} to switch case numbers. */
public final class IndexTableSwitchMap {
    /**
     * Only the clone's length, 2, is used, so VALUES itself is never touched.
     */
    public static final int[] MAP = new int[IndexTable.VALUES.clone().length];

    static {
        try {
            MAP[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MAP[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
