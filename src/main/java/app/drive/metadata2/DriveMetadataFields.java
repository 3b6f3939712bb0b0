/*
 * Declares one shared static instance for each Drive metadata attribute. All of them are created
 * once, when the class is first initialized, so other code can refer to an attribute through a
 * constant instead of building a field object. Most constants are built from a name string plus a
 * numeric argument. The declared type of each constant determines what callers can do with it.
 * That type is either MetadataField of String, Boolean, Long, DriveId or BitmapTeleporter, or the
 * concrete class itself.
 */
package app.drive.metadata2;

import app.drive.metadata.MetadataField;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.metadata.internal.zzb;
import com.google.android.gms.drive.metadata.internal.zzi;
import com.google.android.gms.drive.metadata.internal.zzo;
import com.google.android.gms.drive.metadata.internal.zzs;
import com.google.android.gms.drive.metadata.internal.zzt;
import com.google.android.gms.drive.metadata.internal.zzu;
import com.google.android.gms.internal.drive.zzht;
import com.google.android.gms.internal.drive.zzhu;
import com.google.android.gms.internal.drive.zzhv;
import com.google.android.gms.internal.drive.zzhw;
import com.google.android.gms.internal.drive.zzhx;
import com.google.android.gms.internal.drive.zzhy;
import com.google.android.gms.internal.drive.zzhz;
import com.google.android.gms.internal.drive.zzia;
import com.google.android.gms.internal.drive.zzib;
import com.google.android.gms.internal.drive.zzic;
import com.google.android.gms.internal.drive.zzim;

import java.util.Collections;

public final class DriveMetadataFields {

    /**
     * Reuses the existing zzim.zzlj instance rather than constructing a new one, so both names
     * refer to the same object.
     */
    public static final MetadataField<DriveId> driveId = zzim.zzlj;
    public static final MetadataField<String> alternateLink = new zzt("alternateLink", 4300000);
    /**
     * Declared with its concrete class rather than as a MetadataField, so callers can reach
     * members of zzhv directly. Unlike most fields here, it is built without a name string.
     */
    public static final zzhv parents = new zzhv(5000000);
    public static final MetadataField<String> description = new zzt("description", 4300000);
    public static final MetadataField<String> embedLink = new zzt("embedLink", 4300000);
    public static final MetadataField<String> fileExtension = new zzt("fileExtension", 4300000);
    /**
     * The assignment shows that zzi is a MetadataField<Long>, so this attribute's values come back
     * as Long.
     */
    public static final MetadataField<Long> fileSize = new zzi("fileSize", 4300000);
    public static final MetadataField<String> folderColorRgb = new zzt("folderColorRgb", 7500000);
    /**
     * The declaration shows that zzb is assignable to MetadataField<Boolean>. Swapping in another
     * class here must keep that assignment compiling.
     */
    public static final MetadataField<Boolean> hasThumbnail = new zzb("hasThumbnail", 4300000);
    public static final MetadataField<String> indexableText = new zzt("indexableText", 4300000);
    public static final MetadataField<Boolean> isAppData = new zzb("isAppData", 4300000);
    public static final MetadataField<Boolean> isCopyable = new zzb("isCopyable", 4300000);
    public static final MetadataField<Boolean> isEditable = new zzb("isEditable", 4100000);
    /**
     * Besides its name, this takes two sets: a one-element set holding "trashed" and an empty set.
     * "trashed" is also the name string of the trashed constant declared below.
     */
    public static final MetadataField<Boolean> isExplicitlyTrashed = new zzht("isExplicitlyTrashed", Collections.singleton("trashed"), Collections.emptySet(), 7000000);
    public static final MetadataField<Boolean> isLocalContentUpToDate = new zzb("isLocalContentUpToDate", 7800000);
    /**
     * Declared as zzhw itself, so its extra members stay visible to callers.
     */
    public static final zzhw isPinned = new zzhw("isPinned", 4100000);
    public static final MetadataField<Boolean> isOpenable = new zzb("isOpenable", 7200000);
    public static final MetadataField<Boolean> isRestricted = new zzb("isRestricted", 4300000);
    public static final MetadataField<Boolean> isShared = new zzb("isShared", 4300000);
    public static final MetadataField<Boolean> isGooglePhotosFolder = new zzb("isGooglePhotosFolder", 7000000);
    public static final MetadataField<Boolean> isGooglePhotosRootFolder = new zzb("isGooglePhotosRootFolder", 7000000);
    public static final MetadataField<Boolean> isTrashable = new zzb("isTrashable", 4400000);
    public static final MetadataField<Boolean> isViewed = new zzb("isViewed", 4300000);
    public static final zzhx hasContent = new zzhx(4100000);
    public static final MetadataField<String> originalFilename = new zzt("originalFilename", 4300000);
    /**
     * Written with the full package name because the simple name zzb already refers to the
     * imported com.google.android.gms.drive.metadata.internal.zzb.
     */
    public static final com.google.android.gms.drive.metadata.zzb<String> ownerNames = new zzs("ownerNames", 4300000);
    /**
     * lastModifyingUser and sharingUser use the same zzu class and differ only in their name
     * string.
     */
    public static final zzu lastModifyingUser = new zzu("lastModifyingUser", 6000000);
    public static final zzu sharingUser = new zzu("sharingUser", 6000000);
    /**
     * Like parents, hasContent and version, this is built without a name string.
     */
    public static final zzo ownerInfo = new zzo(4100000);
    public static final zzhy quotaBytesUsed = new zzhy("quotaBytesUsed", 4300000);
    public static final zzia starred = new zzia("starred", 4100000);
    /**
     * Same constructor shape as isExplicitlyTrashed, but both sets are empty.
     */
    public static final MetadataField<BitmapTeleporter> thumbnail = new zzhu("thumbnail", Collections.emptySet(), Collections.emptySet(), 4400000);
    public static final zzib title = new zzib("title", 4100000);
    public static final zzic trashed = new zzic("trashed", 4100000);
    public static final MetadataField<String> webContentLink = new zzt("webContentLink", 4300000);
    public static final MetadataField<String> webViewLink = new zzt("webViewLink", 4300000);
    public static final MetadataField<String> uniqueIdentifier = new zzt("uniqueIdentifier", 5000000);
    /**
     * Unlike the other Boolean attributes, declared with the zzb type itself rather than as
     * MetadataField<Boolean>.
     */
    public static final zzb writersCanShare = new zzb("writersCanShare", 6000000);
    public static final MetadataField<String> role = new zzt("role", 6000000);
    public static final MetadataField<String> md5Checksum = new zzt("md5Checksum", 7000000);
    public static final zzhz version = new zzhz(7000000);
    public static final MetadataField<String> recencyReason = new zzt("recencyReason", 8000000);
    public static final MetadataField<Boolean> subscribed = new zzb("subscribed", 8000000);

}
