/*
 * Reports a Dart crash from a stack string on a background thread, so the caller never waits on
 * report building or upload. reportDart passes no extras to reportDartWithExtras. That method
 * records the call time and posts one task to the thread from DefaultThreadHolder. The task builds
 * the crash JSON, runs it through the collector dispatcher, merges the custom and filter strings,
 * attaches logcat output for the process tag, and gives the root JSON to the uploader. Any
 * throwable, whether from posting or inside the task, is caught and dropped.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.crash.CrashType;

import java.util.Map;

import org.json.JSONObject;

public class DartCrashReporter {

    public static void reportDart(String stack) {
        reportDartWithExtras(stack, null, null, null);
    }

    public static void reportDartWithExtras(final String stack,
                                            @Nullable final Map<? extends String, ? extends String> inputCustom,
                                            @Nullable final Map<String, String> inputFilters,
                                            @Nullable final CrashParams inputParams) {

        // Taken on the caller's thread before posting, so the report carries the moment of the
        // call rather than when the queued task runs; the same value goes to the builder and the
        // uploader.
        final long startTime = System.currentTimeMillis();
        try {
            DefaultThreadHolder.getThread().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Context context = CrashRuntime.getContext();
                        CrashJsonBuilder builder = CrashJsonBuilder.createDartCrash(startTime, context, stack);
                        CrashJsonBuilder processed = CrashCollectorDispatcher.getInstance().process(CrashType.DART, builder);
                        if (inputCustom != null) {
                            JSONObject root = processed.getRoot();
                            JSONObject custom = root.optJSONObject("custom");
                            // Reuses the custom object already in the processed root when there is
                            // one, so keys the collectors added stay next to the caller's entries.
                            if (custom == null) {
                                custom = new JSONObject();
                            }
                            CrashJsonBuilder.putAllStrings(custom, inputCustom);
                            // Filters are merged only when inputCustom is non-null, and they go
                            // into the same object after the custom entries.
                            if (inputFilters != null) {
                                CrashJsonBuilder.putAllStrings(custom, inputFilters);
                            }
                            builder.putValue("custom", custom);
                        }

                        processed.putValue("logcat", LogcatReader.read(CrashRuntime.getProcessTag()));


                        CrashUploader.getInstance().uploadDartCrash(startTime, processed.getRoot());
                    } catch (Throwable e) {
                    }
                }
            });
        } catch (Throwable e) {
        }
    }

}
