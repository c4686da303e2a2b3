/*
 * Maps each name to a fixed int id through public static final fields and computes nothing at run
 * time. Every initializer is a hex literal, so each field is a constant variable in the Java
 * sense: a class that reads one gets the value copied in when it is built, and sees a changed
 * value only after it is rebuilt. The same fact lets these fields serve as switch case labels,
 * where two equal values in one switch would be rejected. Names run in ASCII order (digits, then
 * uppercase, then underscore, then lowercase), and the values climb with them while skipping some
 * numbers.
 */
package com.bd.libpay;

/**
 * Final, so no subclass can add or shadow ids, and every field is static, so nothing here depends
 * on an instance. The binary name R$id is the one a nested class id inside a class R in this
 * package would get, so declaring both in com.bd.libpay would make two classes with the same
 * binary name.
 */
public final class R$id {
  /**
   * Lowest value in the class, with low half 0x0001; no field holds 0x7f090000. Uppercase letters
   * sort before lowercase in ASCII ('B' is 0x42, 'a' is 0x61), which is why the eight all-capital
   * names open the list with the smallest values.
   */
  public static final int BOTTOM_END = 0x7f090001;

  public static final int BOTTOM_START = 0x7f090002;

  /**
   * Jumps from BOTTOM_START's 0x7f090002 to 0x7f090010, so the 13 values 0x7f090003 through
   * 0x7f09000f belong to no field here; code that scans a value range should not expect one id per
   * number.
   */
  public static final int NO_DEBUG = 0x7f090010;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take 0x1c, 0x1d and 0x1e in a row, ordered by their
   * seventh character: 'A' (0x41) sorts before 'P' (0x50), and SHOW_PATH beats SHOW_PROGRESS
   * because 'A' sorts before 'R' one character later.
   */
  public static final int SHOW_ALL = 0x7f09001c;

  public static final int SHOW_PATH = 0x7f09001d;

  public static final int SHOW_PROGRESS = 0x7f09001e;

  /**
   * 0x7f09001f sits between SHOW_PROGRESS and TOP_END with no field of its own, and TOP_END
   * precedes TOP_START because 'E' sorts before 'S'.
   */
  public static final int TOP_END = 0x7f090020;

  public static final int TOP_START = 0x7f090021;

  /**
   * First lowercase name; 0x7f090022 is skipped, so the lowercase block starts at 0x23 rather than
   * right after TOP_START's 0x21.
   */
  public static final int accelerate = 0x7f090023;

  /**
   * Precedes every accessibility_custom_action field because "action" differs from "custom" at its
   * first letter and 'a' sorts before 'c', giving it 0x24 and leaving 0x25 to the first numbered
   * action.
   */
  public static final int accessibility_action_clickable_span = 0x7f090024;

  /**
   * Start of a block of 32 fields, suffixes 0 through 31, spread over the contiguous values
   * 0x7f090025 through 0x7f090044. The order follows the suffix as text, not as a number, so value
   * minus 0x7f090025 does not equal the suffix.
   */
  public static final int accessibility_custom_action_0 = 0x7f090025;

  public static final int accessibility_custom_action_1 = 0x7f090026;

  /**
   * Suffix 10 comes right after suffix 1 because "10" sorts before "2" as text: _1 is 0x26, _10 is
   * 0x27, and _19 reaches 0x30. Adding 2 to the value of _0 (0x25 + 2 = 0x27) lands on this field,
   * not on _2.
   */
  public static final int accessibility_custom_action_10 = 0x7f090027;

  public static final int accessibility_custom_action_11 = 0x7f090028;

  public static final int accessibility_custom_action_12 = 0x7f090029;

  public static final int accessibility_custom_action_13 = 0x7f09002a;

  public static final int accessibility_custom_action_14 = 0x7f09002b;

  public static final int accessibility_custom_action_15 = 0x7f09002c;

  public static final int accessibility_custom_action_16 = 0x7f09002d;

  public static final int accessibility_custom_action_17 = 0x7f09002e;

  public static final int accessibility_custom_action_18 = 0x7f09002f;

  public static final int accessibility_custom_action_19 = 0x7f090030;

  /**
   * Suffix 2 follows _19 (0x30) and precedes _20 (0x32), so its value 0x31 is twelve past _0's
   * 0x25 even though its suffix is 2; a lookup by suffix has to use the field names, not
   * arithmetic on values.
   */
  public static final int accessibility_custom_action_2 = 0x7f090031;

  public static final int accessibility_custom_action_20 = 0x7f090032;

  public static final int accessibility_custom_action_21 = 0x7f090033;

  public static final int accessibility_custom_action_22 = 0x7f090034;

  public static final int accessibility_custom_action_23 = 0x7f090035;

  public static final int accessibility_custom_action_24 = 0x7f090036;

  public static final int accessibility_custom_action_25 = 0x7f090037;

  public static final int accessibility_custom_action_26 = 0x7f090038;

  public static final int accessibility_custom_action_27 = 0x7f090039;

  public static final int accessibility_custom_action_28 = 0x7f09003a;

  public static final int accessibility_custom_action_29 = 0x7f09003b;

  /**
   * Suffix 3 follows _29 (0x3b) and precedes _30 and _31 (0x3d, 0x3e), the same text ordering that
   * put _10 through _19 ahead of _2.
   */
  public static final int accessibility_custom_action_3 = 0x7f09003c;

  public static final int accessibility_custom_action_30 = 0x7f09003d;

  public static final int accessibility_custom_action_31 = 0x7f09003e;

  public static final int accessibility_custom_action_4 = 0x7f09003f;

  public static final int accessibility_custom_action_5 = 0x7f090040;

  public static final int accessibility_custom_action_6 = 0x7f090041;

  public static final int accessibility_custom_action_7 = 0x7f090042;

  public static final int accessibility_custom_action_8 = 0x7f090043;

  /**
   * Closes the numbered block at 0x44: 0x44 - 0x25 + 1 = 32 values for 32 suffixes with no holes,
   * so any value in that span names one of these fields, though in text order of the suffix.
   */
  public static final int accessibility_custom_action_9 = 0x7f090044;

  public static final int account_empty = 0x7f090045;

  public static final int account_item_profile = 0x7f090046;

  public static final int account_item_remove = 0x7f090047;

  public static final int account_item_screen_name = 0x7f090048;

  /**
   * Skips 0x7f090049, one past account_item_screen_name's 0x48; no field here holds that value.
   */
  public static final int account_list = 0x7f09004a;

  public static final int account_listview = 0x7f09004b;

  public static final int account_manager = 0x7f09004c;

  public static final int account_name = 0x7f09004d;

  /**
   * account_name is 0x4d and this is 0x50, so 0x4e and 0x4f belong to no field in this class.
   */
  public static final int account_setting = 0x7f090050;

  /**
   * A name that is a prefix of others sorts first, so "action" at 0x52 precedes "action0" and the
   * longer "action_" names; 0x51 is skipped.
   */
  public static final int action = 0x7f090052;

  /**
   * '0' (0x30) sorts before 'D' (0x44) and 'U' (0x55), and both before '_' (0x5f), so action0,
   * actionDown, actionDownUp and actionUp take 0x53 to 0x56 ahead of action_bar at 0x57.
   */
  public static final int action0 = 0x7f090053;

  public static final int actionDown = 0x7f090054;

  public static final int actionDownUp = 0x7f090055;

  public static final int actionUp = 0x7f090056;

  public static final int action_bar = 0x7f090057;

  public static final int action_bar_activity_content = 0x7f090058;

  public static final int action_bar_container = 0x7f090059;

  public static final int action_bar_root = 0x7f09005a;

  public static final int action_bar_spinner = 0x7f09005b;

  public static final int action_bar_subtitle = 0x7f09005c;

  public static final int action_bar_title = 0x7f09005d;

  public static final int action_btn = 0x7f09005e;

  public static final int action_container = 0x7f09005f;

  public static final int action_context_bar = 0x7f090060;

  /**
   * action_context_bar is 0x60 and this is 0x62, so 0x61 has no field here.
   */
  public static final int action_divider = 0x7f090062;

  /**
   * Three values, 0x63 through 0x65, are skipped after action_divider before this one.
   */
  public static final int action_image = 0x7f090066;

  public static final int action_img = 0x7f090067;

  /**
   * Four values, 0x68 through 0x6b, are skipped after action_img; action_image precedes action_img
   * because 'a' sorts before 'g' at their fifth character after the underscore.
   */
  public static final int action_menu_divider = 0x7f09006c;

  public static final int action_menu_presenter = 0x7f09006d;

  public static final int action_mode_bar = 0x7f09006e;

  public static final int action_mode_bar_stub = 0x7f09006f;

  public static final int action_mode_close_button = 0x7f090070;

  /**
   * Seven values, 0x71 through 0x77, separate this from action_mode_close_button at 0x70, the
   * widest gap among the action fields.
   */
  public static final int action_text = 0x7f090078;

  public static final int actions = 0x7f090079;

  public static final int activity_chooser_view_content = 0x7f09007a;

  /**
   * Three values, 0x7b through 0x7d, go to no field between activity_chooser_view_content and this
   * one.
   */
  public static final int add = 0x7f09007e;

  public static final int agree_and_continue = 0x7f09007f;

  public static final int ai = 0x7f090080;

  public static final int ai_button = 0x7f090081;

  public static final int ai_input_layout = 0x7f090082;

  /**
   * 0x83 is skipped after ai_input_layout at 0x82.
   */
  public static final int ai_progress_layout = 0x7f090084;

  public static final int ai_report = 0x7f090085;

  public static final int ai_result_layout = 0x7f090086;

  public static final int ai_title_bar = 0x7f090087;

  public static final int alert = 0x7f090088;

  public static final int alertTitle = 0x7f090089;

  public static final int alert_dialog_et = 0x7f09008a;

  public static final int aligned = 0x7f09008b;

  /**
   * allStates follows aligned (0x8b) with 0x8c skipped, and comes before allinone_image_next
   * because 'S' (0x53) sorts before 'i' (0x69).
   */
  public static final int allStates = 0x7f09008d;

  public static final int allinone_image_next = 0x7f09008e;

  public static final int allinone_image_previous = 0x7f09008f;

  public static final int allinone_titilebar = 0x7f090090;

  /**
   * amPm precedes am_pm_divider because 'P' sorts before '_'; 0x91 is skipped after
   * allinone_titilebar.
   */
  public static final int amPm = 0x7f090092;

  public static final int am_pm_divider = 0x7f090093;

  public static final int androidx_compose_ui_view_composition_context = 0x7f090094;

  public static final int anim_list = 0x7f090096;

  public static final int animateToEnd = 0x7f090097;

  public static final int animateToStart = 0x7f090098;

  /**
   * Two values, 0x99 and 0x9a, are skipped after animateToStart; antiClockwise precedes anticipate
   * because 'C' sorts before 'c'.
   */
  public static final int antiClockwise = 0x7f09009b;

  public static final int anticipate = 0x7f09009c;

  public static final int app_info_icon = 0x7f09009d;

  public static final int app_info_summary = 0x7f09009e;

  public static final int app_info_title = 0x7f09009f;

  /**
   * 0xa0 has no field between app_info_title (0x9f) and this.
   */
  public static final int app_title = 0x7f0900a1;

  public static final int apply_layout = 0x7f0900a2;

  public static final int arc = 0x7f0900a3;

  public static final int areaIcon = 0x7f0900a4;

  public static final int arrow = 0x7f0900a5;

