/*
 * Holds 1052 named int constants and nothing else: there are no methods, no instance state and no
 * logic that runs when the class loads. Each field is a static final int set from a literal, so
 * Java treats it as a constant variable. Classes that read it get the value copied in when they
 * are compiled, and the field can be used as a switch case label. Values rise with the
 * character-code order of the names, skip many numbers and never repeat, so callers should refer
 * to them by name rather than by position or arithmetic.
 */
package com.mitara.notes.base;

/**
 * Declared final with a private constructor, so the fields below are reached only as static
 * members and there is nothing to subclass or construct. Changing a value here does not update
 * classes already compiled against the old one, because constant values are copied into them.
 * Those callers must be recompiled together with this class, or they will keep comparing against
 * the stale number.
 */
public final class R$id {
  /**
   * BOTTOM_END holds the smallest value in the table, 2131296257, and year at the end holds the
   * largest, 2131298441. That window spans 2185 numbers, but only 1052 fields use it, so roughly
   * half the numbers in range belong to no constant here. A value that falls inside the range is
   * therefore no proof that it names a field.
   */
  public static final int BOTTOM_END = 2131296257;
  
  /**
   * BOTTOM_START is exactly BOTTOM_END plus one, yet the very next field, NO_DEBUG, jumps to
   * 2131296272, a step of 14. Neighbouring fields can be one apart or far apart, so no constant
   * should be computed from another.
   */
  public static final int BOTTOM_START = 2131296258;
  
  /**
   * Uppercase names such as NO_DEBUG come first and hold the lowest values, because in
   * character-code order 'A' to 'Z' come before '_' and before every lowercase letter. The same
   * rule places actionDown ahead of action_bar further down.
   */
  public static final int NO_DEBUG = 2131296272;
  
  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS form a run of three consecutive values, 2131296284 to
   * 2131296286. Stepping by one works only inside that run: SHOW_PROGRESS plus one is 2131296287,
   * which no field here holds, since TOP_END is 2131296288.
   */
  public static final int SHOW_ALL = 2131296284;
  
  public static final int SHOW_PATH = 2131296285;
  
  public static final int SHOW_PROGRESS = 2131296286;
  
  /**
   * TOP_END and TOP_START are one apart, 2131296288 and 2131296289, with END lower because 'E'
   * sorts before 'S'. The BOTTOM pair above follows the same rule, so code that pairs start and
   * end constants must name each one rather than assume which of the two is larger.
   */
  public static final int TOP_END = 2131296288;
  
  public static final int TOP_START = 2131296289;
  
  /**
   * accelerate, at 2131296291, is the first lowercase name and takes the next value after the
   * uppercase block, which ends at TOP_START, 2131296289. The step of two shows that even the
   * boundary between the two blocks is not contiguous.
   */
  public static final int accelerate = 2131296291;
  
  /**
   * accessibility_action_clickable_span (2131296292) sorts before accessibility_custom_action_0
   * because 'a' precedes 'c' at the first character where the names differ, which is why it sits
   * directly ahead of the numbered series.
   */
  public static final int accessibility_action_clickable_span = 2131296292;
  
  /**
   * The accessibility_custom_action_ series holds 32 fields that fill 2131296293 to 2131296324
   * with no gap, but its values follow the text of the suffix, not its number. _0 is 2131296293
   * and _1 is 2131296294, yet _2 is 2131296305, and the value _0 + 2 = 2131296295 belongs to _10.
   * Any mapping from an index to a constant in this series must list each field by name.
   */
  public static final int accessibility_custom_action_0 = 2131296293;
  
  public static final int accessibility_custom_action_1 = 2131296294;
  
  /**
   * _10 through _19 take ten consecutive values, 2131296295 to 2131296304. All of them sit between
   * _1 and _2 because the text "10" sorts before "2".
   */
  public static final int accessibility_custom_action_10 = 2131296295;
  
  public static final int accessibility_custom_action_11 = 2131296296;
  
  public static final int accessibility_custom_action_12 = 2131296297;
  
  public static final int accessibility_custom_action_13 = 2131296298;
  
  public static final int accessibility_custom_action_14 = 2131296299;
  
  public static final int accessibility_custom_action_15 = 2131296300;
  
  public static final int accessibility_custom_action_16 = 2131296301;
  
  public static final int accessibility_custom_action_17 = 2131296302;
  
  public static final int accessibility_custom_action_18 = 2131296303;
  
  public static final int accessibility_custom_action_19 = 2131296304;
  
  /**
   * _2 is 2131296305, directly after _19, and _20 through _29 follow as 2131296306 to 2131296315.
   * For suffix 2 the offset from _0 is 12, not 2.
   */
  public static final int accessibility_custom_action_2 = 2131296305;
  
  public static final int accessibility_custom_action_20 = 2131296306;
  
  public static final int accessibility_custom_action_21 = 2131296307;
  
  public static final int accessibility_custom_action_22 = 2131296308;
  
  public static final int accessibility_custom_action_23 = 2131296309;
  
  public static final int accessibility_custom_action_24 = 2131296310;
  
  public static final int accessibility_custom_action_25 = 2131296311;
  
  public static final int accessibility_custom_action_26 = 2131296312;
  
  public static final int accessibility_custom_action_27 = 2131296313;
  
  public static final int accessibility_custom_action_28 = 2131296314;
  
  public static final int accessibility_custom_action_29 = 2131296315;
  
  /**
   * _3 (2131296316) is followed only by _30 and _31, so the tens block for 3 has just two members.
   * After them, _4 through _9 run from 2131296319 to 2131296324, one value each.
   */
  public static final int accessibility_custom_action_3 = 2131296316;
  
  public static final int accessibility_custom_action_30 = 2131296317;
  
  public static final int accessibility_custom_action_31 = 2131296318;
  
  public static final int accessibility_custom_action_4 = 2131296319;
  
  public static final int accessibility_custom_action_5 = 2131296320;
  
  public static final int accessibility_custom_action_6 = 2131296321;
  
  public static final int accessibility_custom_action_7 = 2131296322;
  
  public static final int accessibility_custom_action_8 = 2131296323;
  
  /**
   * _9 holds 2131296324, the highest value in the series, even though _31 has the largest suffix.
   * A range check of the form _0 <= v <= _31 would stop at 2131296318 and wrongly exclude _4
   * through _9.
   */
  public static final int accessibility_custom_action_9 = 2131296324;
  
  /**
   * Within the account_ group the values skip numbers. account_item_screen_name is 2131296328 and
   * account_list is 2131296330, which leaves 2131296329 unused here, and going from account_name
   * (2131296333) to account_setting (2131296336) skips two more.
   */
  public static final int account_empty = 2131296325;
  
  public static final int account_item_profile = 2131296326;
  
  public static final int account_item_remove = 2131296327;
  
  public static final int account_item_screen_name = 2131296328;
  
  /**
   * account_list and account_listview are distinct values, 2131296330 and 2131296331. A name that
   * extends another is not an alias for it, and the shorter name sorts first.
   */
  public static final int account_list = 2131296330;
  
  public static final int account_listview = 2131296331;
  
  public static final int account_manager = 2131296332;
  
  public static final int account_name = 2131296333;
  
  public static final int account_setting = 2131296336;
  
  public static final int action = 2131296338;
  
  /**
   * action0 (2131296339) sits between action (2131296338) and actionDown (2131296340). The digit
   * '0' sorts before uppercase letters, which in turn sort before '_' and lowercase letters.
   */
  public static final int action0 = 2131296339;
  
  /**
   * actionDown, actionDownUp and actionUp (2131296340 to 2131296342) come before action_bar at
   * 2131296343, because 'D' and 'U' have lower character codes than '_'.
   */
  public static final int actionDown = 2131296340;
  
  public static final int actionDownUp = 2131296341;
  
  public static final int actionUp = 2131296342;
  
  /**
   * The action_bar family runs from 2131296343 to 2131296349 without a gap, and action_btn at
   * 2131296350 continues the run. The adjacent values follow only from the shared prefix sorting
   * together.
   */
  public static final int action_bar = 2131296343;
  
  public static final int action_bar_activity_content = 2131296344;
  
  public static final int action_bar_container = 2131296345;
  
  public static final int action_bar_root = 2131296346;
  
  public static final int action_bar_spinner = 2131296347;
  
  public static final int action_bar_subtitle = 2131296348;
  
  public static final int action_bar_title = 2131296349;
  
  public static final int action_btn = 2131296350;
  
  public static final int action_container = 2131296351;
  
  public static final int action_context_bar = 2131296352;
  
  public static final int action_divider = 2131296354;
  
  public static final int action_image = 2131296358;
  
  public static final int action_img = 2131296359;
  
  /**
   * action_img is 2131296359 and action_menu_divider is 2131296364, a step of five, and
   * action_text at 2131296376 is eight past action_mode_close_button. A switch over action_
   * constants therefore has to list each case explicitly.
   */
  public static final int action_menu_divider = 2131296364;
  
