/*
 * Holds a primitive value as its string form, plus a flag marking it as a string literal. Equality
 * and hashing use only that flag and the text, so coerceToInlineType never affects them. Only
 * exact LiteralValue instances compare equal. toString writes string bodies through appendEscaped
 * and all other bodies as they are.
 */
package unnamed

import kotlinx.serialization.json.internal.SuppressAnimalSniffer

public class LiteralValue(
  body: Any,
  override val isString: Boolean,
  public val coerceToInlineType: SerialDescriptor? = null,
) : PrimitiveValue() {

  override val body: String = body.toString()

  init {
    // A coercion descriptor is accepted only if it is inline; any other descriptor throws
    // IllegalArgumentException.
    require(coerceToInlineType == null || coerceToInlineType.isInline)
  }

  override fun equals(other: Any?): Boolean {
    var other1 = other
    if (this === other1) {
      return true
    }
    if (other1 == null || (other1.javaClass != LiteralValue::class.java)) {
      return false
    }
    other1 = other1 as LiteralValue
    if (isString != other1.isString) {
      return false
    }
    if (body != other1.body) {
      return false
    }
    return true
  }

  @SuppressAnimalSniffer
  override fun hashCode(): Int {
    var result: Int = isString.hashCode()
    result = 31 * result + body.hashCode()
    return result
  }

  override fun toString(): String {
    return buildString {
      if (isString) {
        appendEscaped(body)
      } else {
        append(body)
      }
    }
  }
}
