package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * The app's usage events (list pull-to-sync, share, undo/redo, text edits): written to the log,
 * as no analytics service is reached. deleteImage removes a note's image from the attach folder.
 */
public class Analytics {
    private static final String TAG = "Analytics";
    public static final Analytics instance = new Analytics();

    public static void init(Context context) {
        Log.d(TAG, "init " + context.getPackageName());
    }

    public static void onEvent(String eventId) {
        Log.d(TAG, eventId);
    }

    public static void onEvent(String eventId, String key, int value) {
        Log.d(TAG, eventId + " " + key + "=" + value);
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
