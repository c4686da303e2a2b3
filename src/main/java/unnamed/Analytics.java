package unnamed;

import android.content.Context;
import android.util.Log;

import com.draberen.applogdeviceid.AppLogHelper;

import java.io.File;

import org.json.JSONObject;

/**
 * The app's usage events (list pull-to-sync, share, settings at start, undo/redo, text edits):
 * named events go to the event log (AppLogHelper), the rest to the log. deleteImage removes a note's image from the attach folder.
 */
public class Analytics {
    private static final String TAG = "Analytics";
    public static final Analytics instance = new Analytics();

    public static void init(Context context) {
        Log.d(TAG, "init " + context.getPackageName());
    }

    public static void onEvent(String eventId) {
        AppLogHelper.reportEvent(eventId);
    }

    public static void onEvent(String eventId, String key, int value) {
        AppLogHelper.reportEvent(eventId, key, value);
    }

    public static void trackEvent(String eventId, String key, int value) {
        onEvent(eventId, key, value);
    }

    public static void trackJsonEvent(String eventId, JSONObject params) {
        AppLogHelper.reportEvent(eventId, params);
    }

    public static void trackEvent(String eventId) {
        onEvent(eventId);
    }

    public static void reportContentSize(int chars, int lines) {
        Log.d(TAG, "content size " + chars + " chars, " + lines + " lines");
    }

    public static void trackChange(Object from, Object to) {
        Log.d(TAG, "undo/redo " + from + " -> " + to);
    }

    public void trackTextEdit(String oldText) {
        Log.d(TAG, "text edit, old length " + oldText.length());
    }

    public void deleteImage(String imageName) {
        new File(AppStorage.attachFolder, imageName).delete();
    }
}
