// Stand-in for the push SDK's application holder (AppProvider): answers the running Application.
package com.ss.android.message;

import android.app.ActivityThread;
import android.app.Application;

public class AppProvider {
    public static Application getApp() {
        return ActivityThread.currentApplication();
    }
}
