package unnamed

/**
 * Picks the value whose key is this name itself or its direct parent,
 * preferring the key that leaves the shortest relative name.
 */
fun <V> findNearestValue(
    nq: FqName,
    values: Map<FqName, V>,
): V? {
    // Only an exact key or the direct parent qualifies; on equal lengths the first such entry in
    // map order wins.
    return values
        .filter { nq == it.key || isChildOf(nq,it.key) }
        .minByOrNull {
            relativeTo( it.key ,nq).asString().length
        }
        ?.value
}

fun isChildOf(nq: FqName, packageName: FqName): Boolean =
    getParentOrNull(nq) == packageName
fun isSubpackageOf(nq: FqName, packageName: FqName): Boolean {
    return nq == packageName ||
            packageName.isRoot ||
            (
                   nq.asString().startsWithPackagePrefix(
                       packageName.asString()
                   ))
            }

/**
 * The dot check stops "a.bc" from counting as under "a.b".
 */
private fun String.startsWithPackagePrefix(packageName: String): Boolean = this.startsWith(packageName) && this[packageName.length] == '.'

fun getParentOrNull(nq: FqName): FqName? = if (nq.isRoot) null else nq.parent()

/** Checks that the string is a dot-separated sequence of Java identifiers. */
fun isValidPackageName(s: String?): Boolean {
    if (s == null) return false
    var state =
        PathState.BEGINNING
    for (i in 0 until s.length) {
        val c = s[i]
        when (state) {
            // Rejects a leading dot, two dots in a row, and segments starting with a digit.
            PathState.BEGINNING, PathState.AFTER_DOT -> if (Character.isJavaIdentifierStart(c)) {
                state =
                    PathState.MIDDLE
                continue
            } else {
                return false
            }
            PathState.MIDDLE -> if (c == '.') {
                state =
                    PathState.AFTER_DOT
                continue
            } else if (!Character.isJavaIdentifierPart(c)) {
                return false
            }
        }
    }
    // A trailing dot fails here; an empty string stays in BEGINNING and passes.
    return state !== PathState.AFTER_DOT
}

/** Strips the given prefix package from this name; returns the name unchanged when it is not under the prefix. */
fun relativeTo(nq: FqName, prefix: FqName): FqName {
    if (!isSubpackageOf(nq, prefix)) return nq
    if (prefix.isRoot) return nq
    if (nq == prefix) return FqName.ROOT
    // The +1 skips the separating dot: "a.b.c" relative to "a" gives "b.c".
    return FqName(
        nq.asString().substring(prefix.asString().length + 1))
}
