/*
 * Kotlin no-argument function that passes the stored ArHolder and NameMessage to
 * ArHolder.builder.build when invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ArtifactInvoker implements Function0 {
    private final ArHolder owner;
    private final NameMessage argument;

    public ArtifactInvoker(ArHolder ar, NameMessage b) {
        this.owner = ar;
        this.argument = b;
    }

    @Override
    public Object invoke() {
        return ArHolder.builder.build(this.owner, this.argument);
    }
}
