/*
 * Implements LogSwitchChecker by answering false to all six queries, whatever the key or config
 * JSON, so every check made through it comes out negative.
 */
package unnamed;

public class NoOpConfigSwitches implements LogSwitchChecker {

  @Override
  public boolean isSwitchOn(String switchKey, String configJson) {
    return false;
  }

  @Override
  public boolean isEnabledFor(String accessKey) {
    return false;
  }

  @Override
  public boolean isBlocked(String accessKey) {
    return false;
  }

  @Override
  public boolean isAllowed(String accessKey) {
    return false;
  }

  @Override
  public boolean getLogTypeSwitch(String accessKey) {
    return false;
  }

  @Override
  public boolean getServiceSwitch(String accessKey) {
    return false;
  }
}
