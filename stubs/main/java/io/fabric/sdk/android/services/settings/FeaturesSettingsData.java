// Stands in for Fabric's FeaturesSettingsData: only its type is used, by SettingsData.
package io.fabric.sdk.android.services.settings;

public class FeaturesSettingsData {
}
