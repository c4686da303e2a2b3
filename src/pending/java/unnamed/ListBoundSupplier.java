/*
 * A Kotlin zero-argument function that passes the list given at construction to
 * CapturedType2.identitySupertypesAlt and returns the result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import java.util.List;

class ListBoundSupplier implements Function0 {
    private final List items;

    public ListBoundSupplier(List list) {
        this.items = list;
    }

    @Override
    public Object invoke() {
        return CapturedType2.identitySupertypesAlt(items);
    }
}
