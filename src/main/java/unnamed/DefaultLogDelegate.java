/*
 * Implements each SwitchSettings query it overrides by returning false, whatever the argument, so
 * a component given this delegate treats every log level, push, notification, message, log-type
 * and service switch as off.
 */
package unnamed;

public class DefaultLogDelegate implements SwitchSettings {
    @Override
    public boolean isEnabledFor(String level, String tag) {
        return false;
    }

    @Override
    public boolean isPushEnabled(String type) {
        return false;
    }

    @Override
    public boolean isNotificationEnabled(String type) {
        return false;
    }

    @Override
    public boolean isMessageSwitchOn(String type) {
        return false;
    }

    @Override
    public boolean getLogTypeSwitch(String type) {
        return false;
    }

    @Override
    public boolean getServiceSwitch(String type) {
        return false;
    }
}
