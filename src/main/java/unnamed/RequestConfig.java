/*
 * Mutable holder of a UserProfile handler, an enabled flag that starts false and a boxed timeout
 * that starts null, each written through its own setter.
 */
package unnamed;

public class RequestConfig {

    private UserProfile handler;

    private boolean enabled = false;

    public void setHandler(UserProfile handler) {
        this.handler = handler;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private Long timeout;

    public void setTimeout(Long timeout) {
        this.timeout = timeout;
    }
}
