/*
 * Names the retry choices, from no retry through capped counts to the default.
 */
package unnamed;

public enum RetryStrategy {
    DEFAULT_RETRY_14_DAYS,
    NO_RETRY,
    RETRY_MAX_ONCE,
    RETRY_MAX_3_TIMES,
    RETRY_MAX_5_TIMES;

}
