/*
 * Declares the measurement feature flags as typed constants and registers every one of them, in
 * creation order, into a single synchronized list as the class initializes. Each constant is built
 * by createFlag from a string key, two values of the flag's type and a supplier, which may be
 * null. The static block fixes the registration order, and registeredFlags must already exist when
 * that block runs. loadOverrides works separately: it asks a provider, reached through
 * ProviderUris and the app's ContentResolver, for a string map and returns an empty map when none
 * is found. No code shown here reads a flag's value; that is left to FlagValue.
 */
package app.measurement.tasks;

import android.content.Context;

import app.callbacks.ProviderUris;

import com.google.android.gms.internal.measurement.zzen;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzav;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzax;
import com.google.android.gms.measurement.internal.zzay;
import com.google.android.gms.measurement.internal.zzaz;
import com.google.android.gms.measurement.internal.zzba;
import com.google.android.gms.measurement.internal.zzbb;
import com.google.android.gms.measurement.internal.zzbc;
import com.google.android.gms.measurement.internal.zzbd;
import com.google.android.gms.measurement.internal.zzbe;
import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzbi;
import com.google.android.gms.measurement.internal.zzbj;
import com.google.android.gms.measurement.internal.zzbk;
import com.google.android.gms.measurement.internal.zzbl;
import com.google.android.gms.measurement.internal.zzbm;
import com.google.android.gms.measurement.internal.zzbn;
import com.google.android.gms.measurement.internal.zzbo;
import com.google.android.gms.measurement.internal.zzbp;
import com.google.android.gms.measurement.internal.zzbq;
import com.google.android.gms.measurement.internal.zzbr;
import com.google.android.gms.measurement.internal.zzbs;
import com.google.android.gms.measurement.internal.zzbt;
import com.google.android.gms.measurement.internal.zzbu;
import com.google.android.gms.measurement.internal.zzbv;
import com.google.android.gms.measurement.internal.zzbw;
import com.google.android.gms.measurement.internal.zzbx;
import com.google.android.gms.measurement.internal.zzby;
import com.google.android.gms.measurement.internal.zzbz;
import com.google.android.gms.measurement.internal.zzca;
import com.google.android.gms.measurement.internal.zzcb;
import com.google.android.gms.measurement.internal.zzcc;
import com.google.android.gms.measurement.internal.zzcd;
import com.google.android.gms.measurement.internal.zzce;
import com.google.android.gms.measurement.internal.zzcf;
import com.google.android.gms.measurement.internal.zzcg;
import com.google.android.gms.measurement.internal.zzch;
import com.google.android.gms.measurement.internal.zzci;
import com.google.android.gms.measurement.internal.zzcj;
import com.google.android.gms.measurement.internal.zzck;
import com.google.android.gms.measurement.internal.zzcl;
import com.google.android.gms.measurement.internal.zzcm;
import com.google.android.gms.measurement.internal.zzcn;
import com.google.android.gms.measurement.internal.zzco;
import com.google.android.gms.measurement.internal.zzcp;
import com.google.android.gms.measurement.internal.zzcq;
import com.google.android.gms.measurement.internal.zzcr;
import com.google.android.gms.measurement.internal.zzcs;
import com.google.android.gms.measurement.internal.zzct;
import com.google.android.gms.measurement.internal.zzcu;
import com.google.android.gms.measurement.internal.zzcv;
import com.google.android.gms.measurement.internal.zzcw;
import com.google.android.gms.measurement.internal.zzcx;
import com.google.android.gms.measurement.internal.zzcy;
import com.google.android.gms.measurement.internal.zzcz;
import com.google.android.gms.measurement.internal.zzda;
import com.google.android.gms.measurement.internal.zzdb;
import com.google.android.gms.measurement.internal.zzdc;
import com.google.android.gms.measurement.internal.zzdd;
import com.google.android.gms.measurement.internal.zzde;
import com.google.android.gms.measurement.internal.zzdf;
import com.google.android.gms.measurement.internal.zzdg;
import com.google.android.gms.measurement.internal.zzdh;
import com.google.android.gms.measurement.internal.zzdi;
import com.google.android.gms.measurement.internal.zzdj;
import com.google.android.gms.measurement.internal.zzdk;
import com.google.android.gms.measurement.internal.zzdl;
import com.google.android.gms.measurement.internal.zzdm;
import com.google.android.gms.measurement.internal.zzdn;
import com.google.android.gms.measurement.internal.zzdo;
import com.google.android.gms.measurement.internal.zzdp;
import com.google.android.gms.measurement.internal.zzdq;
import com.google.android.gms.measurement.internal.zzdr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Final, with only static members. The first use of any member runs the static block below, which
 * creates and registers every flag at once. The JVM makes other threads wait until class
 * initialization finishes, so no caller sees a half-built set of fields.
 */
