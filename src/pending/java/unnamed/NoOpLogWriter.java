/*
 * Implements LogWriter with empty bodies, discarding every message and throwable.
 */
package unnamed;

public class NoOpLogWriter implements LogWriter {
  @Override
  public void debug(String message) {}

  @Override
  public void info(String message) {}

  @Override
  public void error(String message, Throwable throwable) {}
}
