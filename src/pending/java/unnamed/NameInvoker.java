/*
 * Acts as a one-argument function: it casts the argument to String and returns xo9.OooO0o called
 * with the stored xo9 and that string.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class NameInvoker implements Function1 {
    private final xo9 source;

    public NameInvoker(xo9 resolver) {
        this.source = resolver;
    }

    @Override
    public Object invoke(Object o) {
        return xo9.OooO0o(this.source, (String) o);
    }
}
