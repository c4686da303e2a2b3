package unnamed;

/**
 * Retry limits. The last two name their maximum retry counts.
 */
public enum RetryPolicy {
    DEFAULT_RETRY_14_DAYS, // 默认一直重试 14 天
    NO_RETRY, // 不重试
    RETRY_MAX_ONCE, // 只重试一次
    RETRY_MAX_3_TIMES,
    RETRY_MAX_5_TIMES
}
