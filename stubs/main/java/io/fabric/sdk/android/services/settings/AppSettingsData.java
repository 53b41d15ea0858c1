// Stands in for Fabric's AppSettingsData: only its type is used, by SettingsData.
package io.fabric.sdk.android.services.settings;

public class AppSettingsData {
}