public final class FeatureFlags {
    /**
     * Every flag made by createFlag ends up here. The constants below come first, in the order the
     * static block creates them, followed by any flag that outside code creates later. The
     * synchronized wrapper makes single add and get calls atomic, but iterating the list still
     * needs a synchronized (registeredFlags) block, as the Collections.synchronizedList contract
     * requires. This field must stay textually above the static block: static initializers run top
     * to bottom, so if it were moved below, createFlag would find it null.
     */
    public static final List<FlagValue<?>> registeredFlags = Collections.synchronizedList(new ArrayList<>());
    /**
     * These final fields have no initializer, so each one is assigned exactly once in the static
     * block; the compiler rejects a missed or repeated assignment.
     */
    public static final FlagValue<Long> adIdCacheTime;
    public static final FlagValue<Long> monitoringSamplePeriodMillis;
    public static final FlagValue<Long> configCacheTime;
    /**
     * For the String flags, both values are the same literal, so one interned String object is
     * passed twice.
     */
    public static final FlagValue<String> configUrlScheme;
    public static final FlagValue<String> configUrlAuthority;
    /**
     * For the Integer-typed limits, the field's type argument must match the boxed type of the
     * local passed to createFlag, or the assignment in the static block does not compile.
     */
    public static final FlagValue<Integer> uploadMaxBundles;
    public static final FlagValue<Integer> uploadMaxBatchSize;
    public static final FlagValue<Integer> uploadMaxBundleSize;
    public static final FlagValue<Integer> uploadMaxEventsPerBundle;
    public static final FlagValue<Integer> uploadMaxEventsPerDay;
    public static final FlagValue<Integer> uploadMaxErrorEventsPerDay;
    public static final FlagValue<Integer> uploadMaxPublicEventsPerDay;
    public static final FlagValue<Integer> uploadMaxConversionsPerDay;
    public static final FlagValue<Integer> uploadMaxRealtimeEventsPerDay;
    public static final FlagValue<Integer> storeMaxStoredEventsPerApp;
    public static final FlagValue<String> uploadUrl;
    public static final FlagValue<Long> uploadBackoffPeriod;
    public static final FlagValue<Long> uploadWindowInterval;
    public static final FlagValue<Long> uploadInterval;
    public static final FlagValue<Long> realtimeUploadInterval;
    public static final FlagValue<Long> debugUploadInterval;
    public static final FlagValue<Long> uploadMinimumDelay;
    public static final FlagValue<Long> alarmManagerMinimumInterval;
    public static final FlagValue<Long> staleDataDeletionInterval;
    public static final FlagValue<Long> refreshBlacklistedConfigInterval;
    public static final FlagValue<Long> initialUploadDelayTime;
    public static final FlagValue<Long> uploadRetryTime;
    public static final FlagValue<Integer> uploadRetryCount;
    public static final FlagValue<Long> maxQueueTime;
    public static final FlagValue<Integer> maxCurrencyTracked;
    public static final FlagValue<Integer> filterResultMaxCount;
    public static final FlagValue<Integer> maxPublicUserProperties;
    public static final FlagValue<Integer> maxEventNameCardinality;
    public static final FlagValue<Integer> maxPublicEventParams;
    public static final FlagValue<Long> idleDisconnectMillis;
    /**
     * The five test flags cover each value type used in the class: Boolean, String, Long, Integer
     * and Double.
     */
    public static final FlagValue<Boolean> testBooleanFlag;
    public static final FlagValue<String> testStringFlag;
    public static final FlagValue<Long> testLongFlag;
    public static final FlagValue<Integer> testIntFlag;
    public static final FlagValue<Double> testDoubleFlag;
    public static final FlagValue<Integer> experimentMaxIds;
    public static final FlagValue<Integer> maxBundlesPerIteration;
    public static final FlagValue<Long> attributionCacheTtl;
    /**
     * For the Boolean switches, both values are the same shared Boolean.TRUE or Boolean.FALSE
     * instance, taken from the enabled and disabled locals in the static block.
     */
    public static final FlagValue<Boolean> internalLimitsInternalEventParams;
    public static final FlagValue<Boolean> firebaseGlobalCollectionFlagEnabled;
    public static final FlagValue<Boolean> redundantEngagementRemovalEnabled;
    public static final FlagValue<Boolean> logEventAndBundleV2;
    public static final FlagValue<Boolean> qualityChecksum;
    public static final FlagValue<Boolean> allowRemoteDynamite;
    public static final FlagValue<Boolean> validateParamNamesAlphabetical;
    public static final FlagValue<Boolean> useBundleEndTimestampForNonSequencePropertyFilters;
    public static final FlagValue<Boolean> refreshEventCountFiltersTimestamp;
    public static final FlagValue<Boolean> useBundleTimestampForEventCountFilters;
    public static final FlagValue<Boolean> retrieveDeeplinkFromBow;
    public static final FlagValue<Boolean> lastDeepLinkReferrer;
    public static final FlagValue<Boolean> lastDeepLinkReferrerCampaign;
    public static final FlagValue<Boolean> lastGclidFromReferrer;
    public static final FlagValue<Boolean> enableExtendUserPropertySize;
    public static final FlagValue<Boolean> fileLockStateCheck;
    public static final FlagValue<Boolean> gaAppId;
    public static final FlagValue<Boolean> appInBackgroundParameter;
    public static final FlagValue<Boolean> disableFirebaseInstanceId;
    public static final FlagValue<Boolean> appBackgroundedEngagement;
    public static final FlagValue<Boolean> updateWithAnalyticsFix;
    public static final FlagValue<Boolean> useAppInfoModified;
    public static final FlagValue<Boolean> firebaseFeatureRolloutEnabled;
    public static final FlagValue<Boolean> sessionsCheckOnResetAndEnable;
    public static final FlagValue<Boolean> taskThreadCleanupOnExit;
    public static final FlagValue<Boolean> fileTruncateFix;
    public static final FlagValue<Boolean> delayedInstallReferrerApi;
    public static final FlagValue<Boolean> disablingAutomaticScreenReporting;
    public static final FlagValue<Boolean> manualScreenViewLogging;
    public static final FlagValue<Boolean> androidIdDeleteFeature;
    public static final FlagValue<Boolean> clientConsentStateV1;
    public static final FlagValue<Boolean> clientThirdPartyConsentStateV1;
    public static final FlagValue<Boolean> serviceConsentStateV1;
    /**
     * This is an Integer flag among the Boolean ones; its type argument must stay Integer to match
     * the local it is created from.
     */
    public static final FlagValue<Integer> storageConsentSupportVersion;
    public static final FlagValue<Boolean> directlyMaybeLogErrorEvents;
    public static final FlagValue<Boolean> clientSaferResources;

