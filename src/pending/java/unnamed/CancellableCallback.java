/*
 * A request callback that can be cancelled. cancel sets a flag and calls cancelApi, and from then
 * on dispatchOnResponse no longer forwards responses to onResponse.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 可以手动取消的请求，取消后不再分发回复
 */
public abstract class CancellableCallback<T extends ApiResponse> extends ApiRequest {

    private boolean cancel;

    /**
     * 收到回复的回调
     *
     * @param response 回复
     */
    public abstract void onResponse(T response);

    /**
     * 手动取消
     */
    public void cancel() {
        cancel = true;
        cancelApi();
    }

    /**
     * 未取消时分发回复
     *
     * @param response 回复
     */
    public final void dispatchOnResponse(T response) {
        if (!isCancel()) {
            onResponse(response);
        }
    }

    /**
     * 是否已经取消
     *
     * @return 是否已经取消
     */
    public boolean isCancel() {
        return cancel;
    }

    public JSONObject onSendEvent(String event) {
        // The default supplies no JSON for any event.
        return null;
    }
}
