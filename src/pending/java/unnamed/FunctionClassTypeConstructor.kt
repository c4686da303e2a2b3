/*
 * Computes the supertypes of a function class from the function kind of its descriptor.
 */
package unnamed

class FunctionClassTypeConstructor(
    storageManager: ConcurrentCacheFactory,
    containingClass: FunctionClassDescriptor
) : ClassTypeConstructorBase(storageManager, containingClass) {

    /**
     * Regular and Suspending kinds each give one supertype; they differ only in the boolean passed
     * to FunctionSupertypeFactory.create. Every other kind gives an empty list.
     */
    override fun computeSupertypes(): List<Copyable> =
        when ((containingDeclaration as FunctionClassDescriptor).functionTypeKind) {
            FunctionKind.Regular -> listOf(
                FunctionSupertypeFactory.create(containingDeclaration as FunctionClassDescriptor, false)
            )
            FunctionKind.Suspending -> listOf(
                FunctionSupertypeFactory.create(containingDeclaration as FunctionClassDescriptor, true)
            )
            else -> emptyList()
        }

}
