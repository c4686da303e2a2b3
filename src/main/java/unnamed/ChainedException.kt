package unnamed

/**
 * Chained exception, which has message and parent exception
 */
internal class ChainedException(msg: String, parent: Exception) : Exception(msg, parent)
