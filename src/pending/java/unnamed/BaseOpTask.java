/*
 * Fixes GenericBase's type parameters to TypedHolder of Op and Op, adding no members.
 */
package unnamed;

public abstract class BaseOpTask extends GenericBase<TypedHolder<Op>, Op> {
}
