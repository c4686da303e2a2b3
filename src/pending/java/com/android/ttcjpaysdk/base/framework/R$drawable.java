/*
 * Maps drawable resource names to the fixed integer IDs that the Android resource system assigns,
 * so code in this package can pass a name such as R$drawable.cj_pay_icon_loading to a resource
 * lookup instead of a raw number. The class holds only public static final int constants and a
 * private constructor, so it keeps no state and needs no call order; callers read the fields
 * directly. Each field is a compile-time constant, so the Java compiler copies its value into
 * every class that reads it. The numbers here must therefore match the resource table packaged
 * with the app, and changing one means recompiling every reader.
 */
package com.android.ttcjpaysdk.base.framework;

/**
 * The class is final and has only static members, so it works purely as a namespace. A call such
 * as getDrawable(R$drawable.abc_vector_test) hands the platform the int value, not a reference to
 * this class, and nothing at run time ties that int back to the field name.
 */
public final class R$drawable {
   /**
    * Each value follows the Android resource ID layout 0xPPTTEEEE: a package byte, a type byte and
    * a 16-bit entry index. Worked example: 2131230758 is 0x7F080026, which gives package 0x7F,
    * type 0x08 and entry 0x26. Every constant in this class, from 2131230758 up to 2131232962
    * (0x7F0808C2), shares the 0x7F08 prefix and differs only in the entry part. The values also
    * rise down the list as the names go in sorted order.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 2131230758;
   public static final int abc_action_bar_item_background_material = 2131230759;
   public static final int abc_btn_borderless_material = 2131230760;
   public static final int abc_btn_check_material = 2131230761;
   /**
    * The values skip numbers. abc_btn_check_material is 2131230761 and this entry is 2131230763,
    * so 2131230762 has no field in this class. Code must not derive an ID by adding an offset to a
    * neighbouring constant; it should always reference the named field, because the step between
    * two adjacent fields is not reliably one.
    */
   public static final int abc_btn_check_to_on_mtrl_000 = 2131230763;
   public static final int abc_btn_check_to_on_mtrl_015 = 2131230764;
   public static final int abc_btn_colored_material = 2131230765;
   public static final int abc_btn_default_mtrl_shape = 2131230766;
   public static final int abc_btn_radio_material = 2131230767;
   /**
    * The radio entries repeat the check-box pattern, with a one-slot jump from 2131230767 to
    * 2131230769. The _000 and _015 suffixes exist only in the names; nothing in this class links
    * the two fields, so any code that uses them together must name both.
    */
   public static final int abc_btn_radio_to_on_mtrl_000 = 2131230769;
   public static final int abc_btn_radio_to_on_mtrl_015 = 2131230770;
   /**
    * The switch fields are consecutive (2131230771, 2131230772) even though their name suffixes,
    * 00001 and 00012, are far apart. Nothing about the numbers in a name carries into the ID.
    */
   public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230771;
   public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230772;
   public static final int abc_cab_background_internal_bg = 2131230773;
   public static final int abc_cab_background_top_material = 2131230774;
   public static final int abc_cab_background_top_mtrl_alpha = 2131230775;
   public static final int abc_control_background_material = 2131230776;
   public static final int abc_dialog_material_background = 2131230777;
   public static final int abc_edit_text_material = 2131230778;
   public static final int abc_ic_ab_back_material = 2131230779;
   public static final int abc_ic_arrow_drop_right_black_24dp = 2131230780;
   public static final int abc_ic_clear_material = 2131230781;
   public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230782;
   public static final int abc_ic_go_search_api_material = 2131230783;
   public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230784;
   public static final int abc_ic_menu_cut_mtrl_alpha = 2131230785;
   public static final int abc_ic_menu_overflow_material = 2131230786;
   public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230787;
   public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230788;
   public static final int abc_ic_menu_share_mtrl_alpha = 2131230789;
   public static final int abc_ic_search_api_material = 2131230790;
   public static final int abc_ic_voice_search_api_material = 2131230791;
   public static final int abc_item_background_holo_dark = 2131230792;
   public static final int abc_item_background_holo_light = 2131230793;
   public static final int abc_list_divider_material = 2131230794;
   public static final int abc_list_divider_mtrl_alpha = 2131230795;
   public static final int abc_list_focused_holo = 2131230796;
   public static final int abc_list_longpressed_holo = 2131230797;
   public static final int abc_list_pressed_holo_dark = 2131230798;
   public static final int abc_list_pressed_holo_light = 2131230799;
   public static final int abc_list_selector_background_transition_holo_dark = 2131230800;
   public static final int abc_list_selector_background_transition_holo_light = 2131230801;
   public static final int abc_list_selector_disabled_holo_dark = 2131230802;
   public static final int abc_list_selector_disabled_holo_light = 2131230803;
   public static final int abc_list_selector_holo_dark = 2131230804;
   public static final int abc_list_selector_holo_light = 2131230805;
   public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230806;
   public static final int abc_popup_background_mtrl_mult = 2131230807;
   public static final int abc_ratingbar_indicator_material = 2131230808;
   public static final int abc_ratingbar_material = 2131230809;
   public static final int abc_ratingbar_small_material = 2131230810;
   public static final int abc_scrubber_control_off_mtrl_alpha = 2131230811;
   public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230812;
   public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230813;
   public static final int abc_scrubber_primary_mtrl_alpha = 2131230814;
   public static final int abc_scrubber_track_mtrl_alpha = 2131230815;
   public static final int abc_seekbar_thumb_material = 2131230816;
   public static final int abc_seekbar_tick_mark_material = 2131230817;
   public static final int abc_seekbar_track_material = 2131230818;
   public static final int abc_spinner_mtrl_am_alpha = 2131230819;
   public static final int abc_spinner_textfield_background_material = 2131230820;
   /**
    * The values jump again, from 2131230820 on the spinner field to 2131230823 here, so two entry
    * slots between these fields have no constant in this class.
    */
   public static final int abc_switch_thumb_material = 2131230823;
   public static final int abc_switch_track_mtrl_alpha = 2131230824;
   public static final int abc_tab_indicator_material = 2131230825;
   public static final int abc_tab_indicator_mtrl_alpha = 2131230826;
   public static final int abc_text_cursor_material = 2131230827;
   /**
    * A three-slot jump from 2131230827 to 2131230831 sits between the text-cursor field and the
    * textfield fields.
    */
   public static final int abc_textfield_activated_mtrl_alpha = 2131230831;
   public static final int abc_textfield_default_mtrl_alpha = 2131230832;
   public static final int abc_textfield_search_activated_mtrl_alpha = 2131230833;
   public static final int abc_textfield_search_default_mtrl_alpha = 2131230834;
   public static final int abc_textfield_search_material = 2131230835;
   /**
    * abc_vector_test ends the abc_ block at entry 0x74, since 2131230836 − 2131230720 = 116.
    */
   public static final int abc_vector_test = 2131230836;
   /**
    * The next value, 2131231167, is 331 above abc_vector_test. The cj_pay_ fields therefore start
    * at entry 0x1BF (2131231167 − 2131230720 = 447). Drawable IDs that fall between the two blocks
    * belong to resources this class does not name, so they cannot be reached through these fields.
    */
   public static final int cj_pay_arrow_loading = 2131231167;
   public static final int cj_pay_arrow_loading_drawable = 2131231168;
   public static final int cj_pay_base_bg_red_btn = 2131231169;
   public static final int cj_pay_bg_add_bank_card_new = 2131231170;
   public static final int cj_pay_bg_add_card_btn_dark = 2131231171;
   public static final int cj_pay_bg_add_card_btn_light = 2131231172;
   public static final int cj_pay_bg_add_card_no_card_btn_dark = 2131231173;
   public static final int cj_pay_bg_add_card_no_card_btn_light = 2131231174;
   public static final int cj_pay_bg_cdf8f8f8_radius_8 = 2131231175;
   public static final int cj_pay_bg_check_box = 2131231176;
   public static final int cj_pay_bg_common_dialog = 2131231177;
   public static final int cj_pay_bg_common_dialog_radius_12 = 2131231178;
   public static final int cj_pay_bg_common_dialog_radius_2 = 2131231179;
   public static final int cj_pay_bg_common_dialog_radius_4 = 2131231180;
   public static final int cj_pay_bg_common_dialog_radius_8 = 2131231181;
   public static final int cj_pay_bg_common_tips_dialog = 2131231182;
   public static final int cj_pay_bg_credit_pay_voucher_item = 2131231183;
   public static final int cj_pay_bg_credit_pay_voucher_label = 2131231184;
   public static final int cj_pay_bg_dark_limit_error_btn_radis_2 = 2131231185;
   /**
    * The values go from 2131231185 on the previous field to 2131231189 here, a jump of four with
    * three entries in between that this class does not name.
    */
   public static final int cj_pay_bg_dy_brand_loading_view = 2131231189;
   public static final int cj_pay_bg_fingerprint_icon = 2131231190;
   public static final int cj_pay_bg_fragment_container = 2131231191;
   public static final int cj_pay_bg_fragment_container_gray = 2131231192;
   public static final int cj_pay_bg_huoshan_limit_error_btn_radis_16 = 2131231193;
   public static final int cj_pay_bg_input_cursor = 2131231194;
   public static final int cj_pay_bg_input_cursor_dark = 2131231195;
   public static final int cj_pay_bg_input_cursor_lark = 2131231196;
   public static final int cj_pay_bg_insurance_title_dark = 2131231197;
   public static final int cj_pay_bg_insurance_title_light = 2131231198;
   public static final int cj_pay_bg_keep_dialog_item = 2131231199;
   public static final int cj_pay_bg_keep_dialog_item_2 = 2131231200;
   public static final int cj_pay_bg_keep_dialog_item_mark = 2131231201;
   public static final int cj_pay_bg_keep_dialog_item_mark_2 = 2131231202;
   public static final int cj_pay_bg_light_limit_error_btn_radis_2 = 2131231203;
   public static final int cj_pay_bg_loading = 2131231204;
   public static final int cj_pay_bg_loading_button_white = 2131231205;
   public static final int cj_pay_bg_loading_circle = 2131231206;
   public static final int cj_pay_bg_loading_small_circle = 2131231207;
   public static final int cj_pay_bg_loading_small_circle_gray = 2131231208;
   public static final int cj_pay_bg_loading_small_circle_white = 2131231209;
   public static final int cj_pay_bg_payment_card_selector = 2131231210;
   public static final int cj_pay_bg_payment_icon_unable = 2131231211;
   public static final int cj_pay_bg_payment_icon_unable_style_5 = 2131231212;
   public static final int cj_pay_bg_payment_method_recommend_way = 2131231213;
   public static final int cj_pay_bg_pwd_delete_and_empty_key_board = 2131231214;
   public static final int cj_pay_bg_red_btn_opacity_40 = 2131231215;
   public static final int cj_pay_bg_red_btn_radis_4 = 2131231216;
   public static final int cj_pay_bg_red_btn_radis_8 = 2131231217;
   public static final int cj_pay_bg_red_btn_radius_2_fe2c55 = 2131231218;
   public static final int cj_pay_bg_red_btn_radius_4_fe2c55 = 2131231219;
   public static final int cj_pay_bg_red_cornor_radius_2 = 2131231220;
   public static final int cj_pay_bg_round_corner_btn = 2131231221;
   public static final int cj_pay_bg_round_corner_btn_radius_4 = 2131231222;
   public static final int cj_pay_bg_square_check_box = 2131231223;
   public static final int cj_pay_bg_stroke_red_corners_2 = 2131231224;
   public static final int cj_pay_bind_card_safe_blue_logo = 2131231225;
   public static final int cj_pay_bind_card_safe_light = 2131231226;
   public static final int cj_pay_bind_card_safe_light_bg = 2131231227;
   public static final int cj_pay_bind_card_safe_light_without_brand_bg = 2131231228;
   public static final int cj_pay_bind_card_safe_white_bg = 2131231229;
   public static final int cj_pay_bind_card_safe_white_without_brand_bg = 2131231230;
   public static final int cj_pay_brand_loading_info = 2131231231;
   public static final int cj_pay_brand_loading_success_info = 2131231232;
   public static final int cj_pay_brand_loading_superpay = 2131231233;
   public static final int cj_pay_cry_face_icon = 2131231234;
   public static final int cj_pay_dy_brand_loading_dot = 2131231235;
   public static final int cj_pay_dy_brand_loading_dot_white = 2131231236;
   public static final int cj_pay_dy_brand_loading_icon = 2131231237;
   public static final int cj_pay_flick_icon = 2131231238;
   /**
    * The twenty loading frames are sorted by name as text, not by frame number, so _10 through _19
    * come between _1 and _2. Worked example: cj_pay_gif_loading_1 is 2131231239, _10 is
    * 2131231240, _19 is 2131231249, _2 is 2131231250, _20 is 2131231251 and _3 is 2131231252. Code
    * that plays these frames as an animation must list the fields in numeric order itself.
    * Stepping through IDs upward from _1 would show frames 1, 10, 11 … 19, 2, 20, 3 and so on.
    */
   public static final int cj_pay_gif_loading_1 = 2131231239;
   public static final int cj_pay_gif_loading_10 = 2131231240;
   public static final int cj_pay_gif_loading_11 = 2131231241;
   public static final int cj_pay_gif_loading_12 = 2131231242;
   public static final int cj_pay_gif_loading_13 = 2131231243;
   public static final int cj_pay_gif_loading_14 = 2131231244;
   public static final int cj_pay_gif_loading_15 = 2131231245;
   public static final int cj_pay_gif_loading_16 = 2131231246;
   public static final int cj_pay_gif_loading_17 = 2131231247;
   public static final int cj_pay_gif_loading_18 = 2131231248;
   public static final int cj_pay_gif_loading_19 = 2131231249;
   /**
    * This is the first frame whose ID breaks numeric order. At 2131231250 it sits one above _19
    * and one below _20.
    */
   public static final int cj_pay_gif_loading_2 = 2131231250;
   public static final int cj_pay_gif_loading_20 = 2131231251;
   public static final int cj_pay_gif_loading_3 = 2131231252;
   public static final int cj_pay_gif_loading_4 = 2131231253;
   public static final int cj_pay_gif_loading_5 = 2131231254;
   public static final int cj_pay_gif_loading_6 = 2131231255;
   public static final int cj_pay_gif_loading_7 = 2131231256;
   public static final int cj_pay_gif_loading_8 = 2131231257;
   public static final int cj_pay_gif_loading_9 = 2131231258;
   /**
    * The _animal field follows frame 9 because of the same text sort. Its ID, 2131231259, is next
    * to the frames, but it is a separate drawable and is not part of the numbered series.
    */
   public static final int cj_pay_gif_loading_animal = 2131231259;
   /**
    * The fourteen success frames are sorted the same way. _1 is 2131231260, _10 to _14 take
    * 2131231261 to 2131231265, and _2 is 2131231266, so frame order and ID order differ here too.
    * Any sequence built from them has to name each field in order.
    */
   public static final int cj_pay_gif_result_success_1 = 2131231260;
   public static final int cj_pay_gif_result_success_10 = 2131231261;
   public static final int cj_pay_gif_result_success_11 = 2131231262;
   public static final int cj_pay_gif_result_success_12 = 2131231263;
   public static final int cj_pay_gif_result_success_13 = 2131231264;
   public static final int cj_pay_gif_result_success_14 = 2131231265;
   public static final int cj_pay_gif_result_success_2 = 2131231266;
   public static final int cj_pay_gif_result_success_3 = 2131231267;
   public static final int cj_pay_gif_result_success_4 = 2131231268;
   public static final int cj_pay_gif_result_success_5 = 2131231269;
   public static final int cj_pay_gif_result_success_6 = 2131231270;
   public static final int cj_pay_gif_result_success_7 = 2131231271;
   public static final int cj_pay_gif_result_success_8 = 2131231272;
   public static final int cj_pay_gif_result_success_9 = 2131231273;
   /**
    * This field, at 2131231274, sorts after _9 (2131231273) as text and is not one of the fourteen
    * numbered success frames.
    */
   public static final int cj_pay_gif_result_success_loading_animal = 2131231274;
   public static final int cj_pay_icon_ad_banner_point_normal = 2131231275;
   public static final int cj_pay_icon_ad_banner_point_select = 2131231276;
   public static final int cj_pay_icon_add_bank_card = 2131231277;
   public static final int cj_pay_icon_add_new_style = 2131231278;
   public static final int cj_pay_icon_agreement_check_box_normal = 2131231279;
   public static final int cj_pay_icon_agreement_check_box_pressed = 2131231280;
   public static final int cj_pay_icon_amount_keyboard_delete_dark = 2131231281;
   public static final int cj_pay_icon_amount_keyboard_delete_light = 2131231282;
   public static final int cj_pay_icon_balance_input_delete_dark = 2131231283;
   public static final int cj_pay_icon_balance_input_delete_light = 2131231284;
   public static final int cj_pay_icon_balance_notification_dark = 2131231285;
   public static final int cj_pay_icon_balance_notification_light = 2131231286;
   public static final int cj_pay_icon_balance_result_fail_dark = 2131231287;
   public static final int cj_pay_icon_balance_result_fail_light = 2131231288;
   public static final int cj_pay_icon_balance_result_processing_dark = 2131231289;
   public static final int cj_pay_icon_balance_result_processing_light = 2131231290;
   public static final int cj_pay_icon_balance_result_succeed = 2131231291;
   public static final int cj_pay_icon_bottom_banner_tip_arrow = 2131231292;
   public static final int cj_pay_icon_button_loading_white = 2131231293;
   /**
    * The check-box fields run consecutively from 2131231294 to 2131231299. The 2 and 3 suffixes
    * are separate constants with their own IDs, not offsets of the plain one.
    */
   public static final int cj_pay_icon_check_box_normal = 2131231294;
   public static final int cj_pay_icon_check_box_normal2 = 2131231295;
   public static final int cj_pay_icon_check_box_normal3 = 2131231296;
   public static final int cj_pay_icon_check_box_pressed = 2131231297;
   public static final int cj_pay_icon_check_box_pressed2 = 2131231298;
   public static final int cj_pay_icon_check_box_unavailable = 2131231299;
   public static final int cj_pay_icon_counter_title_dy_pay = 2131231300;
   public static final int cj_pay_icon_delete_gray_background = 2131231301;
   /**
    * 2131231301 jumps to 2131231303 here, skipping one slot. The _icon_face field skips another:
    * it goes from 2131231304 to 2131231306.
    */
   public static final int cj_pay_icon_down_arrow = 2131231303;
   public static final int cj_pay_icon_dy_pay_processing = 2131231304;
   public static final int cj_pay_icon_face = 2131231306;
   public static final int cj_pay_icon_fingerprint_gray = 2131231307;
   public static final int cj_pay_icon_fingerprint_white = 2131231308;
   public static final int cj_pay_icon_follow_dynum_dark = 2131231309;
   public static final int cj_pay_icon_follow_dynum_light = 2131231310;
   public static final int cj_pay_icon_loading = 2131231311;
   public static final int cj_pay_icon_loading_1 = 2131231312;
   public static final int cj_pay_icon_menu = 2131231313;
   public static final int cj_pay_icon_menu_dark = 2131231314;
   public static final int cj_pay_icon_network_error = 2131231315;
   public static final int cj_pay_icon_pay_failed = 2131231316;
   public static final int cj_pay_icon_pay_processing = 2131231317;
   public static final int cj_pay_icon_pay_succeed = 2131231318;
   public static final int cj_pay_icon_pay_timeout = 2131231319;
   public static final int cj_pay_icon_payment_management_dark = 2131231320;
   public static final int cj_pay_icon_payment_management_light = 2131231321;
   public static final int cj_pay_icon_plus = 2131231322;
   public static final int cj_pay_icon_plus_dark = 2131231323;
   public static final int cj_pay_icon_plus_new = 2131231324;
   public static final int cj_pay_icon_progressbar = 2131231325;
   public static final int cj_pay_icon_pwd_delete = 2131231326;
   public static final int cj_pay_icon_pwd_delete_noise_reduction = 2131231327;
   public static final int cj_pay_icon_question_bold = 2131231328;
   public static final int cj_pay_icon_question_mark = 2131231329;
   public static final int cj_pay_icon_right_arrow = 2131231330;
   public static final int cj_pay_icon_right_arrow_dark = 2131231331;
   public static final int cj_pay_icon_right_arrow_light = 2131231332;
   public static final int cj_pay_icon_right_arrow_noise_reduction = 2131231333;
   public static final int cj_pay_icon_small_gray_loading = 2131231334;
   public static final int cj_pay_icon_stype_right_arrow_dypay = 2131231335;
   public static final int cj_pay_icon_titlebar_customer_service = 2131231336;
   public static final int cj_pay_icon_titlebar_customer_service2 = 2131231337;
   public static final int cj_pay_icon_titlebar_ies_2_left_close = 2131231338;
   public static final int cj_pay_icon_titlebar_left_arrow = 2131231339;
   public static final int cj_pay_icon_titlebar_left_arrow_dark = 2131231340;
   public static final int cj_pay_icon_titlebar_left_arrow_noise_reduction = 2131231341;
   public static final int cj_pay_icon_titlebar_left_close = 2131231342;
   public static final int cj_pay_icon_titlebar_left_close_new = 2131231343;
   public static final int cj_pay_icon_titlebar_left_close_noise_reduction = 2131231344;
   public static final int cj_pay_icon_titlebar_right_share_btn = 2131231345;
   /**
    * The values jump from 2131231345 to 2131231347 here, then from 2131231347 to 2131231354 before
    * the keep-dialog line fields. More entry slots in this range have no field in this class.
    */
   public static final int cj_pay_info_icon = 2131231347;
   public static final int cj_pay_keep_dialog_item_line = 2131231354;
   public static final int cj_pay_keep_dialog_item_line_2 = 2131231355;
   public static final int cj_pay_key_board_key_bg = 2131231356;
   public static final int cj_pay_key_board_key_bg_noise_reduction = 2131231357;
   public static final int cj_pay_key_board_key_normal = 2131231358;
   public static final int cj_pay_key_board_key_normal_radius_4 = 2131231359;
   public static final int cj_pay_key_board_key_press = 2131231360;
   public static final int cj_pay_key_board_key_press_noise_reduction = 2131231361;
   public static final int cj_pay_key_board_key_rectangle = 2131231362;
   public static final int cj_pay_keyboard_key_bg_new = 2131231363;
   public static final int cj_pay_keyboard_key_press_new = 2131231364;
   /**
    * The dark and light variants are separate constants with consecutive IDs (2131231365,
    * 2131231366). The class has no logic, so the choice between them is made wherever the
    * constants are read.
    */
   public static final int cj_pay_quick_bind_card_bg_dark = 2131231365;
   public static final int cj_pay_quick_bind_card_bg_light = 2131231366;
   public static final int cj_pay_quick_bind_card_failed_icon_dark = 2131231367;
   public static final int cj_pay_quick_bind_card_failed_icon_light = 2131231368;
   public static final int cj_pay_quick_bind_pay_brand_title = 2131231369;
   public static final int cj_pay_right_arrow = 2131231370;
   public static final int cj_pay_sign_bg_dim = 2131231371;
   public static final int cj_pay_sign_bg_white = 2131231372;
   public static final int cj_pay_small_icon_right_arrow_dark = 2131231373;
   public static final int cj_pay_small_icon_right_arrow_light = 2131231374;
   public static final int cj_pay_tips_close_icon = 2131231375;
   /**
    * The notification_ fields start at 2131232295, 920 above cj_pay_tips_close_icon (2131231375),
    * which makes this entry 0x627 (1575 above 2131230720). Within this block, 2131232303 has no
    * field: the value jumps from notification_icon_background to notification_template_icon_bg.
    */
   public static final int notification_action_background = 2131232295;
   public static final int notification_bg = 2131232296;
   public static final int notification_bg_low = 2131232297;
   public static final int notification_bg_low_normal = 2131232298;
   public static final int notification_bg_low_pressed = 2131232299;
   public static final int notification_bg_normal = 2131232300;
   public static final int notification_bg_normal_pressed = 2131232301;
   public static final int notification_icon_background = 2131232302;
   public static final int notification_template_icon_bg = 2131232304;
   public static final int notification_template_icon_low_bg = 2131232305;
   public static final int notification_tile_bg = 2131232306;
   public static final int notify_panel_notification_icon_bg = 2131232307;
   /**
    * The two tooltip fields, 2131232961 and 2131232962, are entries 0x8C1 and 0x8C2. They lie 654
    * above the last notification-related field, and they are the highest IDs in this class.
    */
   public static final int tooltip_frame_dark = 2131232961;
   public static final int tooltip_frame_light = 2131232962;

   /**
    * The private constructor blocks instantiation, so the fields can only be read statically. An
    * instance would hold nothing anyway, since every member is static.
    */
   private R$drawable() {}
}
