/*
 * Holds integer IDs for string resources as static final fields and is never instantiated. Some
 * fields get their value in the declaration and the rest in the static block, so the two groups
 * behave differently for code that reads them.
 */
package androidx.appcompat;

public final class R$string
{
    /**
     * The private constructor blocks instances, so the class is used only through its static
     * fields.
     */
    private R$string() {
    }
    
    /**
     * From here to the toolbar entry, the IDs run from 2131951627 to 2131951653 in declaration
     * order, each one more than the one before, whether assigned here or in the static block.
     */
    public static final int abc_action_bar_home_description = 2131951627;
    /**
     * A blank final like this must be assigned exactly once in the static block, or the class will
     * not compile.
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 2131951629;
    public static final int abc_action_mode_done = 2131951630;
    public static final int abc_activity_chooser_view_see_all;
    public static final int abc_activitychooserview_choose_application;
    public static final int abc_capital_off;
    public static final int abc_capital_on;
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_search_hint = 2131951645;
    public static final int abc_searchview_description_clear = 2131951646;
    public static final int abc_searchview_description_query = 2131951647;
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit = 2131951649;
    public static final int abc_searchview_description_voice = 2131951650;
    public static final int abc_shareactionprovider_share_with = 2131951651;
    public static final int abc_shareactionprovider_share_with_application = 2131951652;
    public static final int abc_toolbar_collapse_description = 2131951653;
    /**
     * This ID, 2131953064, sits outside the consecutive run above.
     */
    public static final int search_menu_title = 2131953064;
    
    static
    {
        // These assignments are not constant expressions, so other classes read them at run time
        // once this class is initialized. The inline constants, by contrast, are copied into
        // callers, so changing one means recompiling the code that uses it.
        abc_action_bar_up_description = 2131951628;
        abc_activity_chooser_view_see_all = 2131951631;
        abc_activitychooserview_choose_application = 2131951632;
        abc_capital_off = 2131951633;
        abc_capital_on = 2131951634;
        abc_menu_alt_shortcut_label = 2131951635;
        abc_menu_ctrl_shortcut_label = 2131951636;
        abc_menu_delete_shortcut_label = 2131951637;
        abc_menu_enter_shortcut_label = 2131951638;
        abc_menu_function_shortcut_label = 2131951639;
        abc_menu_meta_shortcut_label = 2131951640;
        abc_menu_shift_shortcut_label = 2131951641;
        abc_menu_space_shortcut_label = 2131951642;
        abc_menu_sym_shortcut_label = 2131951643;
        abc_prepend_shortcut_label = 2131951644;
        abc_searchview_description_search = 2131951648;
    }
}
