package unnamed;

/**
 * One call of a service method: run it once, synchronously with execute or in the background with
 * enqueue; clone gives a fresh call of the same request.
 */
public interface ServiceMethodCall<T> extends Cloneable {

    CallResponse<T> execute() throws Exception;

    void enqueue(ApiCallback<T> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();

    ServiceMethodCall<T> clone();

    HttpRequest request();
}
