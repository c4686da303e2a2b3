// Stand-in for the network library's bridge to its native side: the app registers its dependency adapter there. The native library is not part of this build, so the adapter is only kept.
package unnamed;

public class NativeBridge {
    private static final NativeBridge INSTANCE = new NativeBridge();
    private volatile BaseDependencyAdapter adapter;

    public static NativeBridge getInstance() {
        return INSTANCE;
    }

    public void registerAdapter(BaseDependencyAdapter adapter) {
        this.adapter = adapter;
    }
}
