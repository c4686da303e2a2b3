package unnamed;

import java.util.Map;

import org.json.JSONObject;

/**
 * 探针接口
 */
public interface Probe {

    /**
     * 处理事件
     * @param eventType 事件类型
     * @param eventHeaderEntries 事件头部的键值
     * @param eventBody 事件主体的JSON形式
     * @param callback 用于接收处理结果的回调
     * @return 流程控制标记
     */
    boolean process(int eventType, Map<String, String> eventHeaderEntries, JSONObject eventBody, Callback2 callback);

    /**
     * Name of this probe; the interface sets no rule on uniqueness or null.
     */
    String getName();

    /**
     * 回调接口
     */
    interface Callback2 {
        /**
         * 通知处理结果
         * @param execute 是否执行
         * @param globalEnable 全局开关
         * @param params 参数
         */
        void onResult(boolean execute, boolean globalEnable, Map<String, String> params);
    }
}
