/*
 * Holds a public two-element int array containing the values 1 and 2.
 */
package app.collect;

public final class IndexTable {
    public static final int[] VALUES = {1, 2};
}
