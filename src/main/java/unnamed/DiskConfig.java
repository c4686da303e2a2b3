/*
 * Holds disk-scan settings as a mutable bean: byte thresholds for disk, folder and file, caps on
 * report entry counts, an outdated interval in milliseconds, three lists of relative paths and a
 * sample flag. Callers fill it through setters and read it back through getters, and toString
 * prints every field on one line. Nothing is validated or defaulted, so until they are set the
 * numbers read 0, the flag reads false and the lists read null.
 */
package unnamed;

import java.util.List;

public class DiskConfig {

  private int reportMaxTopCount;

  private long outdatedIntervalMs;
  private boolean isSample;
  /**
   * The three path lists are stored and returned by reference, not copied, so a caller that later
   * edits a list it passed in changes what this config reports.
   */
  private List<String> customRelativePaths;
  private List<String> ignoredRelativePaths;
  private List<String> complianceRelativePaths;
  /**
   * Thresholds are raw byte counts held as long, so values past 2 GiB fit without overflow.
   */
  private long fileThresholdBytes;

  public int getReportMaxTopCount() {
    return reportMaxTopCount;
  }

  public List<String> getComplianceRelativePaths() {
    return complianceRelativePaths;
  }

  public List<String> getCustomRelativePaths() {
    return customRelativePaths;
  }

  public long getFileThresholdBytes() {
    return fileThresholdBytes;
  }

  public long getFolderThresholdBytes() {
    return folderThresholdBytes;
  }

  public long getOutdatedIntervalMs() {
    return outdatedIntervalMs;
  }

  public List<String> getIgnoredRelativePaths() {
    return ignoredRelativePaths;
  }

  public int getReportExceptionDirMaxCount() {
    return reportExceptionDirMaxCount;
  }

  public int getReportMaxOutdatedCount() {
    return reportMaxOutdatedCount;
  }

  public boolean isSample() {
    return isSample;
  }

  private long folderThresholdBytes;
  private int reportExceptionDirMaxCount;
  private int reportMaxOutdatedCount;
  private long diskThresholdBytes;
  private int reportMaxCount;

  public void setComplianceRelativePaths(List<String> complianceRelativePaths) {
    this.complianceRelativePaths = complianceRelativePaths;
  }

  public void setCustomRelativePaths(List<String> customRelativePaths) {
    this.customRelativePaths = customRelativePaths;
  }

  public void setFileThresholdBytes(long fileThresholdBytes) {
    this.fileThresholdBytes = fileThresholdBytes;
  }

  public void setDiskThresholdBytes(long diskThresholdBytes) {
    this.diskThresholdBytes = diskThresholdBytes;
  }

  public void setFolderThresholdBytes(long folderThresholdBytes) {
    this.folderThresholdBytes = folderThresholdBytes;
  }

  public void setIgnoredRelativePaths(List<String> ignoredRelativePaths) {
    this.ignoredRelativePaths = ignoredRelativePaths;
  }

  public void setReportExceptionDirMaxCount(int reportExceptionDirMaxCount) {
    this.reportExceptionDirMaxCount = reportExceptionDirMaxCount;
  }

  public void setOutdatedIntervalMs(long outdatedIntervalMs) {
    this.outdatedIntervalMs = outdatedIntervalMs;
  }

  public void setReportMaxCount(int reportMaxCount) {
    this.reportMaxCount = reportMaxCount;
  }

  public void setReportMaxTopCount(int reportMaxTopCount) {
    this.reportMaxTopCount = reportMaxTopCount;
  }

  public void setReportMaxOutdatedCount(int reportMaxOutdatedCount) {
    this.reportMaxOutdatedCount = reportMaxOutdatedCount;
  }

  /**
   * The sample flag's accessors are named isSample and setSample, so bean tools see a boolean
   * property called sample.
   */
  public void setSample(boolean sample) {
    isSample = sample;
  }

  @Override
  public String toString() {
    // String concatenation prints an unset list as null and a set list through List.toString.
    return "DiskConfig{" + "diskThresholdBytes=" + diskThresholdBytes + ", folderThresholdBytes=" + folderThresholdBytes + ", fileThresholdBytes=" + fileThresholdBytes + ", reportMaxCount=" + reportMaxCount + ", reportMaxOutdatedCount=" + reportMaxOutdatedCount + ", reportMaxTopCount=" + reportMaxTopCount + ", reportExceptionDirMaxCount=" + reportExceptionDirMaxCount + ", outdatedIntervalMs=" + outdatedIntervalMs + ", customRelativePaths=" + customRelativePaths + ", ignoredRelativePaths=" + ignoredRelativePaths + ", complianceRelativePaths=" + complianceRelativePaths + ", isSample=" + isSample + '}';
  }
}
