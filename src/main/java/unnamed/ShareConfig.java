/*
 * Plain holder of public mutable fields, each starting non-null: empty strings, false, or a fresh
 * nested ShareImage, which also implements PayTypeSource.
 */
package unnamed;

public class ShareConfig implements PayTypeSource {
    public String image_url = "";
    public String data = "";
    public String logo = "";
    public String theme_color = "";
    public boolean share_image_switch = false;
    public String share_desc = "";
    public ShareImage share_image = new ShareImage();

    public static class ShareImage implements PayTypeSource {
        public String payee_name = "";
        public String username_desc = "";
        public String validity_desc = "";
    }
}
