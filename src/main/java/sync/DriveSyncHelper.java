/*
 * Stores and fetches gzip-compressed text files in the signed-in Google account's hidden Drive app
 * data folder. buildSignInClient asks for the app-data scope at sign-in, and initDriveService then
 * builds the Drive client for the last signed-in account; it must succeed before any lookup,
 * upload or download, since those use driveService. compressAndUpload writes text to a cache file,
 * gzips it and passes it to uploadFile, which updates the file with the same name or creates it.
 * downloadFile does the reverse and returns the decompressed text, and these transfer methods
 * report failure as null or false instead of throwing.
 */
package sync;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.FileList;
import com.seltelor.lazyiptvdeluxe.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.GZIPOutputStream;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import app.core3.TextUtil;
import app.settings.ConfigUrls;
import app.core3.ArchiveExtractor;

public class DriveSyncHelper {

    /**
     * Null until initDriveService succeeds; a later call with no signed-in account leaves any
     * earlier client in place.
     */
    public Drive driveService;
    /** The same Drive client under the name the sync tools use; set with driveService. */
    public Drive drive;
    public Context context;
    public String appName;

    public DriveSyncHelper(Context context, String appName) {
        this.context = context;
        this.appName = appName;
    }

    /**
     * 使用 appDataFolder Scope，驱动器中会隐藏 app 本身及其数据，对用户不可见
     */
    public static GoogleSignInClient buildSignInClient(Activity activity) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope(DriveScopes.DRIVE_APPDATA))
                .build();
        return GoogleSignIn.getClient(activity, gso);

    }

    /**
     * Returns false and builds nothing when no account has signed in; the credential asks for the
     * same app-data scope as the sign-in client, and the root URL comes from the "drive_root_url"
     * setting with Drive's default as fallback.
     */
    public boolean initDriveService() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account != null) {
            GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context, Arrays.asList(DriveScopes.DRIVE_APPDATA));
            credential.setSelectedAccount(account.getAccount());

            driveService = new Drive.Builder(AndroidHttp.newCompatibleTransport(), JacksonFactory.getDefaultInstance(), credential)
                    .setApplicationName(appName)
                    .setRootUrl(ConfigUrls.get("drive_root_url", Drive.DEFAULT_ROOT_URL))
                    .build();
            drive = driveService;
            return true;
        } else {
            return false;
        }
    }

    public boolean isSignedIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        return account != null;
    }

    /**
     * Returns the decompressed text of the named app-data file, or null when no account is signed
     * in, no file has that name, gunzip returns null, or any step throws. The whole download is
     * held in memory before being written out.
     */
    public String downloadFile(String fileName) {
        try {
            //首先检查 google 是否已经登录
            boolean signIn = isSignedIn();
            if (!signIn) {
                return null;
            }
            //然后根据文件名，获取 drive 访问id
            String id = this.findFileIdByName(fileName);
            if (TextUtils.isEmpty(id)) {
                return null;
            }
            //最后根据fileid下载文件到内存
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            this.driveService.files().get(id).executeMediaAndDownloadTo(outputStream);

            // compressAndUpload uses the same lid.gz and lid.tmp cache files, so the two must not
            // run at once; stale copies are deleted first.
            File temp = new File(BaseApplication.getCacheDirectory(), "lid.gz");
            if (temp.exists()) {
                temp.delete();
            }
            File outdata = new File(BaseApplication.getCacheDirectory(), "lid.tmp");
            if (outdata.exists()) {
                outdata.delete();
            }
            FileOutputStream fos = new FileOutputStream(temp);
            try {
                outputStream.writeTo(fos);
            } finally {
                fos.close();
            }
            // lid.gz holds the downloaded bytes, and lid.tmp receives the decompressed text that
            // is then read back.
            if (ArchiveExtractor.gunzipFile(temp, outdata) != null) {
                return TextUtil.readFileText(outdata);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 压缩后通过drive api上传到 appdata
     */
    public boolean uploadFile(String fileName, File filedata) {
        try {
            boolean signIn = isSignedIn();
            if (!signIn) {
                return false;
            }

            if (filedata == null) {
                return false;
            }

            boolean bret = false;
            //通过filename查找drive中是否已经存在
            String id = this.findFileIdByName(fileName);
            //filemeta
            com.google.api.services.drive.model.File driveFileObj = new com.google.api.services.drive.model.File()
                    .setName(fileName)
                    .setViewersCanCopyContent(false)
                    .setMimeType("application/gzip");
            FileContent mediaContent = new FileContent("application/gzip", filedata);
            // An update replaces the content and metadata of the existing file; only a create sets
            // the appDataFolder parent, which puts the new file in the hidden space.
            if (!TextUtils.isEmpty(id)) {
                //update
                com.google.api.services.drive.model.File file = this.driveService.files().update(id, driveFileObj, mediaContent).execute();
                bret = !TextUtils.isEmpty(file.getId());
            } else {
                //create
                driveFileObj.setParents(Collections.singletonList("appDataFolder"));
                com.google.api.services.drive.model.File file = this.driveService.files().
                        create(driveFileObj, mediaContent)
                        .setFields("id, parents")
                        .setIgnoreDefaultVisibility(true)
                        .execute();
                bret = !TextUtils.isEmpty(file.getId());
            }
            return bret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes content to lid.tmp, gzips it into lid.gz with a 1024-byte buffer and uploads lid.gz
     * under fileName; returns true only if the upload reports an id.
     */
    public boolean compressAndUpload(String fileName, String content) {
        boolean bret = false;
        try {
            File filedata = null;
            File temp = new File(BaseApplication.getCacheDirectory(), "lid.tmp");
            if (temp.exists()) {
                temp.delete();
            }
            filedata = new File(BaseApplication.getCacheDirectory(), "lid.gz");
            if (filedata.exists()) {
                filedata.delete();
            }
            try {
                try (FileWriter fw = new FileWriter(temp)) {
                    fw.write(content);
                }

                byte[] buffer = new byte[1024];
                try (FileOutputStream out = new FileOutputStream(filedata);
                     GZIPOutputStream gzipOut = new GZIPOutputStream(out);
                     FileInputStream in = new FileInputStream(temp)) {
                    int length;
                    while ((length = in.read(buffer)) > 0) {
                        gzipOut.write(buffer, 0, length);
                    }
                    // Writes the gzip trailer; the three resources then close in reverse order:
                    // in, gzipOut, out.
                    gzipOut.finish();
                }
                bret = true;
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A failed compression passes null to uploadFile, which then returns false without
            // contacting Drive.
            if (!bret) filedata = null;

            bret = this.uploadFile(fileName, filedata);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bret;
    }

    /**
     * Searches only the first page of at most ten app-data files and returns the id of the first
     * exact name match; more files, no match, an unset driveService or any error yield null.
     */
    public String findFileIdByName(String name) {
        try {
            FileList result = this.driveService.files().list()
                    .setSpaces("appDataFolder")
                    .setFields("nextPageToken, files(id, name)")
                    .setPageSize(10)
                    .execute();
            for (com.google.api.services.drive.model.File file : result.getFiles()) {
                if (file.getName().equals(name)) {
                    return file.getId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The name the sync tools use for findFileIdByName.
     */
    public String getFileId(String name) {
        return findFileIdByName(name);
    }
}
