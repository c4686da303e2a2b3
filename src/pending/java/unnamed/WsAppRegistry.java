/*
 * Getter and setter for IWsApp instances keyed by integer.
 */
package unnamed;

import com.bytedance.common.wschannel.app.IWsApp;

import java.util.Map;

public interface WsAppRegistry {
    Map<Integer, IWsApp> getApps();

    void setApps(Map<Integer, IWsApp> map);
}
