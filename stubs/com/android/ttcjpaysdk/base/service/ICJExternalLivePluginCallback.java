// Stands for the payment SDK's ICJExternalLivePluginCallback, handed to checkLiveAvailableAndInstall.
package com.android.ttcjpaysdk.base.service;

public interface ICJExternalLivePluginCallback {
}
