/*
 * Root of the app configuration JSON, built by Gson from either a remote download or the bundled
 * asset file. Every loader returns null on failure instead of throwing, and getUpdate filters the
 * update section.
 */
package com.seltelor.lazyiptvdeluxe.appconfig.model;

import android.content.Context;
import android.text.TextUtils;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import app.settings.ConfigUrls;
import app.settings.AppPreferences;

import app.util3.AndroidUtils;

public class AppConfig {

	public static String ASSET_FILENAME = "lazyiptv_config.json";
	
	@SerializedName("wizard") public APNameUrl[] mWizard;
	@SerializedName("ads") public APAds mAds;
	@SerializedName("update") public APUpdate mUpdate;
	@SerializedName("app")    public APApplication mApplication;

	public static AppConfig downloadExternal() {
		AppConfig result = null;
		// URLs are tried in ConfigUrls order, and the loop stops at the first non-empty response;
		// if that text fails to parse, the result is null and later URLs are not tried.
		for (String url : ConfigUrls.getConfigUrls()) {
			String text = AndroidUtils.fetchText(url, AndroidUtils.defaultHeaders());
			if (!TextUtils.isEmpty(text)) {
				result = getInstance(text);
				break;
			}
		}
		return result;
	}

	public static AppConfig getInstance(String json) {
		AppConfig result = null;
		try {
			result = new Gson().fromJson(json, AppConfig.class);
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
		return result;
	}

	public static AppConfig getInternal(Context context) {
		AppConfig result = null;
		String configJson = null;
		String fileName = ASSET_FILENAME;
		try {
			// If opening or reading fails, configJson stays null and Gson returns null for it, so
			// the method yields null.
			InputStream stream = context.getAssets().open(fileName);
			Writer writer = new StringWriter();

			char[] buffer = new char[1024];
			Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
			int n;
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}
			stream.close();
			configJson = writer.toString();
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}

		result = getInstance(configJson);

		return result;
	}

	public APUpdateBase getUpdate() {
		APUpdateBase result = null;
		// Whenever updates are enabled, the current timestamp is saved as update_time, even if no
		// newer release is returned.
		if(mUpdate != null && mUpdate.mEnable) {
			AppPreferences.putLong2("update_time", BaseApplication.getTimestamp());
			// A release is offered only when its version code exceeds 33; for example, 34 is
			// returned, while 33 or a missing code gives null.
			if (mUpdate.mVersionRelease != null && mUpdate.mVersionRelease.mVersionCode != null
					&& mUpdate.mVersionRelease.mVersionCode > 33) {
				result = mUpdate.mVersionRelease;
			}
		}
		return result;
	}
}
