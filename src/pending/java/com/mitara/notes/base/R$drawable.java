/*
 * Holds a fixed table of named int ids for drawables: each public static final field maps one name
 * to one int, and nothing here computes or changes a value after class initialization. Most fields
 * get their value inline as a constant expression. The rest are blank finals that the static block
 * at the end assigns. Java treats these two kinds differently: other classes copy the inline
 * values into their own code when they are compiled, but they read the blank ones from this class
 * at run time. Every value shown shares the high half 0x7f08. In the listing, ids rise as the
 * lines go down.
 */
package com.mitara.notes.base;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated. Callers use it only through its static fields. Because inline fields are constant
 * variables, reading one of them does not cause this class to initialize; reading any blank field
 * does, and that runs the static block first.
 */
public final class R$drawable {
	/**
	 * The inline values are compile-time constants. If one of them changes, every class that uses
	 * it must be recompiled, because those classes hold a copy of the old number rather than a
	 * reference to this field.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080048;
	public static final int abc_action_bar_item_background_material = 0x7f080049;
	public static final int abc_btn_borderless_material = 0x7f08004a;
	public static final int abc_btn_check_material = 0x7f08004b;
	public static final int abc_btn_check_material_anim = 0x7f08004c;
	/**
	 * The number suffixes in a name do not match the id steps. The names end in 000 and 015, yet
	 * the ids are consecutive: 0x7f08004d, then 0x7f08004e.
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
	public static final int abc_vector_test = 0x7f080096;
	/**
	 * Ids can skip values. abc_vector_test above is 0x7f080096 and this field is 0x7f080099, so
	 * 0x7f080097 and 0x7f080098 belong to no field in this class.
	 */
	public static final int action_bar_default = 0x7f080099;
	/**
	 * This blank final is given 0x7f08009a in the static block. That value falls exactly between
	 * action_bar_default (0x7f080099) and action_menu_grid_bg (0x7f08009b), so blank fields still
	 * fit the rising order of the listing even though their values live elsewhere.
	 */
	public static final int action_icon_ai_rag;
	public static final int action_menu_grid_bg = 0x7f08009b;
	public static final int action_menu_grid_bg_pressed = 0x7f08009c;
	public static final int action_sheet_bg = 0x7f08009d;
	/**
	 * The id jumps from 0x7f08009d on the line above to 0x7f0800a2 here, so no field in this class
	 * uses 0x7f08009e through 0x7f0800a1.
	 */
	public static final int add_round_s_btn_disabled = 0x7f0800a2;
	public static final int add_round_s_btn_normal = 0x7f0800a3;
	public static final int add_round_s_btn_pressed = 0x7f0800a4;
	public static final int ai_bottom_btn_blur = 0x7f0800a5;
	public static final int ai_close_icon = 0x7f0800a6;
	public static final int ai_cursor_drawable = 0x7f0800a7;
	public static final int ai_detail_icon_ai_report = 0x7f0800a8;
	/**
	 * This field is assigned 0x7f0800a9 in the static block, which fills the single gap between
	 * 0x7f0800a8 above and 0x7f0800aa below.
	 */
	public static final int ai_free_icon;
	public static final int ai_go_ic_selector = 0x7f0800aa;
	public static final int ai_input_bg = 0x7f0800ab;
	public static final int ai_input_close_ic = 0x7f0800ac;
	public static final int ai_input_go_icon = 0x7f0800ad;
	public static final int ai_input_go_icon_disable = 0x7f0800ae;
	public static final int ai_prompt_cursor_drawable = 0x7f0800af;
	public static final int ai_rag_icon = 0x7f0800b0;
	public static final int ai_result_apply_icon = 0x7f0800b1;
	public static final int ai_result_cancel_icon = 0x7f0800b2;
	public static final int ai_result_delete_icon = 0x7f0800b3;
	public static final int ai_result_edit_icon = 0x7f0800b4;
	public static final int ai_result_refresh_icon = 0x7f0800b5;
	public static final int ai_result_tone_icon = 0x7f0800b6;
	public static final int ai_round_btn_bg_full = 0x7f0800b7;
	public static final int ai_round_btn_bg_mid = 0x7f0800b8;
	public static final int ai_round_btn_shadow = 0x7f0800b9;
	public static final int ai_round_btn_shape = 0x7f0800ba;
	public static final int ai_round_btn_stroke = 0x7f0800bb;
	public static final int ai_select_handle = 0x7f0800bc;
	public static final int ai_stop_ic = 0x7f0800bd;
	/**
	 * There is a gap of three values: the line above ends at 0x7f0800bd, and this line starts at
	 * 0x7f0800c1.
	 */
	public static final int arrow = 0x7f0800c1;
	public static final int arrow_icon = 0x7f0800c2;
	public static final int arrow_round_s_btn_disabled = 0x7f0800c3;
	public static final int arrow_round_s_btn_normal = 0x7f0800c4;
	public static final int arrow_round_s_btn_pressed = 0x7f0800c5;
	public static final int avd_hide_password = 0x7f0800c6;
	public static final int avd_show_password = 0x7f0800c7;
	public static final int back_btn_disabled = 0x7f0800c9;
	public static final int back_btn_normal = 0x7f0800ca;
	public static final int back_btn_pressed = 0x7f0800cb;
	public static final int bg_bind_app_checkbox = 0x7f0800d5;
	public static final int bg_bind_app_checkbox_popping = 0x7f0800d6;
	public static final int bg_new_bind_app_checkbox = 0x7f0800eb;
	public static final int bg_new_bind_app_checkbox_popping = 0x7f0800ec;
	public static final int bg_permission_desc = 0x7f0800ee;
	public static final int bg_retry = 0x7f0800f3;
	/**
	 * This field is assigned 0x7f0800f7 in the static block, which lies between bg_retry
	 * (0x7f0800f3) and bg_vip_expiry (0x7f0800fa).
	 */
	public static final int bg_slide_recycle;
	public static final int bg_vip_expiry = 0x7f0800fa;
	public static final int bg_vip_expiry_renewal = 0x7f0800fb;
	public static final int bhm_header_view_bg = 0x7f080101;
	public static final int bhm_item_view = 0x7f080102;
	public static final int bhm_item_view_bg = 0x7f080103;
	public static final int bhm_item_view_ic_alert = 0x7f080104;
	public static final int bhm_item_view_pressed = 0x7f080105;
	public static final int bhm_list_view_bg = 0x7f080106;
	public static final int bhm_list_view_bg_normal = 0x7f080107;
	public static final int bhm_num_blue = 0x7f080108;
	public static final int bhm_num_grey = 0x7f080109;
	public static final int bhm_num_red = 0x7f08010a;
	public static final int blank_icon_large = 0x7f08010b;
	public static final int blank_icon_small = 0x7f08010c;
	public static final int blank_option_btn = 0x7f08010d;
	public static final int blank_option_btn_disabled = 0x7f08010e;
	public static final int blank_option_btn_pressed = 0x7f08010f;
	public static final int blank_option_btn_selector = 0x7f080110;
	public static final int bottom_bar = 0x7f080111;
	public static final int bottom_bar_shadow = 0x7f080112;
	public static final int bottom_sheet_title_bar_bg = 0x7f080113;
	public static final int bottom_sheet_title_bar_lower_shadow = 0x7f080114;
	public static final int bottom_sheet_title_bar_upper_shadow = 0x7f080115;
	public static final int bottom_sheet_title_line = 0x7f080116;
	public static final int btn_ai = 0x7f080117;
	public static final int btn_appupdate_action = 0x7f080118;
	public static final int btn_appupdate_action_normal = 0x7f080119;
	public static final int btn_appupdate_action_pressed = 0x7f08011a;
	public static final int btn_appupdate_bind_check = 0x7f08011b;
	public static final int btn_appupdate_cancel = 0x7f08011c;
	public static final int btn_appupdate_cancel_normal = 0x7f08011d;
	public static final int btn_appupdate_cancel_pressed = 0x7f08011e;
	public static final int btn_appupdate_close = 0x7f08011f;
	public static final int btn_back = 0x7f080120;
	/**
	 * This field is set to 0x7f080121 in the static block, the value right after btn_back
	 * (0x7f080120). The next inline field starts at 0x7f08012a.
	 */
	public static final int btn_back_wide;
	public static final int btn_checkbox_checked_mtrl = 0x7f08012a;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08012b;
	public static final int btn_checkbox_unchecked_mtrl = 0x7f08012c;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08012d;
	public static final int btn_create = 0x7f08012e;
	public static final int btn_delete_notes = 0x7f08012f;
	public static final int btn_guide_next = 0x7f080130;
	public static final int btn_guide_next_normal = 0x7f080131;
	public static final int btn_guide_next_pressed = 0x7f080132;
	public static final int btn_load_error = 0x7f080133;
	public static final int btn_pic = 0x7f080134;
	public static final int btn_radio_off_mtrl = 0x7f080135;
	public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080136;
	public static final int btn_radio_on_mtrl = 0x7f080137;
	public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080138;
	public static final int btn_restore = 0x7f08013b;
	public static final int btn_save_notes = 0x7f08013c;
	public static final int btn_save_pic = 0x7f08013d;
	/**
	 * The three btn_selected_on_* ids run 0x7f08013e, 0x7f08013f, 0x7f080140 in the order listed,
	 * even though the names are not in alphabetical order. Id order follows the listing here, not
	 * name sorting.
	 */
	public static final int btn_selected_on_disabled_mitara_light = 0x7f08013e;
	public static final int btn_selected_on_pressed_mitara_light = 0x7f08013f;
	public static final int btn_selected_on_mitara_light = 0x7f080140;
	/**
	 * This field is assigned 0x7f080141 in the static block, closing the gap between 0x7f080140
	 * above and btn_share at 0x7f080142.
	 */
	public static final int btn_settings;
	public static final int btn_share = 0x7f080142;
	public static final int btn_share_notes = 0x7f080143;
	public static final int btn_slide_delete = 0x7f080144;
	public static final int btn_slide_delete_complete = 0x7f080145;
	/**
	 * This field gets 0x7f080146 in the static block, between btn_slide_delete_complete
	 * (0x7f080145) and btn_slide_delete_pressed (0x7f080147).
	 */
	public static final int btn_slide_delete_normal;
	public static final int btn_slide_delete_pressed = 0x7f080147;
	public static final int btn_slide_restore = 0x7f080148;
	/**
	 * btn_sort_down and btn_sort_up are blank finals assigned 0x7f080149 and 0x7f08014a. The
	 * inline field after them continues at 0x7f08014b.
	 */
	public static final int btn_sort_down;
	public static final int btn_sort_up;
	public static final int btn_unbrella_edit_image_select = 0x7f08014b;
	public static final int button_back_down = 0x7f08014c;
	public static final int button_back_normal = 0x7f08014d;
	public static final int button_bg = 0x7f08014e;
	public static final int button_blue_down = 0x7f08014f;
	public static final int button_blue_normal = 0x7f080150;
	public static final int button_cancel_normal = 0x7f080151;
	public static final int button_cancel_press = 0x7f080152;
	public static final int button_cancel_selector = 0x7f080153;
	public static final int button_confirm_normal = 0x7f080154;
	public static final int button_confirm_press = 0x7f080155;
	public static final int button_confirm_selector = 0x7f080156;
	public static final int button_down = 0x7f080157;
	public static final int button_normal = 0x7f080158;
	public static final int cancel_btn = 0x7f08015a;
	public static final int cancel_btn_pressed = 0x7f08015b;
	public static final int change_format_mode_button = 0x7f08015f;
	public static final int check_box_off = 0x7f080160;
	public static final int check_box_off_disabled = 0x7f080161;
	public static final int check_box_on = 0x7f080162;
	public static final int check_box_on_disabled = 0x7f080163;
	public static final int check_box_on_pressed = 0x7f080164;
	public static final int chips_error = 0x7f080165;
	public static final int chips_error_pressed = 0x7f080166;
	public static final int chips_error_selector = 0x7f080167;
	public static final int chips_history_selector = 0x7f080168;
	public static final int chips_hot_selector = 0x7f080169;
	public static final int chips_large_grey = 0x7f08016a;
	public static final int chips_large_grey_pressed = 0x7f08016b;
	public static final int chips_large_light = 0x7f08016c;
	public static final int chips_large_light_pressed = 0x7f08016d;
	public static final int chips_large_red = 0x7f08016e;
	public static final int chips_large_red_pressed = 0x7f08016f;
	public static final int chips_large_yellow = 0x7f080170;
	public static final int chips_large_yellow_pressed = 0x7f080171;
	public static final int chips_light_selector = 0x7f080172;
	public static final int chips_normal = 0x7f080173;
	public static final int chips_normal_pressed = 0x7f080174;
	public static final int chips_normal_selector = 0x7f080175;
	public static final int chips_normal_unidentified = 0x7f080176;
	public static final int chips_recommended_selector = 0x7f080177;
	public static final int chips_remove = 0x7f080178;
	public static final int chips_remove_error = 0x7f080179;
	public static final int chips_remove_error_pressed = 0x7f08017a;
	public static final int chips_remove_error_selector = 0x7f08017b;
	public static final int chips_remove_pressed = 0x7f08017c;
	public static final int chips_remove_selector = 0x7f08017d;
	public static final int chips_remove_unidentified = 0x7f08017e;
	public static final int chips_view_layout_bg = 0x7f08017f;
	public static final int chips_vip = 0x7f080180;
	public static final int chips_vip_error = 0x7f080181;
	public static final int chips_vip_error_pressed = 0x7f080182;
	public static final int chips_vip_error_selector = 0x7f080183;
	public static final int chips_vip_pressed = 0x7f080184;
	public static final int chips_vip_selector = 0x7f080185;
	public static final int chips_vip_unidentified = 0x7f080186;
	public static final int circle = 0x7f080187;
	public static final int circle_mask = 0x7f080188;
	public static final int circular_progress_download = 0x7f080189;
	public static final int circular_progress_pause = 0x7f08018a;
	public static final int circular_progress_processing = 0x7f08018b;
	public static final int circular_progress_redo = 0x7f08018c;
	/**
	 * This is the largest jump in the listing: circular_progress_redo ends at 0x7f08018c and this
	 * field is 0x7f08025f. Values in between are not used by any field in this class.
	 */
	public static final int clickable_background = 0x7f08025f;
	/**
	 * This field is assigned 0x7f080262 in the static block. The next inline field jumps to
	 * 0x7f0802af.
	 */
	public static final int com_sina_weibo_icon;
	public static final int commonres_dailog_content_bg = 0x7f0802af;
	public static final int commonres_dailog_single_button_n = 0x7f0802b0;
	public static final int commonres_dailog_single_button_p = 0x7f0802b1;
	public static final int commonres_dailog_single_button_selector = 0x7f0802b2;
	public static final int commonres_dailog_title_bg = 0x7f0802b3;
	public static final int commonres_dialog_bg_shadow = 0x7f0802b4;
	public static final int commonres_dialog_btn_left_normal = 0x7f0802b5;
	public static final int commonres_dialog_btn_left_pressed = 0x7f0802b6;
	public static final int commonres_dialog_btn_mid_normal = 0x7f0802b7;
	public static final int commonres_dialog_btn_mid_pressed = 0x7f0802b8;
	public static final int commonres_dialog_btn_right_normal = 0x7f0802b9;
	public static final int commonres_dialog_btn_right_pressed = 0x7f0802ba;
	public static final int commonres_dialog_btn_single_normal = 0x7f0802bb;
	public static final int commonres_dialog_btn_single_pressed = 0x7f0802bc;
	public static final int commonres_dialog_titlebar_bg = 0x7f0802bd;
	public static final int commonres_selector_dialog_btn_left = 0x7f0802bf;
	public static final int commonres_selector_dialog_btn_mid = 0x7f0802c0;
	public static final int commonres_selector_dialog_btn_right = 0x7f0802c1;
	public static final int commonres_selector_dialog_btn_single = 0x7f0802c2;
	public static final int conflict_warning = 0x7f0802c6;
	public static final int contact_icon = 0x7f0802c7;
	public static final int contact_icon_pressed = 0x7f0802c8;
	public static final int cursor_drawablw = 0x7f0802ca;
	public static final int default_upgrade_introduce = 0x7f0802cb;
	/**
	 * This field is set to 0x7f0802cc in the static block, between default_upgrade_introduce
	 * (0x7f0802cb) and delete_all_button_disabled (0x7f0802cd).
	 */
	public static final int del_btn_anim;
	public static final int delete_all_button_disabled = 0x7f0802cd;
	public static final int delete_all_button_down_bg = 0x7f0802ce;
	public static final int delete_all_button_nomal_bg = 0x7f0802cf;
	public static final int delete_btn_disabled = 0x7f0802d0;
	public static final int delete_btn_normal = 0x7f0802d1;
	public static final int delete_btn_pressed = 0x7f0802d2;
	public static final int design_fab_background = 0x7f0802d3;
	public static final int design_ic_visibility = 0x7f0802d4;
	public static final int design_ic_visibility_off = 0x7f0802d5;
	public static final int design_password_eye = 0x7f0802d6;
	public static final int design_snackbar_background = 0x7f0802d7;
	/**
	 * This field is assigned 0x7f0802d8 in the static block. The two lines after it continue
	 * inline at 0x7f0802d9 and 0x7f0802da.
	 */
	public static final int detail_all_folder_btn;
	public static final int detail_all_folder_btn_bg_normal = 0x7f0802d9;
	public static final int detail_all_folder_btn_bg_pressed = 0x7f0802da;
	public static final int detail_call_folder_btn = 0x7f0802db;
	public static final int detail_call_folder_btn_bg_normal = 0x7f0802dc;
	public static final int detail_call_folder_btn_bg_pressed = 0x7f0802dd;
	/**
	 * This field is assigned 0x7f0802de in the static block. detail_note_img_indicator and its
	 * _dark variant below are also blank finals, given 0x7f0802e2 and 0x7f0802e3.
	 */
	public static final int detail_delete_folder_btn_disable;
	public static final int detail_note_image_bg = 0x7f0802df;
	public static final int detail_note_image_cover = 0x7f0802e0;
	public static final int detail_note_img_des_cursor = 0x7f0802e1;
	public static final int detail_note_img_indicator;
	public static final int detail_note_img_indicator_dark;
	public static final int detail_note_item_image_move = 0x7f0802e4;
	/**
	 * This field is assigned 0x7f0802e6. Because the line above is 0x7f0802e4, 0x7f0802e5 is not
	 * used by any field here.
	 */
	public static final int detail_other_folder_btn;
	public static final int detail_other_folder_btn_bg_normal = 0x7f0802e7;
	public static final int detail_other_folder_btn_bg_pressed = 0x7f0802e8;
	public static final int detail_star_folder_btn = 0x7f0802e9;
	public static final int detail_star_folder_btn_bg_normal = 0x7f0802ea;
	public static final int detail_star_folder_btn_bg_pressed = 0x7f0802eb;
	public static final int dialog_bg = 0x7f0802ec;
	/**
	 * dialog_btn_left gets 0x7f0802ee and dialog_btn_single gets 0x7f0802f4, both in the static
	 * block. Their sibling dialog_btn_right is inline at 0x7f0802f1. Whether a field is inline or
	 * blank differs even within one name family, so check each field before relying on it being a
	 * constant.
	 */
	public static final int dialog_btn_left;
	public static final int dialog_btn_left_normal = 0x7f0802ef;
	public static final int dialog_btn_left_pressed = 0x7f0802f0;
	public static final int dialog_btn_right = 0x7f0802f1;
	public static final int dialog_btn_right_normal = 0x7f0802f2;
	public static final int dialog_btn_right_pressed = 0x7f0802f3;
	public static final int dialog_btn_single;
	public static final int dialog_btn_single_normal = 0x7f0802f5;
	public static final int dialog_btn_single_pressed = 0x7f0802f6;
	public static final int dialog_content_bg = 0x7f0802f7;
	public static final int dialog_content_bg_dark = 0x7f0802f8;
	public static final int dialog_next = 0x7f0802f9;
	public static final int dialog_title_back_icon = 0x7f0802fa;
	public static final int dialog_title_bg = 0x7f0802fb;
	public static final int dialog_title_close_icon = 0x7f0802fc;
	/**
	 * drag_image_note_background and dslv_item_shadow are assigned 0x7f0802fe and 0x7f080301 in
	 * the static block. The inline fields around them take 0x7f0802ff, 0x7f080300 and 0x7f080305.
	 */
	public static final int drag_image_note_background;
	public static final int drop_down_arrow = 0x7f0802ff;
	public static final int drop_down_arrow_pressed = 0x7f080300;
	public static final int dslv_item_shadow;
	public static final int edit_redo = 0x7f080305;
	public static final int edit_text_bg = 0x7f080306;
	public static final int edit_undo = 0x7f080308;
	public static final int editor_banner_bg = 0x7f080309;
	public static final int editor_bg_bottom = 0x7f08030a;
	public static final int editor_bg_middle = 0x7f08030b;
	public static final int editor_bg_single = 0x7f08030c;
	public static final int editor_bg_top = 0x7f08030d;
	public static final int editor_left_icon_bg_bottom = 0x7f08030e;
	public static final int editor_left_icon_bg_middle = 0x7f08030f;
	public static final int editor_left_icon_bg_single = 0x7f080310;
	public static final int editor_left_icon_bg_top = 0x7f080311;
	/**
	 * The sixteen eye_icon_* ids are consecutive. They run 0x7f080314 to 0x7f080323, so
	 * eye_icon_00NN equals 0x7f080313 plus NN. For example, 0010 gives 0x7f080313 + 10 =
	 * 0x7f08031d.
	 */
	public static final int eye_icon_0001 = 0x7f080314;
	public static final int eye_icon_0002 = 0x7f080315;
	public static final int eye_icon_0003 = 0x7f080316;
	public static final int eye_icon_0004 = 0x7f080317;
	public static final int eye_icon_0005 = 0x7f080318;
	public static final int eye_icon_0006 = 0x7f080319;
	public static final int eye_icon_0007 = 0x7f08031a;
	public static final int eye_icon_0008 = 0x7f08031b;
	public static final int eye_icon_0009 = 0x7f08031c;
	public static final int eye_icon_0010 = 0x7f08031d;
	public static final int eye_icon_0011 = 0x7f08031e;
	public static final int eye_icon_0012 = 0x7f08031f;
	public static final int eye_icon_0013 = 0x7f080320;
	public static final int eye_icon_0014 = 0x7f080321;
	public static final int eye_icon_0015 = 0x7f080322;
	public static final int eye_icon_0016 = 0x7f080323;
	public static final int fav_checkbox = 0x7f080324;
	public static final int fg_attention = 0x7f080341;
	public static final int fg_button_bg = 0x7f080342;
	public static final int fg_loading = 0x7f080343;
	public static final int fg_progress_circle_shape = 0x7f080344;
	public static final int filter_btn_left = 0x7f080345;
	public static final int filter_btn_left_pressed = 0x7f080346;
	public static final int filter_btn_middle = 0x7f080347;
	public static final int filter_btn_middle_pressed = 0x7f080348;
	public static final int filter_btn_right = 0x7f080349;
	public static final int filter_btn_right_pressed = 0x7f08034a;
	public static final int folder_bottom_button_normal = 0x7f08034b;
	public static final int folder_bottom_button_pressed = 0x7f08034c;
	/**
	 * Several folder_* fields are blank finals, assigned 0x7f08034d, 0x7f08034f, 0x7f080353,
	 * 0x7f080354 and 0x7f080357 in the static block. They are interleaved with inline fields that
	 * take the values in between.
	 */
	public static final int folder_bottom_button_selector;
	public static final int folder_delete_all_bg = 0x7f08034e;
	public static final int folder_delete_buttn_background;
	public static final int folder_delete_disable = 0x7f080350;
	public static final int folder_delete_normal = 0x7f080351;
	public static final int folder_delete_pressed = 0x7f080352;
	public static final int folder_item_bg_selector;
	public static final int folder_item_bg_selector_bottom_corner;
	public static final int folder_item_pressed_bg = 0x7f080355;
	public static final int folder_item_select = 0x7f080356;
	public static final int folder_pop_up_menu_bg;
	public static final int folder_selected = 0x7f080358;
	public static final int folder_selected_disable = 0x7f080359;
	public static final int folder_title_arrow_normal = 0x7f08035a;
	public static final int folder_title_arrow_pressed = 0x7f08035b;
	public static final int folder_title_arrow_selector = 0x7f08035c;
	public static final int grid_wide_bg = 0x7f080365;
	public static final int grid_wide_bg_down = 0x7f080366;
	public static final int group_list_bottom = 0x7f080367;
	public static final int group_list_bottom_pressed = 0x7f080368;
	public static final int group_list_item_bg_bottom = 0x7f080369;
	public static final int group_list_item_bg_mid = 0x7f08036a;
	public static final int group_list_item_bg_single = 0x7f08036b;
	public static final int group_list_item_bg_top = 0x7f08036c;
	public static final int group_list_mid = 0x7f08036d;
	public static final int group_list_mid_pressed = 0x7f08036e;
	public static final int group_list_single = 0x7f08036f;
	public static final int group_list_single_pressed = 0x7f080370;
	public static final int group_list_top = 0x7f080371;
	public static final int group_list_top_pressed = 0x7f080372;
	public static final int hamburger_round_m_btn_disabled = 0x7f080373;
	public static final int hamburger_round_m_btn_normal = 0x7f080374;
	public static final int hamburger_round_m_btn_pressed = 0x7f080375;
	public static final int highlight_btn_disabled = 0x7f08037b;
	public static final int highlight_btn_normal = 0x7f08037c;
	public static final int highlight_btn_pressed = 0x7f08037d;
	public static final int ic_arrow_back_black_24 = 0x7f08037e;
	public static final int ic_bind_app_select_popping = 0x7f08037f;
	public static final int ic_call_answer = 0x7f080380;
	public static final int ic_call_answer_low = 0x7f080381;
	public static final int ic_call_answer_video = 0x7f080382;
	public static final int ic_call_answer_video_low = 0x7f080383;
	public static final int ic_call_decline = 0x7f080384;
	public static final int ic_call_decline_low = 0x7f080385;
	/**
	 * ic_call_folder and ic_err_common are blank finals given 0x7f080386 and 0x7f080389. Their
	 * neighbours ic_call_decline_low (0x7f080385) and ic_err_network (0x7f08038a) are inline.
	 */
	public static final int ic_call_folder;
	public static final int ic_clear_black_24 = 0x7f080387;
	public static final int ic_clock_black_24dp = 0x7f080388;
	public static final int ic_err_common;
	public static final int ic_err_network = 0x7f08038a;
	public static final int ic_keyboard_black_24dp = 0x7f08038b;
	public static final int ic_launcher_background = 0x7f08038c;
	public static final int ic_launcher_foreground = 0x7f08038d;
	public static final int ic_m3_chip_check = 0x7f080390;
	public static final int ic_m3_chip_checked_circle = 0x7f080391;
	public static final int ic_m3_chip_close = 0x7f080392;
	public static final int ic_mtrl_checked_circle = 0x7f080396;
	public static final int ic_mtrl_chip_checked_black = 0x7f080397;
	public static final int ic_mtrl_chip_checked_circle = 0x7f080398;
	public static final int ic_mtrl_chip_close_circle = 0x7f080399;
	public static final int ic_red_dot = 0x7f08039f;
	public static final int ic_search_black_24 = 0x7f0803a0;
	public static final int ic_shortcut_create_note = 0x7f0803a1;
	public static final int ic_shortcut_recent_note = 0x7f0803a2;
	public static final int ic_shortcut_search_note = 0x7f0803a3;
	/**
	 * The twelve icon_ai_feat_* fields are all blank finals. The static block gives them
	 * consecutive values, 0x7f0803aa through 0x7f0803b5, in this listed order. For example,
	 * icon_ai_feat_polish is the tenth, so it gets 0x7f0803aa + 9 = 0x7f0803b3. icon_ai_report
	 * below continues inline at 0x7f0803b6.
	 */
	public static final int icon_ai_feat_ad;
	public static final int icon_ai_feat_brainstorm;
	public static final int icon_ai_feat_expand;
	public static final int icon_ai_feat_free_prompt;
	public static final int icon_ai_feat_ideas;
	public static final int icon_ai_feat_keypoint;
	public static final int icon_ai_feat_make_longer;
	public static final int icon_ai_feat_make_shorter;
	public static final int icon_ai_feat_outline;
	public static final int icon_ai_feat_polish;
	public static final int icon_ai_feat_rectify;
	public static final int icon_ai_feat_typesetting;
	public static final int icon_ai_report = 0x7f0803b6;
	public static final int icon_delete_btn_disabled = 0x7f0803bb;
	public static final int icon_delete_btn_normal = 0x7f0803bc;
	public static final int icon_delete_btn_pressed = 0x7f0803bd;
	public static final int icon_detail_mode_arrow_normal = 0x7f0803be;
	public static final int icon_detail_mode_arrow_pressed = 0x7f0803bf;
	/**
	 * icon_detail_mode_md and icon_detail_mode_rtf are blank finals given 0x7f0803c0 and
	 * 0x7f0803c1, right after icon_detail_mode_arrow_pressed at 0x7f0803bf.
	 */
	public static final int icon_detail_mode_md;
	public static final int icon_detail_mode_rtf;
	public static final int icon_detail_star_checked = 0x7f0803c2;
	public static final int icon_detail_star_unchecked = 0x7f0803c3;
	public static final int icon_edit_rag_shortcut = 0x7f0803c4;
	/**
	 * In the icon_folder_* family, only checked (0x7f0803c6), selected (0x7f0803ca) and unchecked
	 * (0x7f0803ce) are inline. The rest get their values in the static block, for example
	 * icon_folder_all = 0x7f0803c5 and icon_folder_trash = 0x7f0803cd.
	 */
	public static final int icon_folder_all;
	public static final int icon_folder_checked = 0x7f0803c6;
	public static final int icon_folder_document;
	public static final int icon_folder_favorite;
	public static final int icon_folder_rename;
	public static final int icon_folder_selected = 0x7f0803ca;
	public static final int icon_folder_sort_name;
	public static final int icon_folder_sort_time;
	public static final int icon_folder_trash;
	public static final int icon_folder_unchecked = 0x7f0803ce;
	/**
	 * The icon_mode_* fields and icon_polish are blank finals: 0x7f0803d0 to 0x7f0803d2, then
	 * 0x7f0803d5. The next inline field is icon_search_btn_disabled at 0x7f0803d8.
	 */
	public static final int icon_mode_markdown;
	public static final int icon_mode_normal;
	public static final int icon_mode_rtf;
	public static final int icon_polish;
	public static final int icon_search_btn_disabled = 0x7f0803d8;
	public static final int icon_search_btn_normal = 0x7f0803d9;
	public static final int icon_search_btn_pressed = 0x7f0803da;
	public static final int icon_setting_btn_disabled = 0x7f0803db;
	public static final int icon_setting_btn_normal = 0x7f0803dc;
	public static final int icon_setting_btn_pressed = 0x7f0803dd;
	public static final int icon_slide_seperator_recycle = 0x7f0803e1;
	public static final int icon_top_checked = 0x7f0803e2;
	public static final int icon_top_normal = 0x7f0803e3;
	public static final int image_preview_mask_bottom = 0x7f0803e4;
	public static final int img_load_error = 0x7f0803e5;
	public static final int img_survey = 0x7f0803e6;
	public static final int import_select = 0x7f0803f5;
	public static final int import_unselect = 0x7f0803f7;
	public static final int indeterminate_static = 0x7f0803f8;
	/**
	 * indicator and indicator_highlight are assigned 0x7f0803f9 and 0x7f0803fa in the static
	 * block, between indeterminate_static (0x7f0803f8) and insert_bubble_shadow (0x7f0803fb).
	 */
	public static final int indicator;
	public static final int indicator_highlight;
	public static final int insert_bubble_shadow = 0x7f0803fb;
	public static final int install_alpha_left_but_bg = 0x7f0803fc;
	public static final int install_alpha_right_but_bg = 0x7f0803fd;
	public static final int item_bg_without_line_down = 0x7f080400;
	public static final int item_bg_without_line_normal = 0x7f080401;
	public static final int item_image_btn_unbrella_delete = 0x7f080402;
	public static final int item_image_btn_unbrella_download_image = 0x7f080403;
	public static final int item_image_btn_unbrella_edit_detail = 0x7f080404;
	public static final int item_image_btn_unbrella_edit_image = 0x7f080405;
	public static final int item_image_btn_unbrella_edit_image_disable = 0x7f080406;
	public static final int item_image_btn_unbrella_preview_image = 0x7f080407;
	public static final int large_progress_indeterminate = 0x7f08040d;
	public static final int letter_bar_unfold_btn = 0x7f080411;
	public static final int letter_bar_unfold_btn_pressed = 0x7f080412;
	public static final int letter_bar_unfold_button = 0x7f080413;
	public static final int letters_bar_background = 0x7f080414;
	public static final int letters_bar_background_shadow = 0x7f080415;
	public static final int letters_bar_dot = 0x7f080416;
	public static final int letters_bar_highlight_icon = 0x7f080417;
	public static final int line_appupdate = 0x7f08041a;
	public static final int list_arrow = 0x7f08041b;
	public static final int list_arrow_highlight = 0x7f08041c;
	public static final int list_board_pressed_color = 0x7f08041d;
	public static final int list_board_section_bg = 0x7f08041e;
	public static final int list_board_section_title_bg_normal = 0x7f08041f;
	public static final int list_board_section_title_divider = 0x7f080420;
	public static final int list_content_item_bottom_shadow = 0x7f080421;
	public static final int list_content_item_middle_shadow = 0x7f080422;
	public static final int list_content_item_single_shadow = 0x7f080423;
	public static final int list_content_item_top_shadow = 0x7f080424;
	/**
	 * This field is assigned 0x7f080425 in the static block, between list_content_item_top_shadow
	 * (0x7f080424) and list_item (0x7f080426).
	 */
	public static final int list_divider_drawable;
	public static final int list_item = 0x7f080426;
	public static final int list_item_back = 0x7f080427;
	public static final int list_item_bg = 0x7f080428;
	public static final int list_item_bg_divider = 0x7f080429;
	public static final int list_item_bg_down = 0x7f08042a;
	public static final int list_item_fav_checkbox = 0x7f08042e;
	public static final int list_item_image_icon = 0x7f08042f;
	public static final int list_item_pressed = 0x7f080433;
	public static final int list_section_title = 0x7f080437;
	public static final int lite_tick_mark_track_bridge = 0x7f080438;
	public static final int lite_tick_mark_track_end = 0x7f080439;
	public static final int lite_tick_mark_track_mid = 0x7f08043a;
	public static final int lite_tick_mark_track_start = 0x7f08043b;
	/**
	 * loading and loading_dark get 0x7f08043e and 0x7f08043f in the static block. The inline ids
	 * resume at 0x7f080442.
	 */
	public static final int loading;
	public static final int loading_dark;
	public static final int long_btn_gray_disabled = 0x7f080442;
	public static final int long_btn_gray_normal = 0x7f080443;
	public static final int long_btn_gray_pressed = 0x7f080444;
	public static final int long_btn_highlight_disabled = 0x7f080445;
	public static final int long_btn_highlight_normal = 0x7f080446;
	public static final int long_btn_highlight_pressed = 0x7f080447;
	public static final int long_btn_red_disabled = 0x7f080448;
	public static final int long_btn_red_normal = 0x7f080449;
	public static final int long_btn_red_pressed = 0x7f08044a;
	public static final int long_btn_red_shrinked_disabled = 0x7f08044b;
	public static final int long_btn_red_shrinked_normal = 0x7f08044c;
	public static final int long_btn_red_shrinked_pressed = 0x7f08044d;
	public static final int long_btn_shadow_normal = 0x7f08044e;
	public static final int long_btn_white_disabled = 0x7f08044f;
	public static final int long_btn_white_normal = 0x7f080450;
	public static final int long_btn_white_pressed = 0x7f080451;
	/**
	 * This field is assigned 0x7f080452 in the static block, one below m3_avd_hide_password at
	 * 0x7f080453.
	 */
	public static final int longlength_weibo_image_bg;
	public static final int m3_avd_hide_password = 0x7f080453;
	public static final int m3_avd_show_password = 0x7f080454;
	public static final int m3_bottom_sheet_drag_handle = 0x7f080455;
	public static final int m3_password_eye = 0x7f080456;
	public static final int m3_popupmenu_background_overlay = 0x7f080457;
	public static final int m3_radiobutton_ripple = 0x7f080458;
	public static final int m3_selection_control_ripple = 0x7f080459;
	public static final int m3_tabs_background = 0x7f08045a;
	public static final int m3_tabs_line_indicator = 0x7f08045b;
	public static final int m3_tabs_rounded_line_indicator = 0x7f08045c;
	public static final int m3_tabs_transparent_background = 0x7f08045d;
	public static final int mail_upgrade_introduce = 0x7f08045e;
	/**
	 * The three markdown_btn_selector_* fields are blank finals, set to 0x7f08045f, 0x7f080460 and
	 * 0x7f080461 in the listed order.
	 */
	public static final int markdown_btn_selector_center;
	public static final int markdown_btn_selector_left;
	public static final int markdown_btn_selector_right;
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
	public static final int md_bg_normal_center = 0x7f08046c;
	public static final int md_bg_normal_left = 0x7f08046d;
	public static final int md_bg_normal_right = 0x7f08046e;
	public static final int md_bg_pressed = 0x7f08046f;
	public static final int menu_dialog_button_gray_normal = 0x7f080470;
	public static final int menu_dialog_button_gray_pressed = 0x7f080471;
	public static final int menu_dialog_button_red_normal = 0x7f080472;
	public static final int menu_dialog_button_red_pressed = 0x7f080473;
	public static final int menu_dialog_last_item_selector = 0x7f080474;
	public static final int menu_dialog_multi_item_bg_down = 0x7f080475;
	public static final int menu_dialog_multi_item_bg_normal = 0x7f080476;
	public static final int menu_dialog_multi_item_selector = 0x7f080477;
	public static final int menu_dialog_multi_list_bg = 0x7f080478;
	public static final int menu_item_close = 0x7f08047a;
	public static final int menu_item_close_icon = 0x7f08047b;
	public static final int menu_item_close_icon_pressed = 0x7f08047c;
	public static final int menu_item_selector = 0x7f08047d;
	public static final int menu_list_item_normal = 0x7f08047e;
	public static final int menu_list_item_pressed = 0x7f08047f;
	/**
	 * This field gets 0x7f080480 in the static block. The mixed_view_* fields after it continue
	 * from 0x7f080481.
	 */
	public static final int menu_list_selector;
	/**
	 * All mixed_view_* fields here are blank finals except mixed_view_footer_bg_dark, which is
	 * inline at 0x7f080488. The static block gives mixed_view_footer_bg 0x7f080487 and
	 * mixed_view_header_bg 0x7f080489, so the inline one sits between them in the sequence.
	 */
	public static final int mixed_view_dark_footer_bg;
	public static final int mixed_view_dark_header_bg;
	public static final int mixed_view_dark_item_bg;
	public static final int mixed_view_darkest_footer_bg;
	public static final int mixed_view_darkest_header_bg;
	public static final int mixed_view_darkest_item_bg;
	public static final int mixed_view_footer_bg;
	public static final int mixed_view_footer_bg_dark = 0x7f080488;
	public static final int mixed_view_header_bg;
	public static final int mixed_view_item_bg;
	public static final int mixed_view_item_bg_dark;
	public static final int mixed_view_item_bg_transparent;
	public static final int mixed_view_light_footer_bg;
	public static final int mixed_view_light_header_bg;
	public static final int mixed_view_light_item_bg;
	public static final int more_bg_repeat = 0x7f080490;
	public static final int more_item_middle = 0x7f080491;
	public static final int more_item_middle_disable = 0x7f080492;
	public static final int more_item_middle_highlight = 0x7f080493;
	public static final int more_item_middle_normal = 0x7f080494;
	public static final int more_item_right_color_bg = 0x7f080495;
	public static final int move_handle = 0x7f080496;
	public static final int move_handle_disabled = 0x7f080497;
	public static final int move_handle_pressed = 0x7f080498;
	public static final int mtrl_bottomsheet_drag_handle = 0x7f0804d6;
	public static final int mtrl_checkbox_button = 0x7f0804d7;
	public static final int mtrl_checkbox_button_checked_unchecked = 0x7f0804d8;
	public static final int mtrl_checkbox_button_icon = 0x7f0804d9;
	public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0804da;
	public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0804db;
	public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0804dc;
	public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0804dd;
	public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0804de;
	public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0804df;
	public static final int mtrl_checkbox_button_unchecked_checked = 0x7f0804e0;
	public static final int mtrl_dialog_background = 0x7f0804e1;
	public static final int mtrl_dropdown_arrow = 0x7f0804e2;
	public static final int mtrl_ic_arrow_drop_down = 0x7f0804e3;
	public static final int mtrl_ic_arrow_drop_up = 0x7f0804e4;
	public static final int mtrl_ic_cancel = 0x7f0804e5;
	public static final int mtrl_ic_check_mark = 0x7f0804e6;
	public static final int mtrl_ic_checkbox_checked = 0x7f0804e7;
	public static final int mtrl_ic_checkbox_unchecked = 0x7f0804e8;
	public static final int mtrl_ic_error = 0x7f0804e9;
	public static final int mtrl_ic_indeterminate = 0x7f0804ea;
	public static final int mtrl_navigation_bar_item_background = 0x7f0804eb;
	public static final int mtrl_popupmenu_background = 0x7f0804ec;
	public static final int mtrl_popupmenu_background_overlay = 0x7f0804ed;
	public static final int mtrl_switch_thumb = 0x7f0804ee;
	public static final int mtrl_switch_thumb_checked = 0x7f0804ef;
	public static final int mtrl_switch_thumb_checked_pressed = 0x7f0804f0;
	public static final int mtrl_switch_thumb_checked_unchecked = 0x7f0804f1;
	public static final int mtrl_switch_thumb_pressed = 0x7f0804f2;
	public static final int mtrl_switch_thumb_pressed_checked = 0x7f0804f3;
	public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f0804f4;
	public static final int mtrl_switch_thumb_unchecked = 0x7f0804f5;
	public static final int mtrl_switch_thumb_unchecked_checked = 0x7f0804f6;
	public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f0804f7;
	public static final int mtrl_switch_track = 0x7f0804f8;
	public static final int mtrl_switch_track_decoration = 0x7f0804f9;
	public static final int mtrl_tabs_default_indicator = 0x7f0804fa;
	public static final int navigation_empty_icon = 0x7f0804fc;
	public static final int new_dialog_title_bg = 0x7f0804fe;
	public static final int next_page_arrow = 0x7f0804ff;
	public static final int next_page_arrow_pressed = 0x7f080500;
	public static final int no_wifi_icon = 0x7f080503;
	public static final int note_background = 0x7f080505;
	public static final int note_button_back = 0x7f080506;
	public static final int note_detail_keyboard_splash = 0x7f080507;
	public static final int note_empty = 0x7f080508;
	/**
	 * The three note_item_clip_* fields are blank finals, set to 0x7f080509, 0x7f08050a and
	 * 0x7f08050b. note_item_star_fav continues inline at 0x7f08050c.
	 */
	public static final int note_item_clip_normal;
	public static final int note_item_clip_up;
	public static final int note_item_clip_up_dark;
	public static final int note_item_star_fav = 0x7f08050c;
	public static final int note_item_star_invalid = 0x7f08050d;
	/**
	 * Three of the four note_quote_* fields get their values in the static block (0x7f08050f,
	 * 0x7f080510, 0x7f080511). Only note_quote_preview_sign_dark is inline, at 0x7f080512.
	 */
	public static final int note_quote_editing_sign;
	public static final int note_quote_editing_sign_dark;
	public static final int note_quote_preview_sign;
	public static final int note_quote_preview_sign_dark = 0x7f080512;
	public static final int note_round_corner = 0x7f080513;
	public static final int note_weibo_keyboard_splash = 0x7f080514;
	/**
	 * The blank notes_base_search_bar_* selectors and notes_launcher get 0x7f080516, 0x7f080519
	 * and 0x7f08051d. The plain icons and fields around them are inline.
	 */
	public static final int notes_base_search_bar_edit_bg_selector;
	public static final int notes_base_search_bar_left_icon = 0x7f080517;
	public static final int notes_base_search_bar_left_icon_disabled = 0x7f080518;
	public static final int notes_base_search_bar_left_icon_selector;
	public static final int notes_base_search_field = 0x7f08051a;
	public static final int notes_base_search_field_disabled = 0x7f08051b;
	public static final int notes_detail_scrollbar = 0x7f08051c;
	public static final int notes_launcher;
	public static final int notification_action_background = 0x7f08051e;
	public static final int notification_bg = 0x7f08051f;
	public static final int notification_bg_low = 0x7f080520;
	public static final int notification_bg_low_normal = 0x7f080521;
	public static final int notification_bg_low_pressed = 0x7f080522;
	public static final int notification_bg_normal = 0x7f080523;
	public static final int notification_bg_normal_pressed = 0x7f080524;
	public static final int notification_icon_background = 0x7f080525;
	public static final int notification_oversize_large_icon_bg = 0x7f080526;
	public static final int notification_template_icon_bg = 0x7f080527;
	public static final int notification_template_icon_low_bg = 0x7f080528;
	public static final int notification_tile_bg = 0x7f080529;
	public static final int notify_panel_notification_icon_bg = 0x7f08052a;
	public static final int order_copy_icon = 0x7f08052b;
	public static final int photo_mask = 0x7f08052d;
	public static final int photo_selected_large = 0x7f08052e;
	public static final int photo_unselected_large = 0x7f08052f;
	public static final int photo_unselected_large_bg = 0x7f080530;
	public static final int pop_menu_btn_selector = 0x7f080534;
	public static final int pop_option_btn_normal = 0x7f080535;
	public static final int pop_option_btn_pressed = 0x7f080536;
	public static final int pop_up_menu_arrow_bottom = 0x7f080537;
	public static final int pop_up_menu_arrow_left = 0x7f080538;
	public static final int pop_up_menu_arrow_right = 0x7f080539;
	public static final int pop_up_menu_arrow_top = 0x7f08053a;
	public static final int pop_up_menu_bg = 0x7f08053b;
	public static final int popup_menu_bg_shadow = 0x7f08053c;
	public static final int popup_window_bg = 0x7f08053d;
	public static final int popup_window_mask_top = 0x7f08053e;
	public static final int popup_window_mode_bg = 0x7f08053f;
	public static final int popup_window_mode_bg_pressed = 0x7f080540;
	public static final int pre_page_arrow = 0x7f080541;
	public static final int pre_page_arrow_pressed = 0x7f080542;
	/**
	 * preview_bg is blank and assigned 0x7f080543, while preview_bg_dark is inline at 0x7f080544.
	 * The preview_rtf_icon_gtasks pair below follows the same split: the base names are blank
	 * (0x7f08054c, 0x7f08054e), and the _dark names are inline (0x7f08054d, 0x7f08054f).
	 */
	public static final int preview_bg;
	public static final int preview_bg_dark = 0x7f080544;
	public static final int preview_btn = 0x7f080545;
	public static final int preview_btn_down = 0x7f080546;
	public static final int preview_close_icon = 0x7f080547;
	public static final int preview_image_bottom_bg = 0x7f080548;
	public static final int preview_image_download_bg = 0x7f080549;
	public static final int preview_image_title_bg = 0x7f08054a;
	public static final int preview_placeholder_icon = 0x7f08054b;
	public static final int preview_rtf_icon_gtasks;
	public static final int preview_rtf_icon_gtasks_dark = 0x7f08054d;
	public static final int preview_rtf_icon_gtasks_light;
	public static final int preview_rtf_icon_gtasks_light_dark = 0x7f08054f;
	public static final int progress_control = 0x7f080552;
	public static final int progress_control_disabled = 0x7f080553;
	public static final int progress_disabled_mitara = 0x7f080554;
	public static final int progress_error_mitara = 0x7f080555;
	public static final int progress_horizontal_drawable_disabled = 0x7f080556;
	public static final int progress_horizontal_drawable_failed = 0x7f080557;
	public static final int progress_horizontal_drawable_normal = 0x7f080558;
	public static final int progress_horizontal_drawable_unfocus = 0x7f080559;
	public static final int progress_large_light = 0x7f08055a;
	public static final int progress_medium_mitara_dark = 0x7f08055c;
	public static final int progress_mitara = 0x7f08055d;
	public static final int progress_track_disabled_mitara = 0x7f080560;
	public static final int progress_track_mitara = 0x7f080561;
	public static final int progress_unfocused_mitara = 0x7f080562;
	public static final int progressbar_bg = 0x7f080563;
	/**
	 * pull_refresh_anim is 0x7f080564, and pull_refresh_anim_01 to _70 follow without gaps. So
	 * pull_refresh_anim_NN equals 0x7f080564 plus NN. For example, _70 gives 0x7f080564 + 70 =
	 * 0x7f0805aa, the value on that line.
	 */
	public static final int pull_refresh_anim = 0x7f080564;
	public static final int pull_refresh_anim_01 = 0x7f080565;
	public static final int pull_refresh_anim_02 = 0x7f080566;
	public static final int pull_refresh_anim_03 = 0x7f080567;
	public static final int pull_refresh_anim_04 = 0x7f080568;
	public static final int pull_refresh_anim_05 = 0x7f080569;
	public static final int pull_refresh_anim_06 = 0x7f08056a;
	public static final int pull_refresh_anim_07 = 0x7f08056b;
	public static final int pull_refresh_anim_08 = 0x7f08056c;
	public static final int pull_refresh_anim_09 = 0x7f08056d;
	public static final int pull_refresh_anim_10 = 0x7f08056e;
	public static final int pull_refresh_anim_11 = 0x7f08056f;
	public static final int pull_refresh_anim_12 = 0x7f080570;
	public static final int pull_refresh_anim_13 = 0x7f080571;
	public static final int pull_refresh_anim_14 = 0x7f080572;
	public static final int pull_refresh_anim_15 = 0x7f080573;
	public static final int pull_refresh_anim_16 = 0x7f080574;
	public static final int pull_refresh_anim_17 = 0x7f080575;
	public static final int pull_refresh_anim_18 = 0x7f080576;
	public static final int pull_refresh_anim_19 = 0x7f080577;
	public static final int pull_refresh_anim_20 = 0x7f080578;
	public static final int pull_refresh_anim_21 = 0x7f080579;
	public static final int pull_refresh_anim_22 = 0x7f08057a;
	public static final int pull_refresh_anim_23 = 0x7f08057b;
	public static final int pull_refresh_anim_24 = 0x7f08057c;
	public static final int pull_refresh_anim_25 = 0x7f08057d;
	public static final int pull_refresh_anim_26 = 0x7f08057e;
	public static final int pull_refresh_anim_27 = 0x7f08057f;
	public static final int pull_refresh_anim_28 = 0x7f080580;
	public static final int pull_refresh_anim_29 = 0x7f080581;
	public static final int pull_refresh_anim_30 = 0x7f080582;
	public static final int pull_refresh_anim_31 = 0x7f080583;
	public static final int pull_refresh_anim_32 = 0x7f080584;
	public static final int pull_refresh_anim_33 = 0x7f080585;
	public static final int pull_refresh_anim_34 = 0x7f080586;
	public static final int pull_refresh_anim_35 = 0x7f080587;
	public static final int pull_refresh_anim_36 = 0x7f080588;
	public static final int pull_refresh_anim_37 = 0x7f080589;
	public static final int pull_refresh_anim_38 = 0x7f08058a;
	public static final int pull_refresh_anim_39 = 0x7f08058b;
	public static final int pull_refresh_anim_40 = 0x7f08058c;
	public static final int pull_refresh_anim_41 = 0x7f08058d;
	public static final int pull_refresh_anim_42 = 0x7f08058e;
	public static final int pull_refresh_anim_43 = 0x7f08058f;
	public static final int pull_refresh_anim_44 = 0x7f080590;
	public static final int pull_refresh_anim_45 = 0x7f080591;
	public static final int pull_refresh_anim_46 = 0x7f080592;
	public static final int pull_refresh_anim_47 = 0x7f080593;
	public static final int pull_refresh_anim_48 = 0x7f080594;
	public static final int pull_refresh_anim_49 = 0x7f080595;
	public static final int pull_refresh_anim_50 = 0x7f080596;
	public static final int pull_refresh_anim_51 = 0x7f080597;
	public static final int pull_refresh_anim_52 = 0x7f080598;
	public static final int pull_refresh_anim_53 = 0x7f080599;
	public static final int pull_refresh_anim_54 = 0x7f08059a;
	public static final int pull_refresh_anim_55 = 0x7f08059b;
	public static final int pull_refresh_anim_56 = 0x7f08059c;
	public static final int pull_refresh_anim_57 = 0x7f08059d;
	public static final int pull_refresh_anim_58 = 0x7f08059e;
	public static final int pull_refresh_anim_59 = 0x7f08059f;
	public static final int pull_refresh_anim_60 = 0x7f0805a0;
	public static final int pull_refresh_anim_61 = 0x7f0805a1;
	public static final int pull_refresh_anim_62 = 0x7f0805a2;
	public static final int pull_refresh_anim_63 = 0x7f0805a3;
	public static final int pull_refresh_anim_64 = 0x7f0805a4;
	public static final int pull_refresh_anim_65 = 0x7f0805a5;
	public static final int pull_refresh_anim_66 = 0x7f0805a6;
	public static final int pull_refresh_anim_67 = 0x7f0805a7;
	public static final int pull_refresh_anim_68 = 0x7f0805a8;
	public static final int pull_refresh_anim_69 = 0x7f0805a9;
	public static final int pull_refresh_anim_70 = 0x7f0805aa;
	public static final int pwd_eye_open_close_anim = 0x7f0805ab;
	public static final int quick_icon_delete = 0x7f0805ae;
	public static final int quick_icon_delete_normal = 0x7f0805af;
	public static final int quick_icon_delete_pressed = 0x7f0805b0;
	public static final int quickbar_bg = 0x7f0805b1;
	public static final int quickbar_bg_down = 0x7f0805b2;
	public static final int quickbar_dot = 0x7f0805b3;
	public static final int quickbar_ex_alphabet_text_dark_colorlist = 0x7f0805b4;
	public static final int quickbar_ex_alphabet_text_light_colorlist = 0x7f0805b5;
	public static final int quickbar_highlight = 0x7f0805b6;
	public static final int rag_shortcut_chooser_item_bg = 0x7f0805e3;
	public static final int recent_call_button_gray_normal = 0x7f0805e9;
	public static final int recent_call_button_gray_pressed = 0x7f0805ea;
	public static final int recent_call_item_selector = 0x7f0805eb;
	public static final int recent_call_multi_item_bg_normal = 0x7f0805ec;
	public static final int recent_call_multi_item_bg_pressed = 0x7f0805ed;
	public static final int recent_call_multi_item_selector = 0x7f0805ee;
	public static final int recommend_card_close = 0x7f0805ef;
	public static final int recommend_card_placeholder = 0x7f0805f0;
	/**
	 * The three recyclebin_delete_* fields are blank finals, assigned 0x7f0805f1 to 0x7f0805f3.
	 * red_check_box continues inline at 0x7f0805f4.
	 */
	public static final int recyclebin_delete_10;
	public static final int recyclebin_delete_20;
	public static final int recyclebin_delete_30;
	public static final int red_check_box = 0x7f0805f4;
	public static final int red_check_box_disabled = 0x7f0805f5;
	public static final int red_check_box_off = 0x7f0805f6;
	public static final int red_check_box_off_disabled = 0x7f0805f7;
	public static final int red_check_box_pressed = 0x7f0805f8;
	public static final int redo_disabled = 0x7f0805f9;
	public static final int redo_enable = 0x7f0805fa;
	public static final int remind_calendar_month_view_day_focused = 0x7f0805ff;
	public static final int remind_calendar_month_view_day_unfocused = 0x7f080600;
	public static final int remind_calendar_month_view_today_focused = 0x7f080601;
	public static final int remind_month_content_frame = 0x7f080602;
	public static final int remind_month_grid_body_for_drop = 0x7f080603;
	public static final int remind_month_view_grey_day_item = 0x7f080604;
	public static final int remind_next_arrow = 0x7f080605;
	public static final int remind_next_arrow_down = 0x7f080606;
	public static final int remind_next_arrow_selector = 0x7f080607;
	public static final int remind_previous_arrow = 0x7f080608;
	public static final int remind_previous_arrow_down = 0x7f080609;
	public static final int remind_time_picker_widget_5_bg = 0x7f08060a;
	public static final int remind_time_picker_widget_bg = 0x7f08060b;
	public static final int remind_today_blue_week_holo_light = 0x7f08060c;
	public static final int reminder_previous_arrow_selector = 0x7f08060d;
	public static final int resolver_cancel_button = 0x7f080610;
	public static final int retry_btn_default = 0x7f080611;
	public static final int retry_btn_press = 0x7f080612;
	public static final int retry_btn_selector = 0x7f080613;
	public static final int revone_arrow_down = 0x7f080614;
	public static final int revone_arrow_up = 0x7f080615;
	public static final int revone_button_dialog_horizontal_divider = 0x7f080616;
	public static final int revone_button_dialog_vertical_divider = 0x7f080617;
	public static final int revone_dialog_bg_main = 0x7f080618;
	public static final int revone_dialog_bg_title = 0x7f080619;
	public static final int revone_global_popupwindow_dialog_background = 0x7f08061a;
	public static final int revone_menu_list_selector = 0x7f08061b;
	public static final int revone_smartisan_list_popup_menu_pressed = 0x7f08061c;
	public static final int revone_smartisan_list_popup_menu_separator = 0x7f08061d;
	/**
	 * The five richtext_btn_selector_* fields are blank finals, set to 0x7f08061e through
	 * 0x7f080622. richtext_btn_todo is inline at 0x7f080623 between them and the two blank
	 * line-space cursor fields (0x7f080624 and 0x7f080625).
	 */
	public static final int richtext_btn_selector_bold;
	public static final int richtext_btn_selector_center;
	public static final int richtext_btn_selector_list;
	public static final int richtext_btn_selector_quote;
	public static final int richtext_btn_selector_title;
	public static final int richtext_btn_todo = 0x7f080623;
	public static final int richtext_line_space_cursor_drawable;
	public static final int richtext_line_space_cursor_drawable_dark;
	public static final int ring_android_toast = 0x7f080626;
	public static final int ring_android_toast_press = 0x7f080627;
	public static final int round_bg = 0x7f080628;
	public static final int rtf_bold_active = 0x7f080629;
	public static final int rtf_bold_disabled = 0x7f08062a;
	public static final int rtf_bold_normal = 0x7f08062b;
	public static final int rtf_center_active = 0x7f08062c;
	public static final int rtf_center_disabled = 0x7f08062d;
	public static final int rtf_center_normal = 0x7f08062e;
	/**
	 * rtf_checkbox and rtf_checkbox_dark are blank finals, given 0x7f08062f and 0x7f080630. The
	 * rtf_icon_gtasks_* family further down is all inline.
	 */
	public static final int rtf_checkbox;
	public static final int rtf_checkbox_dark;
	public static final int rtf_gtasks_active = 0x7f080631;
	public static final int rtf_gtasks_disabled = 0x7f080632;
	public static final int rtf_gtasks_normal = 0x7f080633;
	public static final int rtf_header_active = 0x7f080634;
	public static final int rtf_header_disabled = 0x7f080635;
	public static final int rtf_header_normal = 0x7f080636;
	public static final int rtf_icon_gtasks = 0x7f080637;
	public static final int rtf_icon_gtasks_dark = 0x7f080638;
	public static final int rtf_icon_gtasks_light = 0x7f080639;
	public static final int rtf_icon_gtasks_light_dark = 0x7f08063a;
	public static final int rtf_list_active = 0x7f08063b;
	public static final int rtf_list_disabled = 0x7f08063c;
	public static final int rtf_list_normal = 0x7f08063d;
	public static final int rtf_quot_active = 0x7f08063e;
	public static final int rtf_quot_disabled = 0x7f08063f;
	public static final int rtf_quot_normal = 0x7f080640;
	public static final int running_upgrade_introduce = 0x7f080641;
	public static final int sb_repeat_tabbar_bg = 0x7f080642;
	public static final int sb_tabbar_bg = 0x7f080643;
	public static final int sb_tabbar_bg_down = 0x7f080644;
	public static final int sb_tabbar_item_selector = 0x7f080645;
	public static final int scroll_image_bg = 0x7f080646;
	public static final int search_bar_bg_selector = 0x7f080647;
	public static final int search_bar_cancel_btn_disabled = 0x7f080648;
	public static final int search_bar_cancel_btn_normal = 0x7f080649;
	public static final int search_bar_cancel_btn_pressed = 0x7f08064a;
	/**
	 * This field is assigned 0x7f08064b in the static block, between search_bar_cancel_btn_pressed
	 * (0x7f08064a) and search_bar_edit_bg_selector (0x7f08064c).
	 */
	public static final int search_bar_clear_btn;
	public static final int search_bar_edit_bg_selector = 0x7f08064c;
	public static final int search_bar_left_icon = 0x7f08064d;
	public static final int search_bar_left_icon_disabled = 0x7f08064e;
	public static final int search_bar_left_icon_selector = 0x7f08064f;
	public static final int search_bar_secondary_filter_btn = 0x7f080650;
	public static final int search_bar_secondary_filter_divider = 0x7f080651;
	public static final int search_bg = 0x7f080652;
	public static final int search_cancel_button_normal = 0x7f080653;
	public static final int search_cancel_button_pressed = 0x7f080654;
	public static final int search_clear_btn = 0x7f080655;
	public static final int search_clear_down = 0x7f080656;
	public static final int search_clear_normal = 0x7f080657;
	public static final int search_cursor = 0x7f080658;
	public static final int search_down = 0x7f08065a;
	public static final int search_field = 0x7f08065b;
	public static final int search_field_disabled = 0x7f08065c;
	public static final int search_normal = 0x7f08065d;
	public static final int secondary_bar = 0x7f08066a;
	public static final int secondary_bar_disabled = 0x7f08066b;
	public static final int secondary_bar_shadow = 0x7f08066c;
	public static final int secondary_progress_mitara = 0x7f08066d;
	public static final int securitycenter_blue_status_bar_bg = 0x7f08066e;
	public static final int seekbar_scrubber_control_selector = 0x7f08066f;
	public static final int select_image_back_button_selector = 0x7f080670;
	public static final int select_image_big_checkbox_selector = 0x7f080671;
	public static final int select_image_cancel_button_selector = 0x7f080672;
	public static final int select_image_checkbox_selector = 0x7f080673;
	public static final int select_image_enlarge_button_selector = 0x7f080674;
	public static final int select_image_folder_arrow = 0x7f080675;
	public static final int select_image_item_bg_selector = 0x7f080676;
	public static final int select_image_tab_bg = 0x7f080677;
	public static final int select_image_tab_button = 0x7f080678;
	public static final int select_image_title_bar_bg = 0x7f080679;
	public static final int selector_ai_feature_chooser_item_bg = 0x7f08067c;
	public static final int selector_ai_round_btn_bg_full = 0x7f08067d;
	public static final int selector_ai_round_btn_bg_middle = 0x7f08067e;
	public static final int selector_check_box = 0x7f08067f;
	public static final int selector_check_box_red = 0x7f080680;
	public static final int selector_dropdown_arrow = 0x7f080682;
	public static final int selector_editor_contact_icon = 0x7f080683;
	public static final int selector_editor_spinner_icon = 0x7f080684;
	public static final int selector_editor_spinner_lite_icon = 0x7f080685;
	public static final int selector_list_content_item_arrow = 0x7f080686;
	public static final int selector_list_item_bg = 0x7f080687;
	public static final int selector_long_btn_gray = 0x7f080688;
	public static final int selector_long_btn_highlight = 0x7f080689;
	public static final int selector_long_btn_red = 0x7f08068a;
	public static final int selector_long_btn_white = 0x7f08068b;
	public static final int selector_next_arrow = 0x7f08068c;
	public static final int selector_previous_arrow = 0x7f08068d;
	public static final int selector_radio_choice = 0x7f08068e;
	public static final int selector_search_bar_cancel_btn = 0x7f08068f;
	public static final int selector_shrink_long_btn = 0x7f080691;
	public static final int selector_shrink_long_btn_highlight_red = 0x7f080692;
	public static final int selector_small_btn_back = 0x7f080693;
	public static final int selector_small_btn_filter_left = 0x7f080694;
	public static final int selector_small_btn_filter_middle = 0x7f080695;
	public static final int selector_small_btn_filter_right = 0x7f080696;
	public static final int selector_small_btn_highlight = 0x7f080697;
	public static final int selector_small_btn_highlight_red = 0x7f080698;
	public static final int selector_small_btn_standard = 0x7f080699;
	public static final int selector_small_icon_btn_add_round = 0x7f08069a;
	public static final int selector_small_icon_btn_arrow_round = 0x7f08069b;
	public static final int selector_small_icon_btn_delete = 0x7f08069c;
	public static final int selector_small_icon_btn_drag_handle = 0x7f08069d;
	public static final int selector_small_icon_btn_hamburger_round = 0x7f08069e;
	public static final int selector_small_icon_btn_search = 0x7f08069f;
	public static final int selector_small_icon_btn_setting = 0x7f0806a0;
	public static final int selector_small_icon_btn_text_clear = 0x7f0806a1;
	public static final int selector_small_icon_btn_trash = 0x7f0806a2;
	public static final int selector_smartisan_radio_group_left = 0x7f0806a3;
	public static final int selector_smartisan_radio_group_middle = 0x7f0806a4;
	public static final int selector_smartisan_radio_group_right = 0x7f0806a5;
	public static final int selector_title_button_back = 0x7f0806a6;
	public static final int selector_title_button_highlight = 0x7f0806a7;
	public static final int selector_title_button_normal = 0x7f0806a8;
	public static final int setting_back = 0x7f0806a9;
	public static final int setting_back_normal = 0x7f0806ad;
	public static final int setting_back_normal_down = 0x7f0806ae;
	public static final int setting_btn_back = 0x7f0806af;
	public static final int setting_item_arrow = 0x7f0806b0;
	public static final int setting_item_arrow_highlight = 0x7f0806b1;
	public static final int setting_item_color_bg = 0x7f0806b2;
	public static final int setting_item_down = 0x7f0806b3;
	public static final int setting_item_down_disable = 0x7f0806b4;
	public static final int setting_item_down_highlight = 0x7f0806b5;
	public static final int setting_item_down_normal = 0x7f0806b6;
	public static final int setting_item_single_background = 0x7f0806b7;
	public static final int setting_item_up = 0x7f0806b8;
	public static final int setting_item_up_disable = 0x7f0806b9;
	public static final int setting_item_up_highlight = 0x7f0806ba;
	public static final int setting_item_up_normal = 0x7f0806bb;
	public static final int setting_markdown_titlebar_shadow = 0x7f0806bc;
	public static final int setting_next = 0x7f0806bd;
	public static final int setting_next_arrow = 0x7f0806be;
	public static final int setting_next_arrow_down = 0x7f0806bf;
	public static final int setting_single_disable = 0x7f0806c1;
	public static final int setting_single_highlight = 0x7f0806c2;
	public static final int setting_single_normal = 0x7f0806c3;
	public static final int setting_title_confirm = 0x7f0806c4;
	public static final int setting_titlebar = 0x7f0806c5;
	public static final int setting_titlebar_back = 0x7f0806c6;
	public static final int setting_titlebar_back_arrow = 0x7f0806c7;
	public static final int setting_titlebar_back_arrow_normal = 0x7f0806c8;
	public static final int setting_titlebar_back_arrow_normal_down = 0x7f0806c9;
	public static final int setting_titlebar_back_normal = 0x7f0806ca;
	public static final int setting_titlebar_back_normal_down = 0x7f0806cb;
	public static final int setting_titlebar_bg = 0x7f0806cc;
	public static final int setting_titlebar_shadow = 0x7f0806cd;
	public static final int share_bg = 0x7f0806cf;
	public static final int share_title_bar = 0x7f0806d3;
	public static final int share_twitter_icon = 0x7f0806d4;
	public static final int share_weibo_9pic_bg = 0x7f0806d5;
	public static final int share_weibo_camera_icon = 0x7f0806d6;
	public static final int share_weibo_camera_icon_p = 0x7f0806d7;
	public static final int share_weibo_choose_pic_btn_selector = 0x7f0806d8;
	public static final int share_weibo_insert_bar = 0x7f0806d9;
	public static final int share_weibo_insert_bubble = 0x7f0806da;
	public static final int share_weibo_insert_shadow = 0x7f0806db;
	public static final int sharecursor = 0x7f0806dc;
	/**
	 * The four sidebar_folder_icon_* fields are blank finals, set to 0x7f0806dd through
	 * 0x7f0806e0. sinaweibo_avatar below is also blank, at 0x7f0806e5.
	 */
	public static final int sidebar_folder_icon_all;
	public static final int sidebar_folder_icon_document;
	public static final int sidebar_folder_icon_favorite;
	public static final int sidebar_folder_icon_trash;
	public static final int sidebar_text_bg = 0x7f0806e1;
	public static final int sinaweibo_account_manager_selector = 0x7f0806e2;
	public static final int sinaweibo_account_setting = 0x7f0806e3;
	public static final int sinaweibo_accountmanage_focus = 0x7f0806e4;
	public static final int sinaweibo_avatar;
	public static final int sinaweibo_list_item_bg = 0x7f0806e6;
	public static final int sinaweibo_preview = 0x7f0806e7;
	public static final int sinaweibo_remove = 0x7f0806e8;
	public static final int sinaweibo_settingicon = 0x7f0806e9;
	public static final int sinaweibo_share_manager_account_iv = 0x7f0806ea;
	public static final int smartisan_bottom_tab_bg_selector = 0x7f080704;
	public static final int smartisan_bottom_tab_icon_selector = 0x7f080705;
	public static final int smartisan_bottom_tab_lite_bg_selector = 0x7f080706;
	public static final int smartisan_progress_dialog_bg = 0x7f080707;
	public static final int smartisan_secondary_bar_shadow = 0x7f080708;
	public static final int smartisan_tab_bar = 0x7f080709;
	public static final int smartisan_tab_bar_icon = 0x7f08070a;
	public static final int smartisan_tab_bar_icon_pressed = 0x7f08070b;
	public static final int smartisan_tab_bar_lite = 0x7f08070c;
	public static final int smartisan_tab_bar_lite_pressed = 0x7f08070d;
	public static final int smartisan_tab_bar_pressed = 0x7f08070e;
	public static final int smartisan_tab_bar_rb_bg_selector = 0x7f08070f;
	public static final int snack_button_normal = 0x7f080710;
	public static final int snack_button_pressed = 0x7f080711;
	public static final int sorting_icon = 0x7f080712;
	public static final int sorting_icon_pressed = 0x7f080713;
	public static final int sorting_icon_selector = 0x7f080714;
	public static final int spinner_48_outer_mitara_dark = 0x7f080715;
	public static final int spinner_icon = 0x7f080716;
	public static final int spinner_icon_pressed = 0x7f080717;
	public static final int spinner_lite_icon = 0x7f080718;
	public static final int spinner_lite_icon_pressed = 0x7f080719;
	public static final int ss_btn_radio = 0x7f08071c;
	public static final int ssxinmian3_selector = 0x7f08071d;
	public static final int ssxinmian7_selector = 0x7f08071e;
	public static final int ssxinzi10_selector = 0x7f08071f;
	public static final int ssxinzi12_selector = 0x7f080720;
	public static final int ssxinzi1_selector = 0x7f080721;
	public static final int ssxinzi2_selector = 0x7f080722;
	public static final int ssxinzi3_selector = 0x7f080723;
	public static final int ssxinzi6_selector = 0x7f080724;
	public static final int ssxinzi8_selector = 0x7f080725;
	public static final int ssxinzi9_selector = 0x7f080726;
	public static final int standard_btn_disabled = 0x7f080727;
	public static final int standard_btn_normal = 0x7f080728;
	public static final int standard_btn_pressed = 0x7f080729;
	public static final int standard_tools_bg_slide_toast = 0x7f08072a;
	public static final int stat_done = 0x7f08072b;
	public static final int stat_failed = 0x7f08072c;
	public static final int stat_save = 0x7f08072d;
	public static final int stat_send = 0x7f08072e;
	/**
	 * state_tip_banner_bg_err and status_bar_bg are assigned 0x7f08072f and 0x7f080730, between
	 * stat_send (0x7f08072e) and status_icon (0x7f080731).
	 */
	public static final int state_tip_banner_bg_err;
	public static final int status_bar_bg;
	public static final int status_icon = 0x7f080731;
	public static final int status_icon_l = 0x7f080732;
	public static final int sub_item_back_ground_bottom = 0x7f080733;
	public static final int sub_item_back_ground_bottom_disabled = 0x7f080734;
	public static final int sub_item_back_ground_bottom_highlight = 0x7f080735;
	public static final int sub_item_back_ground_middle = 0x7f080736;
	public static final int sub_item_back_ground_middle_disabled = 0x7f080737;
	public static final int sub_item_back_ground_middle_highlight = 0x7f080738;
	public static final int sub_item_back_ground_single = 0x7f080739;
	public static final int sub_item_back_ground_single_disabled = 0x7f08073a;
	public static final int sub_item_back_ground_single_highlight = 0x7f08073b;
	public static final int sub_item_back_ground_top = 0x7f08073c;
	public static final int sub_item_back_ground_top_disabled = 0x7f08073d;
	public static final int sub_item_back_ground_top_highlight = 0x7f08073e;
	public static final int surname_mask_bottom = 0x7f08073f;
	public static final int surname_mask_top = 0x7f080740;
	public static final int surname_popup_arrow_bottom = 0x7f080741;
	public static final int surname_popup_arrow_up = 0x7f080742;
	public static final int surname_popup_background = 0x7f080743;
	public static final int surname_popup_bottom_arrow = 0x7f080744;
	public static final int surname_popup_item_left = 0x7f080745;
	public static final int surname_popup_item_left_normal = 0x7f080746;
	public static final int surname_popup_item_middle = 0x7f080747;
	public static final int surname_popup_item_middle_normal = 0x7f080748;
	public static final int surname_popup_item_press = 0x7f080749;
	public static final int surname_popup_item_right = 0x7f08074a;
	public static final int surname_popup_item_right_normal = 0x7f08074b;
	public static final int surname_popup_item_special = 0x7f08074c;
	public static final int surname_second_popup_bg = 0x7f08074d;
	public static final int surname_second_popup_ex_bg = 0x7f08074e;
	public static final int switch_bar_title_bar_bg = 0x7f08074f;
	public static final int switch_bar_title_bar_lower_shadow = 0x7f080750;
	public static final int switch_bar_title_bar_upper_shadow = 0x7f080751;
	public static final int switch_ex_bottom = 0x7f080752;
	public static final int switch_ex_frame = 0x7f080753;
	public static final int switch_ex_frame_pressed = 0x7f080754;
	public static final int switch_ex_mask = 0x7f080755;
	public static final int switch_ex_pressed = 0x7f080756;
	public static final int switch_ex_unpressed = 0x7f080757;
	public static final int tab_bar_shadow = 0x7f080758;
	public static final int test_level_drawable = 0x7f08075a;
	public static final int text_clear_btn = 0x7f08075b;
	public static final int text_clear_btn_disabled = 0x7f08075c;
	public static final int text_clear_btn_pressed = 0x7f08075d;
	public static final int thin_lite_tick_mark_track_bridge = 0x7f08075e;
	public static final int thin_lite_tick_mark_track_end = 0x7f08075f;
	public static final int thin_lite_tick_mark_track_mid = 0x7f080760;
	public static final int thin_lite_tick_mark_track_start = 0x7f080761;
	public static final int thin_progress_control = 0x7f080762;
	public static final int thin_progress_control_disabled = 0x7f080763;
	public static final int thin_progress_disabled_mitara = 0x7f080764;
	public static final int thin_progress_error_mitara = 0x7f080765;
	public static final int thin_progress_horizontal_drawable_disabled = 0x7f080766;
	public static final int thin_progress_horizontal_drawable_failed = 0x7f080767;
	public static final int thin_progress_horizontal_drawable_normal = 0x7f080768;
	public static final int thin_progress_horizontal_drawable_unfocus = 0x7f080769;
	public static final int thin_progress_mitara = 0x7f08076a;
	public static final int thin_progress_track_disabled_mitara = 0x7f08076b;
	public static final int thin_progress_track_mitara = 0x7f08076c;
	public static final int thin_progress_unfocused_mitara = 0x7f08076d;
	public static final int thin_secondary_progress_mitara = 0x7f08076e;
	public static final int thin_seekbar_scrubber_control_selector = 0x7f08076f;
	public static final int thin_tick_mark_track_bridge = 0x7f080770;
	public static final int thin_tick_mark_track_end = 0x7f080771;
	public static final int thin_tick_mark_track_mid = 0x7f080772;
	public static final int thin_tick_mark_track_start = 0x7f080773;
	public static final int thin_timer_progress_bridge = 0x7f080774;
	public static final int thin_timer_progress_end = 0x7f080775;
	public static final int thin_timer_progress_start = 0x7f080776;
	public static final int thin_timer_track_end = 0x7f080777;
	public static final int tick_mark_progress_control = 0x7f080778;
	public static final int tick_mark_track_bridge = 0x7f080779;
	public static final int tick_mark_track_end = 0x7f08077a;
	public static final int tick_mark_track_mid = 0x7f08077b;
	public static final int tick_mark_track_start = 0x7f08077c;
	public static final int time_picker_shadow = 0x7f08077d;
	public static final int time_picker_widget_bg = 0x7f08077e;
	public static final int time_picker_widget_bg_ex_new = 0x7f08077f;
	public static final int time_picker_widget_bottom = 0x7f080780;
	public static final int time_picker_widget_lens = 0x7f080781;
	public static final int timer_progress_bridge = 0x7f080782;
	public static final int timer_progress_control = 0x7f080783;
	public static final int timer_progress_end = 0x7f080784;
	public static final int timer_progress_start = 0x7f080785;
	public static final int timer_track = 0x7f080786;
	public static final int timer_track_end = 0x7f080787;
	public static final int tip_ai = 0x7f080788;
	public static final int tip_toast_bg_dark = 0x7f080789;
	public static final int tip_toast_bg_light = 0x7f08078a;
	public static final int title_back_btn_blue_securitycenter = 0x7f08078b;
	public static final int title_back_button_down = 0x7f08078c;
	public static final int title_back_button_normal = 0x7f08078d;
	/**
	 * title_bar_background and its round-corner variant are given 0x7f08078f and 0x7f080790 in the
	 * static block. Since title_back_button_normal is 0x7f08078d, 0x7f08078e belongs to no field
	 * here.
	 */
	public static final int title_bar_background;
	public static final int title_bar_background_round_corner;
	public static final int title_bar_bg = 0x7f080791;
	public static final int title_bar_bg_blue_securitycenter = 0x7f080792;
	public static final int title_bar_bg_blue_securitycenter_corner = 0x7f080793;
	public static final int title_bar_bg_shadow_blue_securitycenter = 0x7f080794;
	public static final int title_bar_button_boom = 0x7f080795;
	public static final int title_bar_button_wide_normal = 0x7f080796;
	public static final int title_bar_button_wide_press = 0x7f080797;
	/**
	 * The title_bar_del_btn_mov_* suffixes skip numbers (0001, 0006, 0009, and so on), but the
	 * fifteen ids are consecutive, 0x7f080798 to 0x7f0807a6. Use the field names themselves; do
	 * not compute an id from a suffix.
	 */
	public static final int title_bar_del_btn_mov_0001 = 0x7f080798;
	public static final int title_bar_del_btn_mov_0006 = 0x7f080799;
	public static final int title_bar_del_btn_mov_0009 = 0x7f08079a;
	public static final int title_bar_del_btn_mov_0010 = 0x7f08079b;
	public static final int title_bar_del_btn_mov_0013 = 0x7f08079c;
	public static final int title_bar_del_btn_mov_0016 = 0x7f08079d;
	public static final int title_bar_del_btn_mov_0019 = 0x7f08079e;
	public static final int title_bar_del_btn_mov_0021 = 0x7f08079f;
	public static final int title_bar_del_btn_mov_0023 = 0x7f0807a0;
	public static final int title_bar_del_btn_mov_0025 = 0x7f0807a1;
	public static final int title_bar_del_btn_mov_0026 = 0x7f0807a2;
	public static final int title_bar_del_btn_mov_0027 = 0x7f0807a3;
	public static final int title_bar_del_btn_mov_0028 = 0x7f0807a4;
	public static final int title_bar_del_btn_mov_0029 = 0x7f0807a5;
	public static final int title_bar_del_btn_mov_0030 = 0x7f0807a6;
	public static final int title_bar_delete_complete_icon = 0x7f0807a7;
	public static final int title_bar_shadow = 0x7f0807a8;
	public static final int title_bar_shadow_short = 0x7f0807a9;
	public static final int title_bar_trash_icon = 0x7f0807aa;
	public static final int title_btn_back_blue_securitycenter = 0x7f0807ab;
	public static final int title_btn_back_blue_securitycenter_down = 0x7f0807ac;
	public static final int title_btn_blue_frame = 0x7f0807ad;
	public static final int title_btn_ok_blue_frame_backgournd = 0x7f0807ae;
	public static final int title_btn_ok_blue_frame_backgournd_actived = 0x7f0807af;
	public static final int title_dot = 0x7f0807b0;
	public static final int toast_action_btn_selector = 0x7f0807bc;
	public static final int toast_action_dismiss = 0x7f0807bd;
	public static final int toast_bg = 0x7f0807be;
	public static final int toast_frame_mitara = 0x7f0807bf;
	public static final int tooltip_frame_dark = 0x7f0807c0;
	public static final int tooltip_frame_light = 0x7f0807c1;
	public static final int topbar_bottom_line = 0x7f0807c2;
	public static final int transparent = 0x7f0807c3;
	public static final int tt_appdownloader_action_bg = 0x7f0807ca;
	public static final int tt_appdownloader_action_new_bg = 0x7f0807cb;
	public static final int tt_appdownloader_ad_detail_download_progress = 0x7f0807cc;
	public static final int tt_appdownloader_detail_download_success_bg = 0x7f0807cd;
	public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f0807ce;
	public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f0807cf;
	public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f0807d0;
	public static final int twitter_othu_bg = 0x7f0807d4;
	public static final int undo_disabled = 0x7f0807d5;
	public static final int undo_enable = 0x7f0807d6;
	public static final int update_check_ok_bg = 0x7f0807d7;
	public static final int update_check_white_bg = 0x7f0807d8;
	public static final int update_dlg_progress = 0x7f0807d9;
	public static final int update_download_progress = 0x7f0807da;
	public static final int update_downloading_bg = 0x7f0807db;
	public static final int update_scroll_bg = 0x7f0807dc;
	public static final int vip_expiry_close = 0x7f0807ea;
	/**
	 * From here to the end, vip_expiry_icon (0x7f0807eb), the two webpage_* fields (0x7f0807ed,
	 * 0x7f0807ee) and the non-dark weibo_* fields are blank finals. The *_dark weibo backgrounds
	 * are inline at 0x7f0807f1 and 0x7f0807f3.
	 */
	public static final int vip_expiry_icon;
	public static final int webpage_copylink;
	public static final int webpage_weichat_friends;
	public static final int weibo_background;
	public static final int weibo_background_dark = 0x7f0807f1;
	public static final int weibo_background_nosignature;
	public static final int weibo_background_nosignature_dark = 0x7f0807f3;
	public static final int weibo_bg_preview;
	public static final int weibo_from_other_bg_preview;
	public static final int weibosdk_common_shadow_top = 0x7f0807f7;
	public static final int weibosdk_empty_failed = 0x7f0807f8;
	/**
	 * This is the highest id in the class.
	 */
	public static final int weichat_sharepage_logo = 0x7f0807f9;

