// Stand-in for the tracker SDK's TrackerReceiver (missing from the tree's partial copy): the
// connectivity receiver that would retry uploads; nothing is uploaded here, so it does nothing.
package com.draberen.trackerlib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TrackerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