  public static final int action_menu_presenter = 2131296365;
  
  public static final int action_mode_bar = 2131296366;
  
  public static final int action_mode_bar_stub = 2131296367;
  
  public static final int action_mode_close_button = 2131296368;
  
  public static final int action_text = 2131296376;
  
  public static final int actions = 2131296377;
  
  public static final int activity_chooser_view_content = 2131296378;
  
  public static final int add = 2131296382;
  
  /**
   * ai is 2131296384 and ai_button is 2131296385. ai_input_layout (2131296386) is followed by
   * ai_progress_layout at 2131296388, so 2131296387 belongs to no field in this table.
   */
  public static final int ai = 2131296384;
  
  public static final int ai_button = 2131296385;
  
  public static final int ai_input_layout = 2131296386;
  
  public static final int ai_progress_layout = 2131296388;
  
  public static final int ai_report = 2131296389;
  
  public static final int ai_result_layout = 2131296390;
  
  public static final int ai_title_bar = 2131296391;
  
  public static final int alert = 2131296392;
  
  public static final int alertTitle = 2131296393;
  
  public static final int alert_dialog_et = 2131296394;
  
  public static final int aligned = 2131296395;
  
  public static final int allStates = 2131296397;
  
  public static final int allinone_image_next = 2131296398;
  
  public static final int allinone_image_previous = 2131296399;
  
  public static final int allinone_titilebar = 2131296400;
  
  public static final int amPm = 2131296402;
  
  public static final int am_pm_divider = 2131296403;
  
  /**
   * androidx_compose_ui_view_composition_context (2131296404) lies between am_pm_divider
   * (2131296403) and anim_list (2131296406) and is placed by name like any other field. Nothing in
   * the values separates constants named after libraries from the rest.
   */
  public static final int androidx_compose_ui_view_composition_context = 2131296404;
  
  public static final int anim_list = 2131296406;
  
  public static final int animateToEnd = 2131296407;
  
  public static final int animateToStart = 2131296408;
  
  public static final int antiClockwise = 2131296411;
  
  public static final int anticipate = 2131296412;
  
  public static final int app_info_icon = 2131296413;
  
  public static final int app_info_summary = 2131296414;
  
  public static final int app_info_title = 2131296415;
  
  public static final int app_title = 2131296417;
  
  public static final int apply_layout = 2131296418;
  
  public static final int arc = 2131296419;
  
  public static final int areaIcon = 2131296420;
  
  public static final int arrow = 2131296421;
  
  public static final int arrow_bottom = 2131296422;
  
  public static final int asConfigured = 2131296423;
  
  public static final int async = 2131296424;
  
  public static final int auto = 2131296425;
  
  public static final int autoComplete = 2131296426;
  
  public static final int autoCompleteToEnd = 2131296427;
  
  public static final int autoCompleteToStart = 2131296428;
  
  public static final int avatar_image = 2131296430;
  
  /**
   * back, back_btn and back_button are three different values: 2131296431, 2131296432 and
   * 2131296433. Similar names are not interchangeable, so a value equal to back_btn does not equal
   * back_button.
   */
  public static final int back = 2131296431;
  
  public static final int back_btn = 2131296432;
  
  public static final int back_button = 2131296433;
  
  public static final int banner_image = 2131296434;
  
  public static final int baseline = 2131296439;
  
  public static final int bestChoice = 2131296444;
  
  public static final int bg_auto_download_check = 2131296445;
  
  public static final int bg_auto_download_text = 2131296446;
  
  public static final int bg_auto_download_view = 2131296447;
  
  public static final int bhm_content_layout = 2131296448;
  
  public static final int bhm_item_layout = 2131296449;
  
  public static final int bhm_list_view_layout = 2131296450;
  
  public static final int bhm_list_view_shadow = 2131296451;
  
  public static final int bind_app_view = 2131296452;
  
  public static final int blocking = 2131296453;
  
  public static final int both = 2131296454;
  
  public static final int bottom = 2131296455;
  
  public static final int bottomSelectedImageCounter = 2131296456;
  
  public static final int bottom_action_bar = 2131296457;
  
  public static final int bounce = 2131296460;
  
  public static final int btn_add = 2131296469;
  
  /**
   * btn_back (2131296470) differs from back_btn (2131296432). The order of words in a name makes
   * it a different constant, and the two sit far apart because they sort under different first
   * letters.
   */
  public static final int btn_back = 2131296470;
  
  /**
   * btn_cancel, button_cancel (2131296497), cancel_btn (2131296511) and cancel_button (2131296512)
   * are four separate values. A check for a cancel control that tests only one of them will not
   * match the other three.
   */
  public static final int btn_cancel = 2131296475;
  
  public static final int btn_cancel_left = 2131296476;
  
  public static final int btn_cancel_right = 2131296477;
  
  public static final int btn_close = 2131296480;
  
  public static final int btn_next = 2131296483;
  
  public static final int btn_ok = 2131296484;
  
  public static final int btn_reload = 2131296485;
  
  public static final int btn_send = 2131296486;
  
  public static final int btn_skip = 2131296487;
  
  public static final int btn_stop_ai = 2131296488;
  
  public static final int but_ignore = 2131296491;
  
  public static final int but_install_now = 2131296492;
  
  /**
   * button1, button2 and button3 are consecutive, 2131296493 to 2131296495, because single-digit
   * suffixes sort the same way as their numbers. button3 plus one, 2131296496, is buttonPanel, not
   * a fourth numbered button.
   */
  public static final int button1 = 2131296493;
  
  public static final int button2 = 2131296494;
  
  public static final int button3 = 2131296495;
  
  public static final int buttonPanel = 2131296496;
  
  public static final int button_cancel = 2131296497;
  
  public static final int button_container = 2131296498;
  
  public static final int button_delete = 2131296499;
  
  public static final int button_on_top = 2131296500;
  
  public static final int button_save_and_send_long_weibo = 2131296501;
  
  public static final int button_save_pic = 2131296502;
  
  public static final int buttons_layout = 2131296503;
  
  public static final int calendar_view = 2131296507;
  
  public static final int callMeasure = 2131296508;
  
  public static final int cancel = 2131296509;
  
  public static final int cancel_action = 2131296510;
  
  public static final int cancel_btn = 2131296511;
  
  public static final int cancel_button = 2131296512;
  
  public static final int cancel_layout = 2131296513;
  
  public static final int carryVelocity = 2131296516;
  
  public static final int center = 2131296517;
  
  public static final int centerCrop = 2131296518;
  
  public static final int centerInside = 2131296519;
  
  /**
   * chain2 (2131296523) directly follows chain (2131296522). No field here is named chain1, so the
   * digit does not count positions from one.
   */
  public static final int chain = 2131296522;
  
  public static final int chain2 = 2131296523;
  
  public static final int changeFormatListView = 2131296525;
  
  public static final int checkBox1 = 2131296527;
  
  public static final int checkbox = 2131296528;
  
  public static final int checkbox_fav = 2131296529;
  
  public static final int checked = 2131296530;
  
  public static final int chips_view = 2131296531;
  
  public static final int chooseImgButton = 2131296532;
  
  public static final int chooseImgButtonLeft = 2131296533;
  
  public static final int chronometer = 2131296535;
  
  public static final int circle_center = 2131296536;
  
  /**
   * clear_folder_button jumps to 2131296687 from circle_center at 2131296536, a gap of 151 with no
   * field between them. A range test from circle_center to clear_folder_button would accept 150
   * values that name nothing here.
   */
  public static final int clear_folder_button = 2131296687;
  
  public static final int clear_text = 2131296688;
  
  public static final int clickRemove = 2131296689;
  
  public static final int clockwise = 2131296692;
  
  public static final int close = 2131296693;
  
  public static final int close_button = 2131296694;
  
  public static final int close_ic = 2131296695;
  
  public static final int close_image = 2131296696;
  
  public static final int closest = 2131296697;
  
  public static final int coil3_request_manager = 2131296699;
  
  public static final int combined_list_view = 2131296702;
  
  public static final int combined_list_view_view_stub = 2131296703;
  
  public static final int compose_view = 2131296709;
  
  public static final int compose_view_saveable_id_tag = 2131296710;
  
  public static final int compress = 2131296711;
  
  public static final int confirm = 2131296712;
  
  public static final int confirm_button = 2131296714;
  
  public static final int conflict_warning_icon = 2131296718;
  
  public static final int constraint = 2131296719;
  
  public static final int consume_window_insets_tag = 2131296720;
  
  public static final int container = 2131296721;
  
  public static final int content = 2131296723;
  
  public static final int contentPanel = 2131296724;
  
  public static final int content_list = 2131296725;
  
  public static final int content_stub = 2131296727;
  
  public static final int contiguous = 2131296728;
  
  public static final int continuousVelocity = 2131296729;
  
  public static final int coordinator = 2131296732;
  
  public static final int cos = 2131296734;
  
  public static final int count = 2131296735;
  
  public static final int counterclockwise = 2131296736;
  