  public static final int arrow_bottom = 0x7f0900a6;

  public static final int asConfigured = 0x7f0900a7;

  public static final int async = 0x7f0900a8;

  public static final int auto = 0x7f0900a9;

  public static final int autoComplete = 0x7f0900aa;

  public static final int autoCompleteToEnd = 0x7f0900ab;

  public static final int autoCompleteToStart = 0x7f0900ac;

  /**
   * 0xad has no field between autoCompleteToStart (0xac) and this.
   */
  public static final int avatar_image = 0x7f0900ae;

  public static final int back = 0x7f0900af;

  public static final int back_btn = 0x7f0900b0;

  public static final int back_button = 0x7f0900b1;

  public static final int banner_image = 0x7f0900b2;

  /**
   * banner_image is 0xb2 and this is 0xb5, so 0xb3 and 0xb4 are skipped.
   */
  public static final int base_main_content = 0x7f0900b5;

  public static final int base_title_layout = 0x7f0900b6;

  public static final int baseline = 0x7f0900b7;

  /**
   * Four values, 0xb8 through 0xbb, are skipped after baseline.
   */
  public static final int bestChoice = 0x7f0900bc;

  public static final int bg_auto_download_check = 0x7f0900bd;

  public static final int bg_auto_download_text = 0x7f0900be;

  public static final int bg_auto_download_view = 0x7f0900bf;

  public static final int bhm_content_layout = 0x7f0900c0;

  public static final int bhm_item_layout = 0x7f0900c1;

  public static final int bhm_list_view_layout = 0x7f0900c2;

  public static final int bhm_list_view_shadow = 0x7f0900c3;

  public static final int bind_app_view = 0x7f0900c4;

  public static final int blocking = 0x7f0900c5;

  public static final int both = 0x7f0900c6;

  public static final int bottom = 0x7f0900c7;

  /**
   * Falls between bottom (0xc7) and bottom_action_bar (0xc9) because 'S' sorts before '_'.
   */
  public static final int bottomSelectedImageCounter = 0x7f0900c8;

  public static final int bottom_action_bar = 0x7f0900c9;

  public static final int bottom_insurance_view = 0x7f0900ca;

  /**
   * 0xcb is skipped after bottom_insurance_view at 0xca.
   */
  public static final int bounce = 0x7f0900cc;

  /**
   * Eight values, 0xcd through 0xd4, belong to no field between bounce and btn_add.
   */
  public static final int btn_add = 0x7f0900d5;

  public static final int btn_back = 0x7f0900d6;

  public static final int btn_bottom = 0x7f0900d7;

  /**
   * Three values, 0xd8 through 0xda, are skipped after btn_bottom.
   */
  public static final int btn_cancel = 0x7f0900db;

  public static final int btn_cancel_left = 0x7f0900dc;

  public static final int btn_cancel_right = 0x7f0900dd;

  /**
   * 0xde and 0xdf are skipped after btn_cancel_right.
   */
  public static final int btn_close = 0x7f0900e0;

  /**
   * 0xe1 and 0xe2 are skipped after btn_close.
   */
  public static final int btn_next = 0x7f0900e3;

  public static final int btn_ok = 0x7f0900e4;

  public static final int btn_reload = 0x7f0900e5;

  public static final int btn_send = 0x7f0900e6;

  public static final int btn_skip = 0x7f0900e7;

  public static final int btn_stop_ai = 0x7f0900e8;

  /**
   * 0xe9 and 0xea are skipped after btn_stop_ai; but_ignore precedes button1 because '_' (0x5f)
   * sorts before 't' (0x74).
   */
  public static final int but_ignore = 0x7f0900eb;

  public static final int but_install_now = 0x7f0900ec;

  public static final int button1 = 0x7f0900ed;

  public static final int button2 = 0x7f0900ee;

  public static final int button3 = 0x7f0900ef;

  /**
   * buttonPanel lands between button3 (0xef) and button_cancel (0xf1) because '3' sorts before
   * 'P', which sorts before '_'.
   */
  public static final int buttonPanel = 0x7f0900f0;

  public static final int button_cancel = 0x7f0900f1;

  public static final int button_container = 0x7f0900f2;

  public static final int button_delete = 0x7f0900f3;

  public static final int button_on_top = 0x7f0900f4;

  public static final int button_save_and_send_long_weibo = 0x7f0900f5;

  public static final int button_save_pic = 0x7f0900f6;

  public static final int buttons_layout = 0x7f0900f7;

  /**
   * Three values, 0xf8 through 0xfa, are skipped after buttons_layout.
   */
  public static final int calendar_view = 0x7f0900fb;

  public static final int callMeasure = 0x7f0900fc;

  public static final int cancel = 0x7f0900fd;

  public static final int cancel_action = 0x7f0900fe;

  public static final int cancel_btn = 0x7f0900ff;

  public static final int cancel_button = 0x7f090100;

  public static final int cancel_layout = 0x7f090101;

  /**
   * cancel_layout is 0x101 and this is 0x104, so 0x102 and 0x103 are skipped.
   */
  public static final int carryVelocity = 0x7f090104;

  public static final int center = 0x7f090105;

  public static final int centerCrop = 0x7f090106;

  public static final int centerInside = 0x7f090107;

  /**
   * 0x108 and 0x109 are skipped after centerInside.
   */
  public static final int chain = 0x7f09010a;

  public static final int chain2 = 0x7f09010b;

  public static final int changeFormatListView = 0x7f09010d;

  /**
   * 0x10e is skipped; checkBox1 precedes checkbox because 'B' sorts before 'b'.
   */
  public static final int checkBox1 = 0x7f09010f;

  public static final int checkbox = 0x7f090110;

  public static final int checkbox_fav = 0x7f090111;

  public static final int checked = 0x7f090112;

  public static final int chips_view = 0x7f090113;

  public static final int chooseImgButton = 0x7f090114;

  public static final int chooseImgButtonLeft = 0x7f090115;

  /**
   * 0x116 is skipped after chooseImgButtonLeft.
   */
  public static final int chronometer = 0x7f090117;

  public static final int circle_center = 0x7f090118;

  /**
   * Start of the cj_pay block: 149 fields with values 0x7f090119 through 0x7f0901ad, and 0x1ad -
   * 0x119 + 1 = 149, so the block has no holes and ends at
   * cj_pay_view_payment_complete_dialog_root_view.
   */
  public static final int cj_pay_activity_loading_view = 0x7f090119;

  public static final int cj_pay_agreement_bottom_divider = 0x7f09011a;

  public static final int cj_pay_agreement_checkbox = 0x7f09011b;

  public static final int cj_pay_agreement_content = 0x7f09011c;

  public static final int cj_pay_agreement_desc = 0x7f09011d;

  public static final int cj_pay_agreement_entrance_icon = 0x7f09011e;

  public static final int cj_pay_agreement_layout = 0x7f09011f;

  public static final int cj_pay_back_view = 0x7f090120;

  public static final int cj_pay_base_logger_back_view = 0x7f090121;

  public static final int cj_pay_base_logger_right_text_view = 0x7f090122;

  public static final int cj_pay_base_logger_right_view = 0x7f090123;

  public static final int cj_pay_base_logger_title_view = 0x7f090124;

  public static final int cj_pay_base_logger_titlebar_layout = 0x7f090125;

  public static final int cj_pay_bottom_banner_tip = 0x7f090126;

  public static final int cj_pay_bottom_banner_tip_layout = 0x7f090127;

  public static final int cj_pay_bottom_divider = 0x7f090128;

  public static final int cj_pay_bottom_divider_line = 0x7f090129;

  public static final int cj_pay_brand_icon = 0x7f09012a;

  public static final int cj_pay_card_discount_tip = 0x7f09012b;

  public static final int cj_pay_card_insufficient_tip = 0x7f09012c;

  public static final int cj_pay_card_insufficient_tip_layout = 0x7f09012d;

  public static final int cj_pay_common_dialog_cancel_btn_view = 0x7f09012e;

  public static final int cj_pay_common_dialog_confirm_btn_view = 0x7f09012f;

  public static final int cj_pay_common_dialog_content_view = 0x7f090130;

  public static final int cj_pay_common_dialog_divider = 0x7f090131;

  public static final int cj_pay_common_dialog_single_btn_view = 0x7f090132;

  public static final int cj_pay_common_dialog_sub_title_view = 0x7f090133;

  public static final int cj_pay_common_dialog_title_layout = 0x7f090134;

  public static final int cj_pay_common_dialog_title_view = 0x7f090135;

  public static final int cj_pay_common_dialog_vertical_divider = 0x7f090136;

  /**
   * A prefix sorts first, so cj_pay_confirm (0x137) precedes cj_pay_confirm_loading (0x138).
   */
  public static final int cj_pay_confirm = 0x7f090137;

  public static final int cj_pay_confirm_loading = 0x7f090138;

  public static final int cj_pay_coupon_and_payment_content_layout = 0x7f090139;

  public static final int cj_pay_coupon_and_payment_item_layout = 0x7f09013a;

  public static final int cj_pay_custom_checkbox = 0x7f09013b;

  public static final int cj_pay_custom_checkbox_layout = 0x7f09013c;

  public static final int cj_pay_detail_info = 0x7f09013d;

  public static final int cj_pay_dialog_close = 0x7f09013e;

  public static final int cj_pay_dialog_confirm_btn = 0x7f09013f;

  public static final int cj_pay_dialog_content = 0x7f090140;

  public static final int cj_pay_dialog_loading_view = 0x7f090141;

  public static final int cj_pay_dialog_title = 0x7f090142;

  public static final int cj_pay_discount_more_btn = 0x7f090143;

  public static final int cj_pay_discount_more_layout = 0x7f090144;

  public static final int cj_pay_discount_more_loading = 0x7f090145;

  public static final int cj_pay_discount_more_tv = 0x7f090146;

  public static final int cj_pay_discount_tip_layout = 0x7f090147;

  public static final int cj_pay_douyin_brand_loading = 0x7f090148;

  public static final int cj_pay_fingerprint_icon = 0x7f090149;

  public static final int cj_pay_fingerprint_icon_bg = 0x7f09014a;

  public static final int cj_pay_fingerprint_icon_layout = 0x7f09014b;

  public static final int cj_pay_h5_subtitle = 0x7f09014c;

  public static final int cj_pay_icon_discount_more_arrow = 0x7f09014d;

  public static final int cj_pay_income_fail_tip = 0x7f09014e;

  public static final int cj_pay_independent_loading_root_view = 0x7f09014f;

  public static final int cj_pay_keep_dialog_item_left_amount = 0x7f090150;

  public static final int cj_pay_keep_dialog_item_left_layout = 0x7f090151;

  public static final int cj_pay_keep_dialog_item_left_mid_text = 0x7f090152;

  public static final int cj_pay_keep_dialog_item_left_text = 0x7f090153;

  public static final int cj_pay_keep_dialog_item_left_top_text = 0x7f090154;

  public static final int cj_pay_keep_dialog_item_left_unit = 0x7f090155;

  public static final int cj_pay_keep_dialog_item_line = 0x7f090156;

  public static final int cj_pay_keep_dialog_item_right_text = 0x7f090157;

  public static final int cj_pay_left_text_view = 0x7f090158;

  public static final int cj_pay_left_title = 0x7f090159;

  public static final int cj_pay_loading_layout = 0x7f09015a;

  public static final int cj_pay_loading_outer_layout = 0x7f09015b;

  public static final int cj_pay_loading_root_layout = 0x7f09015c;

