/*
 * Holds a complex number as two doubles that are exposed read-only. Equality compares each part
 * with compareTo, and hashCode folds the two parts' hashes with the factor 31.
 */
package unnamed

internal class ComplexDouble(
    private var _real: Double,
    private var _imaginary: Double
) {
    val real: Double
        get() = _real

    val imaginary: Double
        get() = _imaginary

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComplexDouble) return false

        if (_real.compareTo(other._real) != 0) return false
        if (_imaginary.compareTo(other._imaginary) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = _real.hashCode()
        result = 31 * result + _imaginary.hashCode()
        return result
    }

    override fun toString(): String {
        return "ComplexDouble(_real=$_real, _imaginary=$_imaginary)"
    }
}
