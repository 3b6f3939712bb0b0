/*
 * Finds the device's public IP and two-letter country code from three geolocation services, each
 * URL overridable through ConfigUrls with a built-in default. Each query method returns a Label or
 * null and never throws. doWork chains them in the same fallback order as AppConfigWork and stores
 * the first success in SessionHolder.
 */
package com.seltelor.lazyiptvdeluxe.appconfig.geo;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.SessionHolder;
import app.core.Label;

import app.util3.AndroidUtils;
import app.settings.ConfigUrls;

import org.json.JSONObject;

public class GeoWork extends Worker {

    public GeoWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static Label queryIpApi() {
        Label result = null;
        try {
            JSONObject json = AndroidUtils.fetchJson(ConfigUrls.get("geo_ipapi_url", "http://ip-api.com/json"));
            if (json != null) {
                // JSONObject.getString throws when a key is missing, which lands in the catch and
                // yields null, so a response lacking either field counts as a failure.
                String ip = json.getString("query");
                String twoLetterCountryCode = json.getString("countryCode");
                // Both values must be non-empty; for example, a reply with countryCode but an
                // empty query gives null.
                if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(twoLetterCountryCode)) {
                    result = new Label(twoLetterCountryCode, ip);
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return result;
    }

    public static Label queryIfconfig() {
        Label result = null;
        try {
            JSONObject json = AndroidUtils.fetchJson(ConfigUrls.get("geo_ifconfig_url", "https://ifconfig.co/json"));
            if (json != null) {
                // This service names the fields ip and country_iso rather than query and
                // countryCode.
                String ip = json.getString("ip");
                String twoLetterCountryCode = json.getString("country_iso");
                if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(twoLetterCountryCode)) {
                    result = new Label(twoLetterCountryCode, ip);
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return result;
    }

    public static Label queryIpGeolocationApi() {
        Label result = null;
        try {
            JSONObject json = AndroidUtils.fetchJson(ConfigUrls.get("geo_ipgeolocation_url", "https://api.ipgeolocationapi.com/geolocate"));
            if (json != null) {
                String twoLetterCountryCode = json.getString("alpha2");
                if (!TextUtils.isEmpty(twoLetterCountryCode)) {
                    // This service returns only the country, so the label carries an empty IP
                    // string.
                    result = new Label(twoLetterCountryCode, "");
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return result;
    }

    @NonNull
    @Override
    public Result doWork() {

        // Always reports success, even when every lookup fails, so WorkManager never retries this
        // job.
        Label label = queryIpApi();
        if (label != null) {
            SessionHolder.getInstance().setLabel(label);
        } else {
            label = queryIfconfig();
            if (label != null) {
                SessionHolder.getInstance().setLabel(label);
            } else {
                label = queryIpGeolocationApi();
                if (label != null) {
                    SessionHolder.getInstance().setLabel(label);
                }
            }
        }

        // выход
        return Result.success();
    }
}
