/*
 * Pairs a mutable timestamp with a float reading and compares them by value, so changing either
 * field on an instance already in a hash set or map changes its hash.
 */
package unnamed

class DataPointAtTime(var time: Long, var dataPoint: Float) {
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is DataPointAtTime) return false

        if(time != other.time) return false
        // Float.compareTo treats NaN as equal to NaN but 0.0f as different from -0.0f, unlike the
        // == operator.
        if(dataPoint.compareTo(other.dataPoint) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        return time.hashCode() * 31 + java.lang.Float.floatToIntBits(dataPoint)
    }

    override fun toString(): String {
        return "DataPointAtTime(time=$time, dataPoint=$dataPoint)"
    }
}
