package unnamed

import kotlinx.serialization.InternalSerializationApi

/**
 * Looks up the serializer for [marker] through [SerializerLookup].
 */
@InternalSerializationApi
public fun <T : Any> serializer(marker: MutablePropertyMarker<T>): TypedSource<T> = SerializerLookup.serializer(marker)

/**
 * Nullable variant of [serializer], also delegating to [SerializerLookup].
 */
@InternalSerializationApi
public fun <T : Any> serializerOrNull(marker: MutablePropertyMarker<T>): TypedSource<T>? = SerializerLookup.serializerOrNull(marker)
