/*
 * Decodes fields from a Parcel in a header-and-size format, and also holds precondition checks and
 * small cast media helpers. Each field starts with an int header: the low 16 bits are the field id
 * and the high 16 bits give the size, unless they are all ones, in which case the next int holds
 * the size; readSize decodes this. A reader such as CastOptionsCreator calls readObjectHeader once
 * for the end position, passes each field header to the matching read method, and finally calls
 * ensureReadToEnd. Each object or array reader returns null for size zero and otherwise sets the
 * position to the payload start plus the size.
 */
package app.cast.parcel2;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

import tasks.CompletionHolder;

/**
 * All members are static and the class has no fields, so calls share no state.
 */
public final class ParcelUtils {

    /** Asserts that the given reference isn't null */
    public static void checkNotNullArg(Object v) {
        // Throws IllegalArgumentException rather than the NullPointerException that
        // checkNotNullValue uses, and returns nothing.
        if (v == null) {
            throw new IllegalArgumentException("null reference");
        } else {
            return;
        }
    }

    /** Asserts that this call is running on the handler's thread */
    public static void checkCalledOnThread(Handler handler) {
        final String currentThreadName;

        // Looper.myLooper() is null on a thread that never prepared a looper, so a placeholder
        // name goes into the message instead of dereferencing null.
        if (Looper.myLooper() != null) {
            currentThreadName = Looper.myLooper().getThread().getName();
        } else {
            currentThreadName = "null current looper";
        }

        final String threadName = handler.getLooper().getThread().getName();
        // The message is built on every call, even when the check passes. The 36 presizes the
        // builder for the fixed text around the two names. Example: a handler on "main" called
        // from "worker" gives "Must be called on main thread, but got worker.".
        checkLooper(handler, new StringBuilder(36 + String.valueOf(threadName).length() + String.valueOf(
            currentThreadName).length()).append(
            "Must be called on ").append(threadName).append(" thread, but got ").append(currentThreadName).append(
            ".").toString());
    }

