/*
 * Callback for cancelling a normal request, given a cause and a flag.
 */
package unnamed;

public interface RequestCancelListener {
    void cancelNormalRequest(Throwable reason, boolean flag);
}
