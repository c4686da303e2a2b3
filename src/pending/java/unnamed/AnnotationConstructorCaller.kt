package unnamed

import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * A caller to create an annotation implementation instance of [jClass] through the constructor.
 */
class AnnotationConstructorCaller(
  private val jClass: Class<*>,
  private val parameterNames: List<String>,
  private val callMode: CallMode,
  origin: CallOrigin,
  private val methods: List<Method> = parameterNames.map { jClass.getDeclaredMethod(it) },
) : Caller {

  enum class CallOrigin {
    /** Called annotations are defined in Java */
    JAVA,

    /** Called annotations are defined in Kotlin */
    KOTLIN,
  }

  /** Possibilities on how this caller was called */
  enum class CallMode {
    /** A call to a java annotation must be done by name */
    CALL_BY_NAME,

    /** A positional call to the java annotation is acceptable */
    POSITIONAL_CALL,
  }

  // Java annotation elements have no order, so a positional call is refused unless the only
  // element, if any, is named value.
  init {
    if (callMode == CallMode.POSITIONAL_CALL
        && origin == CallOrigin.JAVA
        && parameterNames.minus("value").isNotEmpty()
    ) {
      throw UnsupportedOperationException(
        "Positional call of a Java annotation constructor is allowed only if there are no parameters " +
          "or one parameter named \"value\". This restriction exists because Java annotations " +
          "(in contrast to Kotlin)do not impose any order on their arguments. " +
          "Use KCallable#callBy instead."
      )
    }
  }

  override val returnType: Type
    get() = jClass

  // There is no backing member; instances are built from jClass and its methods.
  override val member: Nothing?
    get() = null

  // Annotation elements are methods, and each method's generic return type is the parameter type.
  override val parameterTypes: List<Type> = methods.map{ it.genericReturnType }

    // Primitive return types are replaced by their wrapper classes
    private val returnTypes: List<Class<*>> = methods.map{ primitiveWrapperOf(it.returnType) ?: it.returnType }
    // Null for elements declared without a default.
    private val defaultValues: List<Any?> = methods.map{ it.defaultValue }

  override fun call(args: Array<Any?>): Any? {
      checkArguments(args)

    // A null argument in call-by-name mode means it was omitted, so the element default is used. A
    // missing default, or null in positional mode, is reported.
    val argValues = args.mapIndexed { index, arg ->
      when {
        arg != null -> MapEntryConverter.convert(arg, returnTypes[index])
        callMode == CallMode.CALL_BY_NAME -> defaultValues[index]
        else -> MapEntryConverter.convert(arg, returnTypes[index])
      } ?: MapEntryConverter.reportNullArgument(
        index,
        parameterNames[index],
        returnTypes[index]
      )
    }

    // Arguments are keyed by element name, so their order no longer matters here.
    return MapEntryConverter.instantiate(
      jClass,
      parameterNames.zip(argValues).toMap(),
      methods
    )
  }
}
