// Stand-in for the remote-settings SDK's loader of saved settings data. No settings server is
// reached, so nothing was ever saved: fetch answers null and the generated settings keep what they
// hold.
package unnamed;

import android.content.Context;

public final class SettingsProvider {
    private static final SettingsProvider INSTANCE = new SettingsProvider();

    private SettingsProvider() {
    }

    public static SettingsProvider getInstance(Context context) {
        return INSTANCE;
    }

    public SettingsResponse fetch(String token) {
        return null;
    }
}
