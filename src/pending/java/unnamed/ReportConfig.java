/*
 * Holds process-wide feedback settings in static fields and forwards init, flush and submit calls
 * to the FeedbackManager singleton. Callers should call init before the other calls so the manager
 * is set up first.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class ReportConfig {

    public static String channel = "unknown";
    public static String country = "cn";
    public static String feedbackUrl = "https://feedback.example/";
    public static String appId = "YOUR_APP_ID";
    public static String globalFeedbackUrl = "https://feedback-global.example/";
    public static String secondaryAppId = "YOUR_SECONDARY_APP_ID";
    /**
     * This copy of country is taken once, at class load. Reassigning country later does not change
     * region until init copies it again.
     */
    public static String region = ReportConfig.country;

    public static String appName;
    public static FeedbackCallback callback;
    public static String customTag;

    /**
     * Initializes the manager first, then stores the channel and copies country into region again.
     */
    public static void init(Context context, FeedbackOptions feedbackOptions, String channel) {
        FeedbackManager.getInstance().init(context, feedbackOptions);
        ReportConfig.channel = channel;
        ReportConfig.region = ReportConfig.country;
    }

    public static void flush() {
        FeedbackManager.getInstance().flush();
    }

    public static void submitFeedback(
        int areaId,
        String processId,
        String description,
        String processInfo,
        String path,
        String displayContext,
        ArrayList<String> errorLog
    ) {
        // Keeps the display context in customTag before forwarding, so the value stays readable
        // after the call returns.
        customTag = displayContext;
        FeedbackManager.getInstance().submit(
            areaId,
            processId,
            description,
            processInfo,
            path,
            displayContext,
            errorLog
        );
    }

    public static void setCallback(FeedbackCallback callback2) {
        // Replaces any earlier callback, because one static slot is shared by all callers.
        ReportConfig.callback = callback2;
    }
}