	// Assigned here rather than inline, so these ids are not compile-time constants.
	static {
		// Java requires every blank static final declared above to be assigned exactly once by the
		// end of this block. A missing or repeated assignment stops the class from compiling, so
		// adding or removing a blank field means changing this block too. The block runs once, at
		// class initialization, so code that reads one of these fields always sees the assigned
		// value. Because these fields are not constants, they cannot be used as switch case labels
		// or annotation values.
		action_icon_ai_rag = 0x7f08009a;
		ai_free_icon = 0x7f0800a9;
		bg_slide_recycle = 0x7f0800f7;
		btn_back_wide = 0x7f080121;
		btn_settings = 0x7f080141;
		btn_slide_delete_normal = 0x7f080146;
		btn_sort_down = 0x7f080149;
		btn_sort_up = 0x7f08014a;
		com_sina_weibo_icon = 0x7f080262;
		del_btn_anim = 0x7f0802cc;
		detail_all_folder_btn = 0x7f0802d8;
		detail_delete_folder_btn_disable = 0x7f0802de;
		detail_note_img_indicator = 0x7f0802e2;
		detail_note_img_indicator_dark = 0x7f0802e3;
		detail_other_folder_btn = 0x7f0802e6;
		dialog_btn_left = 0x7f0802ee;
		dialog_btn_single = 0x7f0802f4;
		drag_image_note_background = 0x7f0802fe;
		dslv_item_shadow = 0x7f080301;
		folder_bottom_button_selector = 0x7f08034d;
		folder_delete_buttn_background = 0x7f08034f;
		folder_item_bg_selector = 0x7f080353;
		folder_item_bg_selector_bottom_corner = 0x7f080354;
		folder_pop_up_menu_bg = 0x7f080357;
		ic_call_folder = 0x7f080386;
		ic_err_common = 0x7f080389;
		icon_ai_feat_ad = 0x7f0803aa;
		icon_ai_feat_brainstorm = 0x7f0803ab;
		icon_ai_feat_expand = 0x7f0803ac;
		icon_ai_feat_free_prompt = 0x7f0803ad;
		icon_ai_feat_ideas = 0x7f0803ae;
		icon_ai_feat_keypoint = 0x7f0803af;
		icon_ai_feat_make_longer = 0x7f0803b0;
		icon_ai_feat_make_shorter = 0x7f0803b1;
		icon_ai_feat_outline = 0x7f0803b2;
		icon_ai_feat_polish = 0x7f0803b3;
		icon_ai_feat_rectify = 0x7f0803b4;
		icon_ai_feat_typesetting = 0x7f0803b5;
		icon_detail_mode_md = 0x7f0803c0;
		icon_detail_mode_rtf = 0x7f0803c1;
		icon_folder_all = 0x7f0803c5;
		icon_folder_document = 0x7f0803c7;
		icon_folder_favorite = 0x7f0803c8;
		icon_folder_rename = 0x7f0803c9;
		icon_folder_sort_name = 0x7f0803cb;
		icon_folder_sort_time = 0x7f0803cc;
		icon_folder_trash = 0x7f0803cd;
		icon_mode_markdown = 0x7f0803d0;
		icon_mode_normal = 0x7f0803d1;
		icon_mode_rtf = 0x7f0803d2;
		icon_polish = 0x7f0803d5;
		indicator = 0x7f0803f9;
		indicator_highlight = 0x7f0803fa;
		list_divider_drawable = 0x7f080425;
		loading = 0x7f08043e;
		loading_dark = 0x7f08043f;
		longlength_weibo_image_bg = 0x7f080452;
		markdown_btn_selector_center = 0x7f08045f;
		markdown_btn_selector_left = 0x7f080460;
		markdown_btn_selector_right = 0x7f080461;
		menu_list_selector = 0x7f080480;
		mixed_view_dark_footer_bg = 0x7f080481;
		mixed_view_dark_header_bg = 0x7f080482;
		mixed_view_dark_item_bg = 0x7f080483;
		mixed_view_darkest_footer_bg = 0x7f080484;
		mixed_view_darkest_header_bg = 0x7f080485;
		mixed_view_darkest_item_bg = 0x7f080486;
		mixed_view_footer_bg = 0x7f080487;
		mixed_view_header_bg = 0x7f080489;
		mixed_view_item_bg = 0x7f08048a;
		mixed_view_item_bg_dark = 0x7f08048b;
		mixed_view_item_bg_transparent = 0x7f08048c;
		mixed_view_light_footer_bg = 0x7f08048d;
		mixed_view_light_header_bg = 0x7f08048e;
		mixed_view_light_item_bg = 0x7f08048f;
		note_item_clip_normal = 0x7f080509;
		note_item_clip_up = 0x7f08050a;
		note_item_clip_up_dark = 0x7f08050b;
		note_quote_editing_sign = 0x7f08050f;
		note_quote_editing_sign_dark = 0x7f080510;
		note_quote_preview_sign = 0x7f080511;
		notes_base_search_bar_edit_bg_selector = 0x7f080516;
		notes_base_search_bar_left_icon_selector = 0x7f080519;
		notes_launcher = 0x7f08051d;
		preview_bg = 0x7f080543;
		preview_rtf_icon_gtasks = 0x7f08054c;
		preview_rtf_icon_gtasks_light = 0x7f08054e;
		recyclebin_delete_10 = 0x7f0805f1;
		recyclebin_delete_20 = 0x7f0805f2;
		recyclebin_delete_30 = 0x7f0805f3;
		richtext_btn_selector_bold = 0x7f08061e;
		richtext_btn_selector_center = 0x7f08061f;
		richtext_btn_selector_list = 0x7f080620;
		richtext_btn_selector_quote = 0x7f080621;
		richtext_btn_selector_title = 0x7f080622;
		richtext_line_space_cursor_drawable = 0x7f080624;
		richtext_line_space_cursor_drawable_dark = 0x7f080625;
		rtf_checkbox = 0x7f08062f;
		rtf_checkbox_dark = 0x7f080630;
		search_bar_clear_btn = 0x7f08064b;
		sidebar_folder_icon_all = 0x7f0806dd;
		sidebar_folder_icon_document = 0x7f0806de;
		sidebar_folder_icon_favorite = 0x7f0806df;
		sidebar_folder_icon_trash = 0x7f0806e0;
		sinaweibo_avatar = 0x7f0806e5;
		state_tip_banner_bg_err = 0x7f08072f;
		status_bar_bg = 0x7f080730;
		title_bar_background = 0x7f08078f;
		title_bar_background_round_corner = 0x7f080790;
		vip_expiry_icon = 0x7f0807eb;
		webpage_copylink = 0x7f0807ed;
		webpage_weichat_friends = 0x7f0807ee;
		weibo_background = 0x7f0807f0;
		weibo_background_nosignature = 0x7f0807f2;
		weibo_bg_preview = 0x7f0807f4;
		weibo_from_other_bg_preview = 0x7f0807f5;
	}

	/**
	 * Because this private constructor is the only one, no instance of the class can be created
	 * from outside it.
	 */
	private R$drawable() {}
}
