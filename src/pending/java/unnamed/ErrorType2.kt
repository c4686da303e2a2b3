/*
 * An error type constructor whose text is built once at construction and returned by toString. It
 * reports no supertypes or parameters, is not denotable, and refine returns the same instance.
 */
package unnamed

class ErrorType2(val kind: ErrorKind, private vararg val formatParams: String) :
  TypeConstructor {

  private val debugText: String

  init {
    val formatString = ErrorTypes2.ERROR_TYPE.debugText
    // The format runs in two stages: formatParams fill kind.debugMessage, and that result fills
    // the ERROR_TYPE template. Too few params for the placeholders throws at construction.
    debugText = String.format(formatString, String.format(kind.debugMessage, *formatParams))
  }

  override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): TypeConstructor {
    return this
  }

  override fun getDeclarationDescriptor(): ClassifierDescriptor {
    return ErrorTypes.errorClass
  }

  fun getFormatParam(i: Int): String {
    // Throws for any i outside 0 until the number of params.
    return this.formatParams[i]
  }

  override fun isDenotable(): Boolean {
    return false
  }

  override fun getSupertypes(): Collection<KotlinTypeBase> {
    return emptyList()
  }

  override fun getBuiltIns(): BuiltInsDescriptor {
    return DefaultBuiltIns.Companion.getBuiltIns()
  }

  override fun getParameters(): List<TypeParameter> {
    return emptyList()
  }

  override fun toString(): String {
    return this.debugText
  }
}
