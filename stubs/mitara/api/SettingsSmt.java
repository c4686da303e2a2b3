// Stand-in for the vendor OS's mitara.api.SettingsSmt (names of the vendor's system settings, not
// in android-all): only the one-hand-mode key that MenuDialog reads.
package mitara.api;

public class SettingsSmt {
    private static final SettingsSmt INSTANCE = new SettingsSmt();

    public static SettingsSmt getInstance() {
        return INSTANCE;
    }

    public static String get_ONE_HAND_MODE() {
        return "one_hand_mode";
    }
}
