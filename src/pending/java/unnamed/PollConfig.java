/*
 * Holds a polling delay and interval. createDefault returns a fresh private subclass instance
 * preset to delay -1 and interval 5000, and setDelay lets same-package code change the delay
 * afterwards.
 */
package unnamed;

public class PollConfig implements Copyable<PollConfig> {
  private long delay;

  private long interval;

  public long getDelay() {
    return this.delay;
  }

  public long getInterval() {
    return this.interval;
  }

  public PollConfig() {
  }

  public PollConfig(long delay, long interval) {
    this.delay = delay;
    this.interval = interval;
  }

  public PollConfig createDefault() {
    return new DefaultPollConfig();
  }

  void setDelay(long delay) {
    this.delay = delay;
  }

  private static class DefaultPollConfig extends PollConfig {
    private DefaultPollConfig() {
      super(-1L, 5000L);
    }
  }
}
