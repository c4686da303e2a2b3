/*
 * Two static methods whose bodies are empty, so calling them has no effect.
 */
package unnamed;

public final class RecyclerHelper {
    
    public static void bindRecycler(com.meishu.sdk.core.ad.recycler.a recycler, String str, int i) {
    }
    
    public static void releaseRecycler(com.meishu.sdk.core.ad.recycler.a recycler) {
    }
}
