// Stand-in for the crash SDK's common-params interface (ICommonParams): what the app tells the crash reporter about itself.
package com.bytedance.crash;

import java.util.List;
import java.util.Map;

/**
 * What the app tells the crash reporter about itself: the header fields of every report, the
 * patch and plugin state, the ids of device, session and user.
 */
public interface ICommonParams {
    Map<String, Object> getCommonParams();

    List<String> getPatchInfo();

    String getDeviceId();

    String getSessionId();

    long getUserId();

    Map<String, Integer> getPluginInfo();
}
