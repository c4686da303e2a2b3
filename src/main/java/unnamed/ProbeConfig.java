/*
 * Mutable holder of probe and request settings with built-in defaults; toString gives a compact
 * one-line summary for logging.
 */
package unnamed;

import java.util.Map;

public class ProbeConfig {
    public boolean localEnable = false;
    public boolean probeEnable = true;
    /**
     * Null by default; toString treats null as an empty filter and prints 0 entries.
     */
    public Map<String, Integer> hostFilter = null;
    public int requestTimeout = 10;
    public int requestRetryTimes = 3;
    public int requestRetryInterval = 3;
    public int requestErrorTimeout = 10;
    public int requestErrorRetryTimes = 3;
    public int requestErrorRetryInterval = 3;
    public int updateInterval = 900;
    public int updateRandom = 120;
    public String httpBlackList = null;
    public int flags = 0;
    //配置上次更新时间
    public long lastUpdateTime = 0;

    @Override
    public String toString() {
        // Each request group joins timeout, retry count and retry interval with '#', so the
        // defaults print as reqTo: 10#3#3 and reqErr: 10#3#3. hostFilter appears only as its entry
        // count, and flags and lastUpdateTime are not printed.
        return " localEnable: " + localEnable +
                " probeEnable: " + probeEnable +
                " hostFilter: " + ((hostFilter != null) ? hostFilter.size() : 0) +
                " reqTo: " + requestTimeout + "#" + requestRetryTimes + "#" + requestRetryInterval +
                " reqErr: " + requestErrorTimeout + "#" + requestErrorRetryTimes + "#" + requestErrorRetryInterval +
                " updateInterval: " + updateInterval +
                " updateRandom: " + updateRandom +
                " httpBlack: "+httpBlackList;
    }
}
