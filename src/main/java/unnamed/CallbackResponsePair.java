/*
 * Holds an immutable pair of a call identifier and its typed API response.
 */
package unnamed;

public class CallbackResponsePair<T extends ApiResponse> {
    public final Key2 first;
    public final T second;

    public CallbackResponsePair(Key2 callId, T response) {
        this.first = callId;
        this.second = response;
    }
}
