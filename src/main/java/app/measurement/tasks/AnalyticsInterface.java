/*
 * Declares an analytics contract with no behaviour of its own. Callers log or send named events
 * with a Bundle, read and set identity, screen and session state, set default event parameters,
 * and query user and conditional properties through whichever class implements it.
 */
package app.measurement.tasks;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsInterface
{
    void logEvent(String origin, String name, Bundle bundle);

    Map<String, Object> getUserProperties(String origin, String name, boolean flag);

    String getGmpAppId();

    String getCurrentScreenName();

    String getCurrentScreenClass();

    String getAppInstanceId();

    long getSessionId();

    void setCurrentScreen(String screenName);

    void setUserId(String userId);

    void setDefaultEventParameters(Bundle params);

    void sendEvent(String origin, String name, Bundle params);

    List<Bundle> getConditionalUserProperties(String origin, String name);

    int getMaxUserProperties(String id);
}
