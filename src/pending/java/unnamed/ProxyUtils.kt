/*
 * Turns raw Kotlin values into constant wrappers. Scalars and strings map to typed constants, and
 * primitive arrays become ArrayValue lists. The list's type is looked up from the Event's
 * built-ins right away when an Event is given. Otherwise it is looked up later through a callback
 * that receives a module.
 */
package unnamed

object ProxyUtils {

  private fun createArrayValueFromList(
    list: List<*>,
    it: Event?,
    primitiveType: Delegate
  ): ArrayValue {
    val wrappedValues = ArrayUtils1.toList(list).mapNotNull { createAnnotationValue(it) }
    // With an Event present, the primitive array type is resolved now. Otherwise the ArrayValue
    // holds a function that resolves it from whatever module is passed in later.
    return if (it != null) {
      TypedListValue(wrappedValues, resolvePrimitiveArrayType(primitiveType, it))
    } else {
      ArrayValue(
          wrappedValues,
          { module -> resolvePrimitiveArrayType(primitiveType, module) }
      )
    }
  }

  private fun resolvePrimitiveArrayType(componentType: Delegate, it: Event): CallableMemberDescriptor {
    return it.getBuiltIns().getPrimitiveArrayKotlinType(componentType)
  }

  fun createArray(
      value: List<ValueWrapper<*>>,
      type: CallableMemberDescriptor
  ): ArrayValue {
    return TypedListValue(value, type)
  }

  /**
   * Returns null for unsupported types, which differs from a null input: that yields NullConstant.
   * The Event is used only by the array branches, which pass it on to pick eager or lazy type
   * resolution.
   */
  fun createAnnotationValue(o: Any?, it: Event? = null): ValueWrapper<*>? {
    return when (o) {
      is Byte -> ByteConstant(o.toByte())
      is Short -> ShortConstant(o.toShort())
      is Int -> IntConstant(o.toInt())
      is Long -> LongConstantValue(o.toLong())
      is Char -> CharConstant(o)
      is Float -> FloatConstant(o.toFloat())
      is Double -> DoubleConstant(o.toDouble())
      is Boolean -> BooleanConstant(o)
      is String -> StringConstant(o)
      is ByteArray -> createArrayValueFromList(ArrayUtils2.toByteList(o), it, Delegate.BYTE)
      is ShortArray -> createArrayValueFromList(ArrayUtils2.toShortList(o), it, Delegate.SHORT)
      is IntArray -> createArrayValueFromList(ArrayUtils2.toIntList(o), it, Delegate.INT)
      is LongArray -> createArrayValueFromList(ArrayUtils2.toLongList(o), it, Delegate.LONG)
      is CharArray -> createArrayValueFromList(ArrayUtils2.toCharList(o), it, Delegate.CHAR)
      is FloatArray -> createArrayValueFromList(ArrayUtils2.toFloatList(o), it, Delegate.FLOAT)
      is DoubleArray -> createArrayValueFromList(ArrayUtils2.toDoubleList(o), it, Delegate.DOUBLE)
      is BooleanArray -> createArrayValueFromList(ArrayUtils2.toBooleanList(o), it, Delegate.BOOLEAN)
      null -> NullConstant()
      else -> null
    }
  }
}
