/*
 * Gson-mapped update section; AppConfig.getUpdate reads enable and the release details.
 */
package com.seltelor.lazyiptvdeluxe.appconfig.model;

import com.google.gson.annotations.SerializedName;

public class APUpdate {

    @SerializedName("enable") public boolean mEnable;

    @SerializedName("release") public APUpdateBase mVersionRelease;

}
