/*
 * Adjusts an HttpRequest's retry count and timeout according to which configured key set matches
 * its path. It tries high, then low, then normal keys, and uses fixed values when none match.
 * loadFromJson replaces all three sets from the "high", "normal" and "low" entries.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class PriorityConfig {
    // 最高优先级
    private Set<String> highKeys = new CopyOnWriteArraySet<>();
    // 一般优先级
    private Set<String> normalKeys = new CopyOnWriteArraySet<>();
    // 最低优先级
    private Set<String> lowKeys = new CopyOnWriteArraySet<>();

    /**
     * Sets retries and timeout only on a match; otherwise the builder is left untouched for the
     * next check.
     */
    private boolean applyIfMatch(Set<String> val, String key, HttpRequest.Builder builder, int priority, int maxTimeOut) {
        if (CollectionUtils6.containsMatch(val, key)) {
            builder.setMaxRetries(priority);
            builder.setTimeout(maxTimeOut);
            return true;
        }
        return false;
    }

    public void loadFromJson(JSONObject priorityConfig) {
        highKeys = CollectionUtils6.readStringSet(priorityConfig, "high");
        normalKeys = CollectionUtils6.readStringSet(priorityConfig, "normal");
        lowKeys = CollectionUtils6.readStringSet(priorityConfig, "low");
    }

    public HttpRequest process(HttpRequest request) {
        HttpRequest.Builder builder = request.newBuilder();
        // 当匹配到高优先级时，更改网络配置
        if (applyIfMatch(highKeys, request.getPath(), builder, 3, 4)) {
            return builder.build();
        }
        // 当匹配到低优先级时，更改网络配置
        if (applyIfMatch(lowKeys, request.getPath(), builder, -1, 1)) {
            return builder.build();
        }
        // 一般优先级：将原有取值限制在范围内
        int timeout = request.getTimeout();
        if (timeout >= 3) {
            timeout = 1;
        }
        if (timeout <= -1) {
            timeout = 0;
        }
        int maxRetries = request.getMaxRetries();
        if (maxRetries >= 4) {
            maxRetries = 3;
        }
        if (maxRetries >= 1) {
            maxRetries = 2;
        }

        if (applyIfMatch(normalKeys, request.getPath(), builder, maxRetries, timeout)) {
            return builder.build();
        }
        // 未知优先级：设置默认超时时间和重试次数
        return builder.setMaxRetries(1).setTimeout(3).build();
    }
}