    /** Asserts that the current looper on this thread is the same as the handler looper */
    public static void checkLooper(Handler handler, String description) {
        // Compares Looper identity, so a thread without a looper, where myLooper() is null, never
        // matches a handler's looper.
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException(description);
        } else {
            return;
        }
    }

    /** Asserts that this call is running on the main thread */
    public static void checkOnMainThread(String description) {
        // A thread with no looper also counts as off the main thread, since null never equals the
        // main looper.
        final boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (!onMainThread) {
            throw new IllegalStateException(description);
        } else {
            return;
        }
    }

    /** Asserts that the string isn't null or empty */
    public static String checkNotEmpty(String value) {
        // TextUtils.isEmpty treats both null and a zero-length string as empty. Otherwise the same
        // reference is returned, so the check can wrap an assignment.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        } else {
            return value;
        }
    }

    /** Asserts that this call is not running on the main thread */
    public static void checkNotOnMainThread(String description) {
        final boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        // This is the inverse of checkOnMainThread: it throws only when the current looper is the
        // main looper.
        if (onMainThread) {
            throw new IllegalStateException(description);
        } else {
            return;
        }
    }

    public static String checkNotEmptyWithMessage(String value, Object label) {
        // Behaves like checkNotEmpty, but the message is String.valueOf(label), so a null label
        // yields the message "null".
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(String.valueOf(label));
        } else {
            return value;
        }
    }

    public static <T> T checkNotNullValue(T value) {
        // Returns the value itself so it can wrap an expression. Null throws NullPointerException,
        // unlike checkNotNullArg.
        if (value == null) {
            throw new NullPointerException("null reference");
        } else {
            return value;
        }
    }

    public static <T> T checkNotNullWithMessage(T value, Object detailMessage) {
        // detailMessage is converted to a string only on failure, so its toString runs only when
        // value is null.
        if (value == null) {
            throw new NullPointerException(String.valueOf(detailMessage));
        } else {
            return value;
        }
    }

    public static void checkState(boolean value) {
        // Throws with no message. Use checkStateWithMessage when the cause should be reported.
        if (!value) {
            throw new IllegalStateException();
        } else {
            return;
        }
    }

    public static void checkStateWithMessage(boolean value, Object detailMessage) {
        if (!value) {
            throw new IllegalStateException(String.valueOf(detailMessage));
        } else {
            return;
        }
    }

    public static void checkStateWithFormat(
        boolean expression, String template, Object... args) {
        // String.format runs only on failure, so args are formatted only then. A template needing
        // more args than given throws an IllegalFormatException in place of the
        // IllegalStateException.
        if (!expression) {
            throw new IllegalStateException(String.format(template, args));
        } else {
            return;
        }
    }

    public static BigInteger readBigInteger(Parcel parcel, int start) {
        // The size comes from the field header. The payload is a byte array passed to
        // BigInteger(byte[]), so it is read as two's-complement, big-endian.
        final int size = readSize(parcel, start);
        // Records the payload start so the cursor can be set to start + size after parsing,
        // however many bytes the Parcel reader consumed.
        final int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        } else {
            final byte[] bytes = parcel.createByteArray();
            parcel.setDataPosition(dataPosition + size);
            return new BigInteger(bytes);
        }
    }

    public static BigDecimal readBigDecimal(Parcel parcel, int start) {
        final int size = readSize(parcel, start);
        final int offset = parcel.dataPosition();

        if (size == 0) {
            return null;
        } else {
            final byte[] bytes = parcel.createByteArray();
            // The unscaled value comes first as a byte array, then an int scale. Example: the
            // bytes of 12345 with scale 2 give 123.45.
            final int scale = parcel.readInt();
            parcel.setDataPosition(offset + size);
            return new BigDecimal(new BigInteger(bytes), scale);
        }
    }

    public static Bundle readBundle(Parcel parcel, int start) {
        final int size = readSize(parcel, start);
        final int offset = parcel.dataPosition();
        if (size == 0) {
            return null;
        } else {
            // Delegates to Parcel.readBundle, then realigns the cursor to the field end.
            final Bundle bundle = parcel.readBundle();
            parcel.setDataPosition(offset + size);
            return bundle;
        }
    }

    public static byte[] readByteArray(Parcel parcel, int start) {
        final byte[] bytes;
        final int size = readSize(parcel, start);

        final int offset = parcel.dataPosition();
        // A zero-size field returns null, not an empty array.
        if (size == 0) {
            bytes = null;
        } else {
            final byte[] data = parcel.createByteArray();
            bytes = data;
            parcel.setDataPosition(offset + size);
        }
        return bytes;
    }

    public static long[] readLongArray(Parcel parcel, int start) {
        final long[] longs;
        final int size = readSize(parcel, start);

        final int offset = parcel.dataPosition();
        // Same layout as readByteArray, parsed with Parcel.createLongArray.
        if (size == 0) {
            longs = null;
        } else {
            final long[] data = parcel.createLongArray();
            longs = data;
            parcel.setDataPosition(offset + size);
        }

        return longs;
    }

    public static int[] readIntArray(Parcel parcel, int start) {
        final int[] ints;
        final int size = readSize(parcel, start);

        final int offset = parcel.dataPosition();
        // Same layout as readByteArray, parsed with Parcel.createIntArray.
        if (size == 0) {
            ints = null;
        } else {
            final int[] data = parcel.createIntArray();
            ints = data;
            parcel.setDataPosition(offset + size);
        }

        return ints;
    }

    public static Parcel readParcel(Parcel parcel, int start) {
        final int size = readSize(parcel, start);
        final int offset = parcel.dataPosition();
        if (size == 0) {
            return null;
        } else {
            // Copies the field's raw bytes unparsed into a new Parcel from Parcel.obtain(). The
            // source cursor then moves past the field, and the copy belongs to the caller.
            Parcel data = Parcel.obtain();
            data.appendFrom(parcel, offset, size);
            parcel.setDataPosition(offset + size);
            return data;
        }
    }


    public static <T> T[] readTypedArray(Parcel parcel, int start, Parcelable.Creator<T> creator) {
        final T[] array;
        final int size = readSize(parcel, start);
        final int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        } else {
            // The creator builds each element. Realigning afterwards keeps the outer loop on the
            // next field header.
            final T[] data = parcel.createTypedArray(creator);
            parcel.setDataPosition(dataPosition + size);
            array = data;
        }
        return array;
    }

    public static String readString(Parcel parcel, int start) {
        final int size = readSize(parcel, start);
        final int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        } else {
            // Parcel.readString parses the payload, and the cursor then jumps to the declared
            // field end.
            String string = parcel.readString();
            parcel.setDataPosition(dataPosition + size);
            return string;
        }
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int start, Parcelable.Creator<T> creator) {
        final int size = readSize(parcel, start);
        final int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        } else {
            // The creator parses the nested object from the current position. Resetting to start +
            // size afterwards keeps the outer loop aligned even if the creator read fewer or more
            // bytes than the header declared.
            final T data = creator.createFromParcel(parcel);
            parcel.setDataPosition(dataPosition + size);
            return data;
        }
    }

    public static String[] readStringArray(Parcel parcel, int start) {
        final int size = readSize(parcel, start);
        final int dataPosition = parcel.dataPosition();

        if (size == 0) {
            return null;
        } else {
            // Parsed with Parcel.createStringArray, then realigned to the field end.
            final String[] strings = parcel.createStringArray();
            parcel.setDataPosition(dataPosition + size);
            return strings;
        }
    }

    public static ArrayList<String> readStringList(Parcel parcel, int start) {
        final int size = readSize(parcel, start);
        final int dataPosition = parcel.dataPosition();

        if (size == 0) {
            return null;
        } else {
            // Parsed with Parcel.createStringArrayList. CastOptionsCreator uses this for field 3.
            final ArrayList<String> strings = parcel.createStringArrayList();
            parcel.setDataPosition(dataPosition + size);
            return strings;
        }
    }


    public static void ensureReadToEnd(Parcel parcel, int position) {
        // Compares the cursor with the end from readObjectHeader and throws whenever they differ,
        // whether the last field stopped short of the end or ran past it.
        if (parcel.dataPosition() != position) {
            throw new SafeParcelReader.ParseException(
                new StringBuilder(37).append("Overread allowed size end=").append(position).toString(),
                parcel);
        }

    }

    public static <T> ArrayList<T> readTypedList(Parcel parcel, int start, Parcelable.Creator<T> creator) {
        final int size = readSize(parcel, start);
        final int dataPosition = parcel.dataPosition();

        if (size == 0) {
            return null;
        } else {
            // Parsed with Parcel.createTypedArrayList and the given creator, then realigned to the
            // field end.
            final ArrayList<T> objects = parcel.createTypedArrayList(creator);
            parcel.setDataPosition(dataPosition + size);
            return objects;
        }
    }

    public static boolean objectsEqual(Object a, Object b) {
        // Reference equality is checked first, so two nulls are equal. A null a with a non-null b
        // is unequal without calling equals.
        return (a == b) || ((a != null) && a.equals(b));
    }

    /** Returns the URL of the image at the given index, or null if there is none */
    public static Uri getImageUrl(MediaInfo info, int index) {
        final MediaMetadata metadata = info.getMetadata();

        // Returns null when the metadata or its image list is missing, or the list has no entry at
        // index. Example: with two images, index 2 gives null and index 1 gives the second image's
        // URL.
        if (metadata != null && metadata.getImages() != null && metadata.getImages().size() > index) {
            final WebImage image = metadata.getImages().get(index);
            return image.getUrl();
        } else {
            return null;
        }
    }

    public static ApiException toApiException(Status status) {
        // A status with a resolution becomes a ResolvableApiException, a subclass of ApiException,
        // so callers can catch either type.
        if (status.hasResolution()) {
            return new ResolvableApiException(status);
        } else {
            return new ApiException(status);
        }
    }

    /** Maps a repeat mode name to its value, or null if it is unknown */
    public static Integer parseRepeatMode(String repeatMode) {
        // Checked first because a switch on a null String throws NullPointerException. Matching is
        // exact and case-sensitive. Example: "REPEAT_SINGLE" gives 2, and repeatModeToString(2)
        // gives it back.
        if (repeatMode == null) {
            return null;
        } else {
            switch (repeatMode) {
                case "REPEAT_ALL_AND_SHUFFLE":
                    return 3;
                case "REPEAT_SINGLE":
                    return 2;
                case "REPEAT_ALL":
                    return 1;
                case "REPEAT_OFF":
                    return 0;
                default:
                    return null;
            }
        }
    }

    public static boolean readBoolean(Parcel parcel, int start) {
        // A boolean is stored as a 4-byte int. ensureSize consumes the size and throws unless it
        // is exactly 4, and any non-zero int reads as true.
        ensureSize(parcel, start, 4);
        return parcel.readInt() != 0;
    }

    public static void skipUnknownField(Parcel parcel, int start) {
        // Moves past the field by its declared size without reading it. Example: header 0x0008000B
        // skips 8 bytes of field 11. With all-ones high bits, the size int is consumed first.
        final int size = readSize(parcel, start);
        final int current = parcel.dataPosition();
        parcel.setDataPosition(current + size);
    }

    public static IBinder readStrongBinder(Parcel parcel, int start) {
        final int size = readSize(parcel, start);
        final int dataPosition = parcel.dataPosition();
        // A zero size means no binder. Otherwise Parcel.readStrongBinder parses the payload and
        // the cursor jumps to the field end.
        if (size == 0) {
            return null;
        } else {
            final IBinder binder = parcel.readStrongBinder();
            parcel.setDataPosition(dataPosition + size);
            return binder;
        }
    }

    public static Boolean readBooleanObject(Parcel parcel, int start) {
        final Boolean flag;
        final int size = readSize(parcel, start);
        // Unlike readBoolean, a zero size means absent and gives null.
        if (size == 0) {
            flag = null;
        } else {
            // ensureExactSize takes the size already decoded, not the header, so the size is not
            // read a second time.
            ensureExactSize(parcel, size, 4);
            flag = parcel.readInt() != 0;
        }
        return flag;
    }

    public static double readDouble(Parcel parcel, int start) {
        // Doubles need an 8-byte size. A mismatch throws ParseException before any payload is
        // read.
        ensureSize(parcel, start, 8);
        return parcel.readDouble();
    }

    public static float readFloat(Parcel parcel, int start) {
        // Floats occupy a 4-byte slot.
        ensureSize(parcel, start, 4);
        return parcel.readFloat();
    }

    public static int readInt(Parcel parcel, int start) {
        // Ints occupy a 4-byte slot. Any other declared size throws.
        ensureSize(parcel, start, 4);
        return parcel.readInt();
    }

    public static Integer readIntegerObject(Parcel parcel, int start) {
        final Integer integer;
        final int size = readSize(parcel, start);
        // Zero size gives null. Any other size must be exactly 4.
        if (size == 0) {
            integer = null;
        } else {
            ensureExactSize(parcel, size, 4);
            integer = parcel.readInt();
        }
        return integer;
    }

    public static Long readLongObject(Parcel parcel, int start) {
        final Long longValue;
        final int size = readSize(parcel, start);

        // Zero size gives null. Any other size must be exactly 8.
        if (size == 0) {
            longValue = null;
        } else {
            ensureExactSize(parcel, size, 8);
            longValue = parcel.readLong();
        }
        return longValue;
    }

    public static long readLong(Parcel parcel, int start) {
        // Longs need an 8-byte size, checked before the payload is read.
        ensureSize(parcel, start, 8);
        return parcel.readLong();
    }

    public static int readSize(Parcel parcel, int start) {
        // -65536 is 0xFFFF0000. When the high 16 bits are all ones, the size is in the next int;
        // otherwise the high 16 bits are the size. Example: header 0x00040002 gives size 4 for
        // field 2, and only the 0xFFFF case moves the cursor.
        if ((start & -65536) != -65536) {
            // >> is arithmetic, so the & 0xFFFF mask keeps the result between 0 and 65535 when the
            // top bit is set.
            return (start >> 16) & 0xFFFF;
        } else {
            return parcel.readInt();
        }
    }

    public static <TResult> void setResultFromStatus(Status status, TResult result, CompletionHolder<TResult> taskCompletionSource) {
        // A failed status completes the task with a plain ApiException even when it has a
        // resolution, unlike toApiException. In that case result is ignored.
        if (status.isSuccess()) {
            taskCompletionSource.source.setResult(result);
        } else {
            final ApiException exception = new ApiException(status);
            taskCompletionSource.source.setException(exception);
        }
    }

    public static void ensureSize(Parcel parcel, int start, int expected) {
        final int size = readSize(parcel, start);
        // The declared size must equal expected exactly. Example: a double field whose header says
        // 4 throws "Expected size 8 got 4 (0x4)".
        if (size != expected) {
            final String hexCode = Integer.toHexString(size);
            throw new SafeParcelReader.ParseException(new StringBuilder(String.valueOf(
                hexCode).length() + 46).append("Expected size ").append(expected).append(" got ").append(size)
                .append(" (0x").append(hexCode).append(")").toString(),
                parcel);
        }
    }

    public static String getMetadataSubtitle(MediaMetadata metadata) {
        final String preferred;
        // An explicit subtitle key wins for every media type. Otherwise getMediaType() picks the
        // key: 1 uses studio, 2 series title, 4 artist, and other types subtitle.
        if (metadata.containsKey("com.google.android.gms.cast.metadata.SUBTITLE")) {
            preferred = "com.google.android.gms.cast.metadata.SUBTITLE";
        } else {
            switch (metadata.getMediaType()) {
                case 1:
                    preferred = "com.google.android.gms.cast.metadata.STUDIO";
                    break;
                case 2:
                    preferred = "com.google.android.gms.cast.metadata.SERIES_TITLE";
                    break;
                case 3:
                    // Type 3 takes the first key present among artist, album artist and composer,
                    // and falls back to subtitle.
                    if (metadata.containsKey("com.google.android.gms.cast.metadata.ARTIST")) {
                        preferred = "com.google.android.gms.cast.metadata.ARTIST";
                    } else if (metadata.containsKey("com.google.android.gms.cast.metadata.ALBUM_ARTIST")) {
                        preferred = "com.google.android.gms.cast.metadata.ALBUM_ARTIST";
                    } else if (metadata.containsKey("com.google.android.gms.cast.metadata.COMPOSER")) {
                        preferred = "com.google.android.gms.cast.metadata.COMPOSER";
                    } else {
                        preferred = "com.google.android.gms.cast.metadata.SUBTITLE";
                    }

                    break;
                case 4:
                    preferred = "com.google.android.gms.cast.metadata.ARTIST";
                    break;
                default:
                    preferred = "com.google.android.gms.cast.metadata.SUBTITLE";
            }
        }

        return metadata.getString(preferred);
    }

    public static int readObjectHeader(Parcel parcel) {
        // This is the object's own header, read before any field. The size is decoded before the
        // id is checked, so an all-ones high half consumes one more int even when the id is wrong.
        final int header = parcel.readInt();
        final int size = readSize(parcel, header);
        final int dataPosition = parcel.dataPosition();
        // 20293 (0x4F45) marks the start of an object
        if ((header & 0xFFFF) != 20293) {
            throw new SafeParcelReader.ParseException("Expected object header. Got 0x".concat(String.valueOf(
                Integer.toHexString(header))), parcel);
        } else {
            // end = payload start + size. Example: a payload at 8 with size 100 gives end 108.
            final int result = size + dataPosition;

            // A result below dataPosition means the sum overflowed int or the size was negative. A
            // result above dataSize means the object claims more bytes than the parcel holds.
            if (result >= dataPosition && result <= parcel.dataSize()) {
                return result;
            } else {
                throw new SafeParcelReader.ParseException(new StringBuilder(54).append("Size read is invalid start=")
                    .append(dataPosition).append(" end=").append(result).toString(),
                    parcel);
            }
        }
    }

    public static String repeatModeToString(Integer mode) {
        // Checked first because switching on a null Integer unboxes it and throws
        // NullPointerException.
        if (mode == null) {
            return null;
        } else {
            switch (mode) {
                case 3:
                    return "REPEAT_ALL_AND_SHUFFLE";
                case 2:
                    return "REPEAT_SINGLE";
                case 1:
                    return "REPEAT_ALL";
                case 0:
                    return "REPEAT_OFF";
                default:
                    return null;
            }
        }
    }

    public static void ensureExactSize(Parcel parcel, int start, int expected) {
        // Reads nothing from the parcel. start here is a size already decoded by readSize, and the
        // parcel is passed only for the exception.
        if (start != expected) {
            final String hexCode = Integer.toHexString(start);
            throw new SafeParcelReader.ParseException(new StringBuilder(String.valueOf(
                hexCode).length() + 46).append("Expected size ").append(expected).append(" got ").append(start)
                .append(" (0x").append(hexCode).append(")").toString(),
                parcel);
        }
    }

    public static void checkArgument(boolean value) {
        // Throws with no message. Use checkArgumentWithMessage when the cause should be reported.
        if (!value) {
            throw new IllegalArgumentException();
        } else {
            return;
        }
    }

    public static void checkArgumentWithMessage(boolean value, Object detailMessage) {
        // The message is String.valueOf(detailMessage), converted only when value is false.
        if (!value) {
            throw new IllegalArgumentException(String.valueOf(detailMessage));
        } else {
            return;
        }
    }

}
