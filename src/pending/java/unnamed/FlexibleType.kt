/*
 * Describes a type bounded by a lower and an upper SimpleType, with a subclass-supplied delegate
 * answering the member scope, constructor, arguments, annotations and nullability queries.
 * Rendering with explicit options is left to subclasses.
 */
package unnamed

abstract class FlexibleType(
    val lowerBound: SimpleType,
    val upperBound: SimpleType
) : EventData(null), FlexibleMarker {

    abstract val delegate: SimpleType

    override fun getMemberScope(): MemberScope2 {
        return delegate.getMemberScope()
    }

    override fun getConstructor(): TypeConstructor {
        return delegate.getConstructor()
    }

    override fun getArguments(): List<TypeProjection> {
        return delegate.getArguments()
    }

    override fun getAnnotations(): FunctionDescriptor3 {
        return delegate.getAnnotations()
    }

    override fun isMarkedNullable(): Boolean {
        return delegate.isMarkedNullable()
    }

    abstract fun render(renderer: DescriptorRenderer, options: DescriptorRendererOptions): String

    /**
     * The whole flexible type, not the delegate, is passed to the short-name renderer.
     */
    override fun toString(): String {
        return DescriptorRenderer.SHORT_NAMES.renderTypeProjection(this)
    }
}
