/*
 * Captures a ConfigLoader, Settings2 and Logger6 at construction; each invoke passes them in that
 * order to the static ConfigLoader.invokeProvider and returns its result unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ProviderAction implements Function0 {
    private final ConfigLoader provider;
    private final Settings2 context;
    private final Logger6 config;

    public ProviderAction(ConfigLoader configLoader, Settings2 settings2, Logger6 logger6) {
        this.provider = configLoader;
        this.context = settings2;
        this.config = logger6;
    }

    @Override // unnamed.Function0
    public Object invoke() {
        return ConfigLoader.invokeProvider(this.provider, this.context, this.config);
    }
}
