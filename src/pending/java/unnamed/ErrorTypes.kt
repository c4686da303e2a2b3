/*
 * Builds error types, error scopes and error descriptors, and checks whether a type or declaration
 * is one of them. Most type builders lead into createErrorTypeWithArguments. The short forms fill
 * in an empty argument list, a constructor built from the kind, or both. Each error type gets a
 * fresh scope named by its constructor's toString. The cyclic-supertype and property types, the
 * error class, the error module and the error scope are each created once and shared by every
 * caller.
 */
package unnamed

/**
 * Creates error types, error scopes and error descriptors, and checks whether a type or a
 * declaration is one of them.
 */
object ErrorTypes {
    private val ERROR_SCOPE: BuiltInsHolder = ErrorBuiltInsHolder.instance

    private val ERROR_CLASS = ErrorClassDescriptor(
        Request2.special(
            String.format(ErrorEntity.ERROR_CLASS.debugText, "unknown class")
        )
    )

    /**
     * This is built while the object starts up, so the scope and constructor builders it calls
     * must not rely on fields declared after it.
     */
    private val CYCLIC_SUPERTYPES: KotlinType = createErrorType(
        ErrorKind.CYCLIC_SUPERTYPES
    )

    private val ERROR_PROPERTY_TYPE: KotlinType = createErrorType(
        ErrorKind.ERROR_PROPERTY_TYPE
    )

    private val ERROR_MODULE: ItemModel = ErrorModule()

    @JvmStatic
    fun createScope(
        kind: ErrorScopeKind,

        throwExceptionOnErrorType: Boolean,
        vararg formatParams: String
    ): ErrorType {
        // A true flag chooses ErrorTypeMarker, and a false flag chooses ErrorType; both get the
        // same kind and parameters.
        return if (throwExceptionOnErrorType) {
            ErrorTypeMarker(kind, *formatParams)
        } else {
            ErrorType(kind, *formatParams)
        }
    }

    @JvmStatic
    fun createErrorScope(kind: ErrorScopeKind, vararg formatParams: String): ErrorType {
        // Always passes false, so every scope made through here is a plain ErrorType.
        return ErrorTypes.createScope(kind, false, *formatParams)
    }

    @JvmStatic
    fun createErrorType(kind: ErrorKind, vararg formatParams: String): ErrorTypeImpl {
        return createErrorTypeWithoutConstructor(kind, emptyList(), *formatParams)
    }

    fun createErrorTypeWithConstructor(
        kind: ErrorKind,
        typeConstructor: TypeConstructor,
        vararg formatParams: String
    ): ErrorTypeImpl {
        return createErrorTypeWithArguments(kind, emptyList(), typeConstructor, *formatParams)
    }

    fun createErrorTypeWithArguments(
        kind: ErrorKind,
        arguments: List<TypeProjection>,
        typeConstructor: TypeConstructor,
        vararg formatParams: String
    ): ErrorTypeImpl {
        // The false argument and the scope built from the constructor's text are fixed for every
        // error type made here.
        return ErrorTypeImpl(
            typeConstructor,
            createErrorScope(ErrorScopeKind.ERROR_TYPE_SCOPE, typeConstructor.toString()),
            kind,
            arguments,
            false,
            *formatParams
        )
    }

    fun createErrorTypeConstructor(kind: ErrorKind, vararg formatParams: String): ErrorType2 {
        return ErrorType2(kind, *formatParams)
    }

    fun createErrorTypeWithoutConstructor(
        kind: ErrorKind,
        arguments: List<TypeProjection>,
        vararg formatParams: String
    ): ErrorTypeImpl {
        // The kind and the format parameters are used twice, once for the new constructor and once
        // for the type itself.
        return createErrorTypeWithArguments(
            kind,
            arguments,
            createErrorTypeConstructor(kind, *formatParams),
            *formatParams
        )
    }

    fun getErrorScope(): BuiltInsHolder {
        return ERROR_SCOPE
    }

    val errorClass: ErrorClassDescriptor
        get() = ERROR_CLASS

    val errorModules: Set<ItemModel> = setOf(ERROR_MODULE)

    fun getErrorPropertyType(): KotlinType {
        return ERROR_PROPERTY_TYPE
    }

    val cyclicSupertypes: KotlinType
        get() = CYCLIC_SUPERTYPES

    private fun isErrorClass(descriptor: Descriptor?): Boolean {
        return descriptor is ErrorClassDescriptor
    }

    @JvmStatic
    fun isErrorDeclaration(descriptor: Descriptor?): Boolean {
        // A null descriptor gives false. Otherwise the result is true when the descriptor is an
        // error class, when the declaration that contains it is one, or when it is the shared
        // error scope object itself.
        return descriptor != null && (isErrorClass(descriptor) || isErrorClass(descriptor.containingDeclaration) || descriptor === ERROR_SCOPE)
    }

    @JvmStatic
    fun isUninferredTypeVariable(type: KotlinType?): Boolean {
        if (type == null) return false
        val constructor: TypeConstructor = type.getConstructor()
        // A null type gives false. A true result needs both an ErrorType2 constructor and the
        // UNINFERRED_TYPE_VARIABLE kind.
        return constructor is ErrorType2 && constructor.kind === ErrorKind.UNINFERRED_TYPE_VARIABLE
    }

    fun renderErrorType(type: KotlinType): String {
        assert(type.getConstructor() is ErrorType2)
        val constructor = type.getConstructor()
        // When assertions are off, a constructor that is not an ErrorType2 throws
        // ClassCastException here instead of failing the assert.
        return (constructor as ErrorType2).getFormatParam(0)
    }
}
