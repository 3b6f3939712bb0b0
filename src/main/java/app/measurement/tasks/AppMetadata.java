/*
 * Keeps one app's measurement state in mutable fields, each read and written through accessors
 * that first call measurementService.zzau().zzg(). Setters compare the new value with the stored
 * one and OR the outcome into success, so success stays true once any change is seen and collects
 * changes across many calls. String setters compare through zzkk.zzS, and some of them turn empty
 * text into null first. Several accessors use fields whose names differ from the method names, so
 * a maintainer should follow the field each method actually touches.
 */
package app.measurement.tasks;

import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzei;
import com.google.android.gms.measurement.internal.zzfl;
import com.google.android.gms.measurement.internal.zzkk;

import java.util.ArrayList;
import java.util.List;

import app.cast.parcel2.ParcelUtils;

public final class AppMetadata {
  /**
   * Must be non-null; the constructor and every accessor call its zzau().zzg() before reading or
   * writing any field.
   */
  public final zzfl measurementService;
  /**
   * Fixed at construction and checked non-empty there; getAppId returns it, while getPackageName
   * reads the separate mutable app_id field.
   */
  public final String appId;
  public String address;
  public String app_version;
  public String gmp_app_id;
  public long last_bundle_index;
  public long last_bundle_start_timestamp;
  public long last_bundle_end_timestamp;
  public long current_session_count;
  public String app_store;
  public long content_version;
  public long session_start_time;
  public String app_id;
  public String app_name;
  public long creation_timestamp_millis;
  public long last_app_open_time;
  public long app_install_time;
  public String firebase_instance_id;
  public boolean consent_gtm;
  public Boolean ad_personalization;
  // Set whenever a setter changes a stored value.
  public boolean success;
  public long last_event_time;
  public long last_call_time;
  public String referrer;
  /**
   * Filled only with a copy made by setActiveExperiments; getActiveExperiments hands back this
   * same list object rather than a copy.
   */
  public List<String> active_experiments;
  public String consent_string;
  public long last_upload_time;
  public long last_open_time;
  public boolean measurement_enabled;
  public long last_retry_time;
  public long last_sync_time;
  public long last_reset_time;

  /**
   * A null service throws NullPointerException before appId is checked by
   * ParcelUtils.checkNotEmpty, and both checks run before any field is assigned.
   */
  public AppMetadata(zzfl measurementService, String appId) {
    if (measurementService == null) {
      throw new NullPointerException("null reference");
    }
    ParcelUtils.checkNotEmpty(appId);
    this.measurementService = measurementService;
    this.appId = appId;
    measurementService.zzau().zzg();
  }

  public final void setLastOpenTime(long lastOpenTime) {
    measurementService.zzau().zzg();
    // Because of |=, a later call with an unchanged value cannot clear success. Example:
    // last_open_time 5, set 7 raises success, then set 7 again leaves it true.
    this.success |= (last_open_time != lastOpenTime);
    this.last_open_time = lastOpenTime;
  }

  public final void setSessionCount(long sessionCount) {
    measurementService.zzau().zzg();
    this.success |= (this.current_session_count != sessionCount);
    this.current_session_count = sessionCount;
  }

  public final long getFirstOpenTime() {
    measurementService.zzau().zzg();
    return last_app_open_time;
  }

  public final void setFirstOpenTime(long firstOpen) {
    measurementService.zzau().zzg();
    this.success |= this.last_app_open_time != firstOpen;
    last_app_open_time = firstOpen;
  }

  public final boolean getConsentGranted() {
    measurementService.zzau().zzg();
    return consent_gtm;
  }

  public final void setBundleIndex(long BundleIndex) {
    // The index must be non-negative; ParcelUtils.checkArgument runs before the value is compared
    // or stored.
    ParcelUtils.checkArgument(BundleIndex >= 0);
    measurementService.zzau().zzg();
    this.success |= last_bundle_index != BundleIndex;
    last_bundle_index = BundleIndex;
  }

  public final void setConsentGranted(boolean consentGranted) {
    measurementService.zzau().zzg();
    this.success |= consent_gtm != consentGranted;
    consent_gtm = consentGranted;
  }

