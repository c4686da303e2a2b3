/*
 * Holds int constants that give each named drawable resource a fixed ID, so other code can name a
 * drawable at compile time instead of writing a raw number. The class has no behaviour of its own:
 * a caller passes one of these values to an Android resource lookup, which uses it to find the
 * drawable in the packaged resource table. Each field is static final with a constant initializer,
 * so Java inlines the value into every class that reads it. A changed value therefore reaches
 * those classes only after they are recompiled. No state is shared and no call order applies.
 */
package com.bd.bdpush;

/**
 * Declared final and given only a private constructor, so it serves purely as a holder of
 * constants. Each value must equal the ID that the packaged resource table gives the same name; if
 * it does not, a lookup returns a different drawable or throws Resources.NotFoundException. Apart
 * from abc_ab_share_pack_mtrl_alpha, the values rise steadily down the list, from 2131230793 here
 * to 2131232705 at the end.
 */
public final class R$drawable {
    /**
     * The abc_ entries from here through abc_vector_test climb by exactly one per name, from
     * 2131230793 to 2131230870: seventy-eight consecutive values in the same order as the names
     * sort.
     */
    public static final int abc_action_bar_item_background_material = 2131230793;
    public static final int abc_btn_borderless_material = 2131230794;
    public static final int abc_btn_check_material = 2131230795;
    public static final int abc_btn_check_material_anim = 2131230796;
    /**
     * The numeric suffixes 000 and 015 are not ID offsets: these two neighbours differ by one,
     * 2131230797 and 2131230798.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230797;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230798;
    public static final int abc_btn_colored_material = 2131230799;
    public static final int abc_btn_default_mtrl_shape = 2131230800;
    public static final int abc_btn_radio_material = 2131230801;
    public static final int abc_btn_radio_material_anim = 2131230802;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230803;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230804;
    /**
     * As with the check and radio pairs above, the suffixes 00001 and 00012 bear no relation to
     * the IDs, which are adjacent at 2131230805 and 2131230806.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230805;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230806;
    public static final int abc_cab_background_internal_bg = 2131230807;
    public static final int abc_cab_background_top_material = 2131230808;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230809;
    public static final int abc_control_background_material = 2131230810;
    public static final int abc_dialog_material_background = 2131230811;
    public static final int abc_edit_text_material = 2131230812;
    public static final int abc_ic_ab_back_material = 2131230813;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230814;
    public static final int abc_ic_clear_material = 2131230815;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230816;
    public static final int abc_ic_go_search_api_material = 2131230817;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230818;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230819;
    public static final int abc_ic_menu_overflow_material = 2131230820;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230821;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230822;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230823;
    public static final int abc_ic_search_api_material = 2131230824;
    public static final int abc_ic_voice_search_api_material = 2131230825;
    public static final int abc_item_background_holo_dark = 2131230826;
    public static final int abc_item_background_holo_light = 2131230827;
    public static final int abc_list_divider_material = 2131230828;
    public static final int abc_list_divider_mtrl_alpha = 2131230829;
    public static final int abc_list_focused_holo = 2131230830;
    public static final int abc_list_longpressed_holo = 2131230831;
    public static final int abc_list_pressed_holo_dark = 2131230832;
    public static final int abc_list_pressed_holo_light = 2131230833;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230834;
    public static final int abc_list_selector_background_transition_holo_light = 2131230835;
    public static final int abc_list_selector_disabled_holo_dark = 2131230836;
    public static final int abc_list_selector_disabled_holo_light = 2131230837;
    public static final int abc_list_selector_holo_dark = 2131230838;
    public static final int abc_list_selector_holo_light = 2131230839;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230840;
    public static final int abc_popup_background_mtrl_mult = 2131230841;
    public static final int abc_ratingbar_indicator_material = 2131230842;
    public static final int abc_ratingbar_material = 2131230843;
    public static final int abc_ratingbar_small_material = 2131230844;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230845;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230846;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230847;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230848;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230849;
    public static final int abc_seekbar_thumb_material = 2131230850;
    public static final int abc_seekbar_tick_mark_material = 2131230851;
    public static final int abc_seekbar_track_material = 2131230852;
    public static final int abc_spinner_mtrl_am_alpha = 2131230853;
    public static final int abc_spinner_textfield_background_material = 2131230854;
    public static final int abc_star_black_48dp = 2131230855;
    public static final int abc_star_half_black_48dp = 2131230856;
    public static final int abc_switch_thumb_material = 2131230857;
    public static final int abc_switch_track_mtrl_alpha = 2131230858;
    public static final int abc_tab_indicator_material = 2131230859;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230860;
    public static final int abc_text_cursor_material = 2131230861;
    public static final int abc_text_select_handle_left_mtrl = 2131230862;
    public static final int abc_text_select_handle_middle_mtrl = 2131230863;
    public static final int abc_text_select_handle_right_mtrl = 2131230864;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230865;
    public static final int abc_textfield_default_mtrl_alpha = 2131230866;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230867;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230868;
    public static final int abc_textfield_search_material = 2131230869;
    public static final int abc_vector_test = 2131230870;
    /**
     * Although it is listed after abc_vector_test, this entry holds 2131230792, one below
     * abc_action_bar_item_background_material. Because abc_ab sorts before abc_act, its value
     * still follows name order; only its position in the list differs. That is harmless, since
     * field order in a Java class has no effect on constant values.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230792;
    /**
     * From here on the values are not contiguous: 2131230873 follows 2131230870. Code must not
     * derive one ID by adding an offset to another unless the two are shown to be adjacent.
     */
    public static final int action_bar_default = 2131230873;
    /**
     * The five ai_ entries are consecutive, 2131230890 through 2131230894, with the two
     * ai_input_go_icon names adjacent at the top.
     */
    public static final int ai_go_ic_selector = 2131230890;
    public static final int ai_input_bg = 2131230891;
    public static final int ai_input_close_ic = 2131230892;
    public static final int ai_input_go_icon = 2131230893;
    public static final int ai_input_go_icon_disable = 2131230894;
    /**
     * The avd_hide_password and avd_show_password pair sits at 2131230918 and 2131230919. The m3_
     * pair with the same suffixes further down has its own IDs, so the two pairs are distinct
     * resources as far as lookups go.
     */
    public static final int avd_hide_password = 2131230918;
    public static final int avd_show_password = 2131230919;
    /**
     * btn_back stands alone at 2131231008. The four btn_checkbox_ names then run 2131231018 to
     * 2131231021 and the four btn_radio_ names run 2131231029 to 2131231032, each group
     * consecutive within itself.
     */
    public static final int btn_back = 2131231008;
    public static final int btn_checkbox_checked_mtrl = 2131231018;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231019;
    public static final int btn_checkbox_unchecked_mtrl = 2131231020;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231021;
    public static final int btn_radio_off_mtrl = 2131231029;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231030;
    public static final int btn_radio_on_mtrl = 2131231031;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231032;
    public static final int button_bg = 2131231054;
    /**
     * The commonres_dailog_ names sort before the commonres_dialog_ ones. That is why their IDs,
     * 2131231407 to 2131231411, come first, and commonres_dialog_bg_shadow continues at
     * 2131231412.
     */
    public static final int commonres_dailog_content_bg = 2131231407;
    public static final int commonres_dailog_single_button_n = 2131231408;
    public static final int commonres_dailog_single_button_p = 2131231409;
    public static final int commonres_dailog_single_button_selector = 2131231410;
    public static final int commonres_dailog_title_bg = 2131231411;
    public static final int commonres_dialog_bg_shadow = 2131231412;
    public static final int commonres_dialog_btn_left_normal = 2131231413;
    public static final int commonres_dialog_btn_left_pressed = 2131231414;
    public static final int commonres_dialog_btn_mid_normal = 2131231415;
    public static final int commonres_dialog_btn_mid_pressed = 2131231416;
    public static final int commonres_dialog_btn_right_normal = 2131231417;
    public static final int commonres_dialog_btn_right_pressed = 2131231418;
    public static final int commonres_dialog_btn_single_normal = 2131231419;
    public static final int commonres_dialog_btn_single_pressed = 2131231420;
    public static final int commonres_dialog_titlebar_bg = 2131231421;
    /**
     * After commonres_dialog_titlebar_bg at 2131231421 the selectors resume at 2131231423,
     * skipping one value, and then run consecutively to 2131231426.
     */
    public static final int commonres_selector_dialog_btn_left = 2131231423;
    public static final int commonres_selector_dialog_btn_mid = 2131231424;
    public static final int commonres_selector_dialog_btn_right = 2131231425;
    public static final int commonres_selector_dialog_btn_single = 2131231426;
    /**
     * The five design_ entries are consecutive, 2131231443 to 2131231447.
     */
    public static final int design_fab_background = 2131231443;
    public static final int design_ic_visibility = 2131231444;
    public static final int design_ic_visibility_off = 2131231445;
    public static final int design_password_eye = 2131231446;
    public static final int design_snackbar_background = 2131231447;
    /**
     * folder_item_select at 2131231574 is far from icon_folder_checked at 2131231686 and
     * icon_folder_unchecked at 2131231694. Even those last two differ by eight, so none of the
     * three can be computed from another.
     */
    public static final int folder_item_select = 2131231574;
    public static final int ic_arrow_back_black_24 = 2131231614;
    /**
     * The six ic_call_ entries run consecutively from 2131231616 to 2131231621, each plain name
     * followed directly by its _low variant.
     */
    public static final int ic_call_answer = 2131231616;
    public static final int ic_call_answer_low = 2131231617;
    public static final int ic_call_answer_video = 2131231618;
    public static final int ic_call_answer_video_low = 2131231619;
    public static final int ic_call_decline = 2131231620;
    public static final int ic_call_decline_low = 2131231621;
    public static final int ic_clear_black_24 = 2131231623;
    public static final int ic_clock_black_24dp = 2131231624;
    public static final int ic_keyboard_black_24dp = 2131231627;
    /**
     * The three ic_m3_chip_ IDs, 2131231632 to 2131231634, and the four ic_mtrl_ IDs, 2131231638
     * to 2131231641, are two separate consecutive runs.
     */
    public static final int ic_m3_chip_check = 2131231632;
    public static final int ic_m3_chip_checked_circle = 2131231633;
    public static final int ic_m3_chip_close = 2131231634;
    public static final int ic_mtrl_checked_circle = 2131231638;
    public static final int ic_mtrl_chip_checked_black = 2131231639;
    public static final int ic_mtrl_chip_checked_circle = 2131231640;
    public static final int ic_mtrl_chip_close_circle = 2131231641;
    public static final int ic_search_black_24 = 2131231648;
    public static final int icon_folder_checked = 2131231686;
    public static final int icon_folder_unchecked = 2131231694;
    public static final int indeterminate_static = 2131231736;
    /**
     * The eleven m3_ entries are consecutive, 2131231827 through 2131231837.
     */
    public static final int m3_avd_hide_password = 2131231827;
    public static final int m3_avd_show_password = 2131231828;
    public static final int m3_bottom_sheet_drag_handle = 2131231829;
    public static final int m3_password_eye = 2131231830;
    public static final int m3_popupmenu_background_overlay = 2131231831;
    public static final int m3_radiobutton_ripple = 2131231832;
    public static final int m3_selection_control_ripple = 2131231833;
    public static final int m3_tabs_background = 2131231834;
    public static final int m3_tabs_line_indicator = 2131231835;
    public static final int m3_tabs_rounded_line_indicator = 2131231836;
    public static final int m3_tabs_transparent_background = 2131231837;
    /**
     * The ten material_ entries run from 2131231842 to 2131231851 with no gaps.
     */
    public static final int material_cursor_drawable = 2131231842;
    public static final int material_ic_calendar_black_24dp = 2131231843;
    public static final int material_ic_clear_black_24dp = 2131231844;
    public static final int material_ic_edit_black_24dp = 2131231845;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231846;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231847;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231848;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231849;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231850;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231851;
    /**
     * The five more_item_ entries occupy 2131231889 to 2131231893.
     */
    public static final int more_item_middle = 2131231889;
    public static final int more_item_middle_disable = 2131231890;
    public static final int more_item_middle_highlight = 2131231891;
    public static final int more_item_middle_normal = 2131231892;
    public static final int more_item_right_color_bg = 2131231893;
    /**
     * From here through mtrl_tabs_default_indicator there are thirty-seven mtrl_ entries,
     * consecutive from 2131231958 to 2131231994.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231958;
    public static final int mtrl_checkbox_button = 2131231959;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231960;
    public static final int mtrl_checkbox_button_icon = 2131231961;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231962;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231963;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231964;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231965;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231966;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231967;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231968;
    public static final int mtrl_dialog_background = 2131231969;
    public static final int mtrl_dropdown_arrow = 2131231970;
    public static final int mtrl_ic_arrow_drop_down = 2131231971;
    public static final int mtrl_ic_arrow_drop_up = 2131231972;
    public static final int mtrl_ic_cancel = 2131231973;
    public static final int mtrl_ic_check_mark = 2131231974;
    public static final int mtrl_ic_checkbox_checked = 2131231975;
    public static final int mtrl_ic_checkbox_unchecked = 2131231976;
    public static final int mtrl_ic_error = 2131231977;
    public static final int mtrl_ic_indeterminate = 2131231978;
    public static final int mtrl_navigation_bar_item_background = 2131231979;
    public static final int mtrl_popupmenu_background = 2131231980;
    public static final int mtrl_popupmenu_background_overlay = 2131231981;
    /**
     * The ten mtrl_switch_thumb names, including every pressed, checked and unchecked combination
     * listed, are each a separate ID from 2131231982 to 2131231991. Choosing a state therefore
     * means choosing a different constant, not adjusting a value.
     */
    public static final int mtrl_switch_thumb = 2131231982;
    public static final int mtrl_switch_thumb_checked = 2131231983;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231984;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231985;
    public static final int mtrl_switch_thumb_pressed = 2131231986;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231987;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231988;
    public static final int mtrl_switch_thumb_unchecked = 2131231989;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231990;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231991;
    public static final int mtrl_switch_track = 2131231992;
    public static final int mtrl_switch_track_decoration = 2131231993;
    public static final int mtrl_tabs_default_indicator = 2131231994;
    /**
     * mz_push_notification_small_icon follows the last mtrl_ value directly at 2131231995, and
     * navigation_empty_icon comes next at 2131231996.
     */
    public static final int mz_push_notification_small_icon = 2131231995;
    public static final int navigation_empty_icon = 2131231996;
    public static final int no_wifi_icon = 2131232003;
    /**
     * The thirteen entries from notification_action_background through
     * notify_panel_notification_icon_bg are consecutive, 2131232030 to 2131232042.
     */
    public static final int notification_action_background = 2131232030;
    public static final int notification_bg = 2131232031;
    public static final int notification_bg_low = 2131232032;
    public static final int notification_bg_low_normal = 2131232033;
    public static final int notification_bg_low_pressed = 2131232034;
    public static final int notification_bg_normal = 2131232035;
    public static final int notification_bg_normal_pressed = 2131232036;
    public static final int notification_icon_background = 2131232037;
    public static final int notification_oversize_large_icon_bg = 2131232038;
    public static final int notification_template_icon_bg = 2131232039;
    public static final int notification_template_icon_low_bg = 2131232040;
    public static final int notification_tile_bg = 2131232041;
    public static final int notify_panel_notification_icon_bg = 2131232042;
    /**
     * The base pull_refresh_anim is 2131232100, and frame _NN equals that base plus NN. For
     * example, _35 is 2131232135 and _70 is 2131232170. This holds only for the values as written,
     * and inlining means callers keep whichever values they were compiled against.
     */
    public static final int pull_refresh_anim = 2131232100;
    public static final int pull_refresh_anim_01 = 2131232101;
    public static final int pull_refresh_anim_02 = 2131232102;
    public static final int pull_refresh_anim_03 = 2131232103;
    public static final int pull_refresh_anim_04 = 2131232104;
    public static final int pull_refresh_anim_05 = 2131232105;
    public static final int pull_refresh_anim_06 = 2131232106;
    public static final int pull_refresh_anim_07 = 2131232107;
    public static final int pull_refresh_anim_08 = 2131232108;
    public static final int pull_refresh_anim_09 = 2131232109;
    public static final int pull_refresh_anim_10 = 2131232110;
    public static final int pull_refresh_anim_11 = 2131232111;
    public static final int pull_refresh_anim_12 = 2131232112;
    public static final int pull_refresh_anim_13 = 2131232113;
    public static final int pull_refresh_anim_14 = 2131232114;
    public static final int pull_refresh_anim_15 = 2131232115;
    public static final int pull_refresh_anim_16 = 2131232116;
    public static final int pull_refresh_anim_17 = 2131232117;
    public static final int pull_refresh_anim_18 = 2131232118;
    public static final int pull_refresh_anim_19 = 2131232119;
    public static final int pull_refresh_anim_20 = 2131232120;
    public static final int pull_refresh_anim_21 = 2131232121;
    public static final int pull_refresh_anim_22 = 2131232122;
    public static final int pull_refresh_anim_23 = 2131232123;
    public static final int pull_refresh_anim_24 = 2131232124;
    public static final int pull_refresh_anim_25 = 2131232125;
    public static final int pull_refresh_anim_26 = 2131232126;
    public static final int pull_refresh_anim_27 = 2131232127;
    public static final int pull_refresh_anim_28 = 2131232128;
    public static final int pull_refresh_anim_29 = 2131232129;
    public static final int pull_refresh_anim_30 = 2131232130;
    public static final int pull_refresh_anim_31 = 2131232131;
    public static final int pull_refresh_anim_32 = 2131232132;
    public static final int pull_refresh_anim_33 = 2131232133;
    public static final int pull_refresh_anim_34 = 2131232134;
    public static final int pull_refresh_anim_35 = 2131232135;
    public static final int pull_refresh_anim_36 = 2131232136;
    public static final int pull_refresh_anim_37 = 2131232137;
    public static final int pull_refresh_anim_38 = 2131232138;
    public static final int pull_refresh_anim_39 = 2131232139;
    public static final int pull_refresh_anim_40 = 2131232140;
    public static final int pull_refresh_anim_41 = 2131232141;
    public static final int pull_refresh_anim_42 = 2131232142;
    public static final int pull_refresh_anim_43 = 2131232143;
    public static final int pull_refresh_anim_44 = 2131232144;
    public static final int pull_refresh_anim_45 = 2131232145;
    public static final int pull_refresh_anim_46 = 2131232146;
    public static final int pull_refresh_anim_47 = 2131232147;
    public static final int pull_refresh_anim_48 = 2131232148;
    public static final int pull_refresh_anim_49 = 2131232149;
    public static final int pull_refresh_anim_50 = 2131232150;
    public static final int pull_refresh_anim_51 = 2131232151;
    public static final int pull_refresh_anim_52 = 2131232152;
    public static final int pull_refresh_anim_53 = 2131232153;
    public static final int pull_refresh_anim_54 = 2131232154;
    public static final int pull_refresh_anim_55 = 2131232155;
    public static final int pull_refresh_anim_56 = 2131232156;
    public static final int pull_refresh_anim_57 = 2131232157;
    public static final int pull_refresh_anim_58 = 2131232158;
    public static final int pull_refresh_anim_59 = 2131232159;
    public static final int pull_refresh_anim_60 = 2131232160;
    public static final int pull_refresh_anim_61 = 2131232161;
    public static final int pull_refresh_anim_62 = 2131232162;
    public static final int pull_refresh_anim_63 = 2131232163;
    public static final int pull_refresh_anim_64 = 2131232164;
    public static final int pull_refresh_anim_65 = 2131232165;
    public static final int pull_refresh_anim_66 = 2131232166;
    public static final int pull_refresh_anim_67 = 2131232167;
    public static final int pull_refresh_anim_68 = 2131232168;
    public static final int pull_refresh_anim_69 = 2131232169;
    public static final int pull_refresh_anim_70 = 2131232170;
    /**
     * Unlike the pull_refresh frames, these suffixes step by ten while the IDs step by one: _10,
     * _20 and _30 are 2131232241, 2131232242 and 2131232243.
     */
    public static final int recyclebin_delete_10 = 2131232241;
    public static final int recyclebin_delete_20 = 2131232242;
    public static final int recyclebin_delete_30 = 2131232243;
    /**
     * setting_btn_back is 2131232431. The nine setting_item_ entries that follow run 2131232435 to
     * 2131232443, the three setting_next entries 2131232445 to 2131232447, and the three
     * setting_single entries 2131232449 to 2131232451.
     */
    public static final int setting_btn_back = 2131232431;
    public static final int setting_item_down = 2131232435;
    public static final int setting_item_down_disable = 2131232436;
    public static final int setting_item_down_highlight = 2131232437;
    public static final int setting_item_down_normal = 2131232438;
    public static final int setting_item_single_background = 2131232439;
    public static final int setting_item_up = 2131232440;
    public static final int setting_item_up_disable = 2131232441;
    public static final int setting_item_up_highlight = 2131232442;
    public static final int setting_item_up_normal = 2131232443;
    public static final int setting_next = 2131232445;
    public static final int setting_next_arrow = 2131232446;
    public static final int setting_next_arrow_down = 2131232447;
    public static final int setting_single_disable = 2131232449;
    public static final int setting_single_highlight = 2131232450;
    public static final int setting_single_normal = 2131232451;
    /**
     * standard_tools_bg_slide_toast at 2131232554 is followed by status_icon and status_icon_l at
     * 2131232561 and 2131232562.
     */
    public static final int standard_tools_bg_slide_toast = 2131232554;
    public static final int status_icon = 2131232561;
    public static final int status_icon_l = 2131232562;
    /**
     * test_level_drawable is a single ID, 2131232602, with no neighbouring entries near it.
     */
    public static final int test_level_drawable = 2131232602;
    /**
     * toast_bg at 2131232702 and the two tooltip_frame_ entries at 2131232704 and 2131232705 close
     * the list. The last of these is the largest value in the class.
     */
    public static final int toast_bg = 2131232702;
    public static final int tooltip_frame_dark = 2131232704;
    public static final int tooltip_frame_light = 2131232705;

    /**
     * As the only constructor, and a private one, this stops outside code from creating an
     * instance, so the fields are read only through the class name.
     */
    private R$drawable() {}
}
