/*
 * Declares a cancelable, cloneable HTTP call that runs synchronously through execute or
 * asynchronously through enqueue.
 */
package unnamed;

/**
 * A pending HTTP call.
 */
public interface HttpCall<T> extends Cloneable {

    void enqueue(Callback3<T> callBack);

    void cancel();

    HttpCall<T> clone();

    CallResponse<T> execute() throws Exception;

    boolean isCanceled();

    boolean isExecuted();

    PendingSendTask request();
}
