/*
 * An ApiResponse carrying a typed SyncData payload whose primaryValue and secondaryValue are
 * copied onto the response; data must be non-null.
 */
package unnamed;

public class TypedHolder<T extends SyncData> extends ApiResponse {
    public T value;

    public TypedHolder(boolean flag, int code, T data) {
        super(flag, code);
        this.value = data;
        this.primaryValue = data.primaryValue;
        this.secondaryValue = data.secondaryValue;
    }
}
