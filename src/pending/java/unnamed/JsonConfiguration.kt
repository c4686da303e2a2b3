package unnamed

/**
 * A plain class with no equals override, so two instances with identical settings are not equal.
 */
class JsonConfiguration(

  /**
   * Specifies whether default values of Kotlin properties should be encoded.
   * `false` by default.
   */
  val encodeDefaults: Boolean = false,

  /**
   * Specifies whether unknown properties in the input JSON should be ignored.
   * `false` by default.
   */
  val ignoreUnknownKeys: Boolean = false,

  /**
   * Makes the parser more liberal to malformed input.
   * `false` by default.
   */
  val isLenient: Boolean = false,

  /**
   * Enables structured objects to be serialized as map keys.
   * `false` by default.
   */
  val allowStructuredMapKeys: Boolean = false,

  /**
   * Specifies whether resulting JSON should be pretty printed.
   * `false` by default.
   */
  val prettyPrint: Boolean = false,

  /**
   * Specifies whether `null` values are written explicitly.
   * `true` by default.
   */
  val explicitNulls: Boolean = true,

  /**
   * The indent string used for pretty printing when [prettyPrint] is `true`.
   * `"    "` (4 spaces) by default.
   */
  val prettyPrintIndent: String = "    ",

  /**
   * Switches coercing of unknown property values to the default property value.
   * `false` by default.
   */
  val coerceInputValues: Boolean = false,

  /**
   * Specifies whether polymorphic type information is stored as an array (true), or under the
   * property named by [classDiscriminator] (false).
   * `false` by default.
   */
  val useArrayPolymorphism: Boolean = false,

  /**
   * The JSON name of the class discriminator used for polymorphic serialization
   * and deserialization.
   * "type" by default.
   */
  val classDiscriminator: String = "type",

  /**
   * Enables encoding of `INF`, `-INF` and `NaN` floating-point values.
   * `false` by default.
   */
  val allowSpecialFloatingPointValues: Boolean = false,

  /**
   * Specifies whether the deserializer should use declared alternative names.
   * `true` by default.
   */
  val useAlternativeNames: Boolean = true,

  /**
   * Naming strategy of the properties of serialized class. It is not kept:
   * the [namingStrategy] property is always `null`.
   */
  namingStrategy: NamingStrategy? = null,

  /**
   * Specifies whether enum names are decoded case-insensitively. `false` by default.
   */
  val decodeEnumsCaseInsensitive: Boolean = false,

  /**
   * Specifies whether a trailing comma after the last element in a structure is allowed.
   * `false` by default.
   */
  val allowTrailingComma: Boolean = false,

  /**
   * Specifies which elements are serialized with the polymorphic type discriminator.
   * [ClassDiscriminatorMode.POLYMORPHIC] by default.
   */
  val classDiscriminatorMode: ClassDiscriminatorMode = ClassDiscriminatorMode.POLYMORPHIC

) {
    /**
     * The constructor's namingStrategy argument is never stored; this getter always returns null,
     * whatever was passed.
     */
    val namingStrategy: NamingStrategy?
        get() = null

    /**
     * namingStrategy is printed as null regardless of the argument, matching the getter above.
     */
    override fun toString(): String =
        "JsonConfiguration(" +
            "encodeDefaults=$encodeDefaults, ignoreUnknownKeys=$ignoreUnknownKeys, " +
            "isLenient=$isLenient, allowStructuredMapKeys=$allowStructuredMapKeys, " +
            "prettyPrint=$prettyPrint, explicitNulls=$explicitNulls, prettyPrintIndent='$prettyPrintIndent', " +
            "coerceInputValues=$coerceInputValues, useArrayPolymorphism=$useArrayPolymorphism, " +
            "classDiscriminator='$classDiscriminator', allowSpecialFloatingPointValues=$allowSpecialFloatingPointValues, " +
            "useAlternativeNames=$useAlternativeNames, namingStrategy=${null}, " +
            "decodeEnumsCaseInsensitive=$decodeEnumsCaseInsensitive, allowTrailingComma=$allowTrailingComma, " +
            "classDiscriminatorMode=$classDiscriminatorMode" +
            ")"
}
