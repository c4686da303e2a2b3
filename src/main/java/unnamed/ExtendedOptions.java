/*
 * ApiResponse subtype adding public title, content, url2 and extras fields, set after
 * construction.
 */
package unnamed;

public class ExtendedOptions extends ApiResponse {
    public String title;
    public String content;
    public String url2;
    public UserInfo extras;

    public ExtendedOptions(boolean isSucceed, int code) {
        super(isSucceed, code);
    }
}
