package unnamed

/**
 * JvmOverloads adds a no-argument constructor; the default map keeps insertion order.
 */
class ParamsBundle @JvmOverloads constructor(
    var params: Map<String, Any> = LinkedHashMap(),
) : Parameterized