  public static final int cj_pay_loading_tip = 0x7f09015d;

  public static final int cj_pay_loading_view = 0x7f09015e;

  public static final int cj_pay_lynx_dialog_root_layout = 0x7f09015f;

  public static final int cj_pay_middle_divider = 0x7f090160;

  public static final int cj_pay_middle_image = 0x7f090161;

  public static final int cj_pay_middle_title = 0x7f090162;

  public static final int cj_pay_middle_view = 0x7f090163;

  public static final int cj_pay_network_error_refresh_button = 0x7f090164;

  public static final int cj_pay_outer_counter_root_layout = 0x7f090165;

  public static final int cj_pay_payment_complete_container = 0x7f090166;

  public static final int cj_pay_payment_complete_root_view = 0x7f090167;

  public static final int cj_pay_payment_confirm_root_view = 0x7f090168;

  public static final int cj_pay_payment_detail_section = 0x7f090169;

  public static final int cj_pay_payment_guide_section = 0x7f09016a;

  public static final int cj_pay_payment_list_view = 0x7f09016b;

  public static final int cj_pay_payment_method_arrow = 0x7f09016c;

  public static final int cj_pay_payment_method_checkbox = 0x7f09016d;

  public static final int cj_pay_payment_method_content_layout = 0x7f09016e;

  public static final int cj_pay_payment_method_icon = 0x7f09016f;

  public static final int cj_pay_payment_method_icon_layout = 0x7f090170;

  public static final int cj_pay_payment_method_icon_unable_mask = 0x7f090171;

  public static final int cj_pay_payment_method_loading = 0x7f090172;

  public static final int cj_pay_payment_method_merge_content_layout = 0x7f090173;

  public static final int cj_pay_payment_method_merge_icon = 0x7f090174;

  public static final int cj_pay_payment_method_merge_icon_layout = 0x7f090175;

  public static final int cj_pay_payment_method_merge_icon_unable_mask = 0x7f090176;

  public static final int cj_pay_payment_method_merge_recommend_icon = 0x7f090177;

  public static final int cj_pay_payment_method_merge_sub_title = 0x7f090178;

  public static final int cj_pay_payment_method_merge_sub_title_icon = 0x7f090179;

  public static final int cj_pay_payment_method_merge_title = 0x7f09017a;

  public static final int cj_pay_payment_method_recommend_icon = 0x7f09017b;

  public static final int cj_pay_payment_method_recycler_view = 0x7f09017c;

  public static final int cj_pay_payment_method_root_view = 0x7f09017d;

  public static final int cj_pay_payment_method_sub_title = 0x7f09017e;

  public static final int cj_pay_payment_method_sub_title_icon = 0x7f09017f;

  public static final int cj_pay_payment_method_sub_title_root = 0x7f090180;

  public static final int cj_pay_payment_method_title = 0x7f090181;

  public static final int cj_pay_payment_tips_msg = 0x7f090182;

  public static final int cj_pay_product_name = 0x7f090183;

  public static final int cj_pay_recommend_focus_btn = 0x7f090184;

  public static final int cj_pay_recommend_focus_icon = 0x7f090185;

  public static final int cj_pay_recommend_focus_layout = 0x7f090186;

  public static final int cj_pay_recommend_focus_sub_title = 0x7f090187;

  public static final int cj_pay_recommend_focus_title = 0x7f090188;

  /**
   * Sorts ahead of cj_pay_right_text_view because 'b' sorts before 't' after "cj_pay_right_".
   */
  public static final int cj_pay_right_bd_verify_change_text_view = 0x7f090189;

  public static final int cj_pay_right_text_view = 0x7f09018a;

  public static final int cj_pay_right_title = 0x7f09018b;

  public static final int cj_pay_right_verify_text_view = 0x7f09018c;

  public static final int cj_pay_right_view = 0x7f09018d;

  public static final int cj_pay_single_fragment_activity_root_view = 0x7f09018e;

  public static final int cj_pay_single_fragment_container = 0x7f09018f;

  public static final int cj_pay_status_button = 0x7f090190;

  public static final int cj_pay_status_button_shadow = 0x7f090191;

  public static final int cj_pay_status_icon = 0x7f090192;

  public static final int cj_pay_status_icon_layout = 0x7f090193;

  public static final int cj_pay_status_layout = 0x7f090194;

  public static final int cj_pay_status_text_layout = 0x7f090195;

  public static final int cj_pay_status_view = 0x7f090196;

  public static final int cj_pay_text_loading_layout = 0x7f090197;

  public static final int cj_pay_tips_dialog_content = 0x7f090198;

  public static final int cj_pay_tips_dialog_divider = 0x7f090199;

  public static final int cj_pay_tips_dialog_single_btn_view = 0x7f09019a;

  public static final int cj_pay_tips_dialog_title = 0x7f09019b;

  public static final int cj_pay_tips_item_content = 0x7f09019c;

  public static final int cj_pay_tips_item_title = 0x7f09019d;

  public static final int cj_pay_title_bar = 0x7f09019e;

  public static final int cj_pay_title_content_layout = 0x7f09019f;

  public static final int cj_pay_title_info_iv = 0x7f0901a0;

  public static final int cj_pay_title_info_ll = 0x7f0901a1;

  public static final int cj_pay_title_info_tv = 0x7f0901a2;

  public static final int cj_pay_title_view = 0x7f0901a3;

  public static final int cj_pay_titlebar_layout = 0x7f0901a4;

  public static final int cj_pay_titlebar_root_view = 0x7f0901a5;

  public static final int cj_pay_total_original_value = 0x7f0901a6;

  public static final int cj_pay_total_original_value_layout = 0x7f0901a7;

  public static final int cj_pay_total_unit = 0x7f0901a8;

  public static final int cj_pay_total_value = 0x7f0901a9;

  public static final int cj_pay_total_value_layout = 0x7f0901aa;

  public static final int cj_pay_unit = 0x7f0901ab;

  public static final int cj_pay_view_network_error_root = 0x7f0901ac;

  public static final int cj_pay_view_payment_complete_dialog_root_view = 0x7f0901ad;

  /**
   * 0x1ae is skipped, which ends the contiguous cj_pay block one value short of this field.
   */
  public static final int clear_folder_button = 0x7f0901af;

  public static final int clear_text = 0x7f0901b0;

  public static final int clickRemove = 0x7f0901b1;

  /**
   * 0x1b2 and 0x1b3 are skipped after clickRemove.
   */
  public static final int clockwise = 0x7f0901b4;

  public static final int close = 0x7f0901b5;

  public static final int close_button = 0x7f0901b6;

  public static final int close_ic = 0x7f0901b7;

  public static final int close_image = 0x7f0901b8;

  public static final int closest = 0x7f0901b9;

  /**
   * 0x1ba is skipped after closest.
   */
  public static final int coil3_request_manager = 0x7f0901bb;

  public static final int combine_pay_limit_dialog_layout = 0x7f0901bd;

  public static final int combined_list_view = 0x7f0901be;

  public static final int combined_list_view_view_stub = 0x7f0901bf;

  /**
   * Five values, 0x1c0 through 0x1c4, are skipped after combined_list_view_view_stub.
   */
  public static final int compose_view = 0x7f0901c5;

  public static final int compose_view_saveable_id_tag = 0x7f0901c6;

  public static final int compress = 0x7f0901c7;

  public static final int confirm = 0x7f0901c8;

  public static final int confirm_button = 0x7f0901ca;

  /**
   * Three values, 0x1cb through 0x1cd, are skipped after confirm_button.
   */
  public static final int conflict_warning_icon = 0x7f0901ce;

  public static final int constraint = 0x7f0901cf;

  public static final int consume_window_insets_tag = 0x7f0901d0;

  public static final int container = 0x7f0901d1;

  /**
   * 0x1d2 is skipped after container; content precedes contentPanel and content_list, since a
   * prefix sorts first and 'P' sorts before '_'.
   */
  public static final int content = 0x7f0901d3;

  public static final int contentPanel = 0x7f0901d4;

  public static final int content_list = 0x7f0901d5;

  public static final int content_list_layout = 0x7f0901d6;

  public static final int content_stub = 0x7f0901d7;

  public static final int contiguous = 0x7f0901d8;

  public static final int continuousVelocity = 0x7f0901d9;

  /**
   * 0x1da and 0x1db are skipped after continuousVelocity.
   */
  public static final int coordinator = 0x7f0901dc;

  public static final int cos = 0x7f0901de;

  public static final int count = 0x7f0901df;

  public static final int counterclockwise = 0x7f0901e0;

  /**
   * Three values, 0x1e1 through 0x1e3, are skipped after counterclockwise.
   */
  public static final int cradle = 0x7f0901e4;

  public static final int creation = 0x7f0901e7;

  public static final int credit_pay_voucher_item_content_layout = 0x7f0901e8;

  public static final int credit_pay_voucher_item_layout = 0x7f0901e9;

  public static final int currentState = 0x7f0901ea;

  public static final int current_folder_focus = 0x7f0901eb;

  public static final int custom = 0x7f0901ed;

  public static final int customPanel = 0x7f0901ee;

  /**
   * Five values, 0x1ef through 0x1f3, are skipped after customPanel.
   */
  public static final int cut = 0x7f0901f4;

  /**
   * d0_label through d6_label take seven values in a row, 0x1f5 through 0x1fb, so the digit equals
   * value minus 0x7f0901f5; they precede dark because '0' sorts before 'a'.
   */
  public static final int d0_label = 0x7f0901f5;

  public static final int d1_label = 0x7f0901f6;

  public static final int d2_label = 0x7f0901f7;

  public static final int d3_label = 0x7f0901f8;

  public static final int d4_label = 0x7f0901f9;

  public static final int d5_label = 0x7f0901fa;

  public static final int d6_label = 0x7f0901fb;

  public static final int dark = 0x7f0901fc;

  public static final int date = 0x7f0901fd;

  public static final int date_picker = 0x7f0901fe;

  public static final int date_picker_actions = 0x7f0901ff;

  public static final int date_time_picker = 0x7f090200;

  public static final int date_title = 0x7f090201;

  public static final int day = 0x7f090202;

  public static final int day_names = 0x7f090203;

  /**
   * 0x204 is skipped after day_names.
   */
  public static final int decelerate = 0x7f090205;

  public static final int decelerateAndComplete = 0x7f090206;

  public static final int decor_content_parent = 0x7f090207;

  public static final int default_activity_button = 0x7f090208;

  public static final int delete = 0x7f090209;

  public static final int delete_anim_button = 0x7f09020a;

  public static final int delete_complete_button = 0x7f09020b;

  public static final int delete_note_button = 0x7f09020c;

  public static final int delete_operation_root = 0x7f09020d;

  /**
   * delete_operation_root (0x20d) precedes this because "dele" sorts before "delt" ('e' before
   * 't').
   */
  public static final int deltaRelative = 0x7f09020e;

  public static final int desc = 0x7f090210;

  /**
   * Three values, 0x211 through 0x213, are skipped after desc.
   */
  public static final int describe = 0x7f090214;

  public static final int description = 0x7f090215;

  /**
   * 0x216 and 0x217 are skipped after description.
   */
  public static final int design_bottom_sheet = 0x7f090218;

  public static final int design_menu_item_action_area = 0x7f090219;

  public static final int design_menu_item_action_area_stub = 0x7f09021a;

  public static final int design_menu_item_text = 0x7f09021b;

  public static final int design_navigation_view = 0x7f09021c;

