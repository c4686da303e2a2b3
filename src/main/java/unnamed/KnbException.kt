package unnamed

/**
 * KNB 专用异常类
 *
 * @param s 异常消息
 */
class KnbException(s: String) : Throwable(s)
