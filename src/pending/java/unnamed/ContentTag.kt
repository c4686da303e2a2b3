/*
 * Closed descriptor kind with exactly two singleton tags, First and Second.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi

@ExperimentalSerializationApi
sealed class ContentTag: DescriptorKind() {
    object First : ContentTag()
    object Second : ContentTag()
}