  public static final int detail_fragment_root_layout = 0x7f09021e;

  public static final int detail_note_image_layout = 0x7f09021f;

  public static final int detail_note_scale = 0x7f090220;

  public static final int detail_time_seperator = 0x7f090221;

  public static final int device_name = 0x7f090222;

  public static final int devide = 0x7f090223;

  public static final int dialog_bottom_layout = 0x7f090224;

  public static final int dialog_button_cancel = 0x7f090225;

  public static final int dialog_button_confirm = 0x7f090226;

  public static final int dialog_contentPanel = 0x7f090227;

  public static final int dialog_custom_layout = 0x7f090228;

  /**
   * 0x229 is skipped after dialog_custom_layout.
   */
  public static final int dialog_message = 0x7f09022a;

  public static final int dialog_progress_layout = 0x7f09022b;

  public static final int dialog_progress_text = 0x7f09022c;

  public static final int dialog_root = 0x7f09022d;

  public static final int dialog_scrollView = 0x7f09022e;

  public static final int dialog_title = 0x7f09022f;

  public static final int dialog_title_layout = 0x7f090230;

  /**
   * Seven values, 0x231 through 0x237, are skipped after dialog_title_layout.
   */
  public static final int disagree = 0x7f090238;

  public static final int disjoint = 0x7f090239;

  public static final int div = 0x7f09023a;

  public static final int divider = 0x7f09023b;

  public static final int divider1 = 0x7f09023c;

  public static final int divider2 = 0x7f09023d;

  public static final int divider_layout = 0x7f09023e;

  public static final int divider_of_notify_top_line = 0x7f09023f;

  public static final int divider_set_time_top_line = 0x7f090240;

  /**
   * 0x241 and 0x242 are skipped after divider_set_time_top_line.
   */
  public static final int download_image = 0x7f090243;

  public static final int downloaded_hint = 0x7f090244;

  /**
   * drag's variants follow by their capital letter: A, C, D, E, L, R, S, U sort in that order,
   * giving 0x246 through 0x24d with no gap.
   */
  public static final int drag = 0x7f090245;

  public static final int dragAnticlockwise = 0x7f090246;

  public static final int dragClockwise = 0x7f090247;

  public static final int dragDown = 0x7f090248;

  public static final int dragEnd = 0x7f090249;

  public static final int dragLeft = 0x7f09024a;

  public static final int dragRight = 0x7f09024b;

  public static final int dragStart = 0x7f09024c;

  public static final int dragUp = 0x7f09024d;

  public static final int drop = 0x7f09024f;

  public static final int dropdown_menu = 0x7f090250;

  public static final int dy_brand_loading_dot_iv1 = 0x7f090251;

  public static final int dy_brand_loading_dot_iv2 = 0x7f090252;

  public static final int dy_brand_loading_dot_iv3 = 0x7f090253;

  public static final int dy_brand_loading_dots = 0x7f090254;

  public static final int dy_brand_loading_info = 0x7f090255;

  public static final int dy_brand_loading_iv_logo = 0x7f090256;

  public static final int dy_brand_loading_message = 0x7f090257;

  public static final int dy_brand_loading_view_root_layout = 0x7f090258;

  public static final int easeIn = 0x7f090259;

  public static final int easeInOut = 0x7f09025a;

  public static final int easeOut = 0x7f09025b;

  public static final int east = 0x7f09025c;

  /**
   * Fourteen values, 0x25d through 0x26a, go to no field between east (0x25c) and this.
   */
  public static final int edge = 0x7f09026b;

  /**
   * Six values, 0x26c through 0x271, are skipped after edge.
   */
  public static final int edit_des = 0x7f090272;

  public static final int edit_done_button = 0x7f090273;

  public static final int edit_image = 0x7f090276;

  public static final int edit_query = 0x7f090279;

  public static final int edit_rag_shortcut = 0x7f09027a;

  public static final int edit_text_id = 0x7f09027b;

  public static final int editor = 0x7f09027c;

  public static final int edittext_search = 0x7f09027d;

  public static final int elastic = 0x7f09027e;

  /**
   * Three values, 0x27f through 0x281, are skipped after elastic.
   */
  public static final int embed = 0x7f090282;

  public static final int empty = 0x7f090283;

  public static final int empty_action_btn = 0x7f090284;

  public static final int empty_image = 0x7f090285;

  public static final int empty_note_view = 0x7f090286;

  public static final int empty_primary_hint = 0x7f090287;

  public static final int empty_primary_hint1 = 0x7f090288;

  public static final int empty_secondary_hint = 0x7f090289;

  /**
   * Four values, 0x28a through 0x28d, are skipped after empty_secondary_hint.
   */
  public static final int end = 0x7f09028e;

  public static final int endToStart = 0x7f09028f;

  public static final int end_padder = 0x7f090290;

  /**
   * Eight values, 0x291 through 0x298, are skipped after end_padder.
   */
  public static final int escape = 0x7f090299;

  /**
   * Seven values, 0x29a through 0x2a0, are skipped after escape.
   */
  public static final int expand_activities_button = 0x7f0902a1;

  public static final int expanded_menu = 0x7f0902a2;

  public static final int extended_view1 = 0x7f0902a5;

  public static final int extended_view2 = 0x7f0902a6;

  public static final int fade = 0x7f0902a9;

  /**
   * Eighteen values, 0x2aa through 0x2bb, go to no field between fade (0x2a9) and this.
   */
  public static final int filecount_textview = 0x7f0902bc;

  public static final int filename_textview = 0x7f0902bd;

  public static final int filephoto_imgview = 0x7f0902be;

  public static final int fill = 0x7f0902bf;

  public static final int filled = 0x7f0902c2;

  public static final int fitCenter = 0x7f0902c4;

  public static final int fitEnd = 0x7f0902c5;

  public static final int fitStart = 0x7f0902c6;

  /**
   * 0x2c7 is skipped after fitStart; fitXY follows it because 'X' sorts after 'S'.
   */
  public static final int fitXY = 0x7f0902c8;

  public static final int fixed = 0x7f0902c9;

  public static final int flingRemove = 0x7f0902ca;

  public static final int flip = 0x7f0902cb;

  public static final int floating = 0x7f0902cd;

  public static final int folder_action = 0x7f0902ce;

  public static final int folder_arrow = 0x7f0902cf;

  public static final int folder_create = 0x7f0902d0;

  public static final int folder_edit = 0x7f0902d1;

  public static final int folder_icon = 0x7f0902d2;

  /**
   * Four values, 0x2d3 through 0x2d6, are skipped after folder_icon.
   */
  public static final int folder_list = 0x7f0902d7;

  public static final int folder_move = 0x7f0902d8;

  public static final int folder_name_and_count = 0x7f0902d9;

  public static final int folder_rename = 0x7f0902da;

  public static final int folder_select = 0x7f0902dc;

  public static final int folder_sync_time = 0x7f0902de;

  /**
   * Seven values, 0x2df through 0x2e5, are skipped after folder_sync_time.
   */
  public static final int forever = 0x7f0902e6;

  /**
   * Three values are skipped after forever; the capitalized formatCheckedFlag, formatModeIcon and
   * formatTitle precede format_mode because capitals sort before '_'.
   */
  public static final int formatCheckedFlag = 0x7f0902ea;

  public static final int formatModeIcon = 0x7f0902eb;

  public static final int formatTitle = 0x7f0902ec;

  public static final int format_mode = 0x7f0902ed;

  public static final int format_mode_area = 0x7f0902ee;

  public static final int format_mode_status = 0x7f0902ef;

  public static final int format_mode_sub_title = 0x7f0902f0;

  public static final int fragment_container = 0x7f0902f2;

  public static final int fragment_container_view_tag = 0x7f0902f3;

  public static final int frost = 0x7f0902f4;

  public static final int fullscreen_header = 0x7f0902f5;

  public static final int gallery_back_btn = 0x7f0902f6;

  public static final int gallery_delete_btn = 0x7f0902f7;

  public static final int gallery_pic_id = 0x7f0902f8;

  public static final int ghost_view = 0x7f0902fa;

  public static final int ghost_view_holder = 0x7f0902fb;

  /**
   * 0x2fc and 0x2fd are skipped after ghost_view_holder.
   */
  public static final int glide_custom_view_target_tag = 0x7f0902fe;

  public static final int globalMainLayout = 0x7f0902ff;

  public static final int go_ic = 0x7f090300;

  public static final int gone = 0x7f090301;

  /**
   * gridView (0x304), grid_view (0x308) and gridview (0x309) differ only at one character, and 'V'
   * sorts before '_', which sorts before 'v'; 0x305 through 0x307 are skipped between the first
   * two.
   */
  public static final int gridView = 0x7f090304;

  public static final int grid_view = 0x7f090308;

  public static final int gridview = 0x7f090309;

  public static final int group_divider = 0x7f09030a;

  /**
   * Three values, 0x30b through 0x30d, are skipped after group_divider.
   */
  public static final int guideline = 0x7f09030e;

  public static final int header_refresh_icon = 0x7f090311;

  public static final int header_refresh_text = 0x7f090312;

  public static final int header_title = 0x7f090314;

  public static final int hide_graphics_layer_in_inspector_tag = 0x7f090315;

  public static final int hide_ime_id = 0x7f090316;

  public static final int hide_in_inspector_tag = 0x7f090317;

  /**
   * 0x318 is skipped after hide_in_inspector_tag.
   */
  public static final int highlightBlue = 0x7f090319;

  public static final int highlightRed = 0x7f09031a;

  public static final int hint_check = 0x7f09031b;

  public static final int hint_text = 0x7f09031d;

  public static final int holderImage = 0x7f09031f;

  public static final int home = 0x7f090320;

  public static final int honorRequest = 0x7f090322;

  public static final int horizontal_only = 0x7f090323;

  public static final int hour = 0x7f090325;

  public static final int ic_rag_red_dot = 0x7f090326;

  public static final int ic_red_dot = 0x7f090327;

  public static final int ic_settings = 0x7f090329;

  public static final int icon = 0x7f09032b;

  public static final int iconArea = 0x7f09032c;

  public static final int iconContainer = 0x7f09032d;

  public static final int iconList = 0x7f09032e;

  /**
   * 0x32f is skipped after iconList; iconArea, iconContainer and iconList precede icon_group
   * because capitals sort before '_'.
   */
  public static final int icon_group = 0x7f090330;

  public static final int icon_image = 0x7f090332;

  public static final int icon_text = 0x7f090333;

  /**
   * 0x334 is skipped after icon_text.
   */
  public static final int id_combol_secondary_bar_layout = 0x7f090335;

  public static final int id_combol_secondary_bar_mask = 0x7f090336;

  public static final int id_combol_title_bar_bottom_mask = 0x7f090337;

  public static final int id_combol_title_bar_layout = 0x7f090338;

  public static final int id_searchbar_shadow = 0x7f090339;

  public static final int id_smartisan_bar_shadow = 0x7f09033a;

  public static final int id_smartisan_spinner_text = 0x7f09033b;

  public static final int ignore = 0x7f09033d;

  public static final int ignoreRequest = 0x7f09033e;

  public static final int image = 0x7f09033f;

  public static final int imageFolderListView = 0x7f090340;

  public static final int imageFragmentContainer = 0x7f090341;

  public static final int imageGrideGrideView = 0x7f090342;

  public static final int imageShowGifView = 0x7f090343;

  public static final int imageShowViewPager = 0x7f090344;