  public static final int cradle = 2131296740;
  
  public static final int creation = 2131296743;
  
  public static final int currentState = 2131296746;
  
  public static final int current_folder_focus = 2131296747;
  
  public static final int custom = 2131296749;
  
  public static final int customPanel = 2131296750;
  
  public static final int cut = 2131296756;
  
  /**
   * d0_label to d6_label hold seven consecutive values, 2131296757 to 2131296763, and here the
   * suffix does match the offset: d3_label is d0_label + 3 = 2131296760. That holds only because
   * every suffix is a single digit; the accessibility series above shows how two-digit suffixes
   * break it.
   */
  public static final int d0_label = 2131296757;
  
  public static final int d1_label = 2131296758;
  
  public static final int d2_label = 2131296759;
  
  public static final int d3_label = 2131296760;
  
  public static final int d4_label = 2131296761;
  
  public static final int d5_label = 2131296762;
  
  public static final int d6_label = 2131296763;
  
  /**
   * dark (2131296764) follows d6_label by one, so the run does not end at the last label. d0_label
   * + 7 lands on dark, which means any loop over the d*_label fields must stop at six.
   */
  public static final int dark = 2131296764;
  
  public static final int date = 2131296765;
  
  public static final int date_picker = 2131296766;
  
  public static final int date_picker_actions = 2131296767;
  
  public static final int date_time_picker = 2131296768;
  
  public static final int date_title = 2131296769;
  
  public static final int day = 2131296770;
  
  public static final int day_names = 2131296771;
  
  public static final int decelerate = 2131296773;
  
  public static final int decelerateAndComplete = 2131296774;
  
  public static final int decor_content_parent = 2131296775;
  
  public static final int default_activity_button = 2131296776;
  
  /**
   * delete through delete_operation_root run from 2131296777 to 2131296781, and deltaRelative at
   * 2131296782 continues the run because "delt" sorts right after "dele". A consecutive block can
   * mix names with no shared meaning.
   */
  public static final int delete = 2131296777;
  
  public static final int delete_anim_button = 2131296778;
  
  public static final int delete_complete_button = 2131296779;
  
  public static final int delete_note_button = 2131296780;
  
  public static final int delete_operation_root = 2131296781;
  
  public static final int deltaRelative = 2131296782;
  
  public static final int desc = 2131296784;
  
  public static final int describe = 2131296788;
  
  public static final int description = 2131296789;
  
  public static final int design_bottom_sheet = 2131296792;
  
  public static final int design_menu_item_action_area = 2131296793;
  
  public static final int design_menu_item_action_area_stub = 2131296794;
  
  public static final int design_menu_item_text = 2131296795;
  
  public static final int design_navigation_view = 2131296796;
  
  public static final int detail_fragment_root_layout = 2131296798;
  
  public static final int detail_note_image_layout = 2131296799;
  
  public static final int detail_note_scale = 2131296800;
  
  public static final int detail_time_seperator = 2131296801;
  
  public static final int device_name = 2131296802;
  
  /**
   * devide (2131296803) follows device_name (2131296802) in name order. Callers reference it by
   * this exact spelling, and the constant keeps its value only under that name.
   */
  public static final int devide = 2131296803;
  
  public static final int dialog_bottom_layout = 2131296804;
  
  public static final int dialog_button_cancel = 2131296805;
  
  public static final int dialog_button_confirm = 2131296806;
  
  public static final int dialog_contentPanel = 2131296807;
  
  public static final int dialog_custom_layout = 2131296808;
  
  public static final int dialog_message = 2131296810;
  
  public static final int dialog_progress_layout = 2131296811;
  
  public static final int dialog_progress_text = 2131296812;
  
  public static final int dialog_root = 2131296813;
  
  public static final int dialog_scrollView = 2131296814;
  
  public static final int dialog_title = 2131296815;
  
  public static final int dialog_title_layout = 2131296816;
  
  public static final int disjoint = 2131296825;
  
  /**
   * div, divider, divider1 and divider2 are consecutive, 2131296826 to 2131296829. A name with no
   * suffix sorts before the same name with a digit, so divider, not divider0, is the base of this
   * run.
   */
  public static final int div = 2131296826;
  
  public static final int divider = 2131296827;
  
  public static final int divider1 = 2131296828;
  
  public static final int divider2 = 2131296829;
  
  public static final int divider_layout = 2131296830;
  
  public static final int divider_of_notify_top_line = 2131296831;
  
  public static final int divider_set_time_top_line = 2131296832;
  
  public static final int download_image = 2131296835;
  
  public static final int downloaded_hint = 2131296836;
  
  public static final int drag = 2131296837;
  
  public static final int dragAnticlockwise = 2131296838;
  
  public static final int dragClockwise = 2131296839;
  
  public static final int dragDown = 2131296840;
  
  public static final int dragEnd = 2131296841;
  
  public static final int dragLeft = 2131296842;
  
  public static final int dragRight = 2131296843;
  
  public static final int dragStart = 2131296844;
  
  public static final int dragUp = 2131296845;
  
  public static final int drop = 2131296847;
  
  public static final int dropdown_menu = 2131296848;
  
  public static final int easeIn = 2131296857;
  
  public static final int easeInOut = 2131296858;
  
  public static final int easeOut = 2131296859;
  
  public static final int east = 2131296860;
  
  /**
   * edge is 2131296875 while east just before it is 2131296860, a gap of 15. Values this far apart
   * can still be neighbours in the list.
   */
  public static final int edge = 2131296875;
  
  public static final int edit_des = 2131296882;
  
  public static final int edit_done_button = 2131296883;
  
  public static final int edit_image = 2131296886;
  
  public static final int edit_query = 2131296889;
  
  public static final int edit_rag_shortcut = 2131296890;
  
  public static final int edit_text_id = 2131296891;
  
  public static final int editor = 2131296892;
  
  public static final int edittext_search = 2131296893;
  
  public static final int elastic = 2131296894;
  
  public static final int embed = 2131296898;
  
  /**
   * The empty_ run goes from empty (2131296899) to empty_secondary_hint (2131296905) with no gap.
   * empty_primary_hint1 sits between empty_primary_hint and empty_secondary_hint because the extra
   * digit extends the shorter name.
   */
  public static final int empty = 2131296899;
  
  public static final int empty_action_btn = 2131296900;
  
  public static final int empty_image = 2131296901;
  
  public static final int empty_note_view = 2131296902;
  
  public static final int empty_primary_hint = 2131296903;
  
  public static final int empty_primary_hint1 = 2131296904;
  
  public static final int empty_secondary_hint = 2131296905;
  
  public static final int end = 2131296910;
  
  public static final int endToStart = 2131296911;
  
  public static final int end_padder = 2131296912;
  
  public static final int escape = 2131296921;
  
  public static final int expand_activities_button = 2131296929;
  
  public static final int expanded_menu = 2131296930;
  
  public static final int extended_view1 = 2131296933;
  
  public static final int extended_view2 = 2131296934;
  
  public static final int fade = 2131296937;
  
  public static final int filecount_textview = 2131296956;
  
  public static final int filename_textview = 2131296957;
  
  public static final int filephoto_imgview = 2131296958;
  
  /**
   * fill is 2131296959 and filled is 2131296962. The two numbers between them belong to no field
   * here, even though no name falls between these two in the list.
   */
  public static final int fill = 2131296959;
  
  public static final int filled = 2131296962;
  
  /**
   * fitCenter, fitEnd and fitStart are consecutive (2131296964 to 2131296966), but fitXY jumps to
   * 2131296968. The four fit* constants cannot be treated as one contiguous block.
   */
  public static final int fitCenter = 2131296964;
  
  public static final int fitEnd = 2131296965;
  
  public static final int fitStart = 2131296966;
  
  public static final int fitXY = 2131296968;
  
  public static final int fixed = 2131296969;
  
  public static final int flingRemove = 2131296970;
  
  public static final int flip = 2131296971;
  
  public static final int floating = 2131296973;
  
  public static final int folder_action = 2131296974;
  
  public static final int folder_arrow = 2131296975;
  
  public static final int folder_create = 2131296976;
  
  public static final int folder_edit = 2131296977;
  
  public static final int folder_icon = 2131296978;
  
  public static final int folder_list = 2131296983;
  
  public static final int folder_move = 2131296984;
  
  public static final int folder_name_and_count = 2131296985;
  
  public static final int folder_rename = 2131296986;
  
  public static final int folder_select = 2131296988;
  
  public static final int folder_sync_time = 2131296990;
  
  public static final int forever = 2131296998;
  
  public static final int formatCheckedFlag = 2131297002;
  
  public static final int formatModeIcon = 2131297003;
  
  public static final int formatTitle = 2131297004;
  
  public static final int format_mode = 2131297005;
  
  public static final int format_mode_area = 2131297006;
  
  public static final int format_mode_status = 2131297007;
  
  public static final int format_mode_sub_title = 2131297008;
  
  public static final int fragment_container = 2131297010;
  
  public static final int fragment_container_view_tag = 2131297011;
  
