/*
 * Exception carrying a numeric error code and message, both folded into its message text.
 */
package unnamed

public class ErrorCodeException(public final val errorCode: Int,
                                public final val errorMsg: String) : Exception("code:" + errorCode + " message: " + errorMsg)
