package unnamed

fun Pair<Number, Number>?.isZeroPair(): Boolean {
    // Null counts as zero.
    return this == null || (first.toDouble() == 0.0 && second.toDouble() == 0.0)
}
