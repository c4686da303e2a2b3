/*
 * Function0 that defers to AppConfig2.createValue with the config captured at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class AppConfigInvoker implements Function0 {
    private final AppConfig2 config;

    public AppConfigInvoker(AppConfig2 config) {
        this.config = config;
    }

    @Override
    public Object invoke() {
        return AppConfig2.createValue(this.config);
    }
}
