package unnamed

/**
 * Exposes JsonFormat's internal schema cache through a public extension function.
 */
fun JsonFormat.getSchemaCache(): SchemaCache = internalSchemaCache()
