/*
 * Callback interface whose single method receives a LogoutParams object.
 */
package unnamed;

public interface AccountEventListener {
    /**
     * 接收到帐号事件信息
     */
    void onReceiveAccountEvent(LogoutParams logoutParams);
}
