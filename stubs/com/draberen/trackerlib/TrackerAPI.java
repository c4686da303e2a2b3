// Stand-in for the tracker SDK's TrackerAPI (missing from the tree's partial copy of
// com.draberen.trackerlib): what its Agent offers the app.
package com.draberen.trackerlib;

import android.content.Context;

public interface TrackerAPI {
    void init(Context context);

    void onLaunch() throws Exception;

    void onNewUser() throws Exception;

    void onEvent(String eventId);

    void onEvent(String eventId, String eventData);

    void flush();
}
