/*
 * Lists the int codes of the package's integer resources, all sharing 0x7f0a in their upper
 * sixteen bits, with indices that rise in name order. A field is only the key: any duration, count
 * or size named here is read at run time with Resources.getInteger, and the returned number may
 * differ per configuration while the code stays fixed. One field, max_knb_name_len, is assigned in
 * the static block and is therefore not a compile-time constant; every other field is one.
 */
package com.bd.librag;

public final class R$integer {
  /**
   * BHMMaxCount sorts first because upper-case letters order before lower-case ones, which gives
   * it index 0, ahead of the abc_ entries.
   */
  public static final int BHMMaxCount = 0x7f0a0000;

  public static final int abc_config_activityDefaultDur = 0x7f0a0001;

  public static final int abc_config_activityShortDur = 0x7f0a0002;

  /**
   * Duration fields such as this one are codes, not milliseconds: 0x7f0a0003 read as a number is
   * 2131361795, so passing the field straight to an animator instead of the getInteger result
   * would give a delay of over two billion.
   */
  public static final int app_bar_elevation_anim_duration = 0x7f0a0003;

  public static final int auto_size_design_height_in_dp = 0x7f0a0004;

  public static final int auto_size_design_width_in_dp = 0x7f0a0005;

  public static final int bottom_sheet_slide_duration = 0x7f0a0006;

  public static final int cancel_button_image_alpha = 0x7f0a0007;

  public static final int config_boom_press_timeout = 0x7f0a0008;

  public static final int config_delBtnAnimTime = 0x7f0a0009;

  public static final int config_longweibo_bitmap_png_maxheight = 0x7f0a000a;

  public static final int config_longweibo_maxline = 0x7f0a000b;

  public static final int config_navAnimTime = 0x7f0a000c;

  public static final int config_power_menu_anim_time = 0x7f0a000d;

  public static final int config_smartkey_long_press_timeout = 0x7f0a000e;

  public static final int config_tooltipAnimTime = 0x7f0a000f;

  public static final int design_snackbar_text_max_lines = 0x7f0a0011;

  public static final int design_tab_indicator_anim_duration_ms = 0x7f0a0012;

  public static final int detail_note_content_max_count = 0x7f0a0013;

  public static final int detail_note_content_max_line = 0x7f0a0014;

  public static final int detail_note_image_pager_item_describe_ems = 0x7f0a0015;

  public static final int eyeAnimDuration = 0x7f0a0016;

  public static final int hide_password_duration = 0x7f0a0017;

  public static final int image_preview_indicate_shadow_dy = 0x7f0a0018;

  /**
   * Each start and end value has its own code, for example in_from_bottom_from is 0x7f0a0019 and
   * in_from_bottom_to is 0x7f0a001a; R$anim.in_from_bottom at 0x7f010061 is a separate code
   * despite the shared prefix.
   */
  public static final int in_from_bottom_from = 0x7f0a0019;

  public static final int in_from_bottom_to = 0x7f0a001a;

  public static final int in_from_left_from = 0x7f0a001b;

  public static final int in_from_left_to = 0x7f0a001c;

  public static final int in_from_right_from = 0x7f0a001d;

  public static final int in_from_right_to = 0x7f0a001e;

  public static final int letter_listview_text_size = 0x7f0a0020;

  public static final int list_empty_image_top_margin = 0x7f0a0021;

  public static final int list_item_delete_edge_extra = 0x7f0a0022;

  public static final int m3_badge_max_number = 0x7f0a0023;

  /**
   * Delay and duration keys come as separate entries, such as m3_btn_anim_delay_ms at 0x7f0a0024
   * and m3_btn_anim_duration_ms at 0x7f0a0025, and each is looked up on its own.
   */
  public static final int m3_btn_anim_delay_ms = 0x7f0a0024;

  public static final int m3_btn_anim_duration_ms = 0x7f0a0025;

  public static final int m3_card_anim_delay_ms = 0x7f0a0026;

  public static final int m3_card_anim_duration_ms = 0x7f0a0027;

  public static final int m3_chip_anim_duration = 0x7f0a0028;

  /**
   * Because extra_long sorts before long, extra_long1 at 0x7f0a0029 comes before long1 at
   * 0x7f0a002d; the order follows spelling, not the length the names suggest.
   */
  public static final int m3_sys_motion_duration_extra_long1 = 0x7f0a0029;

  public static final int m3_sys_motion_duration_extra_long2 = 0x7f0a002a;

  public static final int m3_sys_motion_duration_extra_long3 = 0x7f0a002b;

  public static final int m3_sys_motion_duration_extra_long4 = 0x7f0a002c;

  public static final int m3_sys_motion_duration_long1 = 0x7f0a002d;

  public static final int m3_sys_motion_duration_long2 = 0x7f0a002e;

  public static final int m3_sys_motion_duration_long3 = 0x7f0a002f;

  public static final int m3_sys_motion_duration_long4 = 0x7f0a0030;

  public static final int m3_sys_motion_duration_medium1 = 0x7f0a0031;

  public static final int m3_sys_motion_duration_medium2 = 0x7f0a0032;

