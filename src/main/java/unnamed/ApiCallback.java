package unnamed;

/**
 * Receives a ServiceMethodCall outcome: a thrown error through onFailure or a CallResponse through onResponse.
 */
public interface ApiCallback<T> {
    void onFailure(ServiceMethodCall<T> call, Throwable t);

    void onResponse(ServiceMethodCall<T> call, CallResponse<T> response);
}
