/*
 * Declares yes/no switch queries. Each is keyed by strings such as a type and identity, an alias,
 * a message switch key, a log type or a service name.
 */
package unnamed;

public interface SwitchSettings {
    boolean isEnabledFor(String type, String identity);
    boolean isPushEnabled(String alias);
    boolean isNotificationEnabled(String alias);
    boolean isMessageSwitchOn(String switchKey);
    boolean getLogTypeSwitch(String logType);
    boolean getServiceSwitch(String serviceName);
}