  /**
   * imageView (0x345), imageView1 (0x346), the image_ names (0x347 to 0x34c) and imageview (0x34d)
   * show the ASCII rule: 'V' before '_' before 'v'.
   */
  public static final int imageView = 0x7f090345;

  public static final int imageView1 = 0x7f090346;

  public static final int image_blur = 0x7f090347;

  public static final int image_content = 0x7f090348;

  public static final int image_count = 0x7f090349;

  public static final int image_operators = 0x7f09034a;

  public static final int image_title = 0x7f09034b;

  public static final int image_wrapper = 0x7f09034c;

  public static final int imageview = 0x7f09034d;

  public static final int imageview_clip = 0x7f09034e;

  public static final int imageview_delete = 0x7f09034f;

  public static final int imageview_drag = 0x7f090350;

  public static final int imageview_fav = 0x7f090351;

  /**
   * Sorts after imageview_fav (0x351) because "ima" sorts before "img".
   */
  public static final int img_reload = 0x7f090352;

  public static final int immediateStop = 0x7f090353;

  /**
   * Ten values, 0x354 through 0x35d, are skipped after immediateStop.
   */
  public static final int included = 0x7f09035e;

  public static final int income_fail_info = 0x7f09035f;

  public static final int indeterminate = 0x7f090360;

  public static final int indicator = 0x7f090361;

  public static final int info = 0x7f090362;

  public static final int input_edit = 0x7f090365;

  /**
   * Five values, 0x366 through 0x36a, are skipped after input_edit.
   */
  public static final int insert_image_button = 0x7f09036b;

  public static final int inspection_slot_table_set = 0x7f09036c;

  public static final int install_btn = 0x7f09036d;

  public static final int invisible = 0x7f09036e;

  public static final int inward = 0x7f090370;

  public static final int italic = 0x7f090372;

  public static final int item_check = 0x7f090377;

  public static final int item_delete_folder_operation = 0x7f09037a;

  /**
   * Eight values, 0x37b through 0x382, are skipped after item_delete_folder_operation.
   */
  public static final int item_markdown_format = 0x7f090383;

  public static final int item_no_text_format = 0x7f090384;

  public static final int item_rich_text_format = 0x7f090385;

  public static final int item_summary = 0x7f090387;

  /**
   * Six values, 0x388 through 0x38d, are skipped after item_summary.
   */
  public static final int item_title = 0x7f09038e;

  public static final int item_touch_helper_previous_elevation = 0x7f09038f;

  public static final int iv_avatar = 0x7f090391;

  public static final int iv_background = 0x7f090392;

  public static final int iv_error_icon = 0x7f090394;

  public static final int iv_icon = 0x7f090395;

  public static final int iv_letter_bar_shadow = 0x7f090397;

  public static final int iv_logo = 0x7f090398;

  public static final int iv_pic = 0x7f090399;

  public static final int iv_right_arrow = 0x7f09039a;

  public static final int iv_right_icon = 0x7f09039b;

  public static final int jumpToEnd = 0x7f09039d;

  public static final int jumpToStart = 0x7f09039e;

  /**
   * Four values, 0x39f through 0x3a2, are skipped after jumpToStart.
   */
  public static final int keep_dialog_another_verify_type = 0x7f0903a3;

  public static final int keep_dialog_btn = 0x7f0903a4;

  public static final int keep_dialog_close_image = 0x7f0903a5;

  public static final int keep_dialog_content_layout = 0x7f0903a6;

  public static final int keep_dialog_text = 0x7f0903a7;

  public static final int keep_dialog_title = 0x7f0903a8;

  /**
   * key_lable_0 through key_lable_9 sit at 0x3a9 through 0x3b2 in a row; single-digit suffixes
   * keep numeric order, so digit 7 maps to 0x3a9 + 7 = 0x3b0.
   */
  public static final int key_lable_0 = 0x7f0903a9;

  public static final int key_lable_1 = 0x7f0903aa;

  public static final int key_lable_2 = 0x7f0903ab;

  public static final int key_lable_3 = 0x7f0903ac;

  public static final int key_lable_4 = 0x7f0903ad;

  public static final int key_lable_5 = 0x7f0903ae;

  public static final int key_lable_6 = 0x7f0903af;

  public static final int key_lable_7 = 0x7f0903b0;

  public static final int key_lable_8 = 0x7f0903b1;

  public static final int key_lable_9 = 0x7f0903b2;

  /**
   * 'X' (0x58) sorts after '9' (0x39) and before 'd' (0x64), so key_lable_X takes 0x3b3 between
   * key_lable_9 and key_lable_delete.
   */
  public static final int key_lable_X = 0x7f0903b3;

  public static final int key_lable_delete = 0x7f0903b4;

  public static final int keyboard_done_btn = 0x7f0903b5;

  public static final int keyboard_insurance_image = 0x7f0903b6;

  public static final int keyboard_title = 0x7f0903b7;

  /**
   * Fourteen values, 0x3b8 through 0x3c5, are skipped after keyboard_title.
   */
  public static final int label = 0x7f0903c6;

  /**
   * Nine values, 0x3c7 through 0x3cf, are skipped after label.
   */
  public static final int labeled = 0x7f0903d0;

  public static final int later_btn = 0x7f0903d3;

  public static final int layout = 0x7f0903d8;

  public static final int layout_bottom = 0x7f0903d9;

  public static final int layout_detail_info = 0x7f0903da;

  public static final int layout_load_error = 0x7f0903db;

  public static final int layout_lynx_card = 0x7f0903dc;

  /**
   * Eight values, 0x3dd through 0x3e4, are skipped after layout_lynx_card.
   */
  public static final int layout_titlebar = 0x7f0903e5;

  public static final int layout_total_value = 0x7f0903e6;

  public static final int left = 0x7f0903e7;

  public static final int leftSpacer = 0x7f0903e8;

  public static final int leftToRight = 0x7f0903e9;

  public static final int left_btn = 0x7f0903ea;

  public static final int left_container = 0x7f0903eb;

  public static final int left_icon = 0x7f0903ec;

  public static final int left_placeholder = 0x7f0903ed;

  public static final int left_widget = 0x7f0903ee;

  public static final int legacy = 0x7f0903ef;

  /**
   * Four values, 0x3f0 through 0x3f3, are skipped after legacy.
   */
  public static final int light = 0x7f0903f4;

  public static final int line1 = 0x7f0903f5;

  /**
   * Follows line1 at 0x3f6 with no line2 field in between, so numbering gives no slot to absent
   * names.
   */
  public static final int line3 = 0x7f0903f6;

  public static final int linear = 0x7f0903f7;

  public static final int linearlayout_detail = 0x7f0903f8;

  public static final int linearlayout_list = 0x7f0903f9;

  public static final int listMode = 0x7f0903fb;

  public static final int list_item = 0x7f0903fd;

  public static final int list_item_background_layout = 0x7f0903fe;

  public static final int list_item_delete_complete = 0x7f0903ff;

  public static final int list_item_delete_restore = 0x7f090400;

  public static final int list_rtf_view = 0x7f090401;

  public static final int listview_notes = 0x7f090403;

  public static final int ll_dy_loading = 0x7f090405;

  public static final int ll_fail = 0x7f090406;

  public static final int ll_group_button_container = 0x7f090407;

  public static final int ll_user_info = 0x7f09040a;

  public static final int loading_btn_loading = 0x7f09040c;

  public static final int loading_btn_text = 0x7f09040d;

  public static final int log_switcher = 0x7f090410;

  /**
   * Seven values, 0x411 through 0x417, are skipped after log_switcher.
   */
  public static final int longButton = 0x7f090418;

  /**
   * Precedes mainRootLayout because '3' sorts before 'a'; 0x419 is skipped.
   */
  public static final int m3_side_sheet = 0x7f09041a;

  public static final int mainRootLayout = 0x7f09041c;

  public static final int main_content = 0x7f09041d;

  public static final int main_switcher = 0x7f09041e;

  public static final int marquee = 0x7f09041f;

  public static final int maskButton = 0x7f090420;

  public static final int masked = 0x7f090421;

  public static final int match_constraint = 0x7f090422;

  public static final int match_parent = 0x7f090423;

  public static final int material_clock_display = 0x7f090424;

  public static final int material_clock_display_and_toggle = 0x7f090425;

  public static final int material_clock_face = 0x7f090426;

  public static final int material_clock_hand = 0x7f090427;

  public static final int material_clock_level = 0x7f090428;

  public static final int material_clock_period_am_button = 0x7f090429;

  public static final int material_clock_period_pm_button = 0x7f09042a;

  public static final int material_clock_period_toggle = 0x7f09042b;

  public static final int material_hour_text_input = 0x7f09042c;

  public static final int material_hour_tv = 0x7f09042d;

  public static final int material_label = 0x7f09042e;

  public static final int material_minute_text_input = 0x7f09042f;

  public static final int material_minute_tv = 0x7f090430;

  public static final int material_textinput_timepicker = 0x7f090431;

  public static final int material_timepicker_cancel_button = 0x7f090432;

  public static final int material_timepicker_container = 0x7f090433;

  public static final int material_timepicker_mode_button = 0x7f090434;

  public static final int material_timepicker_ok_button = 0x7f090435;

  public static final int material_timepicker_view = 0x7f090436;

  public static final int material_value_index = 0x7f090437;

  public static final int matrix = 0x7f090438;

  /**
   * mdBold through mdTitle take 0x439 through 0x43d, right after matrix at 0x438, since "md" sorts
   * after "ma".
   */
  public static final int mdBold = 0x7f090439;

  public static final int mdCenter = 0x7f09043a;

  public static final int mdList = 0x7f09043b;

  public static final int mdQuite = 0x7f09043c;

  public static final int mdTitle = 0x7f09043d;

  public static final int media_actions = 0x7f09043e;

  public static final int menu_closed = 0x7f090440;

  public static final int menu_dialog_title_bar = 0x7f090441;

  public static final int menu_dialog_title_bar_container = 0x7f090442;

  public static final int menu_dialog_title_bar_parent = 0x7f090443;

  public static final int menu_dialog_titlebar_top_shadow = 0x7f090444;

  public static final int menu_icon = 0x7f090445;

  public static final int menu_list = 0x7f090446;

  public static final int menu_list_bottom_divider = 0x7f090447;

  public static final int menu_selected = 0x7f090448;

  public static final int menu_text = 0x7f090449;

  public static final int menu_title = 0x7f09044a;

  public static final int menu_title_bar = 0x7f09044b;

  public static final int menu_title_container = 0x7f09044c;

  public static final int message = 0x7f09044d;

  public static final int mid_container = 0x7f09044e;

  public static final int middle = 0x7f09044f;

  public static final int middle_button = 0x7f090450;

  public static final int mini = 0x7f090452;

  public static final int minute = 0x7f090453;

  public static final int mix = 0x7f090454;

  /**
   * Three values, 0x455 through 0x457, are skipped after mix.
   */
  public static final int modify_layout = 0x7f090458;

  public static final int monospace = 0x7f090459;

  public static final int month = 0x7f09045a;

  public static final int month_grid = 0x7f09045b;

  public static final int month_navigation_bar = 0x7f09045c;

  public static final int month_navigation_fragment_toggle = 0x7f09045d;

  public static final int month_navigation_next = 0x7f09045e;

  public static final int month_navigation_previous = 0x7f09045f;

  public static final int month_title = 0x7f090460;

  public static final int motion_base = 0x7f090463;

