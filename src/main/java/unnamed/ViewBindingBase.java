/*
 * Empty generic abstract base with two type parameters and no members.
 */
package unnamed;

public abstract class ViewBindingBase<T, B> {}
