/*
 * Holds six fixed arrays of integer attribute identifiers, named attrSetA to attrSetF. The class
 * has no methods, so the meaning of the values lies with the code that reads these arrays.
 */
package app.settings;

public final class StyleableIds {

    public static final int[] attrSetA = {2130969187, 2130969188, 2130969685, 2130969686};

    public static final int[] attrSetB = {2130969201, 2130969202, 2130969330};

    public static final int[] attrSetC = {2130968947, 2130968948, 2130968949, 2130969206, 2130969370};

    public static final int[] attrSetD = {2130969151, 2130969152, 2130969314};

    public static final int[] attrSetE = {2130968944, 2130968945, 2130969757};

    public static final int[] attrSetF = {2130968943, 2130968946, 2130968950, 2130968951, 2130969570};
}
