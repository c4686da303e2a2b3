/*
 * Forwards each call to the logger held by TimonServiceLocator, prefixing the tag with Timon-;
 * only errorWithThrowable passes a throwable.
 */
package unnamed

object TimonLogger {

    /**
     * Debug output is dropped unless TimonAppConfig reports debug mode; error and info messages always
     * log.
     */
    fun debug(tag: String, message: String) {
        if (TimonAppConfig.instance.isDebugMode) {
            TimonServiceLocator.instance.logger.d("Timon-$tag", message, null)
        }
    }

    fun debugWithArgs(tag: String, message: String, vararg args: Any) {
        if (TimonAppConfig.instance.isDebugMode) {
            // Args are joined with ", " after a space, e.g. message "x" with 1, 2 logs "x 1, 2";
            // empty args leave a trailing space.
            TimonServiceLocator.instance.logger.d("Timon-$tag", "$message ${args.joinToString()}", null)
        }
    }

    fun error(tag: String, message: String) {
        TimonServiceLocator.instance.logger.e("Timon-$tag", message, null)
    }

    fun errorWithThrowable(tag: String, message: String?, throwable: Throwable?) {
        // A null message is logged as empty text rather than failing.
        TimonServiceLocator.instance.logger.e("Timon-$tag", message ?: "", throwable)
    }

    fun setDebugMode2(debug: Boolean) {
        TimonServiceLocator.instance.logger.setDebugMode(debug)
    }

    fun info(tag: String, message: String) {
        TimonServiceLocator.instance.logger.i("Timon-$tag", message, null)
    }
}