  public static final int m3_sys_motion_duration_medium3 = 0x7f0a0033;

  public static final int m3_sys_motion_duration_medium4 = 0x7f0a0034;

  public static final int m3_sys_motion_duration_short1 = 0x7f0a0035;

  public static final int m3_sys_motion_duration_short2 = 0x7f0a0036;

  public static final int m3_sys_motion_duration_short3 = 0x7f0a0037;

  public static final int m3_sys_motion_duration_short4 = 0x7f0a0038;

  public static final int m3_sys_motion_path = 0x7f0a0039;

  public static final int m3_sys_shape_corner_extra_large_corner_family = 0x7f0a003a;

  public static final int m3_sys_shape_corner_extra_small_corner_family = 0x7f0a003b;

  public static final int m3_sys_shape_corner_full_corner_family = 0x7f0a003c;

  public static final int m3_sys_shape_corner_large_corner_family = 0x7f0a003d;

  public static final int m3_sys_shape_corner_medium_corner_family = 0x7f0a003e;

  public static final int m3_sys_shape_corner_small_corner_family = 0x7f0a003f;

  public static final int material_motion_duration_long_1 = 0x7f0a0040;

  public static final int material_motion_duration_long_2 = 0x7f0a0041;

  public static final int material_motion_duration_medium_1 = 0x7f0a0042;

  public static final int material_motion_duration_medium_2 = 0x7f0a0043;

  public static final int material_motion_duration_short_1 = 0x7f0a0044;

  public static final int material_motion_duration_short_2 = 0x7f0a0045;

  public static final int material_motion_path = 0x7f0a0046;

  public static final int maxGridColumns = 0x7f0a0047;

  /**
   * This field is declared without a value and set in the static block, so references load it from
   * this class at run time rather than inlining 0x7f0a0048, and it cannot be used as a case label
   * in a switch over codes.
   */
  public static final int max_knb_name_len;

  public static final int mtrl_badge_max_character_count = 0x7f0a004a;

  public static final int mtrl_btn_anim_delay_ms = 0x7f0a004b;

  public static final int mtrl_btn_anim_duration_ms = 0x7f0a004c;

  public static final int mtrl_calendar_header_orientation = 0x7f0a004d;

  public static final int mtrl_calendar_selection_text_lines = 0x7f0a004e;

  public static final int mtrl_calendar_year_selector_span = 0x7f0a004f;

  public static final int mtrl_card_anim_delay_ms = 0x7f0a0050;

  public static final int mtrl_card_anim_duration_ms = 0x7f0a0051;

  public static final int mtrl_chip_anim_duration = 0x7f0a0052;

  public static final int mtrl_switch_thumb_motion_duration = 0x7f0a0053;

  public static final int mtrl_switch_thumb_post_morphing_duration = 0x7f0a0054;

  public static final int mtrl_switch_thumb_pre_morphing_duration = 0x7f0a0055;

  public static final int mtrl_switch_thumb_pressed_duration = 0x7f0a0056;

  public static final int mtrl_switch_thumb_viewport_center_coordinate = 0x7f0a0057;

  public static final int mtrl_switch_thumb_viewport_size = 0x7f0a0058;

  public static final int mtrl_switch_track_viewport_height = 0x7f0a0059;

  public static final int mtrl_switch_track_viewport_width = 0x7f0a005a;

  public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0a005b;

  /**
   * mtrl_view_gone, mtrl_view_invisible and mtrl_view_visible are resource codes like the rest;
   * the numbers they name come from getInteger, and comparing the fields themselves with View.GONE
   * or View.VISIBLE never matches, because those flags are small values.
   */
  public static final int mtrl_view_gone = 0x7f0a005c;

  public static final int mtrl_view_invisible = 0x7f0a005d;

  public static final int mtrl_view_visible = 0x7f0a005e;

  public static final int note_list_adjust_item_animation_duration = 0x7f0a005f;

  public static final int out_to_bottom_from = 0x7f0a0060;

  public static final int out_to_bottom_to = 0x7f0a0061;

  public static final int out_to_left_from = 0x7f0a0062;

  public static final int out_to_left_to = 0x7f0a0063;

  public static final int out_to_right_from = 0x7f0a0064;

  public static final int out_to_right_to = 0x7f0a0065;

  public static final int rtf_checkbox_top_margin = 0x7f0a0066;

  public static final int share_weibo_image_item_max_height = 0x7f0a0068;

  public static final int share_weibo_image_item_max_width = 0x7f0a0069;

  public static final int show_password_duration = 0x7f0a006a;

  public static final int smartisan_letterbar_gridview_column_num = 0x7f0a006b;

  public static final int status_bar_notification_info_maxnum = 0x7f0a006c;

  public static final int time_picker_wheel_item_count = 0x7f0a006d;

  public static final int transit_duration = 0x7f0a006e;

  /**
   * The constructor is private so the class cannot be instantiated; all of its members are static.
   */
  private R$integer() {}

  static {
    // This is the only assignment of the blank final, and Java rejects the class if it is removed
    // or repeated.
    max_knb_name_len = 0x7f0a0048;
  }
}