  public static final int frost = 2131297012;
  
  public static final int fullscreen_header = 2131297013;
  
  public static final int gallery_back_btn = 2131297014;
  
  public static final int gallery_delete_btn = 2131297015;
  
  public static final int gallery_pic_id = 2131297016;
  
  public static final int ghost_view = 2131297018;
  
  public static final int ghost_view_holder = 2131297019;
  
  public static final int glide_custom_view_target_tag = 2131297022;
  
  public static final int globalMainLayout = 2131297023;
  
  public static final int go_ic = 2131297024;
  
  public static final int gone = 2131297025;
  
  /**
   * grid_view is listed before gridView, yet its value, 2131297032, is higher than gridView's
   * 2131297028. Values follow character-code order, where 'V' precedes '_', while the listing
   * departs from it here. Sorting these fields by their position in the source therefore does not
   * sort them by value.
   */
  public static final int grid_view = 2131297032;
  
  public static final int gridView = 2131297028;
  
  /**
   * gridview (2131297033) follows grid_view by one because lowercase 'v' sorts after '_'.
   * grid_view, gridView and gridview are three distinct constants that differ only in case and an
   * underscore.
   */
  public static final int gridview = 2131297033;
  
  public static final int group_divider = 2131297034;
  
  public static final int guideline = 2131297038;
  
  public static final int header_refresh_icon = 2131297041;
  
  public static final int header_refresh_text = 2131297042;
  
  public static final int header_title = 2131297044;
  
  public static final int hide_graphics_layer_in_inspector_tag = 2131297045;
  
  public static final int hide_ime_id = 2131297046;
  
  public static final int hide_in_inspector_tag = 2131297047;
  
  public static final int highlightBlue = 2131297049;
  
  public static final int highlightRed = 2131297050;
  
  public static final int hint_check = 2131297051;
  
  public static final int hint_text = 2131297053;
  
  public static final int holderImage = 2131297055;
  
  public static final int home = 2131297056;
  
  public static final int honorRequest = 2131297058;
  
  public static final int horizontal_only = 2131297059;
  
  public static final int hour = 2131297061;
  
  /**
   * ic_rag_red_dot (2131297062) and ic_red_dot (2131297063) are adjacent but separate. A check
   * against one does not match the other.
   */
  public static final int ic_rag_red_dot = 2131297062;
  
  public static final int ic_red_dot = 2131297063;
  
  public static final int ic_settings = 2131297065;
  
  public static final int icon = 2131297067;
  
  public static final int iconArea = 2131297068;
  
  public static final int iconContainer = 2131297069;
  
  public static final int iconList = 2131297070;
  
  public static final int icon_group = 2131297072;
  
  public static final int icon_image = 2131297074;
  
  public static final int icon_text = 2131297075;
  
  public static final int id_combol_secondary_bar_layout = 2131297077;
  
  public static final int id_combol_secondary_bar_mask = 2131297078;
  
  public static final int id_combol_title_bar_bottom_mask = 2131297079;
  
  public static final int id_combol_title_bar_layout = 2131297080;
  
  public static final int id_searchbar_shadow = 2131297081;
  
  public static final int id_smartisan_bar_shadow = 2131297082;
  
  public static final int id_smartisan_spinner_text = 2131297083;
  
  public static final int ignore = 2131297085;
  
  public static final int ignoreRequest = 2131297086;
  
  public static final int image = 2131297087;
  
  public static final int imageFolderListView = 2131297088;
  
  public static final int imageFragmentContainer = 2131297089;
  
  public static final int imageGrideGrideView = 2131297090;
  
  public static final int imageShowGifView = 2131297091;
  
  public static final int imageShowViewPager = 2131297092;
  
  /**
   * imageView (2131297093), imageView1 (2131297094) and imageview (2131297101) differ only in case
   * or a digit, yet they are separate values. Uppercase 'V' sorts before '_', so imageView lies
   * below image_blur, while lowercase imageview lies above image_wrapper.
   */
  public static final int imageView = 2131297093;
  
  public static final int imageView1 = 2131297094;
  
  public static final int image_blur = 2131297095;
  
  public static final int image_content = 2131297096;
  
  public static final int image_count = 2131297097;
  
  public static final int image_operators = 2131297098;
  
  public static final int image_title = 2131297099;
  
  public static final int image_wrapper = 2131297100;
  
  public static final int imageview = 2131297101;
  
  public static final int imageview_clip = 2131297102;
  
  public static final int imageview_delete = 2131297103;
  
  public static final int imageview_drag = 2131297104;
  
  public static final int imageview_fav = 2131297105;
  
  public static final int img_reload = 2131297106;
  
  public static final int immediateStop = 2131297107;
  
  public static final int included = 2131297118;
  
  public static final int indeterminate = 2131297120;
  
  public static final int indicator = 2131297121;
  
  public static final int info = 2131297122;
  
  public static final int input_edit = 2131297125;
  
  /**
   * inspection_slot_table_set is listed before insert_image_button but holds the higher value,
   * 2131297132 against 2131297131. "inse" precedes "insp" in character order, so the values keep
   * that order while the listing swaps it.
   */
  public static final int inspection_slot_table_set = 2131297132;
  
  public static final int insert_image_button = 2131297131;
  
  public static final int install_btn = 2131297133;
  
  public static final int invisible = 2131297134;
  
  public static final int inward = 2131297136;
  
  public static final int italic = 2131297138;
  
  public static final int item_check = 2131297143;
  
  public static final int item_delete_folder_operation = 2131297146;
  
  public static final int item_markdown_format = 2131297155;
  
  public static final int item_no_text_format = 2131297156;
  
  public static final int item_rich_text_format = 2131297157;
  
  public static final int item_summary = 2131297159;
  
  public static final int item_title = 2131297166;
  
  public static final int item_touch_helper_previous_elevation = 2131297167;
  
  public static final int iv_letter_bar_shadow = 2131297175;
  
  public static final int iv_pic = 2131297177;
  
  /**
   * jumpToStart is 2131297182 and label is 2131297222, a gap of 40 between neighbouring fields.
   */
  public static final int jumpToEnd = 2131297181;
  
  public static final int jumpToStart = 2131297182;
  
  public static final int label = 2131297222;
  
  public static final int labeled = 2131297232;
  
  public static final int later_btn = 2131297235;
  
  public static final int layout = 2131297240;
  
  public static final int layout_load_error = 2131297243;
  
  public static final int left = 2131297255;
  
  public static final int leftSpacer = 2131297256;
  
  public static final int leftToRight = 2131297257;
  
  public static final int left_btn = 2131297258;
  
  public static final int left_container = 2131297259;
  
  public static final int left_icon = 2131297260;
  
  public static final int left_placeholder = 2131297261;
  
  public static final int left_widget = 2131297262;
  
  public static final int legacy = 2131297263;
  
  public static final int light = 2131297268;
  
  /**
   * line1 (2131297269) and line3 (2131297270) are consecutive, and no field is named line2. The
   * digit in these names is not a position in any sequence.
   */
  public static final int line1 = 2131297269;
  
  public static final int line3 = 2131297270;
  
  public static final int linear = 2131297271;
  
  public static final int linearlayout_detail = 2131297272;
  
  public static final int linearlayout_list = 2131297273;
  
  public static final int listMode = 2131297275;
  
  public static final int list_item = 2131297277;
  
  public static final int list_item_background_layout = 2131297278;
  
  public static final int list_item_delete_complete = 2131297279;
  
  public static final int list_item_delete_restore = 2131297280;
  
  public static final int list_rtf_view = 2131297281;
  
  public static final int listview_notes = 2131297283;
  
  public static final int ll_fail = 2131297286;
  
  public static final int ll_group_button_container = 2131297287;
  
  public static final int log_switcher = 2131297296;
  
  public static final int longButton = 2131297304;
  
  public static final int m3_side_sheet = 2131297306;
  
  public static final int mainRootLayout = 2131297308;
  
  public static final int main_content = 2131297309;
  
  public static final int main_switcher = 2131297310;
  
  public static final int marquee = 2131297311;
  
  public static final int maskButton = 2131297312;
  
  public static final int masked = 2131297313;
  
  public static final int match_constraint = 2131297314;
  
  public static final int match_parent = 2131297315;
  
  /**
   * The material_ fields from material_clock_display to material_value_index fill 2131297316 to
   * 2131297335, twenty values for twenty fields with no gap. The block is contiguous only because
   * no other name sorts between them.
   */
  public static final int material_clock_display = 2131297316;
  
  public static final int material_clock_display_and_toggle = 2131297317;
  
  public static final int material_clock_face = 2131297318;
  
  public static final int material_clock_hand = 2131297319;
  
  public static final int material_clock_level = 2131297320;
  
  public static final int material_clock_period_am_button = 2131297321;
  
  public static final int material_clock_period_pm_button = 2131297322;
  
  public static final int material_clock_period_toggle = 2131297323;
  
  public static final int material_hour_text_input = 2131297324;
  
