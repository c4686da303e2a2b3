/*
 * Contract pairing an integer type tag with a context-based name lookup.
 */
package unnamed;

import android.content.Context;

public interface ContextNameProvider {
    int getType();
    String resolveName(Context context);
}
