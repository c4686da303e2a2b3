// Stand-in for the crash SDK's crash event dispatcher: NpthCore registers an (empty) listener.
package unnamed;

public final class CrashEventDispatcher {
    private static volatile Listener listener;

    public interface Listener {
    }

    public static void setListener(Listener l) {
        listener = l;
    }
}
