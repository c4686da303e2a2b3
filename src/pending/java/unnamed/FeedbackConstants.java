/*
 * Feedback directory under the app files dir, computed at class load, so ContextProvider needs its
 * context first.
 */
package unnamed;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;

public class FeedbackConstants {
    public static final String FEEDBACK_DIR = ContextProvider.getInstance().getContext().getFilesDir().getAbsolutePath() + "/feedback";
    private static CookieStore cookieStore = new BasicCookieStore();
}
