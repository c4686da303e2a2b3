/*
 * Holds integer identifiers for drawable resources, one public static final int per drawable, so
 * code can pass a number such as R$drawable.notification_bg to Android resource lookups instead of
 * naming a file. The class has no state and no behaviour. The private constructor and the final
 * modifier leave the static fields as the only way to use it. Field order runs alphabetically by
 * name, and the values rise strictly with that order, from 0x7f080048 to 0x7f0807c1.
 */
package com.bytedance.upc;

public final class R$drawable {
  /**
   * Each value is the resource ID the platform uses for the drawable of the same name, and a call
   * such as Resources.getDrawable with this number loads that drawable. Because these are static
   * final int fields with literal initializers, they are compile-time constants. Java copies them
   * into every class that reads them when that class is compiled, so a changed value here only
   * reaches callers that are compiled again.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080048;

  public static final int abc_action_bar_item_background_material = 0x7f080049;

  public static final int abc_btn_borderless_material = 0x7f08004a;

  public static final int abc_btn_check_material = 0x7f08004b;

  public static final int abc_btn_check_material_anim = 0x7f08004c;

  /**
   * The two fields with suffixes 000 and 015 sit on consecutive IDs, 0x7f08004d and 0x7f08004e.
   * Like every other pair here, each is a separate resource with its own ID, not a range to
   * iterate over.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08004d;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08004e;

  public static final int abc_btn_colored_material = 0x7f08004f;

  public static final int abc_btn_default_mtrl_shape = 0x7f080050;

  public static final int abc_btn_radio_material = 0x7f080051;

  public static final int abc_btn_radio_material_anim = 0x7f080052;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080053;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080054;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080055;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080056;

  public static final int abc_cab_background_internal_bg = 0x7f080057;

  public static final int abc_cab_background_top_material = 0x7f080058;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080059;

  public static final int abc_control_background_material = 0x7f08005a;

  public static final int abc_dialog_material_background = 0x7f08005b;

  public static final int abc_edit_text_material = 0x7f08005c;

  public static final int abc_ic_ab_back_material = 0x7f08005d;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08005e;

  public static final int abc_ic_clear_material = 0x7f08005f;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080060;

  public static final int abc_ic_go_search_api_material = 0x7f080061;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080062;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080063;

  public static final int abc_ic_menu_overflow_material = 0x7f080064;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080065;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080066;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080067;

  public static final int abc_ic_search_api_material = 0x7f080068;

  public static final int abc_ic_voice_search_api_material = 0x7f080069;

  public static final int abc_item_background_holo_dark = 0x7f08006a;

  public static final int abc_item_background_holo_light = 0x7f08006b;

  public static final int abc_list_divider_material = 0x7f08006c;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08006d;

  public static final int abc_list_focused_holo = 0x7f08006e;

  public static final int abc_list_longpressed_holo = 0x7f08006f;

  public static final int abc_list_pressed_holo_dark = 0x7f080070;

  public static final int abc_list_pressed_holo_light = 0x7f080071;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080072;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080073;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080074;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080075;

  public static final int abc_list_selector_holo_dark = 0x7f080076;

  public static final int abc_list_selector_holo_light = 0x7f080077;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080078;

  public static final int abc_popup_background_mtrl_mult = 0x7f080079;

  public static final int abc_ratingbar_indicator_material = 0x7f08007a;

  public static final int abc_ratingbar_material = 0x7f08007b;

  public static final int abc_ratingbar_small_material = 0x7f08007c;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08007d;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08007e;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08007f;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080080;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080081;

  public static final int abc_seekbar_thumb_material = 0x7f080082;

  public static final int abc_seekbar_tick_mark_material = 0x7f080083;

  public static final int abc_seekbar_track_material = 0x7f080084;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080085;

  public static final int abc_spinner_textfield_background_material = 0x7f080086;

  public static final int abc_star_black_48dp = 0x7f080087;

  public static final int abc_star_half_black_48dp = 0x7f080088;

  public static final int abc_switch_thumb_material = 0x7f080089;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08008a;

  public static final int abc_tab_indicator_material = 0x7f08008b;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08008c;

  public static final int abc_text_cursor_material = 0x7f08008d;

  public static final int abc_text_select_handle_left_mtrl = 0x7f08008e;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f08008f;

  public static final int abc_text_select_handle_right_mtrl = 0x7f080090;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080091;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080092;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080093;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080094;

  public static final int abc_textfield_search_material = 0x7f080095;

  /**
   * This is the last ID in the unbroken run that starts at 0x7f080048. Every field from the top
   * down to here steps by exactly one.
   */
  public static final int abc_vector_test = 0x7f080096;

  /**
   * The values jump here from 0x7f080096 to 0x7f0800c6, and they jump again between later groups.
   * IDs are therefore not contiguous, so code must reference the named field rather than derive
   * one ID from another by adding an offset.
   */
  public static final int avd_hide_password = 0x7f0800c6;

