/*
 * Broadcast receiver that logs the action of each intent it gets and then tells
 * DataSubscriptionObserver that the default data subscription changed, whatever the action was.
 */
package com.bytedance.sdk.account.platform.onekey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import unnamed.DataSubscriptionObserver;

public class DefaultDataSubscriptionReceiver extends BroadcastReceiver {

    public DefaultDataSubscriptionReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("DefaultDataSubReceiver", "onReceive " + intent.getAction());
        DataSubscriptionObserver.onDefaultDataSubscriptionChanged();
    }
}
