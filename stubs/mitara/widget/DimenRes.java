// Stand-in for the vendor OS's mitara.widget.DimenRes (framework resource ids, not in android-all):
// the dimensions the name-avatar code and the check row read, from this app's resources.
package mitara.widget;

public class DimenRes {
    public static final int name_avatar_font_size = R.dimen.name_avatar_font_size;
    public static final int name_avatar_offset_left = R.dimen.name_avatar_offset_left;
    public static final int name_avatar_offset_top = R.dimen.name_avatar_offset_top;
    public static final int item_left_offset = R.dimen.item_check_icon_left_margin;
}
