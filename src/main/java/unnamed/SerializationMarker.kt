package unnamed

import kotlinx.serialization.ExperimentalSerializationApi

/**
 * 标记接口。
 */
@ExperimentalSerializationApi
interface SerializationMarker
