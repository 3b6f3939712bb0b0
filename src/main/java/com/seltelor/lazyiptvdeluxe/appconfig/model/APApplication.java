/*
 * Gson-mapped app section of the config, holding date and info strings.
 */
package com.seltelor.lazyiptvdeluxe.appconfig.model;

import com.google.gson.annotations.SerializedName;

public class APApplication {

    @SerializedName("date") public String mDate;
    @SerializedName("info") public String mInfo;

}
