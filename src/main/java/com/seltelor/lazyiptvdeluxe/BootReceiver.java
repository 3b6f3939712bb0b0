package com.seltelor.lazyiptvdeluxe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.settings.AppPreferences;

/**
 * Starts the program as its launcher does once the device has booted, when the interface setting
 * "start when the device boots" (load_onstart) is ticked.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && AppPreferences.getBoolean("load_onstart", false)) {
            context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(context, ActivityStart.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
