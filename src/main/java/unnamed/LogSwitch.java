/*
 * Static facade for log switches. Each query is forwarded to one replaceable SwitchSettings
 * delegate, which starts as DefaultLogDelegate. setDelegate swaps it for every caller at once, so
 * later queries, including those already in progress elsewhere, use the new settings.
 */
package unnamed;

public class LogSwitch {
  private static SwitchSettings delegate = new DefaultLogDelegate();

  public static boolean isServiceEnabled(String service) {
    return LogSwitch.delegate.getServiceSwitch(service);
  }

  public static boolean isLogTypeEnabled(String logType) {
    return LogSwitch.delegate.getLogTypeSwitch(logType);
  }

  public static boolean isErrorEnabled(String logType) {
    return LogSwitch.delegate.isNotificationEnabled(logType);
  }

  public static boolean isWarnEnabled(String logType) {
    return LogSwitch.delegate.isMessageSwitchOn(logType);
  }

  public static boolean isInfoEnabled(String logType) {
    return LogSwitch.delegate.isPushEnabled(logType);
  }

  public static boolean isEnabled(String service, String logType) {
    return LogSwitch.delegate.isEnabledFor(service, logType);
  }

  /**
   * Nothing is checked here, so passing null makes every later query throw.
   */
  public static void setDelegate(SwitchSettings newDelegate) {
    LogSwitch.delegate = newDelegate;
  }
}