    static {
        Collections.synchronizedSet(new HashSet<>());
        // Each value is boxed once into a typed local and then reused. The local's declared type
        // fixes createFlag's generic V: an int literal passed directly would infer Integer and
        // could not be assigned to a FlagValue<Long> field. 10000, read as milliseconds, is 10
        // seconds.
        Long tenSecondsMillis = 10000L;
        // The arguments are key, default value, fallback value and supplier, in that order; here
        // both values are the same Long object.
        adIdCacheTime = createFlag("measurement.ad_id_cache_time", tenSecondsMillis, tenSecondsMillis, zzau.zza);
        // 86400000 = 24 × 60 × 60 × 1000, one day in milliseconds. It is reused for the monitoring
        // sample period, the config cache default and the stale data deletion interval.
        Long oneDayMillis = 86400000L;
        monitoringSamplePeriodMillis = createFlag("measurement.monitoring.sample_period_millis", oneDayMillis, oneDayMillis, zzbf.zza);
        Long oneHourMillis = 3600000L;
        // This is the only flag in the class whose two values differ: the default is 86400000 (one
        // day) and the fallback is 3600000 (one hour). Every other call passes the same value
        // twice.
        configCacheTime = createFlag("measurement.config.cache_time", oneDayMillis, oneHourMillis, zzbq.zza);
        configUrlScheme = createFlag("measurement.config.url_scheme", "https", "https", zzcb.zza);
        configUrlAuthority = createFlag("measurement.config.url_authority", "app-measurement.com", "app-measurement.com", zzcm.zza);
        Integer hundred = 100;
        uploadMaxBundles = createFlag("measurement.upload.max_bundles", hundred, hundred, zzcx.zza);
        // 65536 is 2^16; the same Integer object serves as both values of the batch size cap and
        // the bundle size cap.
        Integer maxSize = 65536;
        uploadMaxBatchSize = createFlag("measurement.upload.max_batch_size", maxSize, maxSize, zzdi.zza);
        uploadMaxBundleSize = createFlag("measurement.upload.max_bundle_size", maxSize, maxSize, zzdp.zza);
        Integer thousand = 1000;
        uploadMaxEventsPerBundle = createFlag("measurement.upload.max_events_per_bundle", thousand, thousand, zzdq.zza);
        Integer hundredThousand = 100000;
        // The 100000 is shared with storeMaxStoredEventsPerApp, just as the 1000 above serves both
        // the per-bundle event cap and the per-day error event cap.
        uploadMaxEventsPerDay = createFlag("measurement.upload.max_events_per_day", hundredThousand, hundredThousand, zzdr.zza);
        uploadMaxErrorEventsPerDay = createFlag("measurement.upload.max_error_events_per_day", thousand, thousand, zzav.zza);
        Integer fiftyThousand = 50000;
        uploadMaxPublicEventsPerDay = createFlag("measurement.upload.max_public_events_per_day", fiftyThousand, fiftyThousand, zzaw.zza);
        Integer tenThousand = 10000;
        uploadMaxConversionsPerDay = createFlag("measurement.upload.max_conversions_per_day", tenThousand, tenThousand, zzax.zza);
        Integer ten = 10;
        // At 10, the realtime per-day cap is four orders of magnitude below the 100000 general
        // per-day cap two lines up.
        uploadMaxRealtimeEventsPerDay = createFlag("measurement.upload.max_realtime_events_per_day", ten, ten, zzay.zza);
        storeMaxStoredEventsPerApp = createFlag("measurement.store.max_stored_events_per_app", hundredThousand, hundredThousand, zzaz.zza);
        uploadUrl = createFlag("measurement.upload.url", "https://app-measurement.com/a", "https://app-measurement.com/a", zzba.zza);
        // 43200000 = 12 × 3600000, twelve hours in milliseconds.
        Long twelveHoursMillis = 43200000L;
        uploadBackoffPeriod = createFlag("measurement.upload.backoff_period", twelveHoursMillis, twelveHoursMillis, zzbb.zza);
        // The window interval and the regular upload interval both reuse the one-hour value boxed
        // for the config cache fallback.
        uploadWindowInterval = createFlag("measurement.upload.window_interval", oneHourMillis, oneHourMillis, zzbc.zza);
        uploadInterval = createFlag("measurement.upload.interval", oneHourMillis, oneHourMillis, zzbd.zza);
        // This reuses the 10000 boxed for the ad id cache time, so both flags receive the same
        // Long instance.
        realtimeUploadInterval = createFlag("measurement.upload.realtime_upload_interval", tenSecondsMillis, tenSecondsMillis, zzbe.zza);
        Long oneSecondMillis = 1000L;
        debugUploadInterval = createFlag("measurement.upload.debug_upload_interval", oneSecondMillis, oneSecondMillis, zzbg.zza);
        Long halfSecondMillis = 500L;
        // 500 is half of the 1000 debug upload interval just above; both are far below the 60000
        // (one minute) alarm manager minimum that follows.
        uploadMinimumDelay = createFlag("measurement.upload.minimum_delay", halfSecondMillis, halfSecondMillis, zzbh.zza);
        Long oneMinuteMillis = 60000L;
        alarmManagerMinimumInterval = createFlag("measurement.alarm_manager.minimum_interval", oneMinuteMillis, oneMinuteMillis, zzbi.zza);
        staleDataDeletionInterval = createFlag("measurement.upload.stale_data_deletion_interval", oneDayMillis, oneDayMillis, zzbj.zza);
        // 604800000 = 7 × 86400000, one week in milliseconds; the same object is reused later for
        // the attribution cache TTL.
        Long oneWeekMillis = 604800000L;
        refreshBlacklistedConfigInterval = createFlag("measurement.upload.refresh_blacklisted_config_interval", oneWeekMillis, oneWeekMillis, zzbk.zza);
        // 15000, read as milliseconds, is 15 seconds.
        Long fifteenSecondsMillis = 15000L;
        initialUploadDelayTime = createFlag("measurement.upload.initial_upload_delay_time", fifteenSecondsMillis, fifteenSecondsMillis, zzbl.zza);
        // 1800000 = 30 × 60000, thirty minutes.
        Long thirtyMinutesMillis = 1800000L;
        uploadRetryTime = createFlag("measurement.upload.retry_time", thirtyMinutesMillis, thirtyMinutesMillis, zzbm.zza);
        Integer six = 6;
        uploadRetryCount = createFlag("measurement.upload.retry_count", six, six, zzbn.zza);
        // 2419200000 = 28 × 86400000, four weeks. It exceeds Integer.MAX_VALUE (2147483647), so
        // the L suffix is required or the literal does not compile.
        Long fourWeeksMillis = 2419200000L;
        maxQueueTime = createFlag("measurement.upload.max_queue_time", fourWeeksMillis, fourWeeksMillis, zzbo.zza);
        Integer four = 4;
        maxCurrencyTracked = createFlag("measurement.lifetimevalue.max_currency_tracked", four, four, zzbp.zza);
        Integer twoHundred = 200;
        filterResultMaxCount = createFlag("measurement.audience.filter_result_max_count", twoHundred, twoHundred, zzbr.zza);
        Integer twentyFive = 25;
        // This call and the next two, plus qualityChecksum below, are the only ones that pass null
        // as the supplier; createFlag hands it to FlagValue as given, with no check.
        maxPublicUserProperties = createFlag("measurement.upload.max_public_user_properties", twentyFive, twentyFive, null);
        Integer fiveHundred = 500;
        maxEventNameCardinality = createFlag("measurement.upload.max_event_name_cardinality", fiveHundred, fiveHundred, null);
        // This shares the 25 boxed for max public user properties.
        maxPublicEventParams = createFlag("measurement.upload.max_public_event_params", twentyFive, twentyFive, null);
        Long fiveSecondsMillis = 5000L;
        // 5000, read as milliseconds, is 5 seconds.
        idleDisconnectMillis = createFlag("measurement.service_client.idle_disconnect_millis", fiveSecondsMillis, fiveSecondsMillis, zzbs.zza);
        // Boolean.FALSE is a shared constant, so every disabled flag receives the same instance;
        // the enabled local below does the same with Boolean.TRUE.
        Boolean disabled = Boolean.FALSE;
        testBooleanFlag = createFlag("measurement.test.boolean_flag", disabled, disabled, zzbt.zza);
        testStringFlag = createFlag("measurement.test.string_flag", "---", "---", zzbu.zza);
        // The Long, Integer and Double test values are -1, -2 and -3.0. Each is boxed into a local
        // of the flag's type; -3.0 is a double literal, so it boxes to Double.
        Long testLongDefault = -1L;
        testLongFlag = createFlag("measurement.test.long_flag", testLongDefault, testLongDefault, zzbv.zza);
        Integer testIntDefault = -2;
        testIntFlag = createFlag("measurement.test.int_flag", testIntDefault, testIntDefault, zzbw.zza);
        Double testDoubleDefault = -3.0;
        testDoubleFlag = createFlag("measurement.test.double_flag", testDoubleDefault, testDoubleDefault, zzbx.zza);
        Integer fifty = 50;
        experimentMaxIds = createFlag("measurement.experiment.max_ids", fifty, fifty, zzby.zza);
        // This reuses the 100 boxed for the max bundles cap.
        maxBundlesPerIteration = createFlag("measurement.max_bundles_per_iteration", hundred, hundred, zzbz.zza);
        // This reuses the one-week value, 604800000.
        attributionCacheTtl = createFlag("measurement.sdk.attribution.cache.ttl", oneWeekMillis, oneWeekMillis, zzca.zza);
        internalLimitsInternalEventParams = createFlag("measurement.validation.internal_limits_internal_event_params", disabled, disabled, zzcc.zza);
        Boolean enabled = Boolean.TRUE;
        firebaseGlobalCollectionFlagEnabled = createFlag("measurement.collection.firebase_global_collection_flag_enabled", enabled, enabled, zzcd.zza);
        redundantEngagementRemovalEnabled = createFlag("measurement.collection.redundant_engagement_removal_enabled", disabled, disabled, zzce.zza);
        logEventAndBundleV2 = createFlag("measurement.collection.log_event_and_bundle_v2", enabled, enabled, zzcf.zza);
        // With the three upload limits above, this is the fourth and last call that passes a null
        // supplier.
        qualityChecksum = createFlag("measurement.quality.checksum", disabled, disabled, null);
        allowRemoteDynamite = createFlag("measurement.sdk.dynamite.allow_remote_dynamite3", enabled, enabled, zzcg.zza);
        validateParamNamesAlphabetical = createFlag("measurement.sdk.collection.validate_param_names_alphabetical", enabled, enabled, zzch.zza);
        useBundleEndTimestampForNonSequencePropertyFilters = createFlag("measurement.audience.use_bundle_end_timestamp_for_non_sequence_property_filters", disabled, disabled, zzci.zza);
        refreshEventCountFiltersTimestamp = createFlag("measurement.audience.refresh_event_count_filters_timestamp", disabled, disabled, zzcj.zza);
        useBundleTimestampForEventCountFilters = createFlag("measurement.audience.use_bundle_timestamp_for_event_count_filters", disabled, disabled, zzck.zza);
        retrieveDeeplinkFromBow = createFlag("measurement.sdk.collection.retrieve_deeplink_from_bow_2", enabled, enabled, zzcl.zza);
        lastDeepLinkReferrer = createFlag("measurement.sdk.collection.last_deep_link_referrer2", enabled, enabled, zzcn.zza);
        lastDeepLinkReferrerCampaign = createFlag("measurement.sdk.collection.last_deep_link_referrer_campaign2", disabled, disabled, zzco.zza);
        lastGclidFromReferrer = createFlag("measurement.sdk.collection.last_gclid_from_referrer2", disabled, disabled, zzcp.zza);
        enableExtendUserPropertySize = createFlag("measurement.sdk.collection.enable_extend_user_property_size", enabled, enabled, zzcq.zza);
        fileLockStateCheck = createFlag("measurement.upload.file_lock_state_check", disabled, disabled, zzcr.zza);
        gaAppId = createFlag("measurement.ga.ga_app_id", disabled, disabled, zzcs.zza);
        appInBackgroundParameter = createFlag("measurement.lifecycle.app_in_background_parameter", disabled, disabled, zzct.zza);
        disableFirebaseInstanceId = createFlag("measurement.integration.disable_firebase_instance_id", disabled, disabled, zzcu.zza);
        appBackgroundedEngagement = createFlag("measurement.lifecycle.app_backgrounded_engagement", disabled, disabled, zzcv.zza);
        updateWithAnalyticsFix = createFlag("measurement.collection.service.update_with_analytics_fix", disabled, disabled, zzcw.zza);
        useAppInfoModified = createFlag("measurement.service.use_appinfo_modified", disabled, disabled, zzcy.zza);
        firebaseFeatureRolloutEnabled = createFlag("measurement.client.firebase_feature_rollout.v1.enable", enabled, enabled, zzcz.zza);
        sessionsCheckOnResetAndEnable = createFlag("measurement.client.sessions.check_on_reset_and_enable2", enabled, enabled, zzda.zza);
        taskThreadCleanupOnExit = createFlag("measurement.scheduler.task_thread.cleanup_on_exit", disabled, disabled, zzdb.zza);
        fileTruncateFix = createFlag("measurement.upload.file_truncate_fix", disabled, disabled, zzdc.zza);
        delayedInstallReferrerApi = createFlag("measurement.sdk.referrer.delayed_install_referrer_api", disabled, disabled, zzdd.zza);
        disablingAutomaticScreenReporting = createFlag("measurement.sdk.screen.disabling_automatic_reporting", enabled, enabled, zzde.zza);
        manualScreenViewLogging = createFlag("measurement.sdk.screen.manual_screen_view_logging", enabled, enabled, zzdf.zza);
        // The returned flag is kept in no field, but createFlag has already appended it to
        // registeredFlags, so that list is the only place it can be reached.
        createFlag("measurement.collection.synthetic_data_mitigation", disabled, disabled, zzdg.zza);
        androidIdDeleteFeature = createFlag("measurement.androidId.delete_feature", enabled, enabled, zzdh.zza);
        clientConsentStateV1 = createFlag("measurement.client.consent_state_v1", enabled, enabled, zzdj.zza);
        clientThirdPartyConsentStateV1 = createFlag("measurement.client.3p_consent_state_v1", enabled, enabled, zzdk.zza);
        serviceConsentStateV1 = createFlag("measurement.service.consent_state_v1_W36", enabled, enabled, zzdl.zza);
        Integer storageConsentVersion = 203590;
        // The boxed Integer local fixes V as Integer, matching the field's declared type; the
        // number is passed as both values, unchanged.
        storageConsentSupportVersion = createFlag("measurement.service.storage_consent_support_version", storageConsentVersion, storageConsentVersion, zzdm.zza);
        directlyMaybeLogErrorEvents = createFlag("measurement.service.directly_maybe_log_error_events", disabled, disabled, zzdn.zza);
        // This is the last flag created; after this line registeredFlags holds every flag the
        // static block made, in the order of these calls.
        clientSaferResources = createFlag("measurement.client.safer_resources", enabled, enabled, zzdo.zza);
    }