  public static final int material_hour_tv = 2131297325;
  
  public static final int material_label = 2131297326;
  
  public static final int material_minute_text_input = 2131297327;
  
  public static final int material_minute_tv = 2131297328;
  
  public static final int material_textinput_timepicker = 2131297329;
  
  public static final int material_timepicker_cancel_button = 2131297330;
  
  public static final int material_timepicker_container = 2131297331;
  
  public static final int material_timepicker_mode_button = 2131297332;
  
  public static final int material_timepicker_ok_button = 2131297333;
  
  public static final int material_timepicker_view = 2131297334;
  
  public static final int material_value_index = 2131297335;
  
  public static final int matrix = 2131297336;
  
  /**
   * mdBold, mdCenter, mdList, mdQuite and mdTitle run from 2131297337 to 2131297341, directly
   * after matrix at 2131297336. They sort by the letter after "md", so their values are not in the
   * order their names might suggest by meaning.
   */
  public static final int mdBold = 2131297337;
  
  public static final int mdCenter = 2131297338;
  
  public static final int mdList = 2131297339;
  
  public static final int mdQuite = 2131297340;
  
  public static final int mdTitle = 2131297341;
  
  public static final int media_actions = 2131297342;
  
  /**
   * The menu_ fields run from 2131297344 to 2131297356 with no gap. menu_dialog_title_bar_parent
   * (2131297347) comes before menu_dialog_titlebar_top_shadow (2131297348) because '_' sorts
   * before 'b'.
   */
  public static final int menu_closed = 2131297344;
  
  public static final int menu_dialog_title_bar = 2131297345;
  
  public static final int menu_dialog_title_bar_container = 2131297346;
  
  public static final int menu_dialog_title_bar_parent = 2131297347;
  
  public static final int menu_dialog_titlebar_top_shadow = 2131297348;
  
  public static final int menu_icon = 2131297349;
  
  public static final int menu_list = 2131297350;
  
  public static final int menu_list_bottom_divider = 2131297351;
  
  public static final int menu_selected = 2131297352;
  
  public static final int menu_text = 2131297353;
  
  public static final int menu_title = 2131297354;
  
  public static final int menu_title_bar = 2131297355;
  
  public static final int menu_title_container = 2131297356;
  
  public static final int message = 2131297357;
  
  public static final int mid_container = 2131297358;
  
  public static final int middle = 2131297359;
  
  public static final int middle_button = 2131297360;
  
  public static final int mini = 2131297362;
  
  public static final int minute = 2131297363;
  
  public static final int mix = 2131297364;
  
  public static final int modify_layout = 2131297368;
  
  public static final int monospace = 2131297369;
  
  public static final int month = 2131297370;
  
  public static final int month_grid = 2131297371;
  
  public static final int month_navigation_bar = 2131297372;
  
  public static final int month_navigation_fragment_toggle = 2131297373;
  
  public static final int month_navigation_next = 2131297374;
  
  public static final int month_navigation_previous = 2131297375;
  
  public static final int month_title = 2131297376;
  
  /**
   * motion_base is 2131297379 and the next field, mtrl_anchor_parent, is 2131297632, a gap of 253.
   * Numbers in that span name no constant in this table.
   */
  public static final int motion_base = 2131297379;
  
  /**
   * The mtrl_ fields fill 2131297632 to 2131297654, twenty-three values for twenty-three fields in
   * a row. multiply follows at 2131297655, so the run does not end where the prefix does.
   */
  public static final int mtrl_anchor_parent = 2131297632;
  
  public static final int mtrl_calendar_day_selector_frame = 2131297633;
  
  public static final int mtrl_calendar_days_of_week = 2131297634;
  
  public static final int mtrl_calendar_frame = 2131297635;
  
  public static final int mtrl_calendar_main_pane = 2131297636;
  
  public static final int mtrl_calendar_months = 2131297637;
  
  public static final int mtrl_calendar_selection_frame = 2131297638;
  
  public static final int mtrl_calendar_text_input_frame = 2131297639;
  
  public static final int mtrl_calendar_year_selector_frame = 2131297640;
  
  public static final int mtrl_card_checked_layer_id = 2131297641;
  
  public static final int mtrl_child_content_container = 2131297642;
  
  public static final int mtrl_internal_children_alpha_tag = 2131297643;
  
  public static final int mtrl_motion_snapshot_view = 2131297644;
  
  public static final int mtrl_picker_fullscreen = 2131297645;
  
  public static final int mtrl_picker_header = 2131297646;
  
  public static final int mtrl_picker_header_selection_text = 2131297647;
  
  public static final int mtrl_picker_header_title_and_selection = 2131297648;
  
  public static final int mtrl_picker_header_toggle = 2131297649;
  
  public static final int mtrl_picker_text_input_date = 2131297650;
  
  public static final int mtrl_picker_text_input_range_end = 2131297651;
  
  public static final int mtrl_picker_text_input_range_start = 2131297652;
  
  public static final int mtrl_picker_title_text = 2131297653;
  
  public static final int mtrl_view_tag_bottom_padding = 2131297654;
  
  public static final int multiply = 2131297655;
  
  public static final int nav_controller_view_tag = 2131297659;
  
  public static final int navigation_bar_item_active_indicator_view = 2131297663;
  
  public static final int navigation_bar_item_icon_container = 2131297664;
  
  public static final int navigation_bar_item_icon_view = 2131297665;
  
  public static final int navigation_bar_item_labels_group = 2131297666;
  
  public static final int navigation_bar_item_large_label_view = 2131297667;
  
  public static final int navigation_bar_item_small_label_view = 2131297668;
  
  public static final int navigation_header_container = 2131297669;
  
  public static final int network_error_layout = 2131297674;
  
  public static final int neverCompleteToEnd = 2131297676;
  
  public static final int neverCompleteToStart = 2131297677;
  
  public static final int new_note_button = 2131297679;
  
  public static final int nick_name = 2131297681;
  
  public static final int ninePicRelativeLayout = 2131297685;
  
  public static final int noState = 2131297687;
  
  public static final int no_wifi = 2131297689;
  
  public static final int none = 2131297690;
  
  public static final int normal = 2131297691;
  
  public static final int normalWithIcon = 2131297692;
  
  public static final int north = 2131297694;
  
  public static final int note_list_sort = 2131297698;
  
  public static final int note_title_bar = 2131297700;
  
  public static final int notesThumbPics = 2131297701;
  
  public static final int notes_mixed_view = 2131297702;
  
  public static final int notification_background = 2131297708;
  
  public static final int notification_main_column = 2131297710;
  
  public static final int notification_main_column_container = 2131297711;
  
  public static final int off = 2131297712;
  
  public static final int on = 2131297716;
  
  public static final int onDown = 2131297717;
  
  public static final int onLongPress = 2131297719;
  
  public static final int onMove = 2131297720;
  
  /**
   * The open_search_ fields fill 2131297722 to 2131297735 without a gap. open_search_bar_text_view
   * comes first because "bar" sorts before "view".
   */
  public static final int open_search_bar_text_view = 2131297722;
  
  public static final int open_search_view_background = 2131297723;
  
  public static final int open_search_view_clear_button = 2131297724;
  
  public static final int open_search_view_content_container = 2131297725;
  
  public static final int open_search_view_divider = 2131297726;
  
  public static final int open_search_view_dummy_toolbar = 2131297727;
  
  public static final int open_search_view_edit_text = 2131297728;
  
  public static final int open_search_view_header_container = 2131297729;
  
  public static final int open_search_view_root = 2131297730;
  
  public static final int open_search_view_scrim = 2131297731;
  
  public static final int open_search_view_search_prefix = 2131297732;
  
  public static final int open_search_view_status_bar_spacer = 2131297733;
  
  public static final int open_search_view_toolbar = 2131297734;
  
  public static final int open_search_view_toolbar_container = 2131297735;
  
  public static final int outline = 2131297736;
  
  public static final int outward = 2131297737;
  
  public static final int overshoot = 2131297738;
  
  public static final int packed = 2131297741;
  
  public static final int parallax = 2131297743;
  
  public static final int parent = 2131297744;
  
  public static final int parentPanel = 2131297745;
  
  public static final int parentRelative = 2131297746;
  
  public static final int parent_matrix = 2131297747;
  
  public static final int parting_line = 2131297748;
  
  public static final int password = 2131297749;
  
  public static final int password_toggle = 2131297758;
  
  public static final int path = 2131297759;
  
  public static final int pathRelative = 2131297760;
  
  public static final int percent = 2131297763;
  
  public static final int permission_view = 2131297765;
  
  public static final int pickers = 2131297772;
  
  /**
   * pin (2131297774) and place_holder (2131297775) are adjacent, but poprelative jumps to
   * 2131297789, a step of 14.
   */
  public static final int pin = 2131297774;
  
  public static final int place_holder = 2131297775;
  
  public static final int poprelative = 2131297789;
  
  public static final int popupWindowTitle = 2131297790;
  
