/*
 * Answers SwitchSettings queries by forwarding each one unchanged. Notification, message and
 * per-APM checks go to ApmConfig.getInstance(), while push, log-type and service switches go to
 * the object from ApmDelegate.OooOO0O(). It keeps no state, so results follow whatever those two
 * objects hold.
 */
package unnamed;

import com.bytedance.apm.internal.ApmDelegate;

public class ApmSwitchProvider implements SwitchSettings {

    @Override
    public boolean isEnabledFor(String apm, String messageKey) {
        return ApmConfig.getInstance().isEnabledFor(apm, messageKey);
    }

    @Override
    public boolean isPushEnabled(String logType) {
        return ApmDelegate.OooOO0O().OooOOO0(logType);
    }

    @Override
    public boolean isNotificationEnabled(String enableReason) {
        return ApmConfig.getInstance().isNotificationEnabled(enableReason);
    }

    @Override
    public boolean isMessageSwitchOn(String messageKey) {
        return ApmConfig.getInstance().isMessageSwitchOn(messageKey);
    }

    @Override
    public boolean getLogTypeSwitch(String logType) {
        return ApmDelegate.OooOO0O().OooOO0o(logType);
    }

    @Override
    public boolean getServiceSwitch(String serviceName) {
        return ApmDelegate.OooOO0O().OooOOO(serviceName);
    }
}
