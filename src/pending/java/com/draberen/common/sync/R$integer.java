/*
 * Holds int identifiers for integer resources such as durations, limits and sizes. Each field
 * holds the ID of a number, not the number, so code reads the actual value by passing the ID to
 * Resources.getInteger. Values rise with the alphabetical names from 2131361792, with a few gaps;
 * for instance 2131361804, 2131361808 and 2131361823 have no constant. As static final literals,
 * the IDs are copied into calling classes at compile time.
 */
package com.draberen.common.sync;

public final class R$integer {
   /**
    * BHMMaxCount, 2131361792, is the lowest ID here and the only name that starts with a capital,
    * so it sorts ahead of the lowercase names. As an ID, it says nothing about the maximum count
    * itself.
    */
   public static final int BHMMaxCount = 2131361792;
   public static final int abc_config_activityDefaultDur = 2131361793;
   public static final int abc_config_activityShortDur = 2131361794;
   public static final int app_bar_elevation_anim_duration = 2131361795;
   public static final int auto_size_design_height_in_dp = 2131361796;
   public static final int auto_size_design_width_in_dp = 2131361797;
   public static final int bottom_sheet_slide_duration = 2131361798;
   public static final int cancel_button_image_alpha = 2131361799;
   public static final int config_boom_press_timeout = 2131361800;
   public static final int config_delBtnAnimTime = 2131361801;
   public static final int config_longweibo_bitmap_png_maxheight = 2131361802;
   public static final int config_longweibo_maxline = 2131361803;
   public static final int config_power_menu_anim_time = 2131361805;
   public static final int config_smartkey_long_press_timeout = 2131361806;
   public static final int config_tooltipAnimTime = 2131361807;
   public static final int design_snackbar_text_max_lines = 2131361809;
   public static final int design_tab_indicator_anim_duration_ms = 2131361810;
   public static final int detail_note_content_max_count = 2131361811;
   public static final int detail_note_content_max_line = 2131361812;
   public static final int detail_note_image_pager_item_describe_ems = 2131361813;
   /**
    * Several names end in _duration, _duration_ms, _anim_time or _timeout, but the constants carry
    * no unit; only the _ms names state one, and the number itself lives in the resource.
    */
   public static final int eyeAnimDuration = 2131361814;
   public static final int hide_password_duration = 2131361815;
   public static final int image_preview_indicate_shadow_dy = 2131361816;
   /**
    * The in_from_*_from and _to pairs for bottom, left and right, and the out_to_* pairs further
    * down, each give a start and an end ID for one direction, e.g. in_from_left_from 2131361819
    * and in_from_left_to 2131361820. They share stems with the R$anim entries in_from_left and
    * out_to_left but are different IDs in a different class.
    */
   public static final int in_from_bottom_from = 2131361817;
   public static final int in_from_bottom_to = 2131361818;
   public static final int in_from_left_from = 2131361819;
   public static final int in_from_left_to = 2131361820;
   public static final int in_from_right_from = 2131361821;
   public static final int in_from_right_to = 2131361822;
   public static final int letter_listview_text_size = 2131361824;
   public static final int list_empty_image_top_margin = 2131361825;
   public static final int list_item_delete_edge_extra = 2131361826;
   public static final int m3_badge_max_number = 2131361827;
   public static final int m3_btn_anim_delay_ms = 2131361828;
   public static final int m3_btn_anim_duration_ms = 2131361829;
   public static final int m3_card_anim_delay_ms = 2131361830;
   public static final int m3_card_anim_duration_ms = 2131361831;
   public static final int m3_chip_anim_duration = 2131361832;
   /**
    * The m3_sys_motion_duration_ entries cover four levels each of short, medium, long and
    * extra_long: sixteen consecutive IDs from 2131361833 to 2131361848. Because they are sorted by
    * name, extra_long comes first and short last, not in order of length.
    */
   public static final int m3_sys_motion_duration_extra_long1 = 2131361833;
   public static final int m3_sys_motion_duration_extra_long2 = 2131361834;
   public static final int m3_sys_motion_duration_extra_long3 = 2131361835;
   public static final int m3_sys_motion_duration_extra_long4 = 2131361836;
   public static final int m3_sys_motion_duration_long1 = 2131361837;
   public static final int m3_sys_motion_duration_long2 = 2131361838;
   public static final int m3_sys_motion_duration_long3 = 2131361839;
   public static final int m3_sys_motion_duration_long4 = 2131361840;
   public static final int m3_sys_motion_duration_medium1 = 2131361841;
   public static final int m3_sys_motion_duration_medium2 = 2131361842;
   public static final int m3_sys_motion_duration_medium3 = 2131361843;
   public static final int m3_sys_motion_duration_medium4 = 2131361844;
   public static final int m3_sys_motion_duration_short1 = 2131361845;
   public static final int m3_sys_motion_duration_short2 = 2131361846;
   public static final int m3_sys_motion_duration_short3 = 2131361847;
   public static final int m3_sys_motion_duration_short4 = 2131361848;
   public static final int m3_sys_motion_path = 2131361849;
   /**
    * Six corner_family IDs follow, 2131361850 to 2131361855, again in alphabetical rather than
    * size order.
    */
   public static final int m3_sys_shape_corner_extra_large_corner_family = 2131361850;
   public static final int m3_sys_shape_corner_extra_small_corner_family = 2131361851;
   public static final int m3_sys_shape_corner_full_corner_family = 2131361852;
   public static final int m3_sys_shape_corner_large_corner_family = 2131361853;
   public static final int m3_sys_shape_corner_medium_corner_family = 2131361854;
   public static final int m3_sys_shape_corner_small_corner_family = 2131361855;
   public static final int material_motion_duration_long_1 = 2131361856;
   public static final int material_motion_duration_long_2 = 2131361857;
   public static final int material_motion_duration_medium_1 = 2131361858;
   public static final int material_motion_duration_medium_2 = 2131361859;
   public static final int material_motion_duration_short_1 = 2131361860;
   public static final int material_motion_duration_short_2 = 2131361861;
   public static final int material_motion_path = 2131361862;
   public static final int maxGridColumns = 2131361863;
   public static final int mtrl_badge_max_character_count = 2131361866;
   public static final int mtrl_btn_anim_delay_ms = 2131361867;
   public static final int mtrl_btn_anim_duration_ms = 2131361868;
   public static final int mtrl_calendar_header_orientation = 2131361869;
   public static final int mtrl_calendar_selection_text_lines = 2131361870;
   public static final int mtrl_calendar_year_selector_span = 2131361871;
   public static final int mtrl_card_anim_delay_ms = 2131361872;
   public static final int mtrl_card_anim_duration_ms = 2131361873;
   public static final int mtrl_chip_anim_duration = 2131361874;
   public static final int mtrl_switch_thumb_motion_duration = 2131361875;
   public static final int mtrl_switch_thumb_post_morphing_duration = 2131361876;
   public static final int mtrl_switch_thumb_pre_morphing_duration = 2131361877;
   public static final int mtrl_switch_thumb_pressed_duration = 2131361878;
   public static final int mtrl_switch_thumb_viewport_center_coordinate = 2131361879;
   public static final int mtrl_switch_thumb_viewport_size = 2131361880;
   public static final int mtrl_switch_track_viewport_height = 2131361881;
   public static final int mtrl_switch_track_viewport_width = 2131361882;
   public static final int mtrl_tab_indicator_anim_duration_ms = 2131361883;
   /**
    * mtrl_view_gone, mtrl_view_invisible and mtrl_view_visible are resource IDs 2131361884 to
    * 2131361886, not the visibility values of Android's View class; the stored number has to be
    * read through getInteger before it can serve as a visibility.
    */
   public static final int mtrl_view_gone = 2131361884;
   public static final int mtrl_view_invisible = 2131361885;
   public static final int mtrl_view_visible = 2131361886;
   public static final int note_list_adjust_item_animation_duration = 2131361887;
   public static final int out_to_bottom_from = 2131361888;
   public static final int out_to_bottom_to = 2131361889;
   public static final int out_to_left_from = 2131361890;
   public static final int out_to_left_to = 2131361891;
   public static final int out_to_right_from = 2131361892;
   public static final int out_to_right_to = 2131361893;
   public static final int rtf_checkbox_top_margin = 2131361894;
   public static final int share_weibo_image_item_max_height = 2131361896;
   public static final int share_weibo_image_item_max_width = 2131361897;
   public static final int show_password_duration = 2131361898;
   public static final int smartisan_letterbar_gridview_column_num = 2131361899;
   public static final int status_bar_notification_info_maxnum = 2131361900;
   public static final int time_picker_wheel_item_count = 2131361901;
   public static final int transit_duration = 2131361902;

   /**
    * Private constructor, so R$integer is never instantiated and only serves its static constants.
    */
   private R$integer() {
   }
}
