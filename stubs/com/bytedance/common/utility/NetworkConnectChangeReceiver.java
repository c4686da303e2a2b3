// Stand-in for the SDK vendor's connectivity receiver (NetworkConnectChangeReceiver): on each connectivity or Wi-Fi change it stores the current network type in NetworkUtils2's cache.
package com.bytedance.common.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkConnectChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtils2.setCachedNetworkType(NetworkUtils2.getNetworkType2(context));
    }
}
