/*
 * Reports an id request's success id, error text and final result.
 */
package unnamed;

public interface IdCallback {

    /**
     * 成功回调
     */
    void onSuccess(String id);

    /**
     * 失败回调
     */
    void onError(String exception);

    // 最终回调
    void onComplete(String result);
}
