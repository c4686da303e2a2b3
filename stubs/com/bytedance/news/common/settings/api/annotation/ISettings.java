// Stand-in for the remote-settings SDK's ISettings (com.bytedance.news.common.settings.api.annotation):
// the marker a settings interface extends.
package com.bytedance.news.common.settings.api.annotation;

public interface ISettings {
}
