/*
 * Process-wide event logger. init stores a config, a reporter, extras and two flags, and each
 * later init call replaces all five. log passes an event through prepare and then hands the
 * event's tag and string form to the reporter. Before init, log still runs: prepare returns early,
 * and nothing is reported because reporter is null. The getters only return what init stored.
 */
package com.kwai.adclient.kscommerciallogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.adclient.kscommerciallogger.api.LogConfig;
import com.kwai.adclient.kscommerciallogger.api.LogReporter;
import com.kwai.adclient.kscommerciallogger.model.LogEvent;

import org.json.JSONObject;

/**
 * 埋点 SDK
 **/
public final class CommercialLogger {
  private LogConfig logConfig;
  private LogReporter reporter;
  private boolean isDebug = false;
  private boolean reportEnabled = false;
  private JSONObject extras;

  /**
   * 获取单例实例.
   */
  public static CommercialLogger getInstance() {
    return SingletonHolder.getInstance();
  }

  /**
   * Does nothing until init has supplied a config.
   */
  private void prepare(@NonNull LogEvent logEvent) {
    if (logConfig == null) {
      return;
    }
    // The values are resolved here but not used further.
    if (logEvent.getUnifiedType() != null) {
      String unifiedParam = logEvent.getUnifiedType().value;
    }
    if (logEvent.getCommercialType() != null) {
      logEvent.getCommercialType().getValue();
    }
    // Runs the event's own type-id extraction and formats both extras, which happens only after a
    // config is present.
    logEvent.extractTypeId();
    LogUtils.format(logEvent.getPreExtra());
    LogUtils.format(logEvent.getPostExtra());
  }

  /**
   * 获取初始化时注入的extras.
   */
  public final JSONObject getExtras() {
    return extras;
  }

  /**
   * 是否可以开启上报.
   */
  public final boolean isReportEnabled() {
    return reportEnabled;
  }

  /**
   * 初始化日志
   *
   * @param config 配置
   * @param reporter 上报实例
   * @param extras 额外参数
   */
  public final void init(@NonNull LogConfig config,
                         @NonNull LogReporter reporter,
                         @Nullable JSONObject extras,
                         boolean isDebug,
                         boolean reportEnabled) {
    this.logConfig = config;
    this.reporter = reporter;
    this.extras = extras;
    this.isDebug = isDebug;
    this.reportEnabled = reportEnabled;
  }

  /**
   * 是否是debug模式.
   */
  public final boolean isDebug() {
    return isDebug;
  }

  private CommercialLogger() {
  }

  /**
   * 上报埋点.
   *
   * @param logEvent 埋点事件
   */
  public final void log(LogEvent logEvent) {
    // Null events are dropped without error.
    if (logEvent == null) {
      return;
    }
    prepare(logEvent);
    if (reporter != null) {
      // What gets reported is exactly LogEvent.toString, keyed by the event tag.
      reporter.report(logEvent.getTag(), logEvent.toString());
    }
  }

  /**
   * Singleton holder.
   */
  static final class SingletonHolder {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CommercialLogger instance;

    /**
     * Create Singleton instance.
     */
    public static CommercialLogger getInstance() {
      if (instance == null) {
        instance = new CommercialLogger();
      }
      return instance;
    }
  }
}
