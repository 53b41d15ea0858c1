/*
 * Holds one set of settings as final public fields together with an expiry time, and tells whether
 * that time has passed. The constructor stores the references as given, so null sections stay
 * null.
 */
package io.fabric.sdk.android.services.settings;

public class SettingsData {

    public final AppSettingsData appData;

    public final SessionSettingsData sessionData;
    public final PromptSettingsData promptData;

    public final FeaturesSettingsData featuresData;

    public final AnalyticsSettingsData analyticsSettingsData;

    public SettingsData(long expiresAtMillis, AppSettingsData appData,
                   SessionSettingsData sessionData, PromptSettingsData promptData,
                   FeaturesSettingsData featuresData,
                   AnalyticsSettingsData analyticsSettingsData, BetaSettingsData betaSettingsData,
                   int settingsVersion, int cacheDuration) {
        this.expiresAtMillis = expiresAtMillis;
        this.appData = appData;
        this.sessionData = sessionData;
        this.promptData = promptData;
        this.featuresData = featuresData;
        this.analyticsSettingsData = analyticsSettingsData;
    }


    /**
     * Compared with a time that the caller supplies; isExpired never reads the clock itself, so
     * caller and stored value must use the same unit.
     */
    public final long expiresAtMillis;
    /**
     * True only when the stored expiry is strictly earlier than currentTimeMillis; an equal value
     * returns false.
     */
    public boolean isExpired(long currentTimeMillis) {
        return expiresAtMillis < currentTimeMillis;
    }
}
