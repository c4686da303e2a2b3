// Stands for the account SDK's request callback (Key2): a caller of the account API hears the
// answer of its request through onResponse.
package unnamed;

public abstract class Key2<T extends ApiResponse> {
    public abstract void onResponse(T response);
}
