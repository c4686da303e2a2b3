/*
 * Holds a value formatter, a negativity test and a sign flag. The init casts the projected
 * arguments to invariant types so they can be stored in the fields.
 */
package unnamed

class SignAwareFormatter<T>(
    formatter: ValueFormatter<in T>,
    allSubFormatsNegative: UnaryFunction<in T, Boolean>,
    alwaysOutputSign: Boolean
) : ValueFormatter<T> {
    private val formatter: ValueFormatter<T>
    private val allSubFormatsNegative: UnaryFunction<T, Boolean>
    private val alwaysOutputSign: Boolean

    init {
        this.formatter = formatter as ValueFormatter<T>
        this.allSubFormatsNegative = allSubFormatsNegative as UnaryFunction<T, Boolean>
        this.alwaysOutputSign = alwaysOutputSign
    }
}
