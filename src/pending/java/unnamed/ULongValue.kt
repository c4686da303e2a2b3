/*
 * Holds a Long constant typed as ULong, falling back to an error type when the module lacks the
 * ULong class. It prints as value.toULong().
 */
package unnamed

internal class ULongValue constructor(value: Long) : ValueHolder<Long>(value) {
  override fun getType(module: BuiltInsHolder): KotlinType {
    val uLongClassDescriptor = module.findClass(NameTable.Names.uLongFqName)
    return uLongClassDescriptor?.defaultType ?: ErrorTypes.createErrorType(ErrorTypeKind.NOT_FOUND_UNSIGNED_TYPE, "ULong")
  }

  override fun toString(): String = "$value.toULong()"
}