  public static final int popupWindowTitleRoot = 2131297791;
  
  public static final int popup_name = 2131297793;
  
  public static final int popupwindow_listview = 2131297794;
  
  public static final int position = 2131297795;
  
  public static final int postLayout = 2131297796;
  
  public static final int pressed = 2131297797;
  
  public static final int preview_bottom_shadow = 2131297798;
  
  public static final int preview_bottom_view = 2131297799;
  
  public static final int preview_image = 2131297800;
  
  public static final int preview_top_shadow = 2131297801;
  
  public static final int preview_top_view = 2131297802;
  
  public static final int preview_viewPager = 2131297803;
  
  public static final int primary_title = 2131297804;
  
  public static final int primary_title_shadow = 2131297805;
  
  public static final int profile_image = 2131297812;
  
  public static final int progress = 2131297813;
  
  public static final int progress_blur = 2131297816;
  
  public static final int progress_circular = 2131297817;
  
  public static final int progress_container = 2131297818;
  
  public static final int progress_dialog_content = 2131297819;
  
  public static final int progress_dialog_title = 2131297820;
  
  public static final int progress_horizontal = 2131297821;
  
  public static final int progress_text = 2131297822;
  
  public static final int pull_to_refresh_head = 2131297828;
  
  /**
   * quickDelete (2131297842) is listed before quickbar_left_letters_bar (2131297844) and
   * quick_input_keyboard (2131297843), but quick_input_keyboard is listed last. In value order 'D'
   * comes first, then '_', then 'b', so its value falls between the two fields listed above it.
   */
  public static final int quickDelete = 2131297842;
  
  public static final int quickbar_left_letters_bar = 2131297844;
  
  public static final int quickbar_right_grid_view = 2131297845;
  
  public static final int quick_input_keyboard = 2131297843;
  
  /**
   * quota_ai_name is 2131297846 and radio is 2131297848, leaving 2131297847 to no field. rag,
   * rag_button and then range at 2131297859 show another gap of nine.
   */
  public static final int quota_ai_name = 2131297846;
  
  public static final int radio = 2131297848;
  
  public static final int rag = 2131297849;
  
  public static final int rag_button = 2131297850;
  
  public static final int range = 2131297859;
  
  public static final int rectangles = 2131297865;
  
  public static final int recycler_view = 2131297866;
  
  public static final int redo_button = 2131297868;
  
  public static final int refresh_icon = 2131297871;
  
  public static final int refresh_text = 2131297872;
  
  public static final int relativelayout_title = 2131297875;
  
  public static final int report_drawn = 2131297877;
  
  public static final int resolver_title = 2131297878;
  
  public static final int restore_note_button = 2131297879;
  
  public static final int result_blur = 2131297880;
  
  public static final int retry = 2131297881;
  
  public static final int retry_button = 2131297882;
  
  public static final int reverseSawtooth = 2131297883;
  
  /**
   * The revone_ fields fill 2131297884 to 2131297894 with no gap. button1 to button3 in this group
   * are consecutive in the same way as the top-level button1 to button3.
   */
  public static final int revone_popupwindow_content = 2131297884;
  
  public static final int revone_popupwindow_dialog_arrow_down = 2131297885;
  
  public static final int revone_popupwindow_dialog_arrow_up = 2131297886;
  
  public static final int revone_popupwindow_dialog_button1 = 2131297887;
  
  public static final int revone_popupwindow_dialog_button2 = 2131297888;
  
  public static final int revone_popupwindow_dialog_button3 = 2131297889;
  
  public static final int revone_popupwindow_dialog_icon = 2131297890;
  
  public static final int revone_popupwindow_dialog_layout_content = 2131297891;
  
  public static final int revone_popupwindow_dialog_message = 2131297892;
  
  public static final int revone_popupwindow_dialog_scrollView = 2131297893;
  
  public static final int revone_popupwindow_dialog_title = 2131297894;
  
  public static final int rewrite_layout = 2131297895;
  
  /**
   * right is 2131297896, and rightExpandView, rightSpacer and rightToLeft follow before
   * right_action_root at 2131297900, because uppercase letters sort before '_'. Later, right_icon
   * (2131297904) is followed by right_placeholder at 2131297906, skipping one number.
   */
  public static final int right = 2131297896;
  
  public static final int rightExpandView = 2131297897;
  
  public static final int rightSpacer = 2131297898;
  
  public static final int rightToLeft = 2131297899;
  
  public static final int right_action_root = 2131297900;
  
  public static final int right_btn = 2131297901;
  
  public static final int right_button = 2131297902;
  
  public static final int right_container = 2131297903;
  
  public static final int right_icon = 2131297904;
  
  public static final int right_placeholder = 2131297906;
  
  public static final int right_side = 2131297907;
  
  public static final int right_view_component = 2131297908;
  
  public static final int right_widget = 2131297909;
  
  public static final int rls_title_bar = 2131297910;
  
  public static final int root = 2131297911;
  
  public static final int round_btn = 2131297916;
  
  public static final int rounded = 2131297917;
  
  public static final int row_index_key = 2131297922;
  
  public static final int rtf_checkbox = 2131297923;
  
  public static final int sans = 2131297926;
  
  public static final int save_non_transition_alpha = 2131297927;
  
  public static final int save_note = 2131297928;
  
  public static final int save_other_note = 2131297929;
  
  public static final int save_overlay_view = 2131297930;
  
  public static final int sawtooth = 2131297931;
  
  /**
   * The sb_ fields run from 2131297932 to 2131297942 without a gap, and scale follows at
   * 2131297943.
   */
  public static final int sb_btn_cancel = 2131297932;
  
  public static final int sb_btn_layout = 2131297933;
  
  public static final int sb_btn_submit = 2131297934;
  
  public static final int sb_btn_top_divider = 2131297935;
  
  public static final int sb_edit = 2131297936;
  
  public static final int sb_edit_layout_bg = 2131297937;
  
  public static final int sb_editableTabContainer = 2131297938;
  
  public static final int sb_rb_playlist = 2131297939;
  
  public static final int sb_rg_tabwidget = 2131297940;
  
  public static final int sb_tab_bar = 2131297941;
  
  public static final int sb_tab_zone = 2131297942;
  
  public static final int scale = 2131297943;
  
  public static final int screen = 2131297947;
  
  public static final int scrollIndicatorDown = 2131297949;
  
  public static final int scrollIndicatorUp = 2131297950;
  
  public static final int scrollView = 2131297951;
  
  public static final int scroll_view = 2131297953;
  
  public static final int scroll_view_container = 2131297954;
  
  public static final int scrollable = 2131297955;
  
  /**
   * Within the search_ group, search_bar_secondary_filter_divider is 2131297968 and search_button
   * is 2131297970. search_go_btn (2131297973) is followed by search_mag_icon at 2131297975, so the
   * group skips at least two numbers.
   */
  public static final int search = 2131297957;
  
  public static final int search_badge = 2131297958;
  
  public static final int search_bar = 2131297959;
  
  public static final int search_bar_cancel_button = 2131297960;
  
  public static final int search_bar_clear_text = 2131297961;
  
  public static final int search_bar_edit_layout = 2131297962;
  
  public static final int search_bar_edit_text = 2131297963;
  
  public static final int search_bar_left_icon = 2131297964;
  
  public static final int search_bar_right_view = 2131297965;
  
  public static final int search_bar_secondary_filter = 2131297966;
  
  public static final int search_bar_secondary_filter_btn = 2131297967;
  
  public static final int search_bar_secondary_filter_divider = 2131297968;
  
  public static final int search_button = 2131297970;
  
  public static final int search_close_btn = 2131297971;
  
  public static final int search_edit_frame = 2131297972;
  
  public static final int search_go_btn = 2131297973;
  
  public static final int search_mag_icon = 2131297975;
  
  public static final int search_mask = 2131297976;
  
  public static final int search_mold_anim_bg = 2131297977;
  
  public static final int search_plate = 2131297978;
  
  public static final int search_src_text = 2131297979;
  
  public static final int search_voice_btn = 2131297980;
  
  public static final int secondary_bar_container = 2131297983;
  
  public static final int secondary_bar_shadow = 2131297984;
  
  public static final int section_arrow = 2131297985;
  
  public static final int section_info = 2131297986;
  
  public static final int section_message = 2131297989;
  
  public static final int section_primary_title = 2131297990;
  
  public static final int section_subtitle = 2131297991;
  
  public static final int section_title = 2131297992;
  
  /**
   * selectImageBack through selectImageTitle run from 2131297994 to 2131298000, and selectOKButton
   * follows at 2131298001 because 'I' sorts before 'O'.
   */
  public static final int selectImageBack = 2131297994;
  
  public static final int selectImageCancel = 2131297995;
  
  public static final int selectImageCheckBox = 2131297996;
  
  public static final int selectImageCheckBoxText = 2131297997;
  
  public static final int selectImageEnlarge = 2131297998;
  
  public static final int selectImageHasSelectCounter = 2131297999;
  
