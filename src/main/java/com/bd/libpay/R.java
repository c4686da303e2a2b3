package com.bd.libpay;

public final class R {

    public static final class anim {
        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        public static final int abc_popup_enter = 2130771971;
        public static final int abc_popup_exit = 2130771972;
        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;
        public static final int abc_tooltip_enter = 2130771978;
        public static final int abc_tooltip_exit = 2130771979;
        public static final int bhm_slide_in_from_left = 2130771987;
        public static final int bhm_slide_in_from_right = 2130771988;
        public static final int bhm_slide_out_to_left = 2130771989;
        public static final int bhm_slide_out_to_right = 2130771990;
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771991;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771992;
        public static final int btn_checkbox_to_checked_icon_null_animation = 2130771993;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771994;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771995;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771996;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771997;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771998;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771999;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772000;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772001;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772002;
        public static final int cj_pay_activity_add_in_animation = 2130772005;
        public static final int cj_pay_activity_add_in_animation_compatible_low_version = 2130772006;
        public static final int cj_pay_activity_fade_in_animation = 2130772007;
        public static final int cj_pay_activity_fade_out_animation = 2130772008;
        public static final int cj_pay_activity_remove_out_animation = 2130772009;
        public static final int cj_pay_activity_remove_out_animation_compatible_low_version = 2130772010;
        public static final int cj_pay_base_animation_interpolator = 2130772011;
        public static final int cj_pay_dialog_center_pop_in_animation = 2130772012;
        public static final int cj_pay_dialog_fade_in_animation = 2130772013;
        public static final int cj_pay_dialog_fade_out_animation = 2130772014;
        public static final int cj_pay_expo_easeout_interpolator = 2130772015;
        public static final int cj_pay_fragment_down_out_animation = 2130772016;
        public static final int cj_pay_fragment_down_out_animation_compatible_low_version = 2130772017;
        public static final int cj_pay_fragment_fade_in_animation = 2130772018;
        public static final int cj_pay_fragment_fade_out_animation = 2130772019;
        public static final int cj_pay_fragment_up_in_animation = 2130772020;
        public static final int cj_pay_fragment_up_in_animation_compatible_low_version = 2130772021;
        public static final int cj_pay_quadratic_easein_interpolator = 2130772022;
        public static final int cj_pay_slide_in_from_bottom_with_bezier = 2130772023;
        public static final int cj_pay_slide_out_to_bottom_with_bezier = 2130772024;
        public static final int cj_pay_slide_right_in = 2130772025;
        public static final int decelerate_expo = 2130772026;
        public static final int design_bottom_sheet_slide_in = 2130772027;
        public static final int design_bottom_sheet_slide_out = 2130772028;
        public static final int design_snackbar_in = 2130772029;
        public static final int design_snackbar_out = 2130772030;
        public static final int fake_anim = 2130772057;
        public static final int fg_anim_in = 2130772062;
        public static final int fg_anim_out = 2130772063;
        public static final int fragment_fast_out_extra_slow_in = 2130772064;
        public static final int left_in = 2130772069;
        public static final int left_out = 2130772070;
        public static final int linear_indeterminate_line1_head_interpolator = 2130772071;
        public static final int linear_indeterminate_line1_tail_interpolator = 2130772072;
        public static final int linear_indeterminate_line2_head_interpolator = 2130772073;
        public static final int linear_indeterminate_line2_tail_interpolator = 2130772074;
        public static final int m3_bottom_sheet_slide_in = 2130772075;
        public static final int m3_bottom_sheet_slide_out = 2130772076;
        public static final int m3_motion_fade_enter = 2130772077;
        public static final int m3_motion_fade_exit = 2130772078;
        public static final int m3_side_sheet_enter_from_left = 2130772079;
        public static final int m3_side_sheet_enter_from_right = 2130772080;
        public static final int m3_side_sheet_exit_to_left = 2130772081;
        public static final int m3_side_sheet_exit_to_right = 2130772082;
        public static final int mtrl_bottom_sheet_slide_in = 2130772083;
        public static final int mtrl_bottom_sheet_slide_out = 2130772084;
        public static final int mtrl_card_lowers_interpolator = 2130772085;
        public static final int pop_up_in = 2130772093;
        public static final int popup_enter = 2130772094;
        public static final int popup_exit = 2130772095;
        public static final int refresh_anim = 2130772097;
        public static final int remind_week_left_in = 2130772098;
        public static final int remind_week_left_out = 2130772099;
        public static final int remind_week_right_in = 2130772100;
        public static final int remind_week_right_out = 2130772101;
        public static final int revone_popup_fade_in = 2130772102;
        public static final int right_in = 2130772103;
        public static final int right_out = 2130772104;
        public static final int slide_down_out = 2130772107;
        public static final int slide_in_from_left = 2130772108;
        public static final int slide_in_from_right = 2130772109;
        public static final int slide_out_to_left = 2130772110;
        public static final int slide_out_to_right = 2130772111;
        public static final int update_dialog_anim_in = 2130772114;
        public static final int update_dialog_anim_out = 2130772115;

        private anim() {}
    }

