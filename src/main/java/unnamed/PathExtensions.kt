package unnamed

import okio.Path

/** Return the file extension of this [Path] or an empty string if there is no extension. */
val Path.extension: String get() = name.substringAfterLast('.', missingDelimiterValue = "")
