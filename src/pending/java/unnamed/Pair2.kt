/*
 * Serializable data class holding two values, whose toString prints (first, second).
 */
package unnamed

import java.io.Serializable

public data class Pair2<A, B>(
    public val first: A,
    public val second: B
) : Serializable {

    public override fun toString(): String = "($first, $second)"
}
