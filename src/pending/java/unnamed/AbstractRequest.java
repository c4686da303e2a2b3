/*
 * Abstract base that binds GenericBase's type arguments to RequestData and its TypedHolder.
 */
package unnamed;

public abstract class AbstractRequest extends GenericBase <TypedHolder<RequestData>, RequestData>{
}
