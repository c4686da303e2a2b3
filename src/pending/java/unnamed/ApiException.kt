package unnamed

/**
 * 带错误码和错误信息的业务异常。
 */
class ApiException(val errorCode: Int, val errorMsg: String) :
    kotlin.Exception("code:$errorCode message: $errorMsg")
