package unnamed

fun nextInt(): Int = systemNextInt()

/**
 * These wrappers forward unchanged to the number and system helpers, where bounds, defaults and
 * fallback handling are decided.
 */
fun clampInt(key: String, min: Int, max: Int, defaultValue: Int): Int {
    return numberClampInt(key, min, max, defaultValue)
}

fun clampLong(key: String, min: Long, max: Long, defaultValue: Long): Long {
    return numberClampLong(key, min, max, defaultValue)
}

fun findString(key: String): String? = systemFindString(key)

fun parseBoolean(key: String, defaultValue: Boolean): Boolean {
    return numberParseBoolean(key, defaultValue)
}

fun concatStrings(first: String, second: String): String {
    return numberConcatStrings(first, second)
}

/**
 * fallback and marker pass straight through; how they combine with defaultValue is decided by the
 * delegate.
 */
fun findIntWithDefault(key: String, min: Int, max: Int, defaultValue: Int, fallback: Int, marker: Any?): Int {
    return numberFindIntWithDefault(key, min, max, defaultValue, fallback, marker)
}

fun findLongWithDefault(key: String, min: Long, max: Long, defaultValue: Long, fallback: Int, marker: Any?): Long {
    return numberFindLongWithDefault(key, min, max, defaultValue, fallback, marker)
}
