// Stands for the set-up of the privacy SDK (API hooks and rules from its server). Plain: this
// build loads no rules, so every API call goes ahead as ApiHookManager lets it.
package unnamed;

import android.content.Context;

public class PrivacyInitializer {
    public static void init(Context context) {
    }
}