  public static final int selectImageTitle = 2131298000;
  
  public static final int selectOKButton = 2131298001;
  
  public static final int select_dialog_listview = 2131298003;
  
  public static final int selected = 2131298005;
  
  public static final int selection_type = 2131298006;
  
  public static final int separator = 2131298007;
  
  public static final int serif = 2131298008;
  
  /**
   * setting is 2131298009 and setting_titlebar_back is 2131298035, a gap of 26 between adjacent
   * fields.
   */
  public static final int setting = 2131298009;
  
  public static final int setting_titlebar_back = 2131298035;
  
  public static final int setting_titlebar_back_no_used = 2131298036;
  
  public static final int setting_titlebar_confirm = 2131298037;
  
  public static final int setting_titlebar_title = 2131298038;
  
  public static final int settings_button = 2131298041;
  
  public static final int settings_title = 2131298042;
  
  public static final int share_account_content = 2131298044;
  
  public static final int share_button = 2131298045;
  
  public static final int share_profile_image = 2131298050;
  
  public static final int share_screen_name = 2131298053;
  
  public static final int sharedValueSet = 2131298061;
  
  public static final int sharedValueUnset = 2131298062;
  
  public static final int shortcut = 2131298063;
  
  public static final int sidebar_image_view = 2131298068;
  
  public static final int sidebar_image_view_container = 2131298069;
  
  public static final int sidebar_text_view = 2131298070;
  
  public static final int simpleListView = 2131298071;
  
  public static final int sin = 2131298072;
  
  public static final int sina_share_rootview = 2131298073;
  
  public static final int sinaweibo_account_empty = 2131298074;
  
  public static final int sinaweibo_account_list = 2131298075;
  
  public static final int single = 2131298076;
  
  public static final int single_list_view = 2131298077;
  
  public static final int skipped = 2131298079;
  
  public static final int slide = 2131298080;
  
  public static final int slide_in_from_left = 2131298081;
  
  public static final int slide_in_from_right = 2131298082;
  
  public static final int slide_out_to_left = 2131298083;
  
  public static final int slide_out_to_right = 2131298084;
  
  public static final int small = 2131298087;
  
  public static final int smallButton = 2131298088;
  
  public static final int smartisan_id_combo_titlebar_left_btn = 2131298089;
  
  /**
   * The titlebar right_btn series orders by text. right_btn1 is 2131298090, right_btn10 is
   * 2131298091 and right_btn2 is 2131298092, so for N from 2 to 9 the value is right_btn1 + N, and
   * right_btn10 is right_btn1 + 1. For example, right_btn9 is 2131298099.
   */
  public static final int smartisan_id_combo_titlebar_right_btn1 = 2131298090;
  
  public static final int smartisan_id_combo_titlebar_right_btn10 = 2131298091;
  
  public static final int smartisan_id_combo_titlebar_right_btn2 = 2131298092;
  
  public static final int smartisan_id_combo_titlebar_right_btn3 = 2131298093;
  
  public static final int smartisan_id_combo_titlebar_right_btn4 = 2131298094;
  
  public static final int smartisan_id_combo_titlebar_right_btn5 = 2131298095;
  
  public static final int smartisan_id_combo_titlebar_right_btn6 = 2131298096;
  
  public static final int smartisan_id_combo_titlebar_right_btn7 = 2131298097;
  
  public static final int smartisan_id_combo_titlebar_right_btn8 = 2131298098;
  
  public static final int smartisan_id_combo_titlebar_right_btn9 = 2131298099;
  
  public static final int smartisan_iv_btn_group_shadow = 2131298100;
  
  public static final int smartisan_sb_txt_title = 2131298101;
  
  public static final int snackbar_action = 2131298102;
  
  public static final int snackbar_text = 2131298103;
  
  public static final int south = 2131298106;
  
  public static final int spacer = 2131298107;
  
  public static final int special_effects_controller_view_tag = 2131298108;
  
  public static final int spinner = 2131298109;
  
  public static final int spline = 2131298114;
  
  public static final int split_action_bar = 2131298115;
  
  public static final int spread = 2131298116;
  
  public static final int spread_inside = 2131298117;
  
  public static final int spring = 2131298118;
  
  public static final int square = 2131298119;
  
  public static final int src_atop = 2131298120;
  
  public static final int src_in = 2131298121;
  
  public static final int src_over = 2131298122;
  
  /**
   * The four ssl_notify_ fields are consecutive, 2131298123 to 2131298126, in the order fail, ok,
   * downloading, avail. That is the alphabetical order of their suffixes, not an order of events.
   */
  public static final int ssl_notify_download_fail = 2131298123;
  
  public static final int ssl_notify_download_ok = 2131298124;
  
  public static final int ssl_notify_downloading = 2131298125;
  
  public static final int ssl_notify_update_avail = 2131298126;
  
  public static final int standard = 2131298127;
  
  /**
   * start is 2131298128, and startHorizontal, startToEnd and startVertical follow at 2131298129 to
   * 2131298131. Because they sort by the letter after "start", startToEnd lies between the two
   * direction names.
   */
  public static final int start = 2131298128;
  
  public static final int startHorizontal = 2131298129;
  
  public static final int startToEnd = 2131298130;
  
  public static final int startVertical = 2131298131;
  
  public static final int state_tip_banner = 2131298133;
  
  public static final int staticLayout = 2131298135;
  
  public static final int staticPostLayout = 2131298136;
  
  public static final int status_bar = 2131298137;
  
  public static final int status_bar_latest_event_content = 2131298138;
  
  public static final int stop = 2131298139;
  
  public static final int stop_btn = 2131298140;
  
  public static final int stretch = 2131298141;
  
  public static final int submenuarrow = 2131298142;
  
  public static final int submit_area = 2131298144;
  
  public static final int subtitle = 2131298145;
  
  public static final int surname_bottom_mask = 2131298147;
  
  public static final int surname_container = 2131298148;
  
  public static final int surname_content = 2131298149;
  
  public static final int surname_content_frame = 2131298150;
  
  public static final int surname_popup_bottom_arrow = 2131298151;
  
  public static final int surname_popup_top_arrow = 2131298152;
  
  public static final int surname_top_mask = 2131298153;
  
  public static final int switchex = 2131298160;
  
  public static final int sync_notes = 2131298163;
  
  public static final int tab = 2131298165;
  
  public static final int tabMode = 2131298166;
  
  /**
   * The tag_ fields are not one contiguous block. tag_on_receive_content_mime_types is 2131298175,
   * then tag_screen_reader_focusable is 2131298178, and tag_transition_group at 2131298181 skips
   * 2131298180.
   */
  public static final int tag_accessibility_actions = 2131298169;
  
  public static final int tag_accessibility_clickable_spans = 2131298170;
  
  public static final int tag_accessibility_heading = 2131298171;
  
  public static final int tag_accessibility_pane_title = 2131298172;
  
  public static final int tag_on_apply_window_listener = 2131298173;
  
  public static final int tag_on_receive_content_listener = 2131298174;
  
  public static final int tag_on_receive_content_mime_types = 2131298175;
  
  public static final int tag_screen_reader_focusable = 2131298178;
  
  public static final int tag_state_description = 2131298179;
  
  public static final int tag_transition_group = 2131298181;
  
  public static final int tag_unhandled_key_event_manager = 2131298182;
  
  public static final int tag_unhandled_key_listeners = 2131298183;
  
  public static final int tag_view_holder = 2131298184;
  
  public static final int tag_window_insets_animation_callback = 2131298185;
  
  /**
   * text (2131298186), text1 and text2 are consecutive, but textSpacerNoButtons is 2131298190 and
   * textView is 2131298194. The digits and capitals after "text" sort before text_boom_button at
   * 2131298197.
   */
  public static final int text = 2131298186;
  
  public static final int text1 = 2131298187;
  
  public static final int text2 = 2131298188;
  
  public static final int textSpacerNoButtons = 2131298190;
  
  public static final int textSpacerNoTitle = 2131298191;
  
  public static final int textView = 2131298194;
  
  public static final int textView1 = 2131298195;
  
  public static final int textView2 = 2131298196;
  
  public static final int text_boom_button = 2131298197;
  
  public static final int text_content = 2131298198;
  
  public static final int text_count = 2131298199;
  
  public static final int text_input_end_icon = 2131298201;
  
  public static final int text_input_error_icon = 2131298202;
  
  public static final int text_input_start_icon = 2131298203;
  
  public static final int text_layout = 2131298204;
  
  public static final int text_title = 2131298205;
  
  public static final int textinput_counter = 2131298206;
  
  public static final int textinput_error = 2131298207;
  
  public static final int textinput_helper_text = 2131298208;
  
  public static final int textinput_placeholder = 2131298209;
  
  public static final int textinput_prefix_text = 2131298210;
  
  public static final int textinput_suffix_text = 2131298211;
  
  public static final int textview_ago = 2131298212;
  
  public static final int textview_call_info = 2131298213;
  
  public static final int textview_consol_re_layout = 2131298214;
  
