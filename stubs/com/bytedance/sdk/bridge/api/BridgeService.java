// Stand-in for the JS-bridge SDK's host service interface (com.bytedance.sdk.bridge.api); the app
// implements it (com.draberen.task.BridgeInitTask). Only the members the callers use.
package com.bytedance.sdk.bridge.api;

public interface BridgeService {
    void reportErrorInfo(String tag, String msg);
}
