/*
 * Static helpers for an Android app, grouped into a few families. There are argument and index
 * checks that build their messages through formatMessage. Blocking HTTP helpers on OkHttp share
 * createHttpClient and defaultHeaders, with downloadToFile and fetchJson funnelling into
 * downloadFileWithProgress and fetchText. Settings live as SettingRecord rows through
 * DatabaseHolder, with booleans written as 1 or 0 in valueLong and read back by
 * getBooleanPreference. Theme and resource lookups go through resolveThemeAttr and
 * AppCompatResources, and builders cover chips, animators and alert dialogs; several dialogs
 * attach listeners only after show(), because those listeners need the shown dialog instance.
 */
package app.util3;

import androidx.appcompat.widget.TintTypedArray;

import androidx.core.view.ViewCompat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.seltelor.lazyiptvdeluxe.BaseApplication;
import com.seltelor.lazyiptvdeluxe.R;
import com.seltelor.lazyiptvdeluxe.epg.EpgParserWork;
import com.seltelor.lazyiptvdeluxe.utils.ToastExtended;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.KotlinVersion;

import androidx.work.WorkManager;


import app.util.TextUtils2;

import com.google.android.material.circularreveal.CircularRevealWidget;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;

import com.google.android.material.shape.MaterialShapeUtils;





import app.update.UpdateStatus;

import app.db.model.StreamSource;

import app.epg.DeletePlaylistTask;

import model.TextItem;
import model.IconItem;

import app.db.DatabaseHolder;

import app.db.entity.EpgSource;
import app.db.entity.SettingRecord;

import app.net.PairList;
import app.net.HeadInfo;
import app.net.Marker;

import app.task.BackgroundTask;

import app.callback.ResultCallback;
import app.callback.DualCallback;

import app.dialog.DismissDialogClickListener;
import app.dialog.DialogItemClickListener;
import app.dialog.TextConfirmClickListener;
import app.dialog.ChipSelectClickListener;
import app.dialog.CancelDialogClickListener;
import app.dialog.TextSelectionListener;
import app.dialog.TagComparator;

import renderers.SimpleHeaderRenderer;
import renderers.SimpleRenderer;

import ui.recycler.RenderAdapter;

import app.core3.ImeSubmitListener;
import app.core3.DialogCallbackClickListener;
import app.core3.DismissClickListener;
import app.core3.IntChoiceClickListener;
import app.core3.ExitClickListener;
import app.core3.StringChoiceClickListener;
import app.core3.TextInputCallback;
import app.core3.ConfirmCallback;
import app.core3.ExitCallback;
import app.core3.StringChoiceCallback;
import app.core3.ChoiceCallback;
import app.core3.TextUtil;
import app.core3.CancelClickListener;
import app.core3.InputConfirmListener;
import app.core3.ActionClickListener;
import app.core3.ConfirmClickListener;

import androidx.work.WorkInfo;

import app.settings.NameEntryListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;


import androidx.appcompat.content.res.AppCompatResources;

import androidx.core.graphics.ColorUtils;


import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import com.google.gson.stream.JsonReader;

import com.google.gson.internal.bind.TypeAdapters;

import org.json.JSONObject;

/**
 * All members are static and the class declares no fields.
 */
public final class AndroidUtils {
    /**
     * Returns obj unchanged so the check can be used inline; a null throws NullPointerException
     * whose message carries the index, e.g. "at index 3" for i = 3, built through
     * TextUtils2.concatStringInt.
     */
    public static Object checkNotNullAt(Object obj, int i) {
        if (obj != null) {
            return obj;
        } else {
            throw new NullPointerException(TextUtils2.concatStringInt("at index ", i));
        }
    }

    /**
     * Builds the message for a position that already failed its range check. A negative index is
     * reported first; otherwise a negative size throws instead of returning, and any remaining
     * case is reported as index above size, e.g. (7, 5, "end index") gives "end index (7) must not
     * be greater than size (5)".
     */
    public static String badPositionIndex(int i, int i2, String str) {
        if (i < 0) {
            return formatMessage("%s (%s) must not be negative", str, i);
        } else if (i2 < 0) {
            throw new IllegalArgumentException(TextUtils2.concatStringInt("negative size: ", i2));
        } else {
            return formatMessage("%s (%s) must not be greater than size (%s)", str, Integer.valueOf(i), Integer.valueOf(i2));
        }
    }

    /**
     * Rebuilds a submenu from the integer array resource i, read through the application context.
     * Each value v becomes an item in group i2 with id and order both v and its decimal text as
     * title, so items sort by value and the clicked item's id is the value itself. The item equal
     * to i3 starts checked, and the group is made exclusive-checkable so only one item stays
     * checked.
     */
    public static SubMenu populateSubMenu(int i, MenuItem menuItem, int i2, int i3) {
        // The submenu is used without a null check, so menuItem must already own one; clearing it
        // first keeps repeated calls from piling up items.
        SubMenu subMenu = menuItem.getSubMenu();
        subMenu.clear();
        subMenu.setHeaderTitle(menuItem.getTitle());
        for (int i4 : BaseApplication.getContext().getResources().getIntArray(i)) {
            MenuItem add = subMenu.add(i2, i4, i4, String.valueOf(i4));
            if (i4 == i3) {
                add.setChecked(true);
            }
        }
        subMenu.setGroupCheckable(i2, true, true);
        return subMenu;
    }

