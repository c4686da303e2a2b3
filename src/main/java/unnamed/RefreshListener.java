package unnamed;

import org.json.JSONObject;

/**
 * Callback pair: onRefresh delivers JSON data and onReady signals readiness.
 */
public interface RefreshListener {

    /**
     * 刷新
     *
     * @param jsonObject json数据
     * @param hot
     */
    void onRefresh(JSONObject jsonObject, boolean hot);

    /**
     * 准备完成
     */
    void onReady();

}