  /**
   * Largest jump in the class: motion_base is 0x7f090463 and this is 0x7f090560, so 0x560 - 0x463
   * - 1 = 252 values have no field here.
   */
  public static final int mtrl_anchor_parent = 0x7f090560;

  public static final int mtrl_calendar_day_selector_frame = 0x7f090561;

  public static final int mtrl_calendar_days_of_week = 0x7f090562;

  public static final int mtrl_calendar_frame = 0x7f090563;

  public static final int mtrl_calendar_main_pane = 0x7f090564;

  public static final int mtrl_calendar_months = 0x7f090565;

  public static final int mtrl_calendar_selection_frame = 0x7f090566;

  public static final int mtrl_calendar_text_input_frame = 0x7f090567;

  public static final int mtrl_calendar_year_selector_frame = 0x7f090568;

  public static final int mtrl_card_checked_layer_id = 0x7f090569;

  public static final int mtrl_child_content_container = 0x7f09056a;

  public static final int mtrl_internal_children_alpha_tag = 0x7f09056b;

  public static final int mtrl_motion_snapshot_view = 0x7f09056c;

  public static final int mtrl_picker_fullscreen = 0x7f09056d;

  public static final int mtrl_picker_header = 0x7f09056e;

  public static final int mtrl_picker_header_selection_text = 0x7f09056f;

  public static final int mtrl_picker_header_title_and_selection = 0x7f090570;

  public static final int mtrl_picker_header_toggle = 0x7f090571;

  public static final int mtrl_picker_text_input_date = 0x7f090572;

  public static final int mtrl_picker_text_input_range_end = 0x7f090573;

  public static final int mtrl_picker_text_input_range_start = 0x7f090574;

  public static final int mtrl_picker_title_text = 0x7f090575;

  public static final int mtrl_view_tag_bottom_padding = 0x7f090576;

  public static final int multiply = 0x7f090577;

  /**
   * Three values, 0x578 through 0x57a, are skipped after multiply.
   */
  public static final int nav_controller_view_tag = 0x7f09057b;

  public static final int navigation_bar_item_active_indicator_view = 0x7f09057f;

  public static final int navigation_bar_item_icon_container = 0x7f090580;

  public static final int navigation_bar_item_icon_view = 0x7f090581;

  public static final int navigation_bar_item_labels_group = 0x7f090582;

  public static final int navigation_bar_item_large_label_view = 0x7f090583;

  public static final int navigation_bar_item_small_label_view = 0x7f090584;

  public static final int navigation_header_container = 0x7f090585;

  /**
   * Four values, 0x586 through 0x589, are skipped after navigation_header_container.
   */
  public static final int network_error_layout = 0x7f09058a;

  public static final int neverCompleteToEnd = 0x7f09058c;

  public static final int neverCompleteToStart = 0x7f09058d;

  public static final int new_note_button = 0x7f09058f;

  public static final int nick_name = 0x7f090591;

  public static final int ninePicRelativeLayout = 0x7f090595;

  /**
   * Precedes no_wifi and none because 'S' sorts before both '_' and 'n'.
   */
  public static final int noState = 0x7f090597;

  public static final int no_wifi = 0x7f090599;

  public static final int none = 0x7f09059a;

  public static final int normal = 0x7f09059b;

  public static final int normalWithIcon = 0x7f09059c;

  public static final int north = 0x7f09059e;

  public static final int note_list_sort = 0x7f0905a2;

  public static final int note_title_bar = 0x7f0905a4;

  public static final int notesThumbPics = 0x7f0905a5;

  public static final int notes_mixed_view = 0x7f0905a6;

  /**
   * Five values, 0x5a7 through 0x5ab, are skipped after notes_mixed_view.
   */
  public static final int notification_background = 0x7f0905ac;

  public static final int notification_main_column = 0x7f0905ae;

  public static final int notification_main_column_container = 0x7f0905af;

  public static final int off = 0x7f0905b0;

  public static final int on = 0x7f0905b4;

  public static final int onDown = 0x7f0905b5;

  public static final int onLongPress = 0x7f0905b7;

  public static final int onMove = 0x7f0905b8;

  public static final int open_search_bar_text_view = 0x7f0905ba;

  /**
   * open_search_view_background through open_search_view_toolbar_container take 13 values in a
   * row, 0x5bb through 0x5c7.
   */
  public static final int open_search_view_background = 0x7f0905bb;

  public static final int open_search_view_clear_button = 0x7f0905bc;

  public static final int open_search_view_content_container = 0x7f0905bd;

  public static final int open_search_view_divider = 0x7f0905be;

  public static final int open_search_view_dummy_toolbar = 0x7f0905bf;

  public static final int open_search_view_edit_text = 0x7f0905c0;

  public static final int open_search_view_header_container = 0x7f0905c1;

  public static final int open_search_view_root = 0x7f0905c2;

  public static final int open_search_view_scrim = 0x7f0905c3;

  public static final int open_search_view_search_prefix = 0x7f0905c4;

  public static final int open_search_view_status_bar_spacer = 0x7f0905c5;

  public static final int open_search_view_toolbar = 0x7f0905c6;

  public static final int open_search_view_toolbar_container = 0x7f0905c7;

  public static final int outline = 0x7f0905c8;

  public static final int outward = 0x7f0905c9;

  public static final int overshoot = 0x7f0905ca;

  public static final int packed = 0x7f0905cd;

  public static final int page_scroll_view = 0x7f0905ce;

  public static final int parallax = 0x7f0905cf;

  public static final int parent = 0x7f0905d0;

  public static final int parentPanel = 0x7f0905d1;

  public static final int parentRelative = 0x7f0905d2;

  public static final int parent_matrix = 0x7f0905d3;

  public static final int parting_line = 0x7f0905d4;

  public static final int password = 0x7f0905d5;

  /**
   * Eight values, 0x5d6 through 0x5dd, are skipped after password.
   */
  public static final int password_toggle = 0x7f0905de;

  public static final int path = 0x7f0905df;

  public static final int pathRelative = 0x7f0905e0;

  public static final int payment_card_content_layout = 0x7f0905e1;

  public static final int percent = 0x7f0905e3;

  public static final int permission_view = 0x7f0905e5;

  /**
   * Six values, 0x5e6 through 0x5eb, are skipped after permission_view.
   */
  public static final int pickers = 0x7f0905ec;

  public static final int pin = 0x7f0905ee;

  public static final int place_holder = 0x7f0905ef;

  /**
   * Thirteen values, 0x5f0 through 0x5fc, are skipped after place_holder; poprelative precedes
   * popupWindowTitle because 'r' sorts before 'u'.
   */
  public static final int poprelative = 0x7f0905fd;

  public static final int popupWindowTitle = 0x7f0905fe;

  public static final int popupWindowTitleRoot = 0x7f0905ff;

  public static final int popup_name = 0x7f090601;

  public static final int popupwindow_listview = 0x7f090602;

  public static final int position = 0x7f090603;

  public static final int postLayout = 0x7f090604;

  public static final int pressed = 0x7f090605;

  public static final int preview_bottom_shadow = 0x7f090606;

  public static final int preview_bottom_view = 0x7f090607;

  public static final int preview_image = 0x7f090608;

  public static final int preview_top_shadow = 0x7f090609;

  public static final int preview_top_view = 0x7f09060a;

  public static final int preview_viewPager = 0x7f09060b;

  public static final int primary_title = 0x7f09060c;

  public static final int primary_title_shadow = 0x7f09060d;

  /**
   * Six values, 0x60e through 0x613, are skipped after primary_title_shadow.
   */
  public static final int profile_image = 0x7f090614;

  public static final int progress = 0x7f090615;

  public static final int progress_blur = 0x7f090618;

  public static final int progress_circular = 0x7f090619;

  public static final int progress_container = 0x7f09061a;

  public static final int progress_dialog_content = 0x7f09061b;

  public static final int progress_dialog_title = 0x7f09061c;

  public static final int progress_horizontal = 0x7f09061d;

  public static final int progress_text = 0x7f09061e;

  /**
   * Five values, 0x61f through 0x623, are skipped after progress_text.
   */
  public static final int pull_to_refresh_head = 0x7f090624;

  /**
   * Thirteen values, 0x625 through 0x631, are skipped after pull_to_refresh_head.
   */
  public static final int quickDelete = 0x7f090632;

  public static final int quick_input_keyboard = 0x7f090633;

  public static final int quickbar_left_letters_bar = 0x7f090634;

  public static final int quickbar_right_grid_view = 0x7f090635;

  public static final int quota_ai_name = 0x7f090636;

  public static final int radio = 0x7f090638;

  public static final int rag = 0x7f090639;

  public static final int rag_button = 0x7f09063a;

  /**
   * Eight values, 0x63b through 0x642, are skipped after rag_button.
   */
  public static final int range = 0x7f090643;

  /**
   * Five values, 0x644 through 0x648, are skipped after range.
   */
  public static final int rectangles = 0x7f090649;

  public static final int recycler_view = 0x7f09064a;

  public static final int redo_button = 0x7f09064c;

  public static final int refresh_icon = 0x7f09064f;

  public static final int refresh_text = 0x7f090650;

  public static final int relativelayout_title = 0x7f090653;

  public static final int report_drawn = 0x7f090655;

  public static final int resolver_title = 0x7f090656;

  public static final int restore_note_button = 0x7f090657;

  public static final int result_blur = 0x7f090658;

  public static final int retry = 0x7f090659;

  public static final int retry_button = 0x7f09065a;

  public static final int reverseSawtooth = 0x7f09065b;

  /**
   * The revone_popupwindow fields take eleven values in a row, 0x65c through 0x666.
   */
  public static final int revone_popupwindow_content = 0x7f09065c;

  public static final int revone_popupwindow_dialog_arrow_down = 0x7f09065d;

  public static final int revone_popupwindow_dialog_arrow_up = 0x7f09065e;

  public static final int revone_popupwindow_dialog_button1 = 0x7f09065f;

  public static final int revone_popupwindow_dialog_button2 = 0x7f090660;

  public static final int revone_popupwindow_dialog_button3 = 0x7f090661;

  public static final int revone_popupwindow_dialog_icon = 0x7f090662;

  public static final int revone_popupwindow_dialog_layout_content = 0x7f090663;

  public static final int revone_popupwindow_dialog_message = 0x7f090664;

  public static final int revone_popupwindow_dialog_scrollView = 0x7f090665;

  public static final int revone_popupwindow_dialog_title = 0x7f090666;

  public static final int rewrite_layout = 0x7f090667;

  public static final int right = 0x7f090668;

  /**
   * rightExpandView, rightSpacer and rightToLeft take 0x669 to 0x66b between right and
   * right_action_root, since capitals sort before '_'.
   */
  public static final int rightExpandView = 0x7f090669;

  public static final int rightSpacer = 0x7f09066a;

  public static final int rightToLeft = 0x7f09066b;

  public static final int right_action_root = 0x7f09066c;

  public static final int right_btn = 0x7f09066d;

  public static final int right_button = 0x7f09066e;

  public static final int right_container = 0x7f09066f;

  public static final int right_icon = 0x7f090670;

  public static final int right_placeholder = 0x7f090672;

  public static final int right_side = 0x7f090673;

  public static final int right_view_component = 0x7f090674;

  public static final int right_widget = 0x7f090675;

  public static final int rls_title_bar = 0x7f090676;

  public static final int root = 0x7f090677;

  public static final int root_container = 0x7f090678;

  public static final int root_linearLayout = 0x7f09067a;

  public static final int round_btn = 0x7f09067c;

  public static final int rounded = 0x7f09067d;

