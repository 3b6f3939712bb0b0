package app.collect;

import com.google.android.gms.internal.cast.zzlp;
import com.google.android.gms.internal.cast.zzmo;

public abstract class CodedInputStream {
    /**
     * Defaults allow nesting depth 100 and no size cap beyond Integer.MAX_VALUE.
     */
    private int recursionLimit = 100;
    private int sizeLimit = Integer.MAX_VALUE;

    private boolean bounded = false;

    private CodedInputStream() {
    }

    /**
     * The registry argument is not kept; only the private constructor's field defaults apply.
     */
    public CodedInputStream(ExtensionRegistryLite tag) {
        this();
    }

    public abstract int zziy();

    public abstract int zzao(int byteLimit) throws zzmo;

    /**
     * The bufferIsImmutable argument has no effect on the stream built here.
     */
    public static CodedInputStream newInstance(
            byte[] buf, int offset, int length, boolean bufferIsImmutable) {
        // Reads from buf starting at offset as a mutable buffer.
        zzlp result = new zzlp(buf, offset, length, false, null);
        try {
            // Pushes the whole length as the limit.
            result.zzao(length);
        } catch (zzmo ex) {
            // Turns the checked zzmo into an unchecked exception so callers need no throws clause.
            throw new IllegalArgumentException(ex);
        }
        return result;
    }

}
