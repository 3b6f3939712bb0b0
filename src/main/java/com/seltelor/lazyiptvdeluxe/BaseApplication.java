/*
 * Application-wide helpers. onCreate stores the running Application in a static field, and most
 * helpers reach the application context through it, so they work only after onCreate has run. The
 * helpers cover cache and storage directories, the current time, integer resources and the storage
 * permission request.
 */
package com.seltelor.lazyiptvdeluxe;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import androidx.appcompat.app.AppCompatDelegate;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class BaseApplication extends Application
{
    public static BaseApplication instance;

    public static File getCacheDirectory()
    {
        // The external cache is used only when storage is mounted and the device runs Android 6.0
        // (M) or older. Newer versions and unmounted storage fall back to the internal cache.
        if ("mounted".equals(Environment.getExternalStorageState()) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            return getContext().getExternalCacheDir();
        }
        return getContext().getCacheDir();
    }

    /**
     * This throws NullPointerException if called before onCreate has set instance.
     */
    public static Context getContext() { return instance.getApplicationContext(); }

    @Override
    public void onCreate()
    {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        instance = this;
    }

    public static Long getTimestamp()
    {
        return System.currentTimeMillis();
    }

    public static int getResourceInteger(int resid)
    {
        return getContext().getResources().getInteger(resid);
    }

    public static boolean requestStoragePermission(Activity oActivity, int requestCode)
    {
        // Below M, permissions are granted at install time, so the runtime check is skipped and
        // counted as granted.
        int writePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                ContextCompat.checkSelfPermission(oActivity, WRITE_EXTERNAL_STORAGE) : PackageManager.PERMISSION_GRANTED;
        // Only write access is checked, but write and read are requested together. The answer
        // reaches the activity's onRequestPermissionsResult under requestCode.
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(oActivity,
                    new String[] {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                    requestCode);
            // false means a request has just been made and the answer is pending, not that access
            // was denied.
            return false;
        }
        return true;
    }

    public static File getAppStorageDirectory()
    {
        try
        {
            String strDirectory = Environment.getExternalStorageDirectory() + "/LazyIptvDeluxe/";
            File oDirectory = new File(strDirectory);
            // mkdir creates only this single level under the external storage root.
            if (!oDirectory.exists())
                oDirectory.mkdir();

            return oDirectory;
        }
        catch (Exception oError)
        {
            oError.printStackTrace();
            // Any exception gives null, so callers must check for it.
            return null;
        }
    }
}