  /**
   * Four values, 0x67e through 0x681, are skipped after rounded.
   */
  public static final int row_index_key = 0x7f090682;

  public static final int rtf_checkbox = 0x7f090683;

  public static final int sans = 0x7f090686;

  public static final int save_non_transition_alpha = 0x7f090687;

  public static final int save_note = 0x7f090688;

  public static final int save_other_note = 0x7f090689;

  public static final int save_overlay_view = 0x7f09068a;

  public static final int sawtooth = 0x7f09068b;

  public static final int sb_btn_cancel = 0x7f09068c;

  public static final int sb_btn_layout = 0x7f09068d;

  public static final int sb_btn_submit = 0x7f09068e;

  public static final int sb_btn_top_divider = 0x7f09068f;

  public static final int sb_edit = 0x7f090690;

  public static final int sb_edit_layout_bg = 0x7f090691;

  public static final int sb_editableTabContainer = 0x7f090692;

  public static final int sb_rb_playlist = 0x7f090693;

  public static final int sb_rg_tabwidget = 0x7f090694;

  public static final int sb_tab_bar = 0x7f090695;

  public static final int sb_tab_zone = 0x7f090696;

  public static final int scale = 0x7f090697;

  /**
   * Three values, 0x698 through 0x69a, are skipped after scale.
   */
  public static final int screen = 0x7f09069b;

  public static final int scrollIndicatorDown = 0x7f09069d;

  public static final int scrollIndicatorUp = 0x7f09069e;

  public static final int scrollView = 0x7f09069f;

  public static final int scroll_inner_root = 0x7f0906a0;

  public static final int scroll_view = 0x7f0906a1;

  public static final int scroll_view_container = 0x7f0906a2;

  public static final int scrollable = 0x7f0906a3;

  public static final int search = 0x7f0906a5;

  public static final int search_badge = 0x7f0906a6;

  public static final int search_bar = 0x7f0906a7;

  public static final int search_bar_cancel_button = 0x7f0906a8;

  public static final int search_bar_clear_text = 0x7f0906a9;

  public static final int search_bar_edit_layout = 0x7f0906aa;

  public static final int search_bar_edit_text = 0x7f0906ab;

  public static final int search_bar_left_icon = 0x7f0906ac;

  public static final int search_bar_right_view = 0x7f0906ad;

  public static final int search_bar_secondary_filter = 0x7f0906ae;

  public static final int search_bar_secondary_filter_btn = 0x7f0906af;

  public static final int search_bar_secondary_filter_divider = 0x7f0906b0;

  public static final int search_button = 0x7f0906b2;

  public static final int search_close_btn = 0x7f0906b3;

  public static final int search_edit_frame = 0x7f0906b4;

  public static final int search_go_btn = 0x7f0906b5;

  public static final int search_mag_icon = 0x7f0906b7;

  public static final int search_mask = 0x7f0906b8;

  public static final int search_mold_anim_bg = 0x7f0906b9;

  public static final int search_plate = 0x7f0906ba;

  public static final int search_src_text = 0x7f0906bb;

  public static final int search_voice_btn = 0x7f0906bc;

  public static final int secondary_bar_container = 0x7f0906bf;

  public static final int secondary_bar_shadow = 0x7f0906c0;

  public static final int section_arrow = 0x7f0906c1;

  public static final int section_info = 0x7f0906c2;

  public static final int section_message = 0x7f0906c5;

  public static final int section_primary_title = 0x7f0906c6;

  public static final int section_subtitle = 0x7f0906c7;

  public static final int section_title = 0x7f0906c8;

  public static final int selectImageBack = 0x7f0906ca;

  public static final int selectImageCancel = 0x7f0906cb;

  public static final int selectImageCheckBox = 0x7f0906cc;

  public static final int selectImageCheckBoxText = 0x7f0906cd;

  public static final int selectImageEnlarge = 0x7f0906ce;

  public static final int selectImageHasSelectCounter = 0x7f0906cf;

  public static final int selectImageTitle = 0x7f0906d0;

  public static final int selectOKButton = 0x7f0906d1;

  public static final int select_dialog_listview = 0x7f0906d3;

  /**
   * select_dialog_listview (0x6d3) precedes this because '_' sorts before 'e'; 0x6d4 is skipped.
   */
  public static final int selected = 0x7f0906d5;

  public static final int selection_type = 0x7f0906d6;

  public static final int separator = 0x7f0906d7;

  public static final int serif = 0x7f0906d8;

  public static final int setting = 0x7f0906d9;

  /**
   * Twenty-five values, 0x6da through 0x6f2, are skipped after setting, the second-largest jump in
   * the class.
   */
  public static final int setting_titlebar_back = 0x7f0906f3;

  public static final int setting_titlebar_back_no_used = 0x7f0906f4;

  public static final int setting_titlebar_confirm = 0x7f0906f5;

  public static final int setting_titlebar_title = 0x7f0906f6;

  /**
   * setting_titlebar_title (0x6f6) precedes settings_button because '_' sorts before 's'; 0x6f7
   * and 0x6f8 are skipped.
   */
  public static final int settings_button = 0x7f0906f9;

  public static final int settings_title = 0x7f0906fa;

  public static final int share_account_content = 0x7f0906fc;

  public static final int share_button = 0x7f0906fd;

  public static final int share_profile_image = 0x7f090702;

  public static final int share_screen_name = 0x7f090705;

  /**
   * Seven values, 0x706 through 0x70c, are skipped after share_screen_name; the share_ names
   * precede sharedValueSet because '_' sorts before 'd'.
   */
  public static final int sharedValueSet = 0x7f09070d;

  public static final int sharedValueUnset = 0x7f09070e;

  public static final int shortcut = 0x7f09070f;

  /**
   * Four values, 0x710 through 0x713, are skipped after shortcut.
   */
  public static final int sidebar_image_view = 0x7f090714;

  public static final int sidebar_image_view_container = 0x7f090715;

  public static final int sidebar_text_view = 0x7f090716;

  public static final int simpleListView = 0x7f090717;

  public static final int sin = 0x7f090718;

  public static final int sina_share_rootview = 0x7f090719;

  public static final int sinaweibo_account_empty = 0x7f09071a;

  public static final int sinaweibo_account_list = 0x7f09071b;

  public static final int single = 0x7f09071c;

  public static final int single_list_view = 0x7f09071d;

  public static final int skipped = 0x7f09071f;

  public static final int slide = 0x7f090720;

  public static final int slide_in_from_left = 0x7f090721;

  public static final int slide_in_from_right = 0x7f090722;

  public static final int slide_out_to_left = 0x7f090723;

  public static final int slide_out_to_right = 0x7f090724;

  public static final int small = 0x7f090727;

  public static final int smallButton = 0x7f090728;

  public static final int smartisan_id_combo_titlebar_left_btn = 0x7f090729;

  public static final int smartisan_id_combo_titlebar_right_btn1 = 0x7f09072a;

  /**
   * Suffix 10 sorts as text between suffix 1 (0x72a) and suffix 2 (0x72c), so these button ids
   * cannot be reached by adding the suffix to the first value.
   */
  public static final int smartisan_id_combo_titlebar_right_btn10 = 0x7f09072b;

  public static final int smartisan_id_combo_titlebar_right_btn2 = 0x7f09072c;

  public static final int smartisan_id_combo_titlebar_right_btn3 = 0x7f09072d;

  public static final int smartisan_id_combo_titlebar_right_btn4 = 0x7f09072e;

  public static final int smartisan_id_combo_titlebar_right_btn5 = 0x7f09072f;

  public static final int smartisan_id_combo_titlebar_right_btn6 = 0x7f090730;

  public static final int smartisan_id_combo_titlebar_right_btn7 = 0x7f090731;

  public static final int smartisan_id_combo_titlebar_right_btn8 = 0x7f090732;

  public static final int smartisan_id_combo_titlebar_right_btn9 = 0x7f090733;

  public static final int smartisan_iv_btn_group_shadow = 0x7f090734;

  public static final int smartisan_sb_txt_title = 0x7f090735;

  public static final int snackbar_action = 0x7f090736;

  public static final int snackbar_text = 0x7f090737;

  public static final int south = 0x7f09073a;

  public static final int spacer = 0x7f09073b;

  public static final int special_effects_controller_view_tag = 0x7f09073c;

  public static final int spinner = 0x7f09073d;

  /**
   * Four values, 0x73e through 0x741, are skipped after spinner.
   */
  public static final int spline = 0x7f090742;

  public static final int split_action_bar = 0x7f090743;

  public static final int spread = 0x7f090744;

  public static final int spread_inside = 0x7f090745;

  public static final int spring = 0x7f090746;

  public static final int square = 0x7f090747;

  public static final int src_atop = 0x7f090748;

  public static final int src_in = 0x7f090749;

  public static final int src_over = 0x7f09074a;

  public static final int ssl_notify_download_fail = 0x7f09074b;

  public static final int ssl_notify_download_ok = 0x7f09074c;

  public static final int ssl_notify_downloading = 0x7f09074d;

  public static final int ssl_notify_update_avail = 0x7f09074e;

  public static final int standard = 0x7f09074f;

  public static final int start = 0x7f090750;

  public static final int startHorizontal = 0x7f090751;

  public static final int startToEnd = 0x7f090752;

  public static final int startVertical = 0x7f090753;

  public static final int state_tip_banner = 0x7f090755;

  public static final int staticLayout = 0x7f090757;

  public static final int staticPostLayout = 0x7f090758;

  public static final int status_bar = 0x7f090759;

  public static final int status_bar_latest_event_content = 0x7f09075a;

  public static final int stop = 0x7f09075b;

  public static final int stop_btn = 0x7f09075c;

  public static final int stretch = 0x7f09075d;

  public static final int submenuarrow = 0x7f09075e;

  public static final int submit_area = 0x7f090760;

  public static final int subtitle = 0x7f090761;

  public static final int surname_bottom_mask = 0x7f090763;

  public static final int surname_container = 0x7f090764;

  public static final int surname_content = 0x7f090765;

  public static final int surname_content_frame = 0x7f090766;

  public static final int surname_popup_bottom_arrow = 0x7f090767;

  public static final int surname_popup_top_arrow = 0x7f090768;

  public static final int surname_top_mask = 0x7f090769;

  /**
   * Six values, 0x76a through 0x76f, are skipped after surname_top_mask.
   */
  public static final int switchex = 0x7f090770;

  public static final int sync_notes = 0x7f090773;

  public static final int tab = 0x7f090775;

  public static final int tabMode = 0x7f090776;

  public static final int tag_accessibility_actions = 0x7f090779;

  public static final int tag_accessibility_clickable_spans = 0x7f09077a;

  public static final int tag_accessibility_heading = 0x7f09077b;

  public static final int tag_accessibility_pane_title = 0x7f09077c;

  public static final int tag_on_apply_window_listener = 0x7f09077d;

  public static final int tag_on_receive_content_listener = 0x7f09077e;

  public static final int tag_on_receive_content_mime_types = 0x7f09077f;

  public static final int tag_screen_reader_focusable = 0x7f090782;

  public static final int tag_state_description = 0x7f090783;

  public static final int tag_transition_group = 0x7f090785;

  public static final int tag_unhandled_key_event_manager = 0x7f090786;

  public static final int tag_unhandled_key_listeners = 0x7f090787;

  public static final int tag_view_holder = 0x7f090788;

  public static final int tag_window_insets_animation_callback = 0x7f090789;

