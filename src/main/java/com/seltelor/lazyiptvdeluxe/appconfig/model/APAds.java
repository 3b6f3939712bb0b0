/*
 * Ad settings parsed by Gson from the config; getVast picks a country-specific VAST value for the
 * current session label and falls back to default_vast.
 */
package com.seltelor.lazyiptvdeluxe.appconfig.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

import app.core.SessionHolder;
import app.core.Label;

public class APAds {

    @SerializedName("enable") public boolean mEnable;

    @SerializedName("default_vast") public String mDefaultVast;

    @SerializedName("countries") public HashMap<String, String> mCountriesVast;

    public String getVast() {
        String result = mDefaultVast;
        String labelText = null;
        Label label = SessionHolder.getInstance().getLabel();
        if (label != null) {
            // Keys in the countries map are matched in lower case, so a label code DE looks up de;
            // a missing or empty entry keeps the default.
            labelText = label.countryCode.toLowerCase(Locale.ROOT);
        }
        if (mCountriesVast != null && !TextUtils.isEmpty(labelText)) {
            String text = mCountriesVast.get(labelText);
            if (!TextUtils.isEmpty(text)) {
                result = text;
            }
        }
        return result;
    }
}
