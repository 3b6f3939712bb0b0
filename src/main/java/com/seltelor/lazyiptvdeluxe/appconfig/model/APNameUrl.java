/*
 * Gson-mapped name and URL pair, used for the config's wizard entries.
 */
package com.seltelor.lazyiptvdeluxe.appconfig.model;

import com.google.gson.annotations.SerializedName;

public class APNameUrl {

    @SerializedName("name") public String mName;
    @SerializedName("url")  public String mUrl;
}
