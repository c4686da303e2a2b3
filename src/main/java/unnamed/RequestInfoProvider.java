/*
 * Supplies an untyped request info object; callers must cast the result.
 */
package unnamed;

public interface RequestInfoProvider {
    Object getRequestInfo();
}
