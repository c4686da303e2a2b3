/*
 * Declares a service that returns local push client settings and the curIsHighCtr flag.
 */
package com.bytedance.android.service.manager.push.client.intelligence;

import unnamed.IntelligencePushConfig;

public interface IClientIntelligenceService {

    IntelligencePushConfig getLocalPushClientIntelligenceSettings ();

    boolean curIsHighCtr ();
}
