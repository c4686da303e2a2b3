/*
 * Buffers metric, event and API log records in three bounded queues and passes them to a
 * MonitorReporter. Producers add records through the enqueue methods, and each method locks only
 * its own queue. flush posts one background task to the TimerRegistry. That task copies and clears
 * each queue under its lock, then reports metrics, events and logs in that order, outside the
 * locks. Only the first flush call does anything, so later calls do not drain the queues.
 */
package com.bytedance.framwork.core.sdkmonitor;

import android.text.TextUtils;

import java.util.LinkedList;

import unnamed.TimerRegistry;
import unnamed.ApiLogRecord;

public class SdkMonitorDispatcher {
  private final LinkedList<MetricRecord> metricQueue = new LinkedList<>();
  private final LinkedList<EventRecord> eventQueue = new LinkedList<>();
  private final LinkedList<ApiLogRecord> logQueue = new LinkedList<>();
  /**
   * The cap check uses >, so a queue can hold 201 entries. At size 200 nothing is dropped and the
   * add makes 201; the next add polls the oldest entry first.
   */
  private int maxQueueSize = 200;

  private void reportEventRecord(MonitorReporter reporter, EventRecord event) {
    if (event == null) {
      return;
    }
    reporter.reportEvent(event.eventName, event.startTime, event.endTime);
  }

  private void dispatchLogEntry(MonitorReporter reporter, ApiLogRecord entry) {
    if (entry == null || TextUtils.isEmpty(entry.eventName)) {
      return;
    }
    // Only the names "api_error" and "api_all" reach the reporter; an entry with any other name is
    // dropped without notice.
    if (entry.eventName.equals("api_error")) {
      reporter.reportApiError(
          entry.startTime,
          entry.endTime,
          entry.category,
          entry.tag,
          entry.message,
          entry.code,
          entry.extras);
    } else if (entry.eventName.equals("api_all")) {
      reporter.reportApiAll(
          entry.startTime,
          entry.endTime,
          entry.category,
          entry.tag,
          entry.message,
          entry.code,
          entry.extras);
    }
  }

  private void dispatchMetric(MonitorReporter reporter, MetricRecord metric) {
    if (metric == null || TextUtils.isEmpty(metric.eventName)) {
      return;
    }
    reporter.reportMetric(
        metric.eventName,
        metric.startTime,
        metric.endTime,
        metric.category,
        metric.message,
        metric.tag,
        metric.code);
  }

  private boolean started;

  /** Drains all queued records to the reporter once, on a background task. */
  public void flush(final MonitorReporter reporter) {
    // started is set without a lock. A repeated call returns at once, even if it passes a
    // different reporter.
    if (started) {
      return;
    }
    started = true;
    TimerRegistry.getInstance()
        .post(
            new Runnable() {
              @Override
              public void run() {
                try {
                  LinkedList<MetricRecord> metricRecords;
                  synchronized (metricQueue) {
                    // Copying and then clearing under the lock lets producers keep enqueueing
                    // while the reporter calls run outside the lock.
                    metricRecords = new LinkedList<MetricRecord>(metricQueue);
                    metricQueue.clear();
                  }
                  for (MetricRecord metricRecord : metricRecords) {
                    dispatchMetric(reporter, metricRecord);
                  }
                  LinkedList<EventRecord> eventRecords;
                  synchronized (eventQueue) {
                    eventRecords = new LinkedList<EventRecord>(eventQueue);
                    eventQueue.clear();
                  }
                  for (EventRecord eventRecord : eventRecords) {
                    reportEventRecord(reporter, eventRecord);
                  }
                  LinkedList<ApiLogRecord> logRecords;
                  synchronized (logQueue) {
                    logRecords = new LinkedList<ApiLogRecord>(logQueue);
                    logQueue.clear();
                  }
                  for (ApiLogRecord logRecord : logRecords) {
                    dispatchLogEntry(reporter, logRecord);
                  }
                } catch (Throwable e) {
                  // Any Throwable from a reporter call ends the run. The copied records not yet
                  // reported are lost, and queues not yet copied keep their entries.
                  return;
                }
              }
            });
  }

  public void enqueueLog(final ApiLogRecord entry) {
    if (entry == null) {
      return;
    }
    synchronized (logQueue) {
      // The oldest entry is dropped to make room, so the newest records survive a backlog.
      if (logQueue.size() > maxQueueSize) {
        logQueue.poll();
      }
      logQueue.add(entry);
    }
  }

  public void enqueueMetric(final MetricRecord metric) {
    if (metric == null) {
      return;
    }
    synchronized (metricQueue) {
      if (metricQueue.size() > maxQueueSize) {
        metricQueue.poll();
      }
      metricQueue.add(metric);
    }
  }
}
