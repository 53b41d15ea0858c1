// Stands in for Fabric's PromptSettingsData: only its type is used, by SettingsData.
package io.fabric.sdk.android.services.settings;

public class PromptSettingsData {
}
