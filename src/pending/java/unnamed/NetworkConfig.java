/*
 * Serves configuration values through the ConfigProvider4 getters and can be created only through
 * NetworkConfigBuilder. build() rejects a missing context or request service and fills defaults
 * for the retry policy, executor and the two time spans. It then copies the builder's values into
 * a private ConfigFields holder and keeps an application-scoped context. The getters read that
 * holder, and several interface methods return null outright.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.request.RequestV3Service;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 产品配置管理类
 * <p>
 * 用于保存请求服务、执行器、时间间隔及各项开关等配置信息
 * <p>
 * 业务特性：
 * - 使用Builder模式创建实例
 *
 * @see ConfigProvider4
 */
public class NetworkConfig implements ConfigProvider4 {
  private Context context;
  private RequestService requestService;
  /**
   * Filled once by the builder, and only setAppKey changes it afterwards.
   */
  private ConfigFields settings;

  public long getSyncIntervalMillis() {
    return settings.syncIntervalMillis;
  }

  @Override
  public Context getContext() {
    return context;
  }

  /**
   * Always returns null, as do getEventCollector, getSecurityProvider, getCookieStore and
   * getPreferences, which ignores its arguments.
   */
  @Nullable @Override
  public EventLogger4 getLogger() {
    return null;
  }

  @Override
  public Executor getExecutor() {
    return settings.executor;
  }

  @Override
  public String getAppKey() {
    return settings.appKey;
  }

  @Nullable @Override
  public ReservedMarker getEventCollector() {
    return null;
  }

  @Override
  public int getMaxRetries() {
    return settings.maxRetries;
  }

  @Override
  public RequestService getRequestService() {
    return requestService;
  }

  @Nullable @Override
  public RequestV3Service getRequestV3Service() {
    return settings.requestV3Service;
  }

  @Nullable @Override
  public SecurityProvider getSecurityProvider() {
    return null;
  }

  @Nullable @Override
  public CookieStore2 getCookieStore() {
    return null;
  }

  @Nullable @Override
  public SharedPreferences getPreferences(Context context, String tag, int name, boolean isDebug) {
    return null;
  }

  @Override
  public long getCacheExpiryMillis() {
    return settings.cacheExpiryMillis;
  }

  @Override
  public ContentProvider2 getRetryPolicy() {
    return settings.retryPolicy;
  }

  @Override
  public boolean isRetryEnabled() {
    return settings.retryEnabled;
  }

  @Override
  public boolean isCompressionEnabled() {
    return settings.compressionEnabled;
  }

  /**
   * The builder has no app key setter, so getAppKey returns null until this is called.
   */
  void setAppKey(String key) {
    settings.appKey = key;
  }

  @Override
  public boolean isLoggingEnabled() {
    return settings.loggingEnabled;
  }

  @Override
  public boolean isCacheEnabled() {
    return settings.cacheEnabled;
  }

  @Override
  public boolean isDebugEnabled() {
    return settings.debugEnabled;
  }

  private NetworkConfig(Context context, RequestService requestService, ConfigFields settings) {
    this.context = context;
    this.requestService = requestService;
    this.settings = settings;
  }

  private static class ConfigFields {
    public String appKey;
    public String userId;
    public int maxRetries;
    public long syncIntervalMillis;
    public long cacheExpiryMillis;
    public ContentProvider2 retryPolicy;
    public Executor executor;
    public EventReporter5 eventReporter;
    public RequestV3Service requestV3Service;
    /**
     * These initial values are overwritten by build(). For example, retryEnabled ends up false
     * because the builder's field defaults to false.
     */
    public boolean debugEnabled = true;
    public boolean loggingEnabled;
    public boolean cacheEnabled;
    public boolean retryEnabled = true;
    public boolean compressionEnabled;
    public boolean offlineMode;
  }

  /**
   * Only the context, debug flag, request service and event reporter have setters, and every other
   * field keeps its initial value. A built config therefore has maxRetries 0, retryEnabled false,
   * cacheEnabled false and loggingEnabled true.
   */
  public static class NetworkConfigBuilder {
    private Context context;
    private RequestService requestService;
    private ContentProvider2 retryPolicy;
    private Executor executor;
    private EventReporter5 eventReporter;
    /**
     * -1 marks an unset time span, and build() replaces any negative value with a default.
     */
    private long syncIntervalMillis = -1;
    private long cacheExpiryMillis = -1;
    private String userId;
    private boolean retryEnabled;
    private boolean debugEnabled = true;
    private boolean loggingEnabled = true;
    private boolean cacheEnabled;
    private int maxRetries;
    private boolean compressionEnabled;
    private RequestV3Service requestV3Service;
    private boolean offlineMode;

    public NetworkConfigBuilder setContext(final Context context) {
      this.context = context;
      return this;
    }

    public NetworkConfigBuilder setDebugEnabled(final boolean debugEnabled) {
      this.debugEnabled = debugEnabled;
      return this;
    }

    public NetworkConfigBuilder setRequestService(final RequestService requestService) {
      this.requestService = requestService;
      return this;
    }

    public NetworkConfigBuilder setEventReporter(final EventReporter5 eventReporter) {

      this.eventReporter = eventReporter;
      return this;
    }

    public NetworkConfig build() {
      // Context and request service are required, and each missing one throws
      // IllegalArgumentException.
      if (context == null) {
        throw new IllegalArgumentException("context不能为空");
      }
      if (requestService == null) {
        throw new IllegalArgumentException("requestService不能为空");
      }
      // Without a supplied policy or executor, a NamedInstanceFactory and a new cached thread pool
      // are used.
      if (retryPolicy == null) {
        retryPolicy = new NamedInstanceFactory();
      }
      if (executor == null) {
        executor = Executors.newCachedThreadPool();
      }
      if (syncIntervalMillis < 0) {
        // 1000 * 60 * 60 = 3,600,000 ms, one hour. The cache expiry default below is 1000 * 60 * 2
        // = 120,000 ms, two minutes.
        syncIntervalMillis = 1000 * 60 * 60;
      }
      if (cacheExpiryMillis < 0) {
        cacheExpiryMillis = 1000 * 60 * 2;
      }

      // A fresh holder is made on each build, so configs built from one builder never share
      // ConfigFields.
      ConfigFields settings = new ConfigFields();
      settings.retryPolicy = retryPolicy;
      settings.executor = executor;
      settings.cacheExpiryMillis = cacheExpiryMillis;
      settings.syncIntervalMillis = syncIntervalMillis;
      settings.userId = userId;
      settings.eventReporter = eventReporter;
      settings.retryEnabled = retryEnabled;
      settings.debugEnabled = debugEnabled;
      settings.cacheEnabled = cacheEnabled;
      settings.maxRetries = maxRetries;
      settings.loggingEnabled = loggingEnabled;
      settings.requestV3Service = requestV3Service;
      settings.offlineMode = compressionEnabled;
      settings.compressionEnabled = offlineMode;
      // An Application is stored as it is, and any other context is replaced by its application
      // context, so the stored context is application-scoped.
      if (context instanceof Application) {
        return new NetworkConfig(context, requestService, settings);
      }
      return new NetworkConfig(context.getApplicationContext(), requestService, settings);
    }
  }
}