  public final long getBundleIndex() {
    measurementService.zzau().zzg();
    return last_bundle_index;
  }

  public final long getLastOpenTime() {
    measurementService.zzau().zzg();
    return last_open_time;
  }

  public final long getTrialEndTime() {
    measurementService.zzau().zzg();
    return last_call_time;
  }

  /**
   * The value goes into last_call_time, the field getTrialEndTime returns.
   */
  public final void setTrialEndTime(long lastCallTime) {
    measurementService.zzau().zzg();
    this.success |= (last_call_time != lastCallTime);
    last_call_time = lastCallTime;
  }

  /**
   * Unlike the comparing setters, this sets success unconditionally, since the index always moves,
   * either up by one or back to 0.
   */
  public final void incrementBundleIndex() {
    measurementService.zzau().zzg();
    long incrementedVal = last_bundle_index + 1;
    // The index is capped at 2147483647. From that value the next would be 2147483648, which
    // exceeds the cap, so the overflow is logged with the app id and the index wraps to 0.
    if (incrementedVal > 2147483647L) {
      measurementService.zzat().zze().ʻ("Bundle index overflow. appId", zzei.zzl(appId));
      incrementedVal = 0;
    }
    this.success = true;
    last_bundle_index = incrementedVal;
  }

  public final void setReferrer(String Referrer) {
    measurementService.zzau().zzg();
    // Success is raised only when zzkk.zzS returns false for the old and new value; the other
    // String setters use the same test.
    this.success |= !zzkk.zzS(referrer, Referrer);
    this.referrer = Referrer;
  }

  /**
   * Reads the referrer, then clears it through setReferrer(null), so a second call returns null
   * and the clearing goes through the usual success test.
   */
  public final String consumeReferrer() {
    measurementService.zzau().zzg();
    String referrer = this.referrer;
    setReferrer(null);
    return referrer;
  }

  public final long getLastActivityTime() {
    measurementService.zzau().zzg();
    return last_event_time;
  }

  public final void setLastActivityTime(long lastActivityTime) {
    measurementService.zzau().zzg();
    this.success |= (last_event_time != lastActivityTime);
    last_event_time = lastActivityTime;
  }

  public final void setMeasurementEnabled(boolean isMeasurementEnabled) {
    measurementService.zzau().zzg();
    this.success |= (measurement_enabled != isMeasurementEnabled);
    measurement_enabled = isMeasurementEnabled;
  }

  public final boolean getMeasurementEnabled() {
    measurementService.zzau().zzg();
    return measurement_enabled;
  }

  public final Boolean getAdPersonalizationFlag() {
    measurementService.zzau().zzg();
    return ad_personalization;
  }

  /**
   * Returns app_id, written by setPackageName, not the final appId given to the constructor.
   */
  public final String getPackageName() {
    measurementService.zzau().zzg();
    return app_id;
    }

  public final List<String> getActiveExperiments() {
    measurementService.zzau().zzg();
    return active_experiments;
  }

  public final void setAdPersonalizationFlag(Boolean isAdPersonalized) {
    measurementService.zzau().zzg();
    Boolean currentFlagState = ad_personalization;
    // A null-safe inequality test. Null to TRUE and TRUE to null both raise success, while null to
    // null and TRUE to TRUE do not.
    success |=
        (currentFlagState == null && isAdPersonalized != null)
            || (currentFlagState != null && !currentFlagState.equals(isAdPersonalized));
    ad_personalization = isAdPersonalized;
  }

  public final void setActiveExperiments(List<String> activeExperiments) {
    measurementService.zzau().zzg();
    List<String> currentExperiments = active_experiments;
    // Equal lists, both null or equal by equals, return early and leave success untouched.
    if ((currentExperiments == null && activeExperiments == null)
        || (currentExperiments != null && currentExperiments.equals(activeExperiments))) {
      return;
    }
    success = true;
    // Stores a new ArrayList copy, so later edits to the caller's list do not reach the stored
    // one.
    active_experiments = activeExperiments != null ? new ArrayList<String>(activeExperiments) : null;
  }

