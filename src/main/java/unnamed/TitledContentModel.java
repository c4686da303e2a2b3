/*
 * Response model with a title, a list of subtitle and content pairs, and error code and message
 * fields, all initialized non-null.
 */
package unnamed;

import java.util.ArrayList;

public class TitledContentModel implements BaseModel {
  public String title = "";
  public ArrayList<ContentItem> content_list = new ArrayList<>();
  public String error_code = "";
  public String error_message = "";

  public static class ContentItem implements BaseModel {
    public String sub_title = "";
    public String sub_content = "";
  }
}
