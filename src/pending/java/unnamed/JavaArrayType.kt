/*
 * Wraps a reflected Java array type and resolves its component type once, at construction, through
 * wrap.
 */
package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

class JavaArrayType(private val reflectType: Type) :
  JavaType(), JavaArrayType2 {
  private val nullable: Boolean = false

  private val componentType: JavaType

  init {
    val type = getJavaType()

    // A GenericArrayType yields its generic component and an array Class its component class; any
    // other type throws IllegalArgumentException naming its runtime class.
    componentType =
      when {
        type is GenericArrayType -> wrap(type.genericComponentType)
        type is Class<*> && type.isArray -> wrap(type.componentType)
        else ->
          throw IllegalArgumentException(
            "Not an array type (" + getJavaType().javaClass + "): " + getJavaType()
          )
      }
  }

  override fun getAnnotations(): Collection<TreeNode2> {
    return emptyList()
  }

  override val isEmpty: Boolean
    get() = nullable

  override protected fun getJavaType(): Type {
    return reflectType
  }

  override fun getComponentType(): JavaType {
    return componentType
  }
}
