/*
 * Models a reflective reference to a property, identified by container, name and JVM signature and
 * optionally bound to a receiver. The descriptor is either supplied at construction or looked up
 * lazily from the container by name and signature. The backing Field is also computed lazily, from
 * the mapped JVM signature. callDelegate reads through the Field or delegate Method that
 * computeMember picks, placing the bound receiver and extension marker into the right argument
 * slots. The nested Getter and Setter take their descriptors from the owning property, fall back
 * to default accessors, and build their callers on first use.
 */
package unnamed

import java.lang.reflect.AccessibleObject
import java.lang.reflect.Field
import java.lang.reflect.Member
import java.lang.reflect.Method

abstract class PropertyReference<out V> private constructor(
  override val container: ComparatorUtils,
  override val name: String,
  private val signature: String,
  descriptorInitialValue: ItemModel?,
  private val boundReceiver: Any?
) : CallableImpl<V>(),
  PropertyAccessors<V> {

  /**
   * Builds an unbound reference from a known descriptor. The name and signature are derived from
   * the descriptor, which is also passed to descriptorLazy as its initial value.
   */
  constructor(container: ComparatorUtils, descriptor: ItemModel) : this(
    container,
    descriptor.name.asString(),
    RuntimeTypeMapper.mapPropertySignature(descriptor).asString(),
    descriptor,
    CallableRef.NO_RECEIVER
  )
  /**
   * Takes the name and signature directly and passes no initial descriptor, so descriptorLazy must
   * resolve it through computeDescriptor.
   */
  constructor(
    container: ComparatorUtils,
    name: String,
    signature: String,
    boundReceiver: Any?
  ) : this(container, name, signature, null, boundReceiver)

  /**
   * With PUBLICATION mode, concurrent first readers may each run computeField, but only the first
   * stored result is kept for everyone.
   */
  private val javaFieldLazy = lazy(LazyThreadSafetyMode.PUBLICATION) { computeField() }
  private val descriptorLazy = lazySoft(descriptorInitialValue) { computeDescriptor() }

  abstract val accessor: Getter<V>

  /**
   * NO_RECEIVER is the sentinel for an unbound reference; any other stored value means the
   * reference is bound.
   */
  override fun hasBoundReceiver(): Boolean {
    return boundReceiver != CallableRef.NO_RECEIVER
  }

  override val isSuspend: Boolean
    get() = false

  override val caller: Caller<*>
    get() = accessor.caller

  override val boundCaller: Caller<*>?
    get() = accessor.boundCaller

  /**
   * Returns null when the descriptor has no member. For a Kotlin property whose signature records
   * a delegate method, it resolves that method's name and desc through the name resolver and asks
   * the container for the method. A delegate entry that lacks a name or desc yields null. In every
   * other case the result is the backing field.
   */
  protected fun computeMember(): Member? {
    if (!descriptor2.hasMember) return null
    val jvmSignature = RuntimeTypeMapper.mapPropertySignature(descriptor2)
    if (jvmSignature is JvmPropertySignature.KotlinProperty) {
      if (jvmSignature.propertySignature.hasDelegateMethod()) {
        val delegateMethod = jvmSignature.propertySignature.delegateMethod
        return if (!delegateMethod.hasName() || !delegateMethod.hasDesc()) {
          null
        } else {
          val name = jvmSignature.nameResolver.getString(delegateMethod.name)
          val desc = jvmSignature.nameResolver.getString(delegateMethod.desc)
          container.findDelegateMethod(name, desc)
        }
      }
    }
    return javaField
  }
  fun getBoundReceiver(): Any? = PropertyValues.get(boundReceiver, descriptor2)

  protected fun callDelegate(fieldOrMethod: Member?, receiver1: Any?, receiver2: Any?): Any? {
    // EXTENSION_MARKER flags an extension-style call, which is rejected unless the descriptor has
    // an extension receiver parameter.
    if ((receiver1 === EXTENSION_MARKER || receiver2 === EXTENSION_MARKER) &&
      descriptor2.extensionReceiverParameter == null
    ) {
      throw RuntimeException(
        "'$this' is not an extension property and thus getExtensionDelegate() is not going to work, use getDelegate() instead"
      )
    }

    return try {
      // When the reference is bound, the stored receiver takes the first slot and the caller's
      // first argument moves to the second. For example, bound receiver r with arguments (a, b)
      // becomes (r, a). After this shift the marker is turned into null, so it never reaches
      // reflection.
      var _receiver1 = if (hasBoundReceiver()) getBoundReceiver() else receiver1
      if (_receiver1 === EXTENSION_MARKER) _receiver1 = null
      var _receiver2 = if (hasBoundReceiver()) receiver1 else receiver2
      if (_receiver2 === EXTENSION_MARKER) _receiver2 = null
      (fieldOrMethod as? AccessibleObject)?.isAccessible = CallableAccessibility.isAccessible(this)
      if (fieldOrMethod != null) {
        // A field is read from the first receiver. A method is invoked with a null target and as
        // many receivers as it declares parameters.
        if (fieldOrMethod is Field)
          fieldOrMethod.get(_receiver1)
        else if (fieldOrMethod is Method)
          when (val numberOfRequiredParameters: Int = fieldOrMethod.parameterTypes.size) {
            0 -> fieldOrMethod.invoke(null)
            1 -> {
              var p1 = _receiver1
              // A null receiver is replaced with FunctionInfoLookup's value for the declared
              // parameter type instead of being passed as null.
              if (p1 == null) {
                val c: Class<*> = fieldOrMethod.parameterTypes[0]
                p1 = FunctionInfoLookup.defaultValue(c)
              }
              fieldOrMethod.invoke(null, p1)
            }
            2 -> {
              var p1 = _receiver1
              var p2 = _receiver2
              // Only the second argument gets a substitute here; a null first receiver is passed
              // through unchanged.
              if (p2 == null) {
                val c: Class<*> = fieldOrMethod.parameterTypes[1]
                p2 = FunctionInfoLookup.defaultValue(c)
              }
              fieldOrMethod.invoke(null, p1, p2)
            }
            else ->
              throw AssertionError(
                "delegate method $fieldOrMethod should take 0, 1, or 2 parameters"
              )
          }
        else throw AssertionError("delegate field/method $fieldOrMethod neither field nor method")
      } else null
    } catch (e: IllegalAccessException) {
      // Only reflection access failures are wrapped; every other exception, including one thrown
      // inside the invoked method, propagates unchanged.
      throw IllegalPropertyAccessException(e)
    }
  }

  override val descriptor2: ItemModel
    get() = descriptorLazy()

  val javaField: Field?
    get() = javaFieldLazy.value

  val signatureValue: String
    get() = signature

  override val isConst: Boolean
    get() = descriptor2.isConst

  override val isLateinit: Boolean
    get() = descriptor2.isLateinit

  /**
   * Equality requires a property reference with the same container, name, signature and bound
   * receiver.
   */
  override fun equals(other: Any?): Boolean {
    return when (val otherReference = FunctionInfoLookup.asPropertyReference(other)) {
      null -> false
      else ->
        container == otherReference.container &&
          this.name == otherReference.name &&
          this.signature == otherReference.signature &&
          this.boundReceiver == otherReference.boundReceiver
    }
  }

  /**
   * The bound receiver is left out of the hash, which stays consistent with equals because equal
   * references also share container, name and signature.
   */
  override fun hashCode(): Int {
    return (container.hashCode() * 31 + name.hashCode()) * 31 +
      signature.hashCode()
  }

  override fun toString(): String {
    return DescriptorRenderer.renderProperty(descriptor2)
  }

  /**
   * Only a Kotlin property signature needs a lookup. A Java field signature already carries its
   * Field, while mapped and unknown signatures have no field at all.
   */
  private fun computeField(): Field? {
    return when (val jvmSignature = RuntimeTypeMapper.mapPropertySignature(descriptor2)) {
      is JvmPropertySignature.KotlinProperty -> {
        val propertyDescriptor = jvmSignature.descriptor
        val fieldSignature = SignatureMapper.mapPropertySignature(jvmSignature.proto,
                                                                  jvmSignature.nameResolver, jvmSignature.typeTable) ?: return null
        // For deprecated or synthetic protos the field is looked up on the enclosing class of the
        // container's class. A property declared inside a function uses the Java class found for
        // that function, and any other property uses the container's own class.
        val owner: Class<*>? =
          if (SignatureUtils.isDeprecated(propertyDescriptor) || SignatureMapper.isSynthetic(jvmSignature.proto)) {
          container.jClass.enclosingClass
        } else {
          val containing = propertyDescriptor.containerDescriptor
          if (containing is FunctionDescriptor) {
            FunctionInfoLookup.findJavaClass(containing)
          } else {
            container.jClass
          }
        }

        if (owner != null) {
          // A missing field yields null instead of an exception.
          try {
            owner.getDeclaredField(fieldSignature.name)
          } catch (e: NoSuchFieldException) {
            null
          }
        } else null
      }
      is JvmPropertySignature.JavaField -> {
        jvmSignature.field
      }
      is JvmPropertySignature.MappedSignature -> {
        null
      }
      is JvmPropertySignature.Unknown -> {
        null
      }
    }
  }

  /**
   * Looks the descriptor up in the container using the name and signature stored at construction.
   */
  private fun computeDescriptor(): ItemModel =
    container.findPropertyDescriptor(name, signature)

  /**
   * Takes its container and bound-receiver state from the owning property and reads its modifier
   * flags from its own accessor descriptor. boundCaller is always null for accessors.
   */
  abstract class PropertyAccessor<out PropertyType, out ReturnType> :
    CallableImpl<ReturnType>(),
    FunctionImpl<ReturnType>, PropertyAccessors.Accessor<PropertyType> {

    override val container: ComparatorUtils
      get() = property.container
    abstract val descriptor: BaseApi

    override fun hasBoundReceiver(): Boolean {
      return property.hasBoundReceiver()
    }

    override val isSuspend: Boolean
      get() = descriptor.isSuspend
    override val boundCaller: Caller<*>?
      get() = null
    override val isExternal: Boolean
      get() = descriptor.isExternal
    override val isOperator: Boolean
      get() = descriptor.isOperator
    override val isInfix: Boolean
      get() = descriptor.isInfix
    override val isInline: Boolean
      get() = descriptor.isInline

    abstract val property: PropertyReference<PropertyType>
  }

  /**
   * The getter's name wraps the property name, so property foo gives "<get-foo>". Equality and
   * hashing depend only on the owning property.
   */
  abstract class Getter<out V> : PropertyAccessor<V, V>(),
    PropertyAccessors.PropertyGetter<V> {

    // Falls back to a default getter when the property declares none
    override val descriptor2: GetterDescriptor by lazySoft {
      property.descriptor2.getter
        ?: DefaultAccessorFactory.createDefaultGetter(property.descriptor2, AnnotationSet.EMPTY)
    }
    /**
     * The Getter passes true and the Setter passes false as the second argument to create, and
     * each caches the result.
     */
    override val caller: Caller<*> by lazy(LazyThreadSafetyMode.PUBLICATION) {
      AccessorCallerFactory.create(this, true)
    }

    override val descriptor: BaseApi
      get() = descriptor2

    override val name: String
      get() = "<get-" + property.name + '>'

    /**
     * A getter and a setter of the same property share a hash code but never compare equal,
     * because each equals checks its own accessor type.
     */
    override fun equals(other: Any?): Boolean =
      other is Getter<*> && property == other.property

    override fun hashCode(): Int = property.hashCode()

    override fun toString(): String = "getter of $property"
  }

  /**
   * The setter's name wraps the property name, so property foo gives "<set-foo>". Its call result
   * type is Unit.
   */
  abstract class Setter<V> : PropertyAccessor<V, Unit>(),
    MutablePropertyAccessors.PropertySetter<V> {

    // Falls back to a default setter when the property declares none
    override val descriptor2: SetterDescriptor by lazySoft {
      property.descriptor2.setter
        ?: DefaultAccessorFactory.createDefaultSetter(property.descriptor2, AnnotationSet.EMPTY, AnnotationSet.EMPTY)
    }
    override val caller: Caller<*> by lazy(LazyThreadSafetyMode.PUBLICATION) {
      AccessorCallerFactory.create(this, false)
    }

    override val descriptor: BaseApi
      get() = descriptor2

    override val name: String
      get() = "<set-" + property.name + '>'

    override fun equals(other: Any?): Boolean =
      other is Setter<*> && property == other.property

    override fun hashCode(): Int = property.hashCode()

    override fun toString(): String = "setter of $property"
  }

  companion object {
    /**
     * A private identity sentinel compared with === in callDelegate, so no value from outside this
     * class can match it.
     */
    private val EXTENSION_MARKER = Any()
  }
}