    /**
     * Calls getContentResolver on context, so context must be non-null. It passes the resolver and
     * the URI that ProviderUris builds from the given string to zzen.zza. A null result yields
     * Collections.emptyMap(), which is immutable, so callers must not put into it. Otherwise the
     * method returns whatever zzb gives back, with no copy made here.
     */
    public static Map<String, String> loadOverrides(Context context) {
        zzen provider = zzen.zza(context.getContentResolver(), ProviderUris.contentUriFor("com.google.android.gms.measurement"));
        return provider == null ? Collections.emptyMap() : provider.zzb();
    }

    /** Creates a flag and adds it to {@link #registeredFlags}. */
    public static <V> FlagValue<V> createFlag(String key, V defaultValue, V fallbackValue, ValueSupplier<V> valueSupplier) {
        // The flag is added to the list before it is returned, so it is registered as soon as it
        // exists. Duplicate keys are not checked: each call appends a new entry, even if another
        // flag already uses that key.
        List<FlagValue<?>> list = registeredFlags;
        // V is inferred from defaultValue, fallbackValue and the supplier together; for the calls
        // in the static block it is pinned by the typed boxed locals.
        FlagValue<V> flagValue = new FlagValue<>(key, defaultValue, fallbackValue, valueSupplier);
        list.add(flagValue);
        return flagValue;
    }
}
