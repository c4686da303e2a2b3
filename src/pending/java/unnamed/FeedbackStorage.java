/*
 * Holds a feedback directory path under the app's files directory, worked out when the class
 * loads, and a static in-memory cookie store.
 */
package unnamed;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;

public class FeedbackStorage
{
    public final static String feedbackDir = InstanceHolder.getInstance().getAppContext().getFilesDir().getAbsolutePath() + "/feedback";
    private static CookieStore cookieStore = new BasicCookieStore();
}
