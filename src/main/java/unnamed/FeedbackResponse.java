/*
 * Carries a feedback reply: a title, a list of subtitle and content pairs, and an error code and
 * message. Every field starts empty rather than null, so readers need no null checks on fresh
 * instances.
 */
package unnamed;

import java.util.ArrayList;

public class FeedbackResponse implements PayTypeSource {
    public String title = "";
    public ArrayList<ContentItem> content_list = new ArrayList<>();
    public String error_code = "";
    public String error_message = "";

    public static class ContentItem implements PayTypeSource {
        public String sub_title = "";
        public String sub_content = "";
    }
}
