/*
 * Adapts an ILogger to the Log2 interface by forwarding each level to the matching logger method.
 * Error and warning calls pass their throwable through. Debug, info and verbose calls pass null
 * for the throwable.
 */
package unnamed

import com.bytedance.timon.foundation.interfaces.ILogger

class LoggerAdapter(private val logger: ILogger) : Log2 {
    override fun d(tag: String, message: String) {
        logger.d(tag, message, null)
    }

    override fun e(tag: String, message: String, throwable: Throwable?) {
        logger.e(tag, message, throwable)
    }

    override fun i(tag: String, message: String) {
        logger.i(tag, message, null)
    }

    override fun v(tag: String, message: String) {
        logger.v(tag, message, null)
    }

    override fun w(tag: String, message: String, throwable: Throwable?) {
        logger.w(tag, message, throwable)
    }
}
