/*
 * Supplies a shared no-argument Kotlin function whose every invoke returns ConfigFactory.create().
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class DefaultConfigFactory implements Function0 {

    /**
     * Holds no state, so this one instance can serve every caller.
     */
    public static final DefaultConfigFactory INSTANCE = new DefaultConfigFactory();

    @Override
    public Object invoke() {
        return ConfigFactory.create();
    }

    public DefaultConfigFactory() {
    }
}
