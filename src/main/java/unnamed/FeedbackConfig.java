/*
 * Holds process-wide static feedback settings and forwards init, stop and submit calls to the
 * shared instance from InstanceHolder.getInstance(). init records the channel and resets region
 * from regionLabel; submitFeedback records customId before delegating. feedbackUrl is read once
 * from a system property at class load, with a default. All fields are public and mutable with no
 * synchronization.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class FeedbackConfig {
     public static String channel = "unknown";
     public static String region = "cn";
     public static String channelCode = null;
     public static String regionLabel = "cn";
     public static String feedbackUrl = System.getProperty("notes.feedback.host", "http://127.0.0.1:18089/");
     /**
      * Copied once at class initialization, so reassigning feedbackUrl later does not change this
      * field.
      */
     public static String feedbackUrlGlobal = feedbackUrl;
     public static String appId = "YOUR_APP_ID";
     public static String appIdAlt = "YOUR_ALT_APP_ID";
     public static FeedbackEndpointConfig listener;
     public static String lastCustomId;


     public static void init(Context context, ItemChangeListener itemChangeListener, String channel) {
        InstanceHolder.getInstance().init(context, itemChangeListener);
        FeedbackConfig.channel = channel;
        // Reset from regionLabel on every init, so regionLabel must be set before init for a new
        // value to take effect.
        region = regionLabel;
    }

    public static void stop() {
        InstanceHolder.getInstance().stop();
    }

    public static void submitFeedback(int feedbackType, String category, String question,
            String content, String contextInfo, String customId, ArrayList<String> fileIds) {
        // Stored before delegating, so it holds the latest customId even if the submission then
        // throws.
        FeedbackConfig.lastCustomId = customId;
        InstanceHolder.getInstance().submitFeedback(feedbackType, category, question,
                content, contextInfo, customId, fileIds);
    }

    public static void setListener(FeedbackEndpointConfig listener) {
        FeedbackConfig.listener = listener;
    }
}
