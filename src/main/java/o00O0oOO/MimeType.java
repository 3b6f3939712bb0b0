/*
 * Wraps a MIME type string lowercased at construction, so equality, hashing and the folder and
 * Google Apps checks compare against that lowercased form.
 */
package o00O0oOO;

import java.util.Locale;

import app.cast.parcel2.ParcelUtils;

public final class MimeType
{
    public String mimeType;
    
    public MimeType(String str) {
        // Locale.US keeps the lowercasing independent of the device locale; a null str throws
        // NullPointerException here, which is why parse handles null first.
        this.mimeType = str.toLowerCase(Locale.US);
    }
    
    public static MimeType parse(final String s) {
        // The condition is false only for an empty string; null passes and parse returns null.
        ParcelUtils.checkArgument(s == null || !s.isEmpty());
        if (s == null) {
            return null;
        }
        return new MimeType(s);
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o == null || o.getClass() != MimeType.class) {
            return false;
        }
        return this.mimeType.equals(((MimeType)o).mimeType);
    }
    
    @Override
    public final int hashCode() {
        return this.mimeType.hashCode();
    }
    
    public final boolean isFolder() {
        return this.mimeType.equals("application/vnd.google-apps.folder");
    }
    
    @Override
    public final String toString() {
        return this.mimeType;
    }
    
    public final boolean isGoogleApps() {
        // The prefix has no trailing separator, so the folder type also matches.
        return this.mimeType.startsWith("application/vnd.google-apps");
    }
}
