/*
 * Abstract base that fixes GenericBase's type arguments to TypedHolder of Element and Element.
 */
package unnamed;

public abstract class AbstractElementHolder extends GenericBase<TypedHolder<Element>, Element> {
}