  public final String getAppId() {
    measurementService.zzau().zzg();
    return appId;
  }

  public final String getAppName() {
    measurementService.zzau().zzg();
    return app_name;
  }

  public final void setPackageName(String packageName) {
    measurementService.zzau().zzg();
    this.success |= !zzkk.zzS(app_id, packageName);
    app_id = packageName;
  }

  public final void setAppName(String appName) {
    measurementService.zzau().zzg();
    // Empty text is turned into null before the comparison, so "" and null are stored the same
    // way.
    appName = TextUtils.isEmpty(appName) ? null : appName;
    this.success |= !zzkk.zzS(app_name, appName);
    app_name = appName;
  }

  public final void setCampaignName(String campaign) {
    measurementService.zzau().zzg();
    campaign = TextUtils.isEmpty(campaign) ? null : campaign;
    // The campaign name is kept in the address field, which getCampaignName reads back.
    this.success |= !zzkk.zzS(address, campaign);
    address = campaign;
  }

  public final String getCampaignName() {
    measurementService.zzau().zzg();
    return address;
  }

  public final String getConsentString() {
    measurementService.zzau().zzg();
    return consent_string;
  }

  public final void setConsentString(String consent) {
    measurementService.zzau().zzg();
    consent = TextUtils.isEmpty(consent) ? null : consent;
    success |= !zzkk.zzS(consent_string, consent);
    consent_string = consent;
  }

  public final long getInstallTime() {
    measurementService.zzau().zzg();
    return app_install_time;
  }

  public final void setGmpAppId(String gmpAppId) {
    measurementService.zzau().zzg();
    this.success |= !zzkk.zzS(gmp_app_id, gmpAppId);
    gmp_app_id = gmpAppId;
  }

  public final String getAppInstanceId() {
    measurementService.zzau().zzg();
    return firebase_instance_id;
  }

  public final void setAppInstanceId(String appInstanceId) {
    measurementService.zzau().zzg();
    success |= !zzkk.zzS(firebase_instance_id, appInstanceId);
    firebase_instance_id = appInstanceId;
  }

  public final String getGmpAppId() {
    measurementService.zzau().zzg();
    return gmp_app_id;
  }

  public final long getCreationTime() {
    measurementService.zzau().zzg();
    return creation_timestamp_millis;
  }

  public final void setCreationTime(long creationTime) {
    measurementService.zzau().zzg();
    this.success |= (creation_timestamp_millis != creationTime);
    creation_timestamp_millis = creationTime;
  }

  public final void setLastEventTime(long lastEventTime) {
    measurementService.zzau().zzg();
    // The value is kept in content_version, the same field getLastEventTime returns.
    this.success |= (content_version != lastEventTime);
    content_version = lastEventTime;
  }

  public final long getLastEventTime() {
    measurementService.zzau().zzg();
    return content_version;
  }

  public final String getAppVersion() {
    measurementService.zzau().zzg();
    return app_version;
  }

  public final void setAppVersion(String Version) {
    measurementService.zzau().zzg();
    this.success |= !zzkk.zzS(app_version, Version);
    app_version = Version;
  }

  public final long getSessionStartTime() {
    measurementService.zzau().zzg();
    return session_start_time;
  }

  public final String getAppInstanceToken() {
    measurementService.zzau().zzg();
    // Reads app_store, the field setAppInstanceToken writes.
    return app_store;
  }

  public final void setInstallTime(long installTime) {
    measurementService.zzau().zzg();
    this.success |= (app_install_time != installTime);
    app_install_time = installTime;
  }

  public final void setAppInstanceToken(String appInstanceToken) {
    measurementService.zzau().zzg();
    success |= !zzkk.zzS(app_store, appInstanceToken);
    app_store = appInstanceToken;
  }

  public final void setSessionStartTime(long startTime) {
    measurementService.zzau().zzg();
    success |= session_start_time != startTime;
    session_start_time = startTime;
  }

  public final long getSessionCount() {
    measurementService.zzau().zzg();
    return current_session_count;
  }
}
