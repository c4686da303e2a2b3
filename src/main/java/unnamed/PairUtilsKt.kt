package unnamed

fun Pair<Number, Number>?.isZeroPair(): Boolean {
    // Null counts as zero. == on Number uses equals, so Pair(0L, 0L) returns false.
    return this == null || (first == 0 && second == 0)
}
