/*
 * Starts body on a new thread, named when a name is given. A null body starts nothing and returns
 * null.
 */
package unnamed;

public final class ThreadStarter {
    public static Thread startThread(final Runnable body, final String name) {
        if (body != null) {
            final Thread t =
                    name == null ? new Thread(body) : new Thread(body, name);
            t.start();
            return t;
        } else {
            return null;
        }
    }
}