    public static final class animator {
        public static final int design_appbar_state_list_animator = 2130837505;
        public static final int design_fab_hide_motion_spec = 2130837506;
        public static final int design_fab_show_motion_spec = 2130837507;
        public static final int fragment_close_enter = 2130837508;
        public static final int fragment_close_exit = 2130837509;
        public static final int fragment_fade_enter = 2130837510;
        public static final int fragment_fade_exit = 2130837511;
        public static final int fragment_open_enter = 2130837512;
        public static final int fragment_open_exit = 2130837513;
        public static final int m3_appbar_state_list_animator = 2130837514;
        public static final int m3_btn_elevated_btn_state_list_anim = 2130837515;
        public static final int m3_btn_state_list_anim = 2130837516;
        public static final int m3_card_elevated_state_list_anim = 2130837517;
        public static final int m3_card_state_list_anim = 2130837518;
        public static final int m3_chip_state_list_anim = 2130837519;
        public static final int m3_elevated_chip_state_list_anim = 2130837520;
        public static final int m3_extended_fab_change_size_collapse_motion_spec = 2130837521;
        public static final int m3_extended_fab_change_size_expand_motion_spec = 2130837522;
        public static final int m3_extended_fab_hide_motion_spec = 2130837523;
        public static final int m3_extended_fab_show_motion_spec = 2130837524;
        public static final int m3_extended_fab_state_list_animator = 2130837525;
        public static final int mtrl_btn_state_list_anim = 2130837526;
        public static final int mtrl_btn_unelevated_state_list_anim = 2130837527;
        public static final int mtrl_card_state_list_anim = 2130837528;
        public static final int mtrl_chip_state_list_anim = 2130837529;
        public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837530;
        public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2130837531;
        public static final int mtrl_extended_fab_hide_motion_spec = 2130837532;
        public static final int mtrl_extended_fab_show_motion_spec = 2130837533;
        public static final int mtrl_extended_fab_state_list_animator = 2130837534;
        public static final int mtrl_fab_hide_motion_spec = 2130837535;
        public static final int mtrl_fab_show_motion_spec = 2130837536;
        public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837537;
        public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837538;

        private animator() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
        public static final int abc_config_actionMenuItemAllCaps = 2131034113;
        public static final int config_enableDragShare = 2131034115;
        public static final int feature_cdma_b = 2131034116;
        public static final int feature_china_telecom = 2131034117;
        public static final int feature_china_unicom = 2131034118;
        public static final int feature_cmcc = 2131034119;
        public static final int feature_domestic = 2131034120;
        public static final int feature_dsds = 2131034121;
        public static final int feature_oversea_url = 2131034122;
        public static final int feature_rndis_enable = 2131034123;
        public static final int feature_small_mem = 2131034124;
        public static final int feature_softsim = 2131034125;
        public static final int feature_ultrasonic_sensor = 2131034126;
        public static final int feature_virtual_key = 2131034127;
        public static final int mtrl_btn_textappearance_all_caps = 2131034128;

        private bool() {}
    }

    public static final class integer {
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
        public static final int eyeAnimDuration = 2131361814;
        public static final int hide_password_duration = 2131361815;
        public static final int image_preview_indicate_shadow_dy = 2131361816;
        public static final int list_empty_image_top_margin = 2131361825;
        public static final int list_item_delete_edge_extra = 2131361826;
        public static final int m3_badge_max_number = 2131361827;
        public static final int m3_btn_anim_delay_ms = 2131361828;
        public static final int m3_btn_anim_duration_ms = 2131361829;
        public static final int m3_card_anim_delay_ms = 2131361830;
        public static final int m3_card_anim_duration_ms = 2131361831;
        public static final int m3_chip_anim_duration = 2131361832;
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
        public static final int mtrl_view_gone = 2131361884;
        public static final int mtrl_view_invisible = 2131361885;
        public static final int mtrl_view_visible = 2131361886;
        public static final int note_list_adjust_item_animation_duration = 2131361887;
        public static final int rtf_checkbox_top_margin = 2131361894;
        public static final int share_weibo_image_item_max_height = 2131361896;
        public static final int share_weibo_image_item_max_width = 2131361897;
        public static final int show_password_duration = 2131361898;
        public static final int smartisan_letterbar_gridview_column_num = 2131361899;
        public static final int status_bar_notification_info_maxnum = 2131361900;
        public static final int time_picker_wheel_item_count = 2131361901;
        public static final int transit_duration = 2131361902;

        private integer() {}
    }

    public static final class interpolator {
        public static final int btn_checkbox_checked_mtrl_animation_interpolator_0 = 2131427328;
        public static final int btn_checkbox_checked_mtrl_animation_interpolator_1 = 2131427329;
        public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_0 = 2131427330;
        public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_1 = 2131427331;
        public static final int btn_radio_to_off_mtrl_animation_interpolator_0 = 2131427332;
        public static final int btn_radio_to_on_mtrl_animation_interpolator_0 = 2131427333;
        public static final int decelerate_cubic = 2131427334;
        public static final int decelerate_quad = 2131427335;
        public static final int decelerate_quint = 2131427336;
        public static final int fast_out_slow_in = 2131427337;
        public static final int m3_sys_motion_easing_emphasized = 2131427339;
        public static final int m3_sys_motion_easing_emphasized_accelerate = 2131427340;
        public static final int m3_sys_motion_easing_emphasized_decelerate = 2131427341;
        public static final int m3_sys_motion_easing_linear = 2131427342;
        public static final int m3_sys_motion_easing_standard = 2131427343;
        public static final int m3_sys_motion_easing_standard_accelerate = 2131427344;
        public static final int m3_sys_motion_easing_standard_decelerate = 2131427345;
        public static final int mtrl_fast_out_linear_in = 2131427346;
        public static final int mtrl_fast_out_slow_in = 2131427347;
        public static final int mtrl_linear = 2131427348;
        public static final int mtrl_linear_out_slow_in = 2131427349;

        private interpolator() {}
    }
}
