/*
 * Describes one survey dialog request: the hosting context, a background colour, whether it is
 * shown in a window, an optional delay and a callback. FeelGoodManager fills in the ad id and
 * survey task while handling a response, and reads the rest when it builds the dialog.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.ColorInt;

import java.util.Map;

import org.json.JSONObject;

public class AdRequest {
    private Context context;
    private boolean showInWindow;
    private double delaySeconds;
    private JSONObject surveyTask;
    private WindowCallback callback;
    @ColorInt
    private int backgroundColor;

    private Map<String, String> extras;
    private String adId;

    /**
     * backgroundColor is a packed ARGB int that becomes the dialog window's background.
     */
    public AdRequest(Context context, boolean showInWindow, double delaySeconds, @ColorInt int backgroundColor) {
        this.context = context;
        this.showInWindow = showInWindow;
        this.delaySeconds = delaySeconds;
        this.backgroundColor = backgroundColor;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Context getContext() {
        return context;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getAdId() {
        return adId;
    }

    public double getDelaySeconds() {
        return delaySeconds;
    }

    public JSONObject getSurveyTask() {
        return surveyTask;
    }

    /**
     * Returns the showInWindow flag; showDialog turns on the progress display and shows the dialog
     * immediately only when this is true.
     */
    public boolean isPersistent() {
        return showInWindow;
    }

    public void setSurveyTask(JSONObject surveyTask) {
        this.surveyTask = surveyTask;
    }

    public void setDelaySeconds(double delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    public void setCallback(WindowCallback callback) {
        this.callback = callback;
    }

    public WindowCallback getCallback() {
        return callback;
    }
}
