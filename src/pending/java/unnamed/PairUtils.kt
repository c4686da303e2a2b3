package unnamed

fun EventData<out Number, out Number>?.isZeroPair(): Boolean {
    // A null receiver counts as a zero pair.
    return this == null || first == 0 && second == 0
}
