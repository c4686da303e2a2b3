/*
 * Callback that receives either a typed success result or a failure Throwable.
 */
package unnamed;

public interface ResultCallback<ResultType> {
    void onSuccess(ResultType successResult);

    void onError(Throwable errorResult);
}
