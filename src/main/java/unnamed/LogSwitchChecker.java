/*
 * Contract of boolean switch queries keyed by service name, by log type, or by a service name and
 * log type together.
 */
package unnamed;

public interface LogSwitchChecker {
    boolean isEnabledFor(String serviceName);

    boolean isAllowed(String serviceName);

    boolean isBlocked(String serviceName);

    boolean getServiceSwitch(String serviceName);

    boolean getLogTypeSwitch(String logType);

    boolean isSwitchOn(String serviceName, String logType);

}
