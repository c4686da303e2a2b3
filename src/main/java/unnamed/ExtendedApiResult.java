/*
 * Wraps a push event as an API response, copying its category and tag into the inherited error
 * fields.
 */
package unnamed;

public class ExtendedApiResult<T extends PushEvent> extends ApiResponse {
    public T config;

    public ExtendedApiResult(boolean success, int code, T model) {
        super(success, code);

        this.config = model;
        this.error = model.category;
        this.errorMsg = model.tag;
    }
}
