/*
 * Account service on the bus interface: it exposes the current account's sec uid and a list of
 * uids, and lets callers register callbacks for login, logout and account-switch events.
 */
package unnamed;

import com.ss.android.ug.bus.IUgBusService;
import com.ss.android.ug.bus.UgCallbackCenter;
import com.ss.android.ug.bus.account.event.OnLoginEvent;
import com.ss.android.ug.bus.account.event.OnLogoutEvent;
import com.ss.android.ug.bus.account.event.OnSwitchEvent;

import java.util.List;

public interface UgAccountService extends IUgBusService {
    /**
     * 获取当前帐号的Sec Uid
     */
    String getSecUid();

    /**
     * Returns the uid list as strings; the declaration sets no order or nullability.
     */
    List<String> getUidList();

    /**
     * 注册登录回调
     */
    void registerLoginCallback(UgCallbackCenter.Callback<OnLoginEvent> event);

    /**
     * 注册账号登出回调
     */
    void registerLogoutCallback(UgCallbackCenter.Callback<OnLogoutEvent> event);

    /**
     * 注册账号切换回调
     */
    void registerSwitchCallback(UgCallbackCenter.Callback<OnSwitchEvent> event);
}