  public static final int textview_count = 2131298215;
  
  public static final int textview_summary = 2131298216;
  
  public static final int textview_time = 2131298217;
  
  public static final int time = 2131298218;
  
  public static final int time_item = 2131298219;
  
  public static final int time_picker = 2131298220;
  
  public static final int tip = 2131298221;
  
  /**
   * title is 2131298223 and title_bar is 2131298228, but title_name jumps to 2131298233. The four
   * numbers after title_bar name no field here.
   */
  public static final int title = 2131298223;
  
  public static final int titleDivider = 2131298224;
  
  public static final int titleDividerNoCustom = 2131298225;
  
  public static final int titleDividerTop = 2131298226;
  
  public static final int titlePanel = 2131298227;
  
  public static final int title_bar = 2131298228;
  
  public static final int title_name = 2131298233;
  
  public static final int title_template = 2131298235;
  
  public static final int title_text = 2131298236;
  
  public static final int titlebar_divider = 2131298237;
  
  public static final int todo_list = 2131298239;
  
  public static final int tone = 2131298241;
  
  public static final int tone_layout = 2131298242;
  
  public static final int top = 2131298243;
  
  public static final int topActionBar = 2131298244;
  
  public static final int topPanel = 2131298245;
  
  public static final int top_relativelayout = 2131298247;
  
  public static final int top_space = 2131298248;
  
  public static final int touch_outside = 2131298249;
  
  public static final int transition_clip = 2131298252;
  
  public static final int transition_current_scene = 2131298253;
  
  public static final int transition_image_transform = 2131298254;
  
  public static final int transition_layout_save = 2131298255;
  
  public static final int transition_pause_alpha = 2131298256;
  
  public static final int transition_position = 2131298257;
  
  public static final int transition_scene_layoutid_cache = 2131298258;
  
  public static final int transition_transform = 2131298259;
  
  public static final int triangle = 2131298261;
  
  /**
   * The tt_appdownloader_ fields fill 2131298262 to 2131298273, twelve values in a row. tv_content
   * then jumps to 2131298285, a gap of 12.
   */
  public static final int tt_appdownloader_action = 2131298262;
  
  public static final int tt_appdownloader_desc = 2131298263;
  
  public static final int tt_appdownloader_download_progress = 2131298264;
  
  public static final int tt_appdownloader_download_progress_new = 2131298265;
  
  public static final int tt_appdownloader_download_size = 2131298266;
  
  public static final int tt_appdownloader_download_status = 2131298267;
  
  public static final int tt_appdownloader_download_success = 2131298268;
  
  public static final int tt_appdownloader_download_success_size = 2131298269;
  
  public static final int tt_appdownloader_download_success_status = 2131298270;
  
  public static final int tt_appdownloader_download_text = 2131298271;
  
  public static final int tt_appdownloader_icon = 2131298272;
  
  public static final int tt_appdownloader_root = 2131298273;
  
  public static final int tv_content = 2131298285;
  
  public static final int tv_pos = 2131298298;
  
  public static final int tv_refresh = 2131298299;
  
  public static final int tv_sub_title = 2131298305;
  
  public static final int tv_title = 2131298309;
  
  public static final int unchecked = 2131298315;
  
  public static final int undo_button = 2131298316;
  
  public static final int uniform = 2131298317;
  
  public static final int unlabeled = 2131298318;
  
  public static final int up = 2131298319;
  
  /**
   * The update_ fields run from update_bg at 2131298321 to updating_text at 2131298342 with one
   * hole: update_progress is 2131298331 and update_progress_layout is 2131298333.
   */
  public static final int update_bg = 2131298321;
  
  public static final int update_btn = 2131298322;
  
  public static final int update_btn_layout = 2131298323;
  
  public static final int update_btn_text = 2131298324;
  
  public static final int update_check_cancel_btn = 2131298325;
  
  public static final int update_check_description = 2131298326;
  
  public static final int update_check_ok_btn = 2131298327;
  
  public static final int update_content_root = 2131298328;
  
  public static final int update_download_progress = 2131298329;
  
  public static final int update_download_text = 2131298330;
  
  public static final int update_progress = 2131298331;
  
  public static final int update_progress_layout = 2131298333;
  
  public static final int update_progress_text = 2131298334;
  
  public static final int update_progressbar = 2131298335;
  
  public static final int update_rocket_lottie = 2131298336;
  
  public static final int update_root = 2131298337;
  
  public static final int update_sdk_title = 2131298338;
  
  public static final int update_tip = 2131298339;
  
  public static final int update_title_txt = 2131298340;
  
  public static final int update_version_txt = 2131298341;
  
  public static final int updating_text = 2131298342;
  
  public static final int user_experience_scroll_view = 2131298349;
  
  public static final int vertical_only = 2131298362;
  
  /**
   * viewPager, view_pager and viewpager are three different values: 2131298363, 2131298367 and
   * 2131298374. 'P' sorts before '_', which sorts before 'p', so a check against one spelling
   * never matches the others.
   */
  public static final int viewPager = 2131298363;
  
  public static final int view_offset_helper = 2131298366;
  
  public static final int view_pager = 2131298367;
  
  public static final int view_transition = 2131298369;
  
  public static final int view_tree_lifecycle_owner = 2131298370;
  
  public static final int view_tree_on_back_pressed_dispatcher_owner = 2131298371;
  
  public static final int view_tree_saved_state_registry_owner = 2131298372;
  
  public static final int view_tree_view_model_store_owner = 2131298373;
  
  public static final int viewpager = 2131298374;
  
  /**
   * The seven vip_expiry_ fields are consecutive, 2131298382 to 2131298388. visible follows at
   * 2131298396, a gap of eight.
   */
  public static final int vip_expiry_close = 2131298382;
  
  public static final int vip_expiry_container = 2131298383;
  
  public static final int vip_expiry_discount = 2131298384;
  
  public static final int vip_expiry_icon = 2131298385;
  
  public static final int vip_expiry_renewal = 2131298386;
  
  public static final int vip_expiry_time = 2131298387;
  
  public static final int vip_expiry_view = 2131298388;
  
  public static final int visible = 2131298396;
  
  public static final int visible_removing_fragment_view_tag = 2131298397;
  
  public static final int webPagePreView = 2131298399;
  
  public static final int webviewContainer = 2131298401;
  
  public static final int weibo_account_add = 2131298405;
  
  public static final int weibo_account_close = 2131298406;
  
  public static final int weibo_account_profile = 2131298407;
  
  public static final int weibo_account_screen_name = 2131298408;
  
  public static final int weibo_account_selected = 2131298409;
  
  public static final int weibo_body_view = 2131298410;
  
  public static final int weibo_image_describe = 2131298411;
  
  public static final int weibo_nine_pic_gallery = 2131298412;
  
  public static final int weibo_note_image = 2131298413;
  
  public static final int weibo_note_image_background = 2131298414;
  
  public static final int weibo_oauth_webview = 2131298415;
  
  public static final int weibo_textview = 2131298416;
  
  public static final int weibo_wdy_gif = 2131298418;
  
  public static final int weibosdk_btnClose = 2131298419;
  
  public static final int weibosdk_btnSend = 2131298420;
  
  public static final int weibosdk_etEdit = 2131298421;
  
  public static final int weibosdk_ivImage = 2131298422;
  
  public static final int weibosdk_ivImage_00 = 2131298423;
  
  public static final int weibosdk_ivLayout = 2131298424;
  
  public static final int weibosdk_ivLayout_ref = 2131298425;
  
  public static final int weibosdk_tv_text_limit = 2131298426;
  
  /**
   * west (2131298427), whatsnew and whatsnew_container are consecutive, then withAction is
   * 2131298430 and with_icon is 2131298432. The 'A' in withAction sorts before '_', and 2131298431
   * belongs to no field here.
   */
  public static final int west = 2131298427;
  
  public static final int whatsnew = 2131298428;
  
  public static final int whatsnew_container = 2131298429;
  
  public static final int withAction = 2131298430;
  
  public static final int with_icon = 2131298432;
  
  public static final int withinBounds = 2131298433;
  
  public static final int wrap = 2131298434;
  
  public static final int wrap_content = 2131298435;
  
  public static final int wrap_content_constrained = 2131298436;
  
  public static final int wrapped_composition_tag = 2131298437;
  
  /**
   * x86_support (2131298438) comes before x_left and x_right because the digit '8' sorts before
   * '_'. The three values are consecutive.
   */
  public static final int x86_support = 2131298438;
  
  public static final int x_left = 2131298439;
  
  public static final int x_right = 2131298440;
  
  /**
   * year holds 2131298441, the largest value here. It sits 16185206 below Integer.MAX_VALUE
   * (2147483647), so int arithmetic on these values overflows only if an offset larger than that
   * is added.
   */
  public static final int year = 2131298441;
  
  /**
   * The only constructor is private and empty, so no code outside this class can create an
   * instance. Every member is static, so an instance would carry no state anyway.
   */
  private R$id() {}
}
