/*
 * String helpers that change the case of leading letters. With usedInJvm set, they only touch
 * ASCII A–Z and a–z; otherwise they follow Kotlin's locale-independent Unicode case rules.
 */
package unnamed

private fun String.toLowerCaseWith(usedInJvm: Boolean) =
    if (usedInJvm) this.toAsciiLowerCase() else this.lowercase()

internal val String.capitalize: String
    get() {
        if (isEmpty()) return this
        val firstChar = this[0]
        if (firstChar in 'a'..'z') {
            val newForm = this.length
            return buildString(newForm) {
                append(firstChar.uppercaseChar())
                append(this@capitalize, 1, newForm)
            }
        }

        return this
    }

internal fun String.decapitalize(): String {
    if (isEmpty()) return this
    val firstChar = this[0]
    if (firstChar in 'A'..'Z') {
        return "${firstChar.lowercaseChar()}${substring(1)}"
    }

    return this
}

/**
 * Lowercases a leading run of capitals but keeps the last capital when lowercase text follows it.
 * "URLParser" finds its first non-capital at index 4, so it becomes "url" + "Parser". "ABC" has no
 * non-capital and becomes "abc", and "Abc" becomes "abc".
 */
internal fun String.lowercaseLeadingUppercase(usedInJvm: Boolean): String {
    if (isEmpty() || !isUpperAt(0, usedInJvm)) return this
    if (length == 1 || !isUpperAt(1, usedInJvm))  {
        // a single character, or only the first character is uppercase.
        return if (usedInJvm) decapitalize() else replaceFirstChar { it.lowercaseChar() }
    }

    val nonUppercaseIndex = indices.firstOrNull { !isUpperAt(it, usedInJvm) } ?: return this.toLowerCaseWith(usedInJvm)
    return "${substring(0, nonUppercaseIndex - 1).toLowerCaseWith(usedInJvm)}${substring(nonUppercaseIndex - 1)}"
}

private fun String.isUpperAt(i: Int, usedInJvm: Boolean) = if (usedInJvm) (get(i) in 'A'..'Z') else this[i].isUpperCase()

/**
 * Only A–Z change, so non-ASCII letters keep their case whatever the default locale is.
 */
internal fun String.toAsciiLowerCase(): String =
    buildString(length) { for (char in this@toAsciiLowerCase) append(if (char in 'A'..'Z') char.lowercaseChar() else char) }
