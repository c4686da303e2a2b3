/*
 * Reports a page_show or page_hide event when PageTrackConfig.enabled is set. The page is named by
 * the string itself or by its class name, and a label is added when the page supplies one.
 */
package unnamed;

import com.bytedance.apm.internal.ApmDelegate;

import org.json.JSONObject;

public class PageEventLogger {
    public static void logPageVisibility(Object page, boolean visible) {
        if (!PageTrackConfig.enabled) {
            return;
        }
        String pageName = page instanceof String ? (String) page : page.getClass().getName();
        JSONObject extra = new JSONObject();
        try {
            if (page instanceof PageLabelProvider) {
                extra.put("label", ((PageLabelProvider) page).getLabel());
            }
        } catch (Exception e) {
            // the label is optional
        }
        String eventName = visible ? "page_show" : "page_hide";
        if (visible) {
            // Runs only for show events, before the report is sent.
            ApmDelegate.OooOO0O().OooO().OooOOO0();
        }
        PageEventReporter.report(eventName, pageName, extra);
    }
}
