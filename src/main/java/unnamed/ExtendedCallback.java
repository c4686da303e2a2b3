package unnamed;

/**
 * A callback of an enqueued call that may also adjust its request and hears once more after the
 * response was handed over.
 */
public interface ExtendedCallback<T> extends ApiCallback<T>, RequestTarget<T> {
    void afterResponse(ServiceMethodCall<T> call, CallResponse<T> response);
}
