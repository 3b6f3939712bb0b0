package app.util;

import com.google.android.gms.measurement.internal.zzfl;
import app.settings.Settings2;
import app.snapshot.Snapshot;

import java.util.HashMap;
import java.util.HashSet;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Helpers of library copies (measurement logging, schema snapshots, settings options, RecyclerView labels)
 * that stood in TextUtils2. Nothing calls them and their library classes are not in the build, so this
 * file is left out of it (README).
 */
public final class TextUtils2Unused {

    public static void logToChannelE(zzfl measurement, String message) {
        measurement.zzat().zze().super__4(message);
    }


    public static void logToChannelB(zzfl measurement, String message) {
        measurement.zzat().zzb().super__4(message);
    }


    public static void logToChannelK(zzfl measurement, String message) {
        measurement.zzat().zzk().super__4(message);
    }


    public static String concatWithSnapshots(String a, Snapshot first, String b, Snapshot second) {
        return a + first + b + second;
    }


    /**
     * The entry is stored first; the returned set is new, empty and unrelated to map.
     */
    public static HashSet putAndCreateSet(HashMap map, String key, Snapshot.Entry entry, int capacity) {
        map.put(key, entry);
        return new HashSet<>(capacity);
    }


    public static Settings2.Option createOption(int value) {
        Settings2.Option option = new Settings2.Option();
        option.setValue(value);
        return option;
    }


    public static String appendRecyclerLabel(RecyclerView view, StringBuilder builder) {
        builder.append(view.OooOoO0());
        return builder.toString();
    }

}