  public static final int avd_show_password = 0x7f0800c7;

  /**
   * The four checkbox IDs run 0x7f08012a to 0x7f08012d. The radio group that follows starts at
   * 0x7f080135, not 0x7f08012e, another case where names that sort next to each other do not get
   * adjacent numbers.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f08012a;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08012b;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f08012c;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08012d;

  public static final int btn_radio_off_mtrl = 0x7f080135;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080136;

  public static final int btn_radio_on_mtrl = 0x7f080137;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080138;

  /**
   * Every value in the class is distinct, since each one is strictly greater than the one before.
   * Two names therefore never resolve to the same drawable through these constants.
   */
  public static final int design_fab_background = 0x7f0802d3;

  public static final int design_ic_visibility = 0x7f0802d4;

  public static final int design_ic_visibility_off = 0x7f0802d5;

  public static final int design_password_eye = 0x7f0802d6;

  public static final int design_snackbar_background = 0x7f0802d7;

  /**
   * ic_clock_black_24dp is 0x7f080388 and ic_keyboard_black_24dp is 0x7f08038b, three apart
   * although no field sits between them here.
   */
  public static final int ic_clock_black_24dp = 0x7f080388;

  public static final int ic_keyboard_black_24dp = 0x7f08038b;

  public static final int ic_mtrl_checked_circle = 0x7f080396;

  public static final int ic_mtrl_chip_checked_black = 0x7f080397;

  public static final int ic_mtrl_chip_checked_circle = 0x7f080398;

  public static final int ic_mtrl_chip_close_circle = 0x7f080399;

  /**
   * The ten fields starting with material run without a gap, 0x7f080462 through 0x7f08046b.
   */
  public static final int material_cursor_drawable = 0x7f080462;

  public static final int material_ic_calendar_black_24dp = 0x7f080463;

  public static final int material_ic_clear_black_24dp = 0x7f080464;

  public static final int material_ic_edit_black_24dp = 0x7f080465;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080466;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080467;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080468;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080469;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08046a;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08046b;

  /**
   * The mtrl fields break their run twice. mtrl_ic_cancel is 0x7f0804e5 and mtrl_ic_error is
   * 0x7f0804e9, four apart. mtrl_popupmenu_background is 0x7f0804ec and
   * mtrl_tabs_default_indicator is 0x7f0804fa.
   */
  public static final int mtrl_dialog_background = 0x7f0804e1;

  public static final int mtrl_dropdown_arrow = 0x7f0804e2;

  public static final int mtrl_ic_arrow_drop_down = 0x7f0804e3;

  public static final int mtrl_ic_arrow_drop_up = 0x7f0804e4;

  public static final int mtrl_ic_cancel = 0x7f0804e5;

  public static final int mtrl_ic_error = 0x7f0804e9;

  public static final int mtrl_navigation_bar_item_background = 0x7f0804eb;

  public static final int mtrl_popupmenu_background = 0x7f0804ec;

  public static final int mtrl_tabs_default_indicator = 0x7f0804fa;

  public static final int navigation_empty_icon = 0x7f0804fc;

  /**
   * The notification fields step by one from 0x7f08051e to 0x7f080525, then skip 0x7f080526 before
   * notification_template_icon_bg at 0x7f080527.
   */
  public static final int notification_action_background = 0x7f08051e;

  public static final int notification_bg = 0x7f08051f;

  public static final int notification_bg_low = 0x7f080520;

  public static final int notification_bg_low_normal = 0x7f080521;

  public static final int notification_bg_low_pressed = 0x7f080522;

  public static final int notification_bg_normal = 0x7f080523;

  public static final int notification_bg_normal_pressed = 0x7f080524;

  public static final int notification_icon_background = 0x7f080525;

  public static final int notification_template_icon_bg = 0x7f080527;

  public static final int notification_template_icon_low_bg = 0x7f080528;

  public static final int notification_tile_bg = 0x7f080529;

  /**
   * notify_panel_notification_icon_bg sorts after every notification field, because the name
   * prefix notify_ compares greater than notification_. Its value, 0x7f08052a, follows
   * notification_tile_bg accordingly.
   */
  public static final int notify_panel_notification_icon_bg = 0x7f08052a;

  /**
   * The two tooltip fields hold the largest values in the class, 0x7f0807c0 and 0x7f0807c1,
   * keeping the rising order through to the end.
   */
  public static final int tooltip_frame_dark = 0x7f0807c0;

  public static final int tooltip_frame_light = 0x7f0807c1;

  /**
   * Private, so no instance can be made from outside, and the class declares no other constructor.
   * Every field is static, so an instance would hold nothing, and callers use the class name
   * directly.
   */
  private R$drawable() {
  }
}
