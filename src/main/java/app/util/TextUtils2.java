/*
 * Static helpers that build strings by concatenation or StringBuilder, write log messages, fill a
 * map, start a view animation and do small integer and float arithmetic. The methods share no
 * state. Those that take a StringBuilder change the caller's builder, so repeated calls on one
 * builder add up its text.
 */
package app.util;

import android.util.Log;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import java.util.HashMap;
import java.util.HashSet;



import org.xmlpull.v1.XmlPullParser;

public class TextUtils2 {

    /**
     * Multiplying before dividing means truncation happens once: a=7, b=3, c=2, d=1 gives 21/2=10,
     * plus 1 is 11. The product can overflow int, and c of zero throws ArithmeticException.
     */
    public static int scaledDivideOffset(int a, int b, int c, int d) {
        return (a * b) / c + d;
    }

    public static String concatStringLong(String s, long l) {
        return s + l;
    }

    /**
     * The capacity argument only sizes the starting buffer, here and in the other capacity
     * methods; the builder grows past it, so a small value still yields the full text.
     */
    public static String buildStringWithLong(int capacity, String start, long l) {
        return new StringBuilder(capacity).append(start).append(l).toString();
    }

    public static String buildStringLongSuffix(int capacity, String start, long l, String end) {
        return new StringBuilder(capacity).append(start).append(l).append(end).toString();
    }

    public static String concatTwoWithCapacity(int capacity, String a, String b) {
        return new StringBuilder(capacity).append(a).append(b).toString();
    }

    public static String concatThreeWithCapacity(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    public static String buildMixedFiveStringBuilder(int capacity, String s1, int i, String s2, int j) {
        return new StringBuilder(capacity).append(s1).append(i).append(s2).append(j).toString();
    }

    public static String concatFourWithCapacity(int capacity, String a, String b, String c, String d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d).toString();
    }

    /**
     * The StringBuilder(String) constructor throws NullPointerException for a null start, unlike
     * append, which writes the text null.
     */
    public static StringBuilder newStringBuilderOf(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder buildStringWithInt(String prefix, int number, String suffix) {
        return new StringBuilder().append(prefix).append(number).append(suffix);
    }

    /**
     * Both the addition and the multiplication wrap silently on overflow, so the result may be
     * negative.
     */
    public static int hashScaled(String s, int offset, int multiplier) {
        return (s.hashCode() + offset) * multiplier;
    }

    public static StringBuilder buildMixedStringBuilder(int capacity, String a, int b, String c, int d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d);
    }

    public static String concatStringInt(String s, int i) {
        return s + i;
    }

    public static String buildStringIntPair(int capacity, String a, int b) {
        return new StringBuilder(capacity).append(a).append(b).toString();
    }

    /**
     * Shifts value by base, then rescales it: value=5, base=2, scale=3, offset=1 gives 3*3+1=10.
     */
    public static float scaledDifferenceOffset(float value, float base, float scale, float offset) {
        return (value - base) * scale + offset;
    }

    public static StringBuilder buildFourStringBuilder(int capacity, String a, String b, String c, String d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d);
    }

    /**
     * Concatenation uses String.valueOf on the fragment, so a null fragment gives the text null
     * instead of throwing.
     */
    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Returns the whole builder contents, which includes anything appended before this call.
     */
    public static String appendTwo(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static String appendIntString(StringBuilder builder, int number, String suffix) {
        builder.append(number);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder.toString();
    }

    /**
     * getPositionDescription describes where the parser currently is, so the text depends on how
     * far parsing has gone.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder builderWithChar(char c) {
        return new StringBuilder().append(c);
    }

    public static StringBuilder buildLongSuffixBuilder(int capacity, String start, long l, String end) {
        return new StringBuilder(capacity).append(start).append(l).append(end);
    }

    /**
     * Caps the scaled sum at max: a=2, b=3, factor=4, max=15 gives min(20,15)=15. There is no
     * lower bound, and an overflowing product wraps before the cap applies.
     */
    public static int clampedScaledSum(int a, int b, int factor, int max) {
        return Math.min((a + b) * factor, max);
    }

    public static StringBuilder builderWithString(String s) {
        return new StringBuilder().append(s);
    }

    public static String concatTwoStrings(String a, String b) {
        return concatTwo(a, b);
    }

    /**
     * Each int is autoboxed to Integer in a raw map. The puts run in order, so if two keys are
     * equal the later value replaces the earlier one.
     */
    public static void putFourInts(int first, HashMap map, String firstKey, int second, String secondKey, int third, String thirdKey, int fourth, String fourthKey) {
        map.put(firstKey, first);
        map.put(secondKey, second);
        map.put(thirdKey, third);
        map.put(fourthKey, fourth);
    }

    /**
     * The tag is the last parameter here but the first argument to Log.w.
     */
    public static void warnWithInt(int capacity, String message, int value, String tag) {
        Log.w(tag, new StringBuilder(capacity).append(message).append(value).toString());
    }

    /**
     * setInterpolator returns the same animator, so start runs with the decelerate curve applied.
     */
    public static void startDecelerateAnimation(ViewPropertyAnimator animator) {
        animator.setInterpolator(new DecelerateInterpolator()).start();
    }

    /**
     * Logs the whole builder, including earlier appends, and the builder keeps the appended number
     * afterwards.
     */
    public static void appendLongAndWarn(StringBuilder builder, long l, String tag) {
        builder.append(l);
        Log.w(tag, builder.toString());
    }

    /**
     * String.valueOf turns a null s into the text null, so null gives 4 plus extra instead of
     * throwing.
     */
    public static int lengthPlus(String s, int extra) {
        return String.valueOf(s).length() + extra;
    }

    public static void appendFragmentAndDebug(StringBuilder builder, Fragment fragment, String tag) {
        builder.append(fragment);
        Log.d(tag, builder.toString());
    }

    /**
     * Nothing is returned, so the caller reads the result from its own builder.
     */
    public static void appendFour(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }

    /**
     * A sum beyond Integer.MAX_VALUE wraps to a negative number.
     */
    public static int sumFour(int a, int b, int c, int d) {
        return a + b + c + d;
    }

}
