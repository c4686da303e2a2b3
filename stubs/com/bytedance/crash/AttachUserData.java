// Stand-in for the crash SDK's custom-data provider interface (AttachUserData), written from its callers.
package com.bytedance.crash;

import java.util.Map;

public interface AttachUserData {
    Map<? extends String, ? extends String> getUserData(CrashType type);
}
