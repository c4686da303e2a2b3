// Stand-in for the vendor OS's mitara.widget.StringRes (framework resource ids, not in android-all):
// the default contact name and SIM name prefix, from this app's strings.
package mitara.widget;

public class StringRes {
    public static final int default_contact_name = R.string.default_contact_name;
    public static final int sim_name_prefix = R.string.sim_name_prefix;
}
