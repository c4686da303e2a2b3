// Stand-in for the crash SDK's empty start-up placeholder step (InitPlaceholder).
package unnamed;

public final class InitPlaceholder {
    public static void noop() {
    }
}
