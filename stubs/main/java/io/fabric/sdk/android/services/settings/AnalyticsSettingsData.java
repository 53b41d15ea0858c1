// Stands in for Fabric's AnalyticsSettingsData: only its type is used, by SettingsData.
package io.fabric.sdk.android.services.settings;

public class AnalyticsSettingsData {
}
