/*
 * Mutable record of one thread's sampled figures: id, name, thread and process CPU time, a CPU
 * usage value, weight, nice level and state name. Every field is filled through setters, and
 * cpuUsage is stored as given rather than computed here from the two CPU times.
 */
package unnamed;

import java.util.Objects;

public class ThreadExceptionItem {

  public void setCpuUsage(double cpuUsage) {
    this.cpuUsage = cpuUsage;
  }

  /**
   * threadCpuTime and processCpuTime are kept side by side as raw longs, with no unit fixed by
   * this class.
   */
  private int threadId;
  private String threadName;
  private long threadCpuTime;
  private long processCpuTime;

  private double cpuUsage;

  private String weight;

  private int nice;
  private String stateName;


  public double getCpuUsage() {
    return cpuUsage;
  }

  public int getNice() {
    return nice;
  }

  public long getProcessCpuTime() {
    return processCpuTime;
  }

  public String getStateName() {
    return stateName;
  }

  public int getThreadId() {
    return threadId;
  }

  public long getThreadCpuTime() {
    return threadCpuTime;
  }

  public String getThreadName() {
    return threadName;
  }

  public String getWeight() {
    return weight;
  }

  public void setNice(int nice) {
    this.nice = nice;
  }

  public void setProcessCpuTime(long processCpuTime) {
    this.processCpuTime = processCpuTime;
  }

  public void setStateName(String stateName) {
    this.stateName = stateName;
  }

  public void setThreadId(int threadId) {
    this.threadId = threadId;
  }

  public void setThreadCpuTime(long threadCpuTime) {
    this.threadCpuTime = threadCpuTime;
  }

  public void setThreadName(String threadName) {
    this.threadName = threadName;
  }

  public void setWeight(String weight) {
    this.weight = weight;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ThreadExceptionItem)) {
      return false;
    }
    ThreadExceptionItem that = (ThreadExceptionItem) o;

    // Identity is thread id plus name only, so two samples of the same thread with different CPU
    // figures are equal. hashCode uses the same two fields, so a hash set keeps one entry per
    // thread.
    return getThreadId() == that.getThreadId() && getThreadName().equals(that.getThreadName());
  }

  @Override
  public int hashCode() {

    return Objects.hash(getThreadId(), getThreadName());
  }

  @Override
  public String toString() {
    // stateName is left out of this text.
    return "ThreadExceptionItem{" +
        "threadId=" + threadId +
        ", threadName='" + threadName + '\'' +
        ", threadCpuTime=" + threadCpuTime +
        ", processCpuTime=" + processCpuTime +
        ", cpuUsage=" + cpuUsage +
        ", weight=" + weight +
        ", nice=" +nice+
        '}';
  }
}
