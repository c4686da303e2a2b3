// Stands for the event-log SDK's table of default log endpoints per region (obfuscated member name
// kept). This build sends no event log to any server, so every region gets a config with no URLs.
package com.bytedance.applog.util;

import unnamed.UrlSource;

public class UriConstants {
    public static UrlSource OooO00o(int region) {
        return new UrlSource.Builder().build();
    }
}
