/*
 * Forwards each type property to a delegate chosen by the subclass. Printing and unwrapping follow
 * that delegate as well.
 */
package unnamed

public abstract class DelegatingKotlinType : KotlinType() {
  protected abstract val delegate: KotlinType
  public override val memberScope: MemberScope2 get() = delegate.memberScope
  public override val constructor: TypeConstructor get() = delegate.constructor
  public override val arguments: List<TypeProjection> get() = delegate.arguments
  public override val declarationDescriptor: FunctionDescriptor3 get() = delegate.declarationDescriptor
  public override val isMarkedNullable: Boolean get() = delegate.isMarkedNullable
  public open val isComputed: Boolean get() = true

  public final override fun unwrap(): UnwrappedType {
    var type: KotlinType = delegate
    // Follows nested delegating wrappers down to the first non-delegating type. The cast throws if
    // that type is not an UnwrappedType.
    while (type is DelegatingKotlinType) { type = type.delegate }
    return type as UnwrappedType
  }

  /**
   * Subclasses can report isComputed false so that printing does not touch the delegate.
   */
  public override fun toString(): String = if (isComputed) delegate.toString() else "<Not computed yet>"
}
