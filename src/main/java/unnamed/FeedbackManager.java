/*
 * Sends user feedback through FeedbackConfig and passes its per-item results to one
 * caller-supplied listener. init configures the endpoint, using the device id as app key and
 * ChannelProvider's channel as fallback channel, then registers uploadCallback. uploadFeedback
 * submits a report and stores its listener. uploadCallback forwards each result to whichever
 * listener is stored at that moment, and reset clears that listener and stops FeedbackConfig.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class FeedbackManager {
    private static UploadListener listener;

    public static void reset() {
        listener = null;
        FeedbackConfig.stop();
    }

    public static void init(Context context, String deviceId, String appChannel) {
        NoteLog.logDebug(" init device id: " + deviceId);
        String channel = ChannelProvider.Companion.fromContext(context).getChannel();
        FeedbackConfig.setListener(new FeedbackEndpointConfig.Builder().setCustomBaseUrl("YOUR_APP_ID").setAppKey(deviceId).setChannel(appChannel).setFallbackSdkName("notes_stone").setFallbackAppKey("YOUR_APP_KEY").setFallbackChannel(channel).setFallbackHost(FeedbackConfig.feedbackUrl).setDomestic(false).build());
        FeedbackConfig.init(context, uploadCallback, deviceId);
    }

    /**
     * Inserted maps to success, removed to failure and moved to invalid; with no stored listener
     * each result is only logged.
     */
    static ItemChangeListener uploadCallback = new ItemChangeListener() {
        @Override
        public void onItemInserted(int id) {
            NoteLog.logDebug("onUploadSuccess id: " + id);
            if (FeedbackManager.listener == null) {
                return;
            }
            FeedbackManager.listener.onUploadSuccess(id);
        }

        @Override
        public void onItemRemoved(int id) {
            NoteLog.logError(" onUploadFailed id: " + id);
            if (FeedbackManager.listener == null) {
                return;
            }
            FeedbackManager.listener.onUploadFailed(id);
        }

        @Override
        public void onItemMoved(int id, int reason) {
            NoteLog.logError("onUploadInvalid id: " + id + " reason: " + reason);
            if (FeedbackManager.listener == null) {
                return;
            }
            // Only the reason reaches the listener; the id is logged and then dropped.
            FeedbackManager.listener.onUploadInvalid(reason);
        }
    };

    public static void uploadFeedback(String content, String contact, String extra, ArrayList<String> attachments, UploadListener uploadListener) {
        // The id is the current time in milliseconds cast to int, which keeps only the low 32
        // bits, so it can be negative.
        FeedbackConfig.submitFeedback((int) System.currentTimeMillis(), "notes", "Functional failure", content, contact, extra, attachments);
        // Replaces any earlier listener, so results still arriving for an earlier upload are
        // reported to this newest listener.
        listener = uploadListener;
    }

    public interface UploadListener {
        void onUploadFailed(int i);

        void onUploadInvalid(int i);

        void onUploadSuccess(int i);
    }
}
