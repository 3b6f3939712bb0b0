/*
 * A parcelable value that holds one int connection type. It compares, hashes and prints by that
 * int alone. When written to a Parcel, it produces a header, a single int field with id 2, and a
 * finished header.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Arrays;

import app.cast.parcel.SingleIntCreator;

import parcel.ResourceHelper;

public final class zzbf extends AbstractSafeParcelable {
        public static final Parcelable.Creator<zzbf> CREATOR = new SingleIntCreator();
        /**
         * Only 0 and 2 get a named label in toString; any other value is still stored, compared
         * and written unchanged.
         */
        private int zzfc;

        public zzbf(int connectionType) {
            this.zzfc = connectionType;
        }

        /**
         * The default of 0 prints as STRONG.
         */
        public zzbf() {
            this(0);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof zzbf)) {
                return false;
            }
            return this.zzfc == ((zzbf) obj).zzfc;
        }

        @Override
        public final int hashCode() {
            // Hashes the same single int that equals compares, so two equal instances always
            // produce equal hash codes.
            return Arrays.hashCode(new Object[]{Integer.valueOf(this.zzfc)});
        }

        @Override
        public final String toString() {
            int connectionType = this.zzfc;
            // The nested conditional maps the int to a label: 0 gives STRONG, 2 gives INVISIBLE,
            // and any other value, for example 1, gives UNKNOWN.
            return String.format("joinOptions(connectionType=%s)", connectionType != 0 ? connectionType != 2 ? "UNKNOWN" : "INVISIBLE" : "STRONG");
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            // The int returned by beginHeader marks the start position, and finishHeader needs it
            // to close the object after the field is written.
            int beginHeader = ResourceHelper.beginHeader(parcel, 20293);
            int connectionType = this.zzfc;
            // Field id 2 is declared with size 4, which matches the single writeInt that follows.
            ResourceHelper.writeFieldHeader(parcel, 2, 4);
            parcel.writeInt(connectionType);
            ResourceHelper.finishHeader(parcel, beginHeader);
        }
    }
