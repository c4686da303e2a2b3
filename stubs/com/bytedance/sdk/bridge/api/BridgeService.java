// Stand-in for the JS-bridge SDK's host service interface (com.bytedance.sdk.bridge.api); the app
// implements it (com.draberen.task.BridgeInitTask) and the SDK (unnamed.BridgeCallbackDispatcher)
// calls it once before the first page binds. Only the members the callers use.
package com.bytedance.sdk.bridge.api;

import unnamed.BridgeOptions;
import unnamed.JsbConfig;

public interface BridgeService {
    void initBridgeSDK();

    void reportErrorInfo(String tag, String msg);

    BridgeOptions initBridgeConfig();

    JsbConfig initBridgeLazyConfig();
}
