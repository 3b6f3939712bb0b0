/*
 * Names an ArrayList of string key-value Pair objects and adds no members of its own.
 */
package app.net;

import android.util.Pair;

import java.util.ArrayList;

public class PairList extends ArrayList<Pair<String, String>> {
}
