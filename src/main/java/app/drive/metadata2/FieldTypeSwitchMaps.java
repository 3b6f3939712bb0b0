/*
 * Builds two lookup tables once, during class initialization. The tables turn a WireFieldType or
 * JavaValueType ordinal into a case number counting from 1. A switch reads table[value.ordinal()],
 * so it depends on these numbers and not on the order of the enum constants. Each assignment sits
 * in its own try, so a constant missing from its enum leaves its slot at 0 instead of stopping
 * initialization.
 */
package app.drive.metadata2;

/**
 * Maps enum ordinals to the case numbers used by switch statements over these enums.
 */
public final class FieldTypeSwitchMaps {

    /**
     * Indexed by WireFieldType ordinal, holding case numbers 1 to 18, and 0 for any ordinal left
     * unmapped.
     */
    public static final int[] wireFieldTypeSwitchMap;
    /**
     * Indexed by JavaValueType ordinal, holding case numbers 1 to 9, and 0 for any ordinal left
     * unmapped.
     */
    public static final int[] javaValueTypeSwitchMap;

    static {
        // Touches WireFieldType so the enum is initialized before its ordinals are read; the
        // returned array is discarded.
        WireFieldType.values();
        // Sized 18 for the 18 constants mapped below. A zero slot matches no case. For example, if
        // DOUBLE has ordinal 0, slot 0 becomes 1 and a switch takes case 1 for DOUBLE.
        wireFieldTypeSwitchMap = new int[18];
        // NoSuchFieldError arises when the enum has no such constant at run time. Catching it
        // keeps that slot at 0 and lets the remaining assignments run.
        try {
            wireFieldTypeSwitchMap[WireFieldType.DOUBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            wireFieldTypeSwitchMap[WireFieldType.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            wireFieldTypeSwitchMap[WireFieldType.INT64.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            wireFieldTypeSwitchMap[WireFieldType.UINT64.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            wireFieldTypeSwitchMap[WireFieldType.INT32.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            wireFieldTypeSwitchMap[WireFieldType.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            wireFieldTypeSwitchMap[WireFieldType.FIXED32.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            wireFieldTypeSwitchMap[WireFieldType.BOOL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            wireFieldTypeSwitchMap[WireFieldType.GROUP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            wireFieldTypeSwitchMap[WireFieldType.MESSAGE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            wireFieldTypeSwitchMap[WireFieldType.STRING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            wireFieldTypeSwitchMap[WireFieldType.BYTES.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            wireFieldTypeSwitchMap[WireFieldType.UINT32.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            wireFieldTypeSwitchMap[WireFieldType.SFIXED32.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            wireFieldTypeSwitchMap[WireFieldType.SFIXED64.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            wireFieldTypeSwitchMap[WireFieldType.SINT32.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            wireFieldTypeSwitchMap[WireFieldType.SINT64.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            // ENUM gets the highest case number, 18, which is fine because the array is indexed by
            // ordinal, not by case number.
            wireFieldTypeSwitchMap[WireFieldType.ENUM.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // Same initialization step as for WireFieldType, this time for JavaValueType.
        JavaValueType.values();
        // Sized 9 for the nine JavaValueType constants below. An ordinal of 9 or more would throw
        // ArrayIndexOutOfBoundsException when used as an index.
        javaValueTypeSwitchMap = new int[9];
        try {
            javaValueTypeSwitchMap[JavaValueType.INT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            javaValueTypeSwitchMap[JavaValueType.LONG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            javaValueTypeSwitchMap[JavaValueType.FLOAT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            javaValueTypeSwitchMap[JavaValueType.DOUBLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            javaValueTypeSwitchMap[JavaValueType.BOOLEAN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            javaValueTypeSwitchMap[JavaValueType.STRING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            javaValueTypeSwitchMap[JavaValueType.BYTE_STRING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            javaValueTypeSwitchMap[JavaValueType.ENUM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            javaValueTypeSwitchMap[JavaValueType.MESSAGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }

}