  public static final int text = 0x7f09078a;

  public static final int text1 = 0x7f09078b;

  public static final int text2 = 0x7f09078c;

  public static final int textSpacerNoButtons = 0x7f09078e;

  public static final int textSpacerNoTitle = 0x7f09078f;

  /**
   * textView (0x792), the text_ names (from 0x795), the textinput names (from 0x79e) and the
   * textview names (from 0x7a4) follow 'V' before '_' before 'i' before 'v'.
   */
  public static final int textView = 0x7f090792;

  public static final int textView1 = 0x7f090793;

  public static final int textView2 = 0x7f090794;

  public static final int text_boom_button = 0x7f090795;

  public static final int text_content = 0x7f090796;

  public static final int text_count = 0x7f090797;

  public static final int text_input_end_icon = 0x7f090799;

  public static final int text_input_error_icon = 0x7f09079a;

  public static final int text_input_start_icon = 0x7f09079b;

  public static final int text_layout = 0x7f09079c;

  public static final int text_title = 0x7f09079d;

  public static final int textinput_counter = 0x7f09079e;

  public static final int textinput_error = 0x7f09079f;

  public static final int textinput_helper_text = 0x7f0907a0;

  public static final int textinput_placeholder = 0x7f0907a1;

  public static final int textinput_prefix_text = 0x7f0907a2;

  public static final int textinput_suffix_text = 0x7f0907a3;

  public static final int textview_ago = 0x7f0907a4;

  public static final int textview_call_info = 0x7f0907a5;

  public static final int textview_consol_re_layout = 0x7f0907a6;

  public static final int textview_count = 0x7f0907a7;

  public static final int textview_summary = 0x7f0907a8;

  public static final int textview_time = 0x7f0907a9;

  public static final int time = 0x7f0907aa;

  public static final int time_item = 0x7f0907ab;

  public static final int time_picker = 0x7f0907ac;

  public static final int tip = 0x7f0907ad;

  public static final int title = 0x7f0907af;

  public static final int titleDivider = 0x7f0907b0;

  public static final int titleDividerNoCustom = 0x7f0907b1;

  public static final int titleDividerTop = 0x7f0907b2;

  public static final int titlePanel = 0x7f0907b3;

  public static final int title_bar = 0x7f0907b4;

  /**
   * Four values, 0x7b5 through 0x7b8, are skipped after title_bar.
   */
  public static final int title_name = 0x7f0907b9;

  public static final int title_template = 0x7f0907bb;

  public static final int title_text = 0x7f0907bc;

  public static final int titlebar_divider = 0x7f0907bd;

  public static final int todo_list = 0x7f0907bf;

  public static final int tone = 0x7f0907c1;

  public static final int tone_layout = 0x7f0907c2;

  public static final int top = 0x7f0907c3;

  public static final int topActionBar = 0x7f0907c4;

  public static final int topPanel = 0x7f0907c5;

  public static final int top_relativelayout = 0x7f0907c7;

  public static final int top_space = 0x7f0907c8;

  public static final int touch_outside = 0x7f0907c9;

  public static final int transition_clip = 0x7f0907cc;

  public static final int transition_current_scene = 0x7f0907cd;

  public static final int transition_image_transform = 0x7f0907ce;

  public static final int transition_layout_save = 0x7f0907cf;

  public static final int transition_pause_alpha = 0x7f0907d0;

  public static final int transition_position = 0x7f0907d1;

  public static final int transition_scene_layoutid_cache = 0x7f0907d2;

  public static final int transition_transform = 0x7f0907d3;

  public static final int triangle = 0x7f0907d5;

  /**
   * The tt_appdownloader fields take twelve values in a row, 0x7d6 through 0x7e1.
   */
  public static final int tt_appdownloader_action = 0x7f0907d6;

  public static final int tt_appdownloader_desc = 0x7f0907d7;

  public static final int tt_appdownloader_download_progress = 0x7f0907d8;

  public static final int tt_appdownloader_download_progress_new = 0x7f0907d9;

  public static final int tt_appdownloader_download_size = 0x7f0907da;

  public static final int tt_appdownloader_download_status = 0x7f0907db;

  public static final int tt_appdownloader_download_success = 0x7f0907dc;

  public static final int tt_appdownloader_download_success_size = 0x7f0907dd;

  public static final int tt_appdownloader_download_success_status = 0x7f0907de;

  public static final int tt_appdownloader_download_text = 0x7f0907df;

  public static final int tt_appdownloader_icon = 0x7f0907e0;

  public static final int tt_appdownloader_root = 0x7f0907e1;

  /**
   * Eleven values, 0x7e2 through 0x7ec, are skipped after tt_appdownloader_root.
   */
  public static final int tv_content = 0x7f0907ed;

  public static final int tv_discount_info = 0x7f0907ee;

  /**
   * Four values, 0x7ef through 0x7f2, are skipped after tv_discount_info.
   */
  public static final int tv_error_subtitle = 0x7f0907f3;

  public static final int tv_error_title = 0x7f0907f4;

  public static final int tv_left = 0x7f0907f6;

  public static final int tv_loading_text = 0x7f0907f7;

  public static final int tv_nickname = 0x7f0907f8;

  public static final int tv_payment_name = 0x7f0907f9;

  public static final int tv_pos = 0x7f0907fa;

  public static final int tv_refresh = 0x7f0907fb;

  public static final int tv_right = 0x7f0907fd;

  public static final int tv_right_label = 0x7f0907fe;

  public static final int tv_right_top = 0x7f0907ff;

  public static final int tv_status = 0x7f090800;

  public static final int tv_sub_title = 0x7f090801;

  public static final int tv_tip_one = 0x7f090803;

  public static final int tv_tip_two = 0x7f090804;

  public static final int tv_title = 0x7f090805;

  public static final int tv_ulpay = 0x7f090806;

  /**
   * Four values, 0x807 through 0x80a, are skipped after tv_ulpay.
   */
  public static final int unchecked = 0x7f09080b;

  public static final int undo_button = 0x7f09080c;

  public static final int uniform = 0x7f09080d;

  public static final int unlabeled = 0x7f09080e;

  public static final int up = 0x7f09080f;

  public static final int update_bg = 0x7f090811;

  public static final int update_btn = 0x7f090812;

  public static final int update_btn_layout = 0x7f090813;

  public static final int update_btn_text = 0x7f090814;

  public static final int update_check_cancel_btn = 0x7f090815;

  public static final int update_check_description = 0x7f090816;

  public static final int update_check_ok_btn = 0x7f090817;

  public static final int update_content_root = 0x7f090818;

  public static final int update_download_progress = 0x7f090819;

  public static final int update_download_text = 0x7f09081a;

  public static final int update_progress = 0x7f09081b;

  public static final int update_progress_layout = 0x7f09081d;

  public static final int update_progress_text = 0x7f09081e;

  public static final int update_progressbar = 0x7f09081f;

  public static final int update_rocket_lottie = 0x7f090820;

  public static final int update_root = 0x7f090821;

  public static final int update_sdk_title = 0x7f090822;

  public static final int update_tip = 0x7f090823;

  public static final int update_title_txt = 0x7f090824;

  public static final int update_version_txt = 0x7f090825;

  public static final int updating_text = 0x7f090826;

  /**
   * Six values, 0x827 through 0x82c, are skipped after updating_text.
   */
  public static final int user_experience_scroll_view = 0x7f09082d;

  /**
   * Twelve values, 0x82e through 0x839, are skipped after user_experience_scroll_view.
   */
  public static final int vertical_only = 0x7f09083a;

  public static final int viewPager = 0x7f09083b;

  public static final int view_offset_helper = 0x7f09083e;

  public static final int view_pager = 0x7f09083f;

  public static final int view_transition = 0x7f090841;

  public static final int view_tree_lifecycle_owner = 0x7f090842;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f090843;

  public static final int view_tree_saved_state_registry_owner = 0x7f090844;

  public static final int view_tree_view_model_store_owner = 0x7f090845;

  /**
   * Same letters as viewPager (0x83b) and view_pager (0x83f) but last of the three at 0x846,
   * because 'p' sorts after 'P' and '_'.
   */
  public static final int viewpager = 0x7f090846;

  /**
   * Seven values, 0x847 through 0x84d, are skipped after viewpager.
   */
  public static final int vip_expiry_close = 0x7f09084e;

  public static final int vip_expiry_container = 0x7f09084f;

  public static final int vip_expiry_discount = 0x7f090850;

  public static final int vip_expiry_icon = 0x7f090851;

  public static final int vip_expiry_renewal = 0x7f090852;

  public static final int vip_expiry_time = 0x7f090853;

  public static final int vip_expiry_view = 0x7f090854;

  /**
   * Seven values, 0x855 through 0x85b, are skipped after vip_expiry_view.
   */
  public static final int visible = 0x7f09085c;

  public static final int visible_removing_fragment_view_tag = 0x7f09085d;

  public static final int webPagePreView = 0x7f09085f;

  public static final int webviewContainer = 0x7f090861;

  /**
   * Three values, 0x862 through 0x864, are skipped after webviewContainer.
   */
  public static final int weibo_account_add = 0x7f090865;

  public static final int weibo_account_close = 0x7f090866;

  public static final int weibo_account_profile = 0x7f090867;

  public static final int weibo_account_screen_name = 0x7f090868;

  public static final int weibo_account_selected = 0x7f090869;

  public static final int weibo_body_view = 0x7f09086a;

  public static final int weibo_image_describe = 0x7f09086b;

  public static final int weibo_nine_pic_gallery = 0x7f09086c;

  public static final int weibo_note_image = 0x7f09086d;

  public static final int weibo_note_image_background = 0x7f09086e;

  public static final int weibo_oauth_webview = 0x7f09086f;

  public static final int weibo_textview = 0x7f090870;

  public static final int weibo_wdy_gif = 0x7f090872;

  public static final int weibosdk_btnClose = 0x7f090873;

  public static final int weibosdk_btnSend = 0x7f090874;

  public static final int weibosdk_etEdit = 0x7f090875;

  public static final int weibosdk_ivImage = 0x7f090876;

  public static final int weibosdk_ivImage_00 = 0x7f090877;

  public static final int weibosdk_ivLayout = 0x7f090878;

  public static final int weibosdk_ivLayout_ref = 0x7f090879;

  public static final int weibosdk_tv_text_limit = 0x7f09087a;

  public static final int west = 0x7f09087b;

  public static final int whatsnew = 0x7f09087c;

  public static final int whatsnew_container = 0x7f09087d;

  public static final int withAction = 0x7f09087e;

  /**
   * withAction (0x87e) precedes this because 'A' sorts before '_', and withinBounds (0x881)
   * follows because '_' sorts before 'i'; 0x87f is skipped.
   */
  public static final int with_icon = 0x7f090880;

  public static final int withinBounds = 0x7f090881;

  public static final int wrap = 0x7f090882;

  public static final int wrap_content = 0x7f090883;

  public static final int wrap_content_constrained = 0x7f090884;

  public static final int wrapped_composition_tag = 0x7f090885;

  public static final int x86_support = 0x7f090886;

  public static final int x_left = 0x7f090887;

  public static final int x_right = 0x7f090888;

  /**
   * Highest value in the class. Across 1276 fields the low half runs from 0x001 to 0x889, a span
   * of 2185 numbers, so 909 of them have no field.
   */
  public static final int year = 0x7f090889;

  /**
   * Private, so no code outside the class can create an instance; all access goes through the
   * static fields.
   */
  private R$id() {}
}
