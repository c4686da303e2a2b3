// Stand-in for the remote-settings SDK's ISettings (com.bytedance.news.common.settings.api.annotation):
// the marker a settings interface extends; a generated settings class takes new settings data through
// updateSettings.
package com.bytedance.news.common.settings.api.annotation;

import unnamed.SettingsResponse;

public interface ISettings {
    void updateSettings(SettingsResponse settings);
}
