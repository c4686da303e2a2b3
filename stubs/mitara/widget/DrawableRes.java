// Stand-in for the vendor OS's mitara.widget.DrawableRes (framework resource ids, not in android-all):
// the avatar and SIM icons, from this app's placeholder drawables.
package mitara.widget;

public class DrawableRes {
    public static final int default_contact_avatar = R.drawable.default_contact_avatar;
    public static final int name_avatar_round_bg = R.drawable.name_avatar_round_bg;
    public static final int sim_icon_1 = R.drawable.sim_icon_1;
    public static final int sim_icon_2 = R.drawable.sim_icon_2;
    public static final int sim_icon_selector_1 = R.drawable.sim_icon_selector_1;
    public static final int sim_icon_selector_2 = R.drawable.sim_icon_selector_2;
}
