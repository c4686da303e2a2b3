/*
 * Wraps an Int type code as an inline value class; of five predefined values 0 to 4, only the one
 * wrapping 1 is exposed, via typeOne.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
value class ContentDataType(val dataType: Int) {

    companion object {

        val typeOne: ContentDataType get() = TYPE_ONE

        private val TYPE_ZERO = ContentDataType(0)

        private val TYPE_ONE = ContentDataType(1)

        private val TYPE_TWO = ContentDataType(2)

        private val TYPE_THREE = ContentDataType(3)

        private val TYPE_FOUR = ContentDataType(4)

    }
}
