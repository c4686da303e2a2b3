package unnamed

import kotlinx.serialization.Serializable

/**
 * Base type whose serialization is delegated to [VariantSerializer].
 */
@Serializable(with = VariantSerializer::class)
public sealed class Variant