    /**
     * Throws an IllegalArgumentException with no message when z is false; checkArgumentSimple
     * below behaves the same way.
     */
    public static void checkArgument(boolean z) {
        if (z) {
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * The template goes through formatMessage with a single argument, so one %s is replaced, e.g.
     * ("bad id %s", 4) gives "bad id 4"; the message is only built when the check fails.
     */
    public static void checkArgumentFormat(boolean isTrue, String template, Object arg) {
        if (!isTrue) {
            throw new IllegalArgumentException(formatMessage(template, arg));
        }
    }

    /**
     * String.valueOf turns a null message object into the text "null" rather than failing.
     */
    public static void checkArgumentWithMessage(boolean z, Object obj) {
        if (!z) {
            throw new IllegalArgumentException(String.valueOf(obj));
        }
    }

    public static void checkArgumentSimple(boolean z) {
        if (z) {
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Accepts 0 <= i < i2 and returns i. A negative size is only noticed when i is non-negative
     * and out of range, and then throws IllegalArgumentException instead of
     * IndexOutOfBoundsException. Example: (5, 5) fails the upper bound and throws "index (5) must
     * be less than size (5)".
     */
    public static int checkElementIndex(int i, int i2) {
        String str;
        if (i < 0 || i >= i2) {
            if (i < 0) {
                Object[] objArr = {"index", Integer.valueOf(i)};
                str = formatMessage("%s (%s) must not be negative", objArr);
            } else if (i2 >= 0) {
                Object[] objArr2 = {"index", Integer.valueOf(i), Integer.valueOf(i2)};
                str = formatMessage("%s (%s) must be less than size (%s)", objArr2);
            } else {
                throw new IllegalArgumentException(TextUtils2.concatStringInt("negative size: ", i2));
            }
            throw new IndexOutOfBoundsException(str);
        }
        return i;
    }

    /**
     * Rejects map entries with a null key or value; the key is checked first, so an entry with
     * both null reports "null key in entry: null=null".
     */
    public static void checkEntryNotNull(Object obj, Object obj2) {
        if (obj != null) {
            if (obj2 == null) {
                throw new NullPointerException("null value in entry: " + obj + "=null");
            }
            return;
        }
        throw new NullPointerException("null key in entry: null=" + obj2);
    }

    /**
     * Returns i for zero or positive values; str names the value in the message, e.g. (-2,
     * "count") reads "count cannot be negative but was: -2".
     */
    public static int checkNonNegative(int i, String str) {
        if (i >= 0) {
            return i;
        }
        throw new IllegalArgumentException(str + " cannot be negative but was: " + i);
    }

    public static <T> T requireNonNullWithMessage(T t, String message) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException(message);
    }

    /**
     * Validates a sub-range [i, i2] within length i3, requiring 0 <= i <= i2 <= i3. On failure the
     * message names the first broken rule: a start outside 0..i3, then an end outside 0..i3,
     * otherwise an end before the start; e.g. (3, 1, 5) gives "end index (1) must not be less than
     * start index (3)".
     */
    public static void checkStartEndIndex(int i, int i2, int i3) {
        String str;
        boolean z = true;
        if (i < 0 || i2 < i || i2 > i3) {
            z = false;
        }
        if (z) {
            return;
        }
        if (i >= 0 && i <= i3) {
            if (i2 >= 0 && i2 <= i3) {
                Object[] objArr = {Integer.valueOf(i2), Integer.valueOf(i)};
                str = formatMessage("end index (%s) must not be less than start index (%s)", objArr);
            } else {
                str = badPositionIndex(i2, i3, "end index");
            }
        } else {
            str = badPositionIndex(i, i3, "start index");
        }
        throw new IndexOutOfBoundsException(str);
    }

    /**
     * Unlike checkElementIndex this accepts i equal to i2, the position just past the last
     * element; (5, 5) returns 5 while (6, 5) throws "index (6) must not be greater than size (5)".
     */
    public static int checkPositionIndex(int i, int i2) {
        if (i < 0 || i > i2) {
            throw new IndexOutOfBoundsException(badPositionIndex(i, i2, "index"));
        }
        return i;
    }

    /**
     * Guards iterator removal: z is expected to be true only when next() has run since the last
     * remove().
     */
    public static void checkRemoveCalled(boolean z) {
        if (z) {
            return;
        }
        throw new IllegalStateException("no calls to next() since the last call to remove()");
    }

    /**
     * Narrows a long to int and fails when the value does not survive the round trip. Example:
     * 2147483648L casts to -2147483648, which differs from the input once widened back, so "Out of
     * range: 2147483648" is thrown.
     */
    public static int checkedToInt(long j) {
        int i = (int) j;
        if (((long) i) == j) {
            return i;
        }
        throw new IllegalArgumentException(formatMessage("Out of range: %s", Long.valueOf(j)));
    }

    /**
     * Copies the whole source file into the destination, which FileOutputStream creates or
     * truncates. A failure opening either stream is thrown, and the input channel is closed first
     * when only the output fails to open. A failure during the transfer is printed and reported as
     * false, and the finally block closes both channels on every later path.
     */
    public static boolean copyFile(File file, File file2) throws IOException {
        FileChannel channel = new FileInputStream(file).getChannel();
        FileChannel channel2;
        try {
            channel2 = new FileOutputStream(file2).getChannel();
        } catch (IOException e) {
            channel.close();
            throw e;
        }
        try {
            try {
                channel.transferTo(0, channel.size(), channel2);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } finally {
            if (channel != null) {
                channel.close();
            }
            if (channel2 != null) {
                channel2.close();
            }
        }
    }

    /**
     * Picks a power-of-two table size for about i entries under load factor d. The highest power
     * of two at or below max(i, 2) is kept when that count fits within d times it, otherwise it is
     * doubled. Examples: i = 5, d = 1.0 gives 5 > 4, so 8; i = 5, d = 1.5 gives 5 <= 6, so 4.
     * Doubling 2^30 overflows to a negative int, so the result is capped at 1073741824.
     */
    public static int chooseTableSize(int i, double d) {
        int max = Math.max(i, 2);
        int highestOneBit = Integer.highestOneBit(max);
        double d2 = highestOneBit;
        Double.isNaN(d2);
        if (max <= ((int) (d * d2))) {
            return highestOneBit;
        }
        int i2 = highestOneBit << 1;
        if (i2 <= 0) {
            return 1073741824;
        }
        return i2;
    }

    /**
     * Maps a corner family code to a Material corner treatment: 1 yields a cut corner, while 0 or
     * any other value yields a rounded one.
     */
    public static CornerTreatment createInterpolator(int i) {
        if (i != 0) {
            return i != 1 ? new RoundedCornerTreatment() : new CutCornerTreatment();
        }
        return new RoundedCornerTreatment();
    }

    /**
     * Builds an animator that drives the widget's reveal property to a circle centred at (f, f2)
     * with radius f3. On API 21 and above it also runs a framework circular reveal on the same
     * view, growing from the widget's current RevealInfo radius to f3, and plays both together.
     * The widget must be a View for the cast, and on those versions must already hold a RevealInfo
     * or an IllegalStateException is thrown.
     */
    public static Animator createRevealAnimator(CircularRevealWidget config, float f, float f2, float f3) {
        ObjectAnimator animateBackgroundWith = ObjectAnimator.ofObject(config, CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL, CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL, new CircularRevealWidget.RevealInfo(f, f2, f3));
        if (Build.VERSION.SDK_INT >= 21) {
            CircularRevealWidget.RevealInfo revealInfo = config.getRevealInfo();
            if (revealInfo == null) {
                throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
            }
            float f8 = revealInfo.radius;
            Animator createCircularReveal = ViewAnimationUtils.createCircularReveal((View) config, (int) f, (int) f2, f8, f3);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animateBackgroundWith, createCircularReveal);
            return animatorSet;
        }
        return animateBackgroundWith;
    }

    /**
     * Shows an indeterminate progress dialog that the user cannot cancel, then starts a
     * DeletePlaylistTask for the source in the background, handing it both the callback and the
     * dialog.
     */
    public static void clearWithProgress(Context context, EpgSource source, DualCallback callback) {
        ProgressDialog progressDialog = ProgressDialog.show(context, context.getString(R.string.clear), context.getString(R.string.processing), true, false);
        BackgroundTask.start(new DeletePlaylistTask(source, callback, progressDialog));
    }

    /**
     * Deletes a tree depth-first: plain files are deleted directly, subdirectories recursively,
     * and then the directory itself. Individual delete results are not checked. File.listFiles
     * returns null when the path is not a directory or cannot be listed; the resulting exception
     * is caught and printed, and the path is then left in place.
     */
    public static void deleteRecursively(File file) {
        try {
            for (File file2 : file.listFiles()) {
                if (file2.isFile()) {
                    file2.delete();
                } else {
                    deleteRecursively(file2);
                }
            }
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the shared text-input dialog with folder strings and an empty starting value; a
     * NameEntryListener built from playlistId, callback and context serves as its
     * TextInputCallback.
     */
    public static void showAddFolderDialog(Context context, long playlistId, DualCallback callback) {
        showEditTextDialog(context, R.string.dialog_addfolder_title, R.string.dialog_addfolder_description, R.string.folder_name, R.string.yes, R.string.no, "", new NameEntryListener(playlistId, callback, context));
    }

    /**
     * Returns null instead of failing when the Kotlin runtime is absent at run time, which
     * surfaces as NoClassDefFoundError when KotlinVersion is first touched.
     */
    public static String getKotlinVersion() {
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }

    /**
     * Euclidean distance between (f, f2) and (f3, f4) via Math.hypot; e.g. (0, 0) to (3, 4) gives
     * 5.
     */
    public static float distance(float f, float f2, float f3, float f4) {
        float f5 = f3 - f;
        float f6 = f4 - f2;
        return (float) Math.hypot(f5, f6);
    }

    /**
     * Downloads a source's URL to file without progress reporting. A non-empty userAgent is added
     * after the defaultHeaders entry; with no userAgent the request goes out with no custom
     * headers at all.
     */
    public static File downloadToFile(StreamSource streamSource, File file) {
        if (!TextUtils.isEmpty(streamSource.userAgent)) {
            ArrayList<Pair<String, String>> headers = defaultHeaders();
            headers.add(Pair.create("User-Agent", streamSource.userAgent));
            return downloadFileWithProgress(streamSource.url, headers, file, null);
        }
        return downloadFileWithProgress(streamSource.url, null, file, null);
    }

    /**
     * Performs a blocking GET with 10-second timeouts and the given headers and returns the body
     * text. A non-2xx response or any exception, including a malformed URL, yields null; the
     * failing response is closed explicitly, while string() closes the body after reading it.
     */
    public static String fetchText(String url, ArrayList<Pair<String, String>> arrayList) {
        String responseBody = null;
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            if (arrayList != null && arrayList.size() > 0) {
                for (Pair<String, String> header : arrayList) {
                    builder.addHeader(header.first, header.second);
                }
            }
            Request build = builder.build();
            Response execute = createHttpClient(10).newCall(build).execute();
            if (execute.isSuccessful()) {
                responseBody = execute.body().string();
            } else {
                execute.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseBody;
    }

    /**
     * Streams a GET response into file and returns that file, or null on a non-2xx status, an
     * empty result or any exception. An existing file is deleted before the request, so a non-2xx
     * response leaves no earlier content at that path.
     */
    public static File downloadFileWithProgress(String url, ArrayList<Pair<String, String>> arrayList, File file, Marker position) {
        File result = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            // Passing null selects the default 10-second timeouts.
            OkHttpClient httpClient = createHttpClient(null);
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            if (arrayList != null) {
                for (Pair<String, String> header : arrayList) {
                    builder.addHeader(header.first, header.second);
                }
            }
            Response execute = httpClient.newCall(builder.build()).execute();
            BufferedSink bufferedSink = null;
            try {
                if (execute.isSuccessful()) {
                    ResponseBody body = execute.body();
                    long contentLength = body.contentLength();
                    Source source = body.source();
                    bufferedSink = Okio.buffer(Okio.sink(file));
                    Buffer buffer = bufferedSink.buffer();
                    long j = 0;
                    // Each read pulls up to 8192 bytes straight into the sink's own buffer, and
                    // emit() pushes them on to the file, so at most one chunk is held before being
                    // written.
                    while (true) {
                        long j2 = source.read(buffer, 8192);
                        if (j2 == -1) {
                            break;
                        }
                        bufferedSink.emit();
                        j += j2;
                        // position only switches progress reporting on; its contents are not read.
                        // The percentage is bytes so far over the Content-Length, e.g. 4096 of
                        // 16384 bytes posts 25.
                        if (position != null) {
                            UpdateStatus.postStatus((int) ((j * 100) / contentLength));
                        }
                    }
                    bufferedSink.flush();
                    bufferedSink.close();
                    source.close();
                    // A zero-length file counts as failure and yields null, though the empty file
                    // stays on disk.
                    if (file.length() > 0) {
                        result = file;
                    }
                    return result;
                }
            } finally {
                // Runs on every path out of the inner try, including the non-2xx case that falls
                // through to return null.
                execute.close();
                if (bufferedSink != null) {
                    bufferedSink.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fetches str with the default headers and parses the body as a JSON object; an empty or
     * missing body, or text that does not parse as an object, returns null.
     */
    public static JSONObject fetchJson(String str) {
        String text = fetchText(str, defaultHeaders());
        if (!TextUtils.isEmpty(text)) {
            try {
                return new JSONObject(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Resolves a theme attribute for the view's context; when the theme lacks it, the thrown
     * message names the view's canonical class name.
     */
    public static int getThemeAttrData(View view, int i) {
        return getThemeAttrOrThrow(view.getContext(), i, view.getClass().getCanonicalName());
    }

    /**
     * Returns t when it is non-null, otherwise t2; when both are null it throws
     * NullPointerException with "Both parameters are null".
     */
    public static <T> T firstNonNull(T t, T t2) {
        return t != null ? t : (T) requireNonNullWithMessage(t2, "Both parameters are null");
    }

    public static float dpToPx(Context context, int i) {
        return TypedValue.applyDimension(1, (float) i, context.getResources().getDisplayMetrics());
    }

    /**
     * Null-safe equality: identical references, two nulls included, are equal, and otherwise
     * obj.equals decides.
     */
    public static boolean isEqual(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    /**
     * Gives the same result as isEqual, but without the identity shortcut, so equals runs even
     * when both arguments are the same object.
     */
    public static boolean areEqualNullable(Object obj, Object obj2) {
        if (obj == null && obj2 == null) {
            return true;
        }
        if (obj == null || obj2 == null) {
            return false;
        }
        return obj.equals(obj2);
    }

    /**
     * Reads a boolean written by saveBooleanSetting: true only when valueLong is exactly 1. A
     * missing record or any failure during the lookup returns the default z.
     */
    public static boolean getBooleanPreference(String str, boolean z) {
        try {
            SettingRecord findSetting = DatabaseHolder.getInstance().settingDao().findSetting(str);
            if (findSetting != null) {
                return findSetting.valueLong == 1L;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }

    /**
     * Builds a disabled chip for one tag with its close icon shown, storing the same text as the
     * view tag.
     */
    public static Chip createTagChip(Context context, String str) {
        Chip chip = new Chip(context, null, R.attr.chipStyleActionIconText);
        chip.setText(str);
        chip.setTag(str);
        chip.setCloseIconVisible(true);
        chip.setEnabled(false);
        chip.setEnabled(false);
        return chip;
    }

    /**
     * Builds an enabled chip with an optional icon from drawable resource num; a null num leaves
     * it without an icon. The start padding is twice the touch_chip_action_internal dimension.
     */
    public static Chip createIconChip(Context context, Integer num, String str) {
        Chip chip = new Chip(context, null, R.attr.chipStyleActionIconText);
        if (num != null) {
            chip.setChipIcon(AppCompatResources.getDrawable(context, num.intValue()));
        }
        chip.setText(str);
        chip.setChipStartPadding(context.getResources().getDimensionPixelSize(R.dimen.touch_chip_action_internal) * 2);
        chip.setCloseIconVisible(false);
        chip.setChipIconVisible(true);
        chip.setEnabled(true);
        return chip;
    }

    /**
     * Disabled preview chip; the icon resource i is always applied here, unlike createIconChip's
     * optional one.
     */
    public static Chip createPreviewChip(Context context, int i, String str) {
        Chip chip = new Chip(context, null, R.attr.chipStylePreviewIconText);
        chip.setEnabled(false);
        chip.setChipIcon(AppCompatResources.getDrawable(context, i));
        chip.setText(str);
        return chip;
    }

    /**
     * Returns the attribute's resolved data, or i2 when the theme does not define attribute i.
     */
    public static int getThemeDataOrDefault(Context context, int i, int i2) {
        TypedValue resolveThemeAttr = resolveThemeAttr(context, i);
        return resolveThemeAttr != null ? resolveThemeAttr.data : i2;
    }

    /**
     * Builds a new client on each call, using the same timeout in seconds for connect, write and
     * read, with null meaning 10. Redirects are followed, including ones that switch between HTTP
     * and HTTPS.
     */
    public static OkHttpClient createHttpClient(Integer num) {
        if (num == null) {
            num = 10;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        return builder.connectTimeout((long) num.intValue(), timeUnit).writeTimeout((long) num.intValue(), timeUnit).readTimeout((long) num.intValue(), timeUnit).followRedirects(true).followSslRedirects(true).build();
    }

    /**
     * Prefers a referenced resource loaded through AppCompatResources; if the attribute holds no
     * resource id, or that lookup yields null, the array's own getColorStateList answers, which
     * may itself return null.
     */
    public static ColorStateList resolveColorStateList(Context context, TintTypedArray reader, int i) {
        if (reader.hasValue(i)) {
            int resourceId = reader.getResourceId(i, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return reader.getColorStateList(i);
    }

    /**
     * Same lookup order as resolveColorStateList, but reading a plain TypedArray.
     */
    public static ColorStateList resolveColorStateListFromArray(Context context, TypedArray typedArray, int i) {
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(i);
    }

    /**
     * Returns a new mutable list on each call, so callers such as downloadToFile can append
     * headers without affecting other requests. Its single entry is a fixed desktop-browser
     * User-Agent.
     */
    public static ArrayList<Pair<String, String>> defaultHeaders() {
        ArrayList<Pair<String, String>> arrayList = new ArrayList<>();
        arrayList.add(Pair.create("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3440.106 Safari/537.36"));
        return arrayList;
    }

    /**
     * Same lookup order as the color helpers: a referenced drawable through AppCompatResources
     * first, then the array's own getDrawable.
     */
    public static Drawable resolveDrawable(Context context, TypedArray typedArray, int i) {
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                Drawable drawable = AppCompatResources.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return typedArray.getDrawable(i);
    }

    /**
     * Lists answer directly from their last index and throw NoSuchElementException when empty.
     * Other iterables are walked until an element has no successor; for an empty one the first
     * next() throws NoSuchElementException under the Iterator contract. Example: iterating a, b, c
     * stops at c, because hasNext is then false.
     */
    public static <T> T getLast(Iterable<T> iterable) {
        if (iterable instanceof List) {
            List<T> list = (List<T>) iterable;
            if (!list.isEmpty()) {
                return list.get(list.size() - 1);
            }
            throw new NoSuchElementException();
        }
        Iterator<T> it = iterable.iterator();
        while (true) {
            T next = it.next();
            if (!it.hasNext()) {
                return next;
            }
        }
    }

    /**
     * Finds an icon for an installed package, trying in order: the application icon; a drawable
     * from this app's resources; and, on API 21 and above, the application banner, then the banner
     * or logo of its TV launch activity, then of its regular launch activity. Errors in the
     * resource and launch-activity lookups are printed and skipped. An unknown package, or running
     * out of sources, returns null.
     */
    public static Drawable getAppIcon(Context context, String str) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(str, 0);
            Drawable drawable = null;
            Drawable loadIcon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
            if (loadIcon != null) {
                return loadIcon;
            }
            try {
                // Fallback: a bundled drawable named after the package, dots replaced by underscores
                int identifier = context.getResources().getIdentifier(str.replace(".", "_"), "drawable", context.getPackageName());
                if (identifier > 0) {
                    drawable = context.getResources().getDrawable(identifier);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (drawable != null) {
                return drawable;
            }
            if (Build.VERSION.SDK_INT >= 21) {
                Drawable loadBanner = packageInfo.applicationInfo.loadBanner(context.getPackageManager());
                if (loadBanner != null) {
                    return loadBanner;
                }
                try {
                    drawable = getActivityBanner(context, context.getPackageManager().getLeanbackLaunchIntentForPackage(str));
                    if (drawable == null) {
                        drawable = getActivityBanner(context, context.getPackageManager().getLaunchIntentForPackage(str));
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                if (drawable != null) {
                    return drawable;
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the package's display label, or null when no such package is installed.
     */
    public static String getAppLabel(Context context, String str) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(str, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the stored string whenever a record exists for key str, even if that string is null;
     * str2 is used only when there is no record or the lookup throws.
     */
    public static String getSettingString(String str, String str2) {
        try {
            SettingRecord findSetting = DatabaseHolder.getInstance().settingDao().findSetting(str);
            if (findSetting != null) {
                return findSetting.valueString;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str2;
    }

    /**
     * Blocks on WorkManager's result for all work tagged str and returns the state of the first
     * item, in returned order, whose state matches one of the given states. No match, no states
     * given, or any error (interruption included) yields null.
     */
    public static WorkInfo.State findStatusOf(String str, WorkInfo.State... controlModeArr) {
        try {
            List list = WorkManager.getInstance(BaseApplication.getContext()).getWorkInfosByTag(str).get();
            if (list != null) {
                if (list.size() > 0) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        WorkInfo.State controlMode = ((WorkInfo) it.next()).getState();
                        for (WorkInfo.State controlMode2 : controlModeArr) {
                            if (controlMode == controlMode2) {
                                return controlMode;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Ordinal 0 maps to the upper-cased enqueued string and ordinal 1 to the upper-cased
     * processing string; every other state falls back to its enum name.
     */
    public static String getStatusLabel(Context context, WorkInfo.State controlMode) {
        int ordinal = controlMode.ordinal();
        if (ordinal == 0) {
            return context.getString(R.string.enqueued).toUpperCase();
        }
        if (ordinal != 1) {
            return controlMode.toString();
        }
        return context.getString(R.string.processing).toUpperCase();
    }

    /**
     * Sends a HEAD request to the source URL with 10-second timeouts and collects success,
     * Last-Modified and Content-Length into a HeadInfo. Accept-Encoding identity asks the server
     * not to compress, so the reported length is that of the uncompressed content. The source's
     * user agent is added when set. When the request itself fails, the HeadInfo keeps its initial
     * field values; any response received is closed before returning.
     */
    public static HeadInfo fetchHeadInfo(StreamSource streamSource) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        OkHttpClient build = builder.connectTimeout(10, timeUnit).writeTimeout(10, timeUnit).readTimeout(10, timeUnit).followRedirects(true).followSslRedirects(true).build();
        PairList pairList = new PairList();
        pairList.add(Pair.create("Accept-Encoding", "identity"));
        HeadInfo headInfo = new HeadInfo();
        Response response = null;
        try {
            Request.Builder builder2 = new Request.Builder();
            Iterator it = pairList.iterator();
            while (it.hasNext()) {
                Pair pair = (Pair) it.next();
                builder2.addHeader((String) pair.first, (String) pair.second);
            }
            if (!TextUtils.isEmpty(streamSource.userAgent)) {
                builder2.addHeader("User-Agent", streamSource.userAgent);
            }
            builder2.url(streamSource.url);
            response = build.newCall(builder2.head().build()).execute();
            headInfo.successful = response.isSuccessful();
            response.code();
            headInfo.lastModified = response.header("Last-modified", null);
            String header = response.header("Content-Length", null);
            // A missing Content-Length makes parseLong fail on null, and the length is then
            // recorded as 0, so 0 also covers an unknown length.
            try {
                headInfo.contentLength = Long.parseLong(header);
            } catch (Exception e) {
                e.printStackTrace();
                headInfo.contentLength = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (response != null) {
                headInfo.successful = response.isSuccessful();
                response.code();
            }
        }
        if (response != null) {
            response.close();
        }
        return headInfo;
    }

    /**
     * A font scale of 1.3 or above counts as large; isExtraLargeFontScale below uses 2.0.
     */
    public static boolean isLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static boolean isExtraLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2.0f;
    }

    /**
     * Compares the current thread with the thread that runs the main Looper.
     */
    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == 1;
    }

    /**
     * Overlays color i2 on i after scaling i2's alpha by f. Example: i2 with alpha 200 and f = 0.5
     * gets alpha 100 before compositeColors blends it over i; f = 0 makes the overlay fully
     * transparent, leaving i unchanged.
     */
    public static int applyAlpha(int i, int i2, float f) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(i2, Math.round(((float) Color.alpha(i2)) * f)), i);
    }

    /**
     * Lenient %s substitution: only the literal %s is recognised, placeholders without arguments
     * stay as text, and leftover arguments are appended in square brackets. Example: ("%s (%s)
     * must not be negative", "index", -1) gives "index (-1) must not be negative", and ("a %s", 1,
     * 2) gives "a 1 [2]". A null template becomes the text "null".
     */
    public static String formatMessage(String str, Object... objArr) {
        String valueOf = String.valueOf(str);
        for (int i = 0; i < objArr.length; i++) {
            Object obj = objArr[i];
            // An argument whose toString throws is replaced by a marker naming its class, identity
            // hash and the exception type, and a warning is logged, so one bad argument does not
            // abort building the message.
            try {
                obj = String.valueOf(obj);
            } catch (Exception e) {
                String str2 = obj.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(obj));
                Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for " + str2, e);
                obj = "<" + str2 + " threw " + e.getClass().getName() + ">";
            }
            // Arguments are written back into the caller's varargs array in place.
            objArr[i] = obj;
        }
        // The capacity guess allows 16 characters per argument on top of the template length.
        StringBuilder sb = new StringBuilder(valueOf.length() + (objArr.length * 16));
        int i2 = 0;
        int i3 = 0;
        while (i2 < objArr.length) {
            int indexOf = valueOf.indexOf("%s", i3);
            if (indexOf == -1) {
                break;
            }
            sb.append(valueOf, i3, indexOf);
            sb.append(objArr[i2]);
            i3 = indexOf + 2;
            i2++;
        }
        sb.append(valueOf, i3, valueOf.length());
        if (i2 < objArr.length) {
            sb.append(" [");
            sb.append(objArr[i2]);
            for (int i4 = i2 + 1; i4 < objArr.length; i4++) {
                sb.append(", ");
                sb.append(objArr[i4]);
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Builds a dialog that cannot be dismissed by back or outside touches, and whose buttons both
     * report to the same callback: the positive one through CancelClickListener and the negative
     * one through ExitClickListener. An empty label drops its button, and an empty message leaves
     * the title alone.
     */
    public static void showConfirmDialog(Context context, String str, String str2, String str3, String str4, ExitCallback onceCallback) {
        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
        alertBuilder.setTitle(str);
        if (!TextUtils.isEmpty(str2)) {
            alertBuilder.setMessage(str2);
        }
        if (!TextUtils.isEmpty(str3)) {
            CancelClickListener cancelClickListener = new CancelClickListener(onceCallback);
            alertBuilder.setPositiveButton(str3, cancelClickListener);
        }
        if (!TextUtils.isEmpty(str4)) {
            ExitClickListener exitClickListener = new ExitClickListener(onceCallback);
            alertBuilder.setNegativeButton(str4, exitClickListener);
        }
        alertBuilder.setCancelable(false);
        alertBuilder.create();
        alertBuilder.show();
    }

    /**
     * Shows a single-line text input dialog. The title, positive and negative label ids must be
     * non-null, since they are unboxed; the description and hint ids may be null and become empty.
     * str is the starting text and must not be null, as its length is read after show(). The
     * positive button hands the EditText to InputConfirmListener, and the negative button goes to
     * DialogCallbackClickListener.
     */
    public static void showEditTextDialog(Context context, Integer num, Integer num2, Integer num3, Integer num4, Integer num5, String str, TextInputCallback onceCallback) {
        String str2;
        Resources resources = context.getResources();
        String string = resources.getString(num.intValue());
        if (num2 != null) {
            str2 = resources.getString(num2.intValue());
        } else {
            str2 = "";
        }
        String string2 = num3 != null ? resources.getString(num3.intValue()) : "";
        String string3 = resources.getString(num4.intValue());
        String string4 = resources.getString(num5.intValue());
        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
        alertBuilder.setTitle(string);
        if (!TextUtils.isEmpty(str2)) {
            alertBuilder.setMessage(str2);
        }
        int i = context.getResources().getDisplayMetrics().densityDpi;
        // Horizontal padding of 22dp, scaled up on low-density screens
        int i2 = (int) ((i == 120 || i == 160 || i == 240 ? 1.3333f : 1.0f) * 22.0f * context.getResources().getDisplayMetrics().density);
        EditText editText = new EditText(context);
        editText.setHint(string2);
        editText.setText(str);
        editText.setSingleLine();
        // Places the cursor after any prefilled text; an empty str keeps the default position.
        if (!TextUtils.isEmpty(str)) {
            editText.setSelection(str.length());
        }
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        linearLayout.setPadding(i2, 0, i2, 0);
        linearLayout.addView(editText);
        alertBuilder.setView(linearLayout);
        InputConfirmListener inputConfirmListener = new InputConfirmListener(onceCallback, editText);
        alertBuilder.setPositiveButton(string3, inputConfirmListener);
        DialogCallbackClickListener dialogCallbackClickListener = new DialogCallbackClickListener(onceCallback);
        alertBuilder.setNegativeButton(string4, dialogCallbackClickListener);
        alertBuilder.create();
        androidx.appcompat.app.AlertDialog show = alertBuilder.show();
        // Single-line mode and the caret position are applied again after show(), and focus is
        // requested on the field.
        editText.setSingleLine();
        editText.setSelection(str.length());
        editText.requestFocus();
        editText.setImeOptions(2);
        // Attached after show() because ImeSubmitListener takes the shown dialog instance, which
        // exists only from that point.
        editText.setOnEditorActionListener(new ImeSubmitListener(editText, onceCallback, show));
    }

    /**
     * Message dialog with one positive button handled by DismissClickListener; no callback is
     * involved.
     */
    public static void showInfoDialog(Context context, String str, String str2, String str3) {
        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
        alertBuilder.setTitle(str);
        if (!TextUtils.isEmpty(str2)) {
            alertBuilder.setMessage(str2);
        }
        DismissClickListener dismissClickListener = new DismissClickListener();
        alertBuilder.setPositiveButton(str3, dismissClickListener);
        alertBuilder.create();
        alertBuilder.show();
    }

    /**
     * Resolves all four strings first; an empty string resource then drops the matching message or
     * button exactly as in showConfirmDialog.
     */
    public static void showConfirmDialogRes(Context context, int i, int i2, int i3, int i4, ExitCallback onceCallback) {
        String string = context.getString(i);
        String string2 = context.getString(i2);
        String string3 = context.getString(i3);
        showConfirmDialog(context, string, string2, string3, context.getString(i4), onceCallback);
    }

    /**
     * Lists the integers as their decimal text. The initially checked row comes from
     * Arrays.binarySearch, so iArr must be sorted ascending for i to be found; if i is absent, the
     * search returns a negative value, which is passed on as the checked position.
     * IntChoiceClickListener receives the original array along with the callback, and the cancel
     * button reports through ConfirmClickListener.
     */
    public static void showSingleChoiceDialog(Context context, String str, int[] iArr, int i, ChoiceCallback onceCallback) {
        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
        alertBuilder.setTitle(str);
        String[] strArr = new String[iArr.length];
        int i2 = 0;
        for (int value : iArr) {
            strArr[i2] = Integer.valueOf(value).toString();
            i2++;
        }
        int binarySearch = Arrays.binarySearch(iArr, i);
        IntChoiceClickListener intChoiceClickListener = new IntChoiceClickListener(onceCallback, iArr);
        alertBuilder.setSingleChoiceItems(strArr, binarySearch, intChoiceClickListener);
        alertBuilder.setNegativeButton(R.string.cancel, new ConfirmClickListener(onceCallback));
        alertBuilder.create();
        alertBuilder.show();
    }

    /**
     * Same shape as showSingleChoiceDialog, but the strings are shown as given and i is already
     * the checked index; the cancel button reports through ActionClickListener.
     */
    public static void showStringChoiceDialog(Context context, String str, String[] strArr, int i, StringChoiceCallback onceCallback) {
        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
        alertBuilder.setTitle(str);
        StringChoiceClickListener stringChoiceClickListener = new StringChoiceClickListener(onceCallback, strArr);
        alertBuilder.setSingleChoiceItems(strArr, i, stringChoiceClickListener);
        alertBuilder.setNegativeButton(R.string.cancel, new ActionClickListener(onceCallback));
        alertBuilder.create();
        alertBuilder.show();
    }

    // Murmur3-style hash smearing
    public static int smearHash(int i) {
        // The int is widened to long for the first multiply and cast back, which keeps the same
        // low 32 bits as an int multiply; that value is rotated left by 15 bits and multiplied
        // again.
        return (int) (Integer.rotateLeft((int) (((long) i) * -862048943), 15) * 461845907);
    }

    /**
     * A null object hashes as 0, and smearHash(0) is also 0.
     */
    public static int hashObject(Object obj) {
        return smearHash(obj == null ? 0 : obj.hashCode());
    }

    /**
     * Copies through toArray so the collection is read once. A null element fails at getClass()
     * with NullPointerException, and other numbers are narrowed by intValue, e.g. 3.9 becomes 3.
     */
    public static int[] toIntArray(Collection<? extends Number> collection) {
        Object[] array = collection.toArray();
        int length = array.length;
        int[] iArr = new int[length];
        for (int i = 0; i < length; i++) {
            Object obj = array[i];
            obj.getClass();
            iArr[i] = ((Number) obj).intValue();
        }
        return iArr;
    }

    /**
     * Returns null unless both a tint list and a mode are given. The color is the list's entry for
     * the drawable's current state, or 0 when no state matches.
     */
    public static PorterDuffColorFilter createTintFilter(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode mode) {
        if (colorStateList == null || mode == null) {
            return null;
        }
        return new PorterDuffColorFilter(colorStateList.getColorForState(drawable.getState(), 0), mode);
    }

    /**
     * ASCII-only lower-casing. The string is scanned up to its first A–Z letter; if there is none,
     * the same instance is returned without copying. Otherwise the chars are copied and each A–Z
     * from that point is flipped by XOR with the space char (32), e.g. 'A' (65) becomes 'a' (97);
     * all other characters, non-ASCII included, are untouched.
     */
    public static String toLowerAscii(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            if (charAt >= 'A' && charAt <= 'Z') {
                char[] charArray = str.toCharArray();
                // Continues from the first uppercase index, since the chars before it are already
                // known to need no change.
                for (; i < length; i++) {
                    char c = charArray[i];
                    if (c >= 'A' && c <= 'Z') {
                        charArray[i] = (char) (c ^ ' ');
                    }
                }
                return String.valueOf(charArray);
            }
        }
        return str;
    }

    /**
     * Builds a list dialog of player choices: an options group when z2 is set (with an extra
     * settings row when z is also set), a built-in group when z3 is set, and an external group of
     * apps that can VIEW a video file. External rows are added only for apps with a non-empty
     * label. The dialog is shown when the adapter holds any item, headers included; otherwise an
     * error toast appears and callback goes unused.
     */
    public static void showPlayerPickerDialog(Context context, String str, boolean z, boolean z2, boolean z3, ResultCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.touch_dialog_recyclerview, null, false);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 1));
        ((TextView) inflate.findViewById(R.id.title)).setText(str);
        RenderAdapter renderAdapter = new RenderAdapter();
        renderAdapter.registerRenderer(new SimpleRenderer(renderAdapter));
        renderAdapter.registerRenderer(new SimpleHeaderRenderer(renderAdapter));
        recyclerView.setAdapter(renderAdapter);
        if (z2) {
            renderAdapter.addItem(new TextItem(context.getString(R.string.player_openaction_group).toUpperCase()));
            if (z) {
                renderAdapter.addItem(new IconItem(null, null, context.getResources().getString(R.string.player_openaction_settings), null, ""));
            }
            renderAdapter.addItem(new IconItem(null, null, context.getResources().getString(R.string.player_openaction_ask), null, "ask"));
            renderAdapter.addItem(new IconItem(null, null, context.getString(R.string.player_openaction_default), null, "default"));
        }
        if (z3) {
            renderAdapter.addItem(new TextItem(context.getString(R.string.player_inner).toUpperCase()));
            renderAdapter.addItem(new IconItem(AppCompatResources.getDrawable(context, R.mipmap.ic_launcher), null, context.getString(R.string.player_internal_exo), null, "internal_exo"));
            renderAdapter.addItem(new IconItem(AppCompatResources.getDrawable(context, R.mipmap.ic_launcher), null, context.getString(R.string.player_internal_mediaplayer), null, "internal_mediaplayer"));
        }
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setDataAndType(Uri.parse("file://"), "video/*");
            for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 65600)) {
                String str3 = resolveInfo.activityInfo.applicationInfo.packageName;
                // Skips packages whose names occur in the fixed comma-joined exclusion string. A
                // package with several matching activities is added once per activity, since
                // nothing removes duplicates.
                if (!"com.google.android.tv.frameworkpackagestubs,com.seltelor.lmd".contains(str3)) {
                    arrayList.add(str3);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (arrayList.size() > 0) {
            renderAdapter.addItem(new TextItem(context.getString(R.string.player_external).toUpperCase()));
            for (String str4 : arrayList) {
                try {
                    Drawable appIcon = getAppIcon(context, str4);
                    String appLabel = getAppLabel(context, str4);
                    if (!TextUtils.isEmpty(appLabel)) {
                        renderAdapter.addItem(new IconItem(appIcon, null, appLabel, str4, str4));
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        if (renderAdapter.getItemCount() > 0) {
            builder.setView(inflate);
            builder.create();
            AlertDialog show = builder.show();
            // The item listener and the close button's listener are set after show(), because both
            // need the shown dialog.
            renderAdapter.listener = new DialogItemClickListener(callback, show);
            inflate.findViewById(R.id.close).setOnClickListener(new DismissDialogClickListener(show));
            return;
        }
        ToastExtended.showError(context, R.string.player_notfound);
    }

    /**
     * Loads the banner, or failing that the logo, declared on the intent's target activity, using
     * that app's own resources. A null intent, an intent without a component, any lookup failure,
     * or an activity with neither returns null.
     */
    public static Drawable getActivityBanner(Context context, Intent intent) {
        if (intent != null) {
            try {
                ComponentName component = intent.getComponent();
                Resources resourcesForApplication = context.getPackageManager().getResourcesForApplication(component.getPackageName());
                ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(component, 1);
                int i = activityInfo.banner;
                if (i != 0) {
                    return resourcesForApplication.getDrawable(i);
                }
                int i2 = activityInfo.logo;
                if (i2 != 0) {
                    return resourcesForApplication.getDrawable(i2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Splits each entry with TextUtil.splitToSet on separator str and gathers every piece into one
     * set, so duplicates across entries collapse; pieces listed in list2 are then removed. The
     * result order follows HashSet iteration and is not sorted. If the pieces are a, b and b, c
     * with list2 = [c], the result holds a and b.
     */
    public static ArrayList<String> splitTagsExcluding(List<String> list, List<String> list2, String str) {
        HashSet hashSet = new HashSet();
        for (String entry : list) {
            hashSet.addAll(TextUtil.splitToSet(entry, str));
        }
        if (list2 != null) {
            hashSet.removeAll(new HashSet(list2));
        }
        return new ArrayList<>(hashSet);
    }

    public static boolean openVideoWithApp(Context context, String str, String str2, int i) {
        if (TextUtils.isEmpty(str2)) {
            return false;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            if (!TextUtils.isEmpty(str)) {
                intent.setPackage(str);
            }
            intent.setDataAndType(Uri.parse(str2), "video/*");
            intent.addFlags(335544320);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ToastExtended.showError(context, i);
            return false;
        }
    }

    /**
     * Reads one JSON element from the reader. The catch order matters: EOFException and
     * MalformedJsonException are IOException subclasses, so they must be handled before the
     * general IOException branch. An end of input after the first token means truncated input and
     * becomes JsonSyntaxException, as do malformed text and bad numbers; other I/O failures become
     * JsonIOException.
     */
    public static JsonElement parseJsonElement(JsonReader reader) throws JsonParseException {
        // An end of input before the first token means an empty document
        boolean isEmpty = true;
        try {
            // peek() is the only call that can hit end of input while isEmpty is still true.
            reader.peek();
            isEmpty = false;
            return TypeAdapters.JSON_ELEMENT.read(reader);
        } catch (EOFException e) {
            if (isEmpty) {
                return JsonNull.INSTANCE;
            }
            throw new JsonSyntaxException(e);
        } catch (MalformedJsonException e2) {
            throw new JsonSyntaxException(e2);
        } catch (IOException e3) {
            throw new JsonIOException(e3);
        } catch (NumberFormatException e4) {
            throw new JsonSyntaxException(e4);
        }
    }

    /**
     * Cancels through EpgParserWork.cancel for id l, then enqueues a fresh request built with flag
     * z; a null l fails when unboxed.
     */
    public static void loadEpgForChannel(Long l, boolean z) {
        EpgParserWork.cancel(l.longValue());
        WorkManager.getInstance(BaseApplication.getContext()).enqueue(EpgParserWork.enqueue(l.longValue(), z));
    }

    /**
     * Returns a theme boolean only when the attribute resolves to value type 18; any other type,
     * or an unresolved attribute, gives z. Non-zero data counts as true.
     */
    public static boolean getThemeBoolean(Context context, int i, boolean z) {
        TypedValue resolveThemeAttr = resolveThemeAttr(context, i);
        if (resolveThemeAttr != null && resolveThemeAttr.type == 18) {
            return resolveThemeAttr.data != 0;
        }
        return z;
    }

    /**
     * Resolves attribute i in the context's theme, following references to the final value;
     * returns null when the theme does not define it.
     */
    public static TypedValue resolveThemeAttr(Context context, int i) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(i, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    /**
     * Maps an integer mode code to a PorterDuff mode: 3 to SRC_OVER, 5 to SRC_IN, 9 to SRC_ATOP,
     * 14 to MULTIPLY, 15 to SCREEN and 16 to ADD. Any other code returns mode unchanged, which may
     * be null.
     */
    public static PorterDuff.Mode getPorterDuffMode(int i, PorterDuff.Mode mode) {
        if (i != 3) {
            if (i == 5) {
                return PorterDuff.Mode.SRC_IN;
            }
            if (i != 9) {
                switch (i) {
                    case 14:
                        return PorterDuff.Mode.MULTIPLY;
                    case 15:
                        return PorterDuff.Mode.SCREEN;
                    case 16:
                        return PorterDuff.Mode.ADD;
                    default:
                        return mode;
                }
            }
            return PorterDuff.Mode.SRC_ATOP;
        }
        return PorterDuff.Mode.SRC_OVER;
    }

    /**
     * Shows a tag picker when adding is allowed (z) or at least one tag exists; with no tags and
     * no adding, a warning toast appears instead. The caller's list is sorted in place with
     * TagComparator, and the add row is visible only when z is set. The add button and all chips
     * report through listeners created after show(), since those listeners take the dialog; the
     * chips share one ChipSelectClickListener.
     */
    public static void showTagsSelectDialog(Context context, String str, List<String> list, boolean z, TextSelectionListener callback) {
        if (z || list.size() != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            Collections.sort(list, new TagComparator());
            View inflate = LayoutInflater.from(context).inflate(R.layout.touch_dialog_tags_select, null, false);
            ((TextView) inflate.findViewById(R.id.title)).setText(str);
            inflate.findViewById(R.id.addtag_container).setVisibility(z ? 0 : 8);
            ChipGroup chipGroup = (ChipGroup) inflate.findViewById(R.id.container);
            TextInputEditText textInputEditText = (TextInputEditText) inflate.findViewById(R.id.tag);
            builder.setView(inflate);
            builder.create();
            AlertDialog show = builder.show();
            inflate.findViewById(R.id.button_add).setOnClickListener(new TextConfirmClickListener(textInputEditText, show, callback));
            ChipSelectClickListener chipSelectClickListener = new ChipSelectClickListener(show, callback);
            chipGroup.removeAllViews();
            for (String str2 : list) {
                Chip createIconChip = createIconChip(context, Integer.valueOf(R.drawable.ic_chip_tag), str2);
                createIconChip.setOnClickListener(chipSelectClickListener);
                chipGroup.addView(createIconChip);
            }
            inflate.findViewById(R.id.close).setOnClickListener(new CancelDialogClickListener(show));
            return;
        }
        ToastExtended.showWarning(context, R.string.toast_empty_tags);
    }

    /**
     * A null view is ignored; a null or empty string sets visibility 8, and any other sets 0.
     */
    public static void setTextOrHide(TextView textView, String str) {
        if (textView != null) {
            textView.setText(str);
            textView.setVisibility(TextUtils.isEmpty(str) ? 8 : 0);
        }
    }

    public static void updateParentElevation(View view, MaterialShapeDrawable background) {
        MaterialShapeUtils.setParentAbsoluteElevation(view, background);
    }

    /**
     * Stores str under the fixed key parentcontrol_channel; valueLong is left at the record's
     * default.
     */
    public static void saveParentControlChannel(String str) {
        SettingRecord record = new SettingRecord();
        record.key = "parentcontrol_channel";
        record.valueString = str;
        DatabaseHolder.getInstance().settingDao().save(record);
    }

    /**
     * The message names the requester str and the attribute's resource name; getResourceName
     * itself throws if i is not a valid resource id.
     */
    public static int getThemeAttrOrThrow(Context context, int i, String str) {
        TypedValue resolveThemeAttr = resolveThemeAttr(context, i);
        if (resolveThemeAttr != null) {
            return resolveThemeAttr.data;
        }
        throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", new Object[]{str, context.getResources().getResourceName(i)}));
    }

    /**
     * Stores booleans as 1 or 0 in valueLong, the encoding that getBooleanPreference reads back.
     */
    public static void saveBooleanSetting(String str, boolean z) {
        SettingRecord record = new SettingRecord();
        record.key = str;
        record.valueLong = Long.valueOf(z ? 1 : 0);
        DatabaseHolder.getInstance().settingDao().save(record);
    }

    /**
     * Sets the view's Material elevation to f through MaterialShapeUtils.setElevation; no radius
     * is changed here.
     */
    public static void setBackgroundRadius(View view, float f) {
        MaterialShapeUtils.setElevation(view, f);
    }

    // Adds a no-op animator spanning the longest child so the set reports the full duration
    public static void playTogetherWithDuration(AnimatorSet animatorSet, List<Animator> list) {
        // The list must be mutable, because the filler animator is inserted at index 0. The span
        // counts each child's start delay plus its duration: children with (delay 100, duration
        // 300) and (0, 250) give a 400 ms filler.
        int size = list.size();
        long j = 0;
        for (int i = 0; i < size; i++) {
            Animator animator = list.get(i);
            long startDelay = animator.getStartDelay();
            j = Math.max(j, animator.getDuration() + startDelay);
        }
        Animator ofInt = ValueAnimator.ofInt(new int[]{0, 0});
        ofInt.setDuration(j);
        list.add(0, ofInt);
        animatorSet.playTogether(list);
    }

    public static void setVisibleOrGone(View view, boolean z) {
        if (view != null) {
            view.setVisibility(z ? 0 : 8);
        }
    }

    /**
     * Same as splitTagsExcluding with nothing excluded.
     */
    public static ArrayList<String> splitTags(List<String> list, String str) {
        return splitTagsExcluding(list, null, str);
    }

    /**
     * it.getClass() throws NullPointerException for a null iterator before anything is added.
     * Returns true if any add changed the collection: adding 1 and 2 to the set {1} returns true,
     * while adding only 1 returns false.
     */
    public static <T> boolean addAll(Collection<T> collection, Iterator<? extends T> it) {
        it.getClass();
        boolean z = false;
        while (it.hasNext()) {
            z |= collection.add(it.next());
        }
        return z;
    }

    /**
     * Fills an empty name field, textView, from the source field, textView2: a URL contributes its
     * host and anything else its file name, as TextUtil decides. After TextUtil.capitalize the
     * text is cut at its first dot, so if capitalize turns example.com into Example.com, the name
     * becomes Example. A name field that already has text is left alone.
     */
    public static void fillNameFromSource(TextView textView, TextView textView2) {
        if (TextUtils.isEmpty(textView.getText().toString())) {
            String obj = textView2.getText().toString();
            String extractHost = TextUtil.isUrl(obj) ? TextUtil.extractHost(obj) : TextUtil.getFileName(obj);
            if (!TextUtils.isEmpty(extractHost)) {
                String capitalize = TextUtil.capitalize(extractHost);
                int indexOf = capitalize.indexOf(".");
                if (indexOf > -1) {
                    capitalize = capitalize.substring(0, indexOf);
                }
                textView.setText(capitalize);
            }
        }
    }

    /**
     * Folds a long into an int by XORing its high half into its low half. Example: 2^32 + 5
     * becomes 5 XOR 1 = 4.
     */
    public static int hashLong(long j) {
        return (int) (j ^ (j >>> 32));
    }

    /**
     * Linear interpolation from f to f2 by fraction f3: 0 gives f, 1 gives f2, and 0.25 between 0
     * and 8 gives 2. Fractions outside 0..1 extrapolate.
     */
    public static float lerp(float f, float f2, float f3) {
        return f3 * f2 + (1.0f - f3) * f;
    }
}
