/*
 * Holds share settings: image, data, logo and theme strings, an image-share switch, a description
 * and nested image labels, all defaulting to empty or false rather than null.
 */
package unnamed;

/**
 * Model.
 */
public class ShareConfig2 implements BaseModel {

  public String image_url = "";
  public String data = "";
  public String logo = "";
  public String theme_color = "";

  public boolean share_image_switch;
  public String share_desc;

  public ShareImageConfig share_image;

  public static class ShareImageConfig implements BaseModel {

    public String payee_name = "";
    public String username_desc = "";
    public String validity_desc = "";

  }

  public ShareConfig2() {
    share_image_switch = false;
    share_desc = "";
    share_image = new ShareImageConfig();
  }

}
