/*
 * Gson-mapped release description; version_code is a boxed Integer, so an absent value stays null,
 * which AppConfig.getUpdate checks before comparing.
 */
package com.seltelor.lazyiptvdeluxe.appconfig.model;

import com.google.gson.annotations.SerializedName;

public class APUpdateBase {

    @SerializedName("version_name") public String mVersion;
    @SerializedName("version_code") public Integer mVersionCode;
    @SerializedName("description")  public String mDescription;
    @SerializedName("date") public String mDate;
    @SerializedName("apk_urls") public String[] mApkUrls;
}
