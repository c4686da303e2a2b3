/*
 * Provides a placeholder function descriptor named from the error-function debug text, with an
 * error type as its return type. substitute, createSubstitutedCopy and the builder from newCreator
 * all hand back this same instance, so no copy or transformation changes it. It stores no user
 * data, records no overridden descriptors and reports isSuspend as false.
 */
package unnamed

internal class ErrorFunctionDescriptor(containingDeclaration: FunctionDescriptor) :
    SimpleFunctionDescriptorImpl(
        containingDeclaration, null, Annotations.EMPTY, Request2.create(
            ErrorEntityKind.ERROR_FUNCTION.debugText
        ),
        CallableKind.Kind.DECLARATION,
        BaseVisibilityModel.NO_SOURCE
    ) {
    init {
        // Fixes the descriptor's shape once at construction: two null arguments, three empty
        // lists, an error return type of kind RETURN_TYPE_FOR_FUNCTION, OPEN modality and UNKNOWN
        // visibility. Copies return this instance, so none of these values change afterwards.
        initialize(
            null,
            null,
            emptyList(),
            emptyList(),
            emptyList(),
            ErrorTypes.createErrorType(ErrorKind.RETURN_TYPE_FOR_FUNCTION),
            Modality.OPEN,
            Visibilities.UNKNOWN
        )
    }

    override fun substitute(
        newOwner: Descriptor,
        modality: Modality,
        visibility: Visibility2,
        kind: CallableKind.Kind,
        flag: Boolean
    ): Creatable {
        // Ignores the new owner, modality, visibility, kind and flag, so the caller gets back the
        // identical object.
        return this
    }

    override fun createSubstitutedCopy(
        newOwner: Descriptor,
        baseDescriptor: Copyable?,
        kind: CallableKind.Kind,
        newName: Request2?,
        annotations: Annotations,
        source: BaseVisibilityModel
    ): FunctionDescriptorImpl {
        // Returns this instead of a copy, so the name, annotations and source stay unchanged
        // whatever is passed.
        return this
    }

    override fun newCreator(): Copyable.Builder<Creatable> {
        // Each setter discards its argument and returns the same builder, so chained calls run but
        // change nothing.
        return object : Copyable.Builder<Creatable> {
            override fun setTypeParameters(parameters: MutableList<*>): Copyable.Builder<Creatable> {
                return this
            }

            override fun setDispatchReceiverParameter(receiver: ReceiverParameterDescriptor?): Copyable.Builder<Creatable> {
                return this
            }

            override fun setExtensionReceiverParameter(receiver: ReceiverParameterDescriptor?): Copyable.Builder<Creatable> {
                return this
            }

            override fun setModality(modality: Modality): Copyable.Builder<Creatable> {
                return this
            }

            override fun setCopyOverrides(): Copyable.Builder<Creatable> {
                return this
            }

            override fun setOriginal(kind: CallableKind?): Copyable.Builder<Creatable> {
                return this
            }

            override fun putUserData(
                userDataKey: UserDataKey<*>,
                value: Any?
            ): Copyable.Builder<Creatable> {
                return this
            }

            override fun setPreserveSourceElement(): Copyable.Builder<Creatable> {
                return this
            }

            override fun setHiddenToOvercomeSignatureClash(flag: Boolean): Copyable.Builder<Creatable> {
                return this
            }

            override fun setReturnType(type: KotlinTypeBase): Copyable.Builder<Creatable> {
                return this
            }

            override fun setName(name: Request2): Copyable.Builder<Creatable> {
                return this
            }

            override fun setDropOriginal(): Copyable.Builder<Creatable> {
                return this
            }

            override fun setVisibility(visibility: Visibility2): Copyable.Builder<Creatable> {
                return this
            }

            override fun setValueParameters(parameters: MutableList<*>): Copyable.Builder<Creatable> {
                return this
            }

            override fun setSubstitution(substitution: TypeSubstitution): Copyable.Builder<Creatable> {
                return this
            }

            override fun setSignatureRequired(): Copyable.Builder<Creatable> {
                return this
            }

            override fun setOwner(owner: Descriptor): Copyable.Builder<Creatable> {
                return this
            }

            override fun setAdditionalAnnotations(
                additionalAnnotations: Annotations
            ): Copyable.Builder<Creatable> {
                return this
            }

            override fun setKind(kind: CallableKind.Kind): Copyable.Builder<Creatable> {
                return this
            }

            override fun build(): Creatable {
                // The enclosing instance, not a new descriptor, which matches what substitute and
                // createSubstitutedCopy return.
                return this@ErrorFunctionDescriptor
            }

            override fun setUnsubstituted(): Copyable.Builder<Creatable> {
                return this
            }
        }
    }

    /**
     * Nothing is ever stored, since the builder's putUserData discards its value, so every key
     * reads back null.
     */
    override fun <V> getUserData(key: UserDataKey<V>): V? {
        return null
    }

    /**
     * Discards the given collection; no overridden descriptors are recorded.
     */
    override fun setOverriddenDescriptors(overriddenDescriptors: MutableCollection<out CallableKind?>) {
    }

    override fun isSuspend(): Boolean {
        return false
    }
}
