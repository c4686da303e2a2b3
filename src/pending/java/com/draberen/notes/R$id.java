/*
 * Defines a table of 2186 named int constants and nothing else: public static final fields whose
 * values run from 0x7f090000 to 0x7f090889, followed by a private constructor. The fields are
 * listed in character-code order of their names: digits first, then uppercase letters, then the
 * underscore, then lowercase letters. Each value is one more than the value above it, so a field's
 * value minus 0x7f090000 is its zero-based position in the list. No value is computed at run time
 * and there is no mutable state. Other code reads the constants directly, with no call order to
 * keep.
 */
package com.draberen.notes;

/**
 * The class is final and has a private constructor, so it can be neither subclassed nor
 * instantiated from outside. It exists only for static reads such as R$id.ALT, and the $ is an
 * ordinary legal identifier character. Each field is a static final int with a constant
 * initializer, which makes it a compile-time constant that javac copies into every class that
 * reads it. A value changed here reaches such a class only after that class is recompiled. Until
 * then it keeps the old number, and nothing reports the mismatch.
 */
public final class R$id {
    /**
     * Lowest value and position 0: 0x7f090000, decimal 2131296256. The other fields are measured
     * from it, so year, the last field, sits at 0x7f090889 - 0x7f090000 = 0x889 = 2185, giving
     * 2186 fields in all. The leading hex digit 7 keeps the sign bit clear, so every value is a
     * positive int. The largest, 2131298441, is 16185206 below Integer.MAX_VALUE. The difference
     * between any two fields is at most 2185, so subtracting one from another cannot overflow.
     */
    public static final int ALT = 0x7f090000;
    /**
     * The uppercase BOTTOM_END and BOTTOM_START (0x7f090001 and 0x7f090002) share only their
     * spelling with the lowercase bottom (0x7f0900c7, position 199). Uppercase names sort ahead of
     * every lowercase one, so the two families lie 198 and 197 positions apart. The same holds for
     * TOP_END and TOP_START against top. A value therefore cannot be found by changing the case of
     * a name.
     */
    public static final int BOTTOM_END = 0x7f090001;
    public static final int BOTTOM_START = 0x7f090002;
    public static final int CJPay_BOTTOM_LEFT = 0x7f090003;
    public static final int CJPay_BOTTOM_RIGHT = 0x7f090004;
    public static final int CJPay_TOP_LEFT = 0x7f090005;
    public static final int CJPay_TOP_RIGHT = 0x7f090006;
    public static final int CTRL = 0x7f090007;
    public static final int FUNCTION = 0x7f090008;
    /**
     * A mixed-case name that starts with an uppercase letter, as this one does, is placed among
     * the all-caps names at position 9 (0x7f090009). The order compares raw character codes, not
     * letters regardless of case. I (0x49) comes after F (0x46), the first letter of FUNCTION at
     * position 8. ImportDialogFragment precedes ImportListFragment because D (0x44) is below L
     * (0x4c).
     */
    public static final int ImportDialogFragment = 0x7f090009;
    public static final int ImportListFragment = 0x7f09000a;
    public static final int KBControllerFragment = 0x7f09000b;
    public static final int KnowledgeFragment = 0x7f09000c;
    public static final int KnowledgeListFragment = 0x7f09000d;
    public static final int META = 0x7f09000e;
    public static final int ModeSwitchFragment = 0x7f09000f;
    public static final int NO_DEBUG = 0x7f090010;
    public static final int PlazaListFragment = 0x7f090011;
    public static final int RAGHomeFragment = 0x7f090012;
    public static final int RAGKBInfoEditDescFragment = 0x7f090013;
    public static final int RAGKBInfoEditNameFragment = 0x7f090014;
    public static final int RAGKBInfoEditTypeFragment = 0x7f090015;
    public static final int RAGKBInfoFragment = 0x7f090016;
    public static final int RAGQuizFragment = 0x7f090017;
    /**
     * RAGRecordFragment at position 24 (0x7f090018) comes just before RagQuizRefFragment at
     * position 25 (0x7f090019), although by letters alone Quiz would come before Record. The
     * second characters are uppercase A (0x41) and lowercase a (0x61), and that difference decides
     * the order before the later letters are compared. RagRefFragment follows at position 26 for
     * the same reason.
     */
    public static final int RAGRecordFragment = 0x7f090018;
    public static final int RagQuizRefFragment = 0x7f090019;
    public static final int RagRefFragment = 0x7f09001a;
    public static final int SHIFT = 0x7f09001b;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS fill positions 28 to 30 (0x7f09001c to 0x7f09001e).
     * They come after SHIFT at 27 because I (0x49) is below O (0x4f). SHOW_PATH precedes
     * SHOW_PROGRESS because, after the common SHOW_P, A (0x41) is below R (0x52).
     */
    public static final int SHOW_ALL = 0x7f09001c;
    public static final int SHOW_PATH = 0x7f09001d;
    public static final int SHOW_PROGRESS = 0x7f09001e;
    public static final int SYM = 0x7f09001f;
    public static final int TOP_END = 0x7f090020;
    public static final int TOP_START = 0x7f090021;
    /**
     * Position 34 (0x7f090022). The underscore (0x5f) sorts after every uppercase letter (0x41 to
     * 0x5a) and before every lowercase one (0x61 to 0x7a). This name, the only one here that
     * starts with an underscore, therefore divides the 34 names that begin with an uppercase
     * letter (positions 0 to 33) from the lowercase names, which begin with accelerate at position
     * 35.
     */
    public static final int _bridge_view_tag_ = 0x7f090022;
    public static final int accelerate = 0x7f090023;
    public static final int accessibility_action_clickable_span = 0x7f090024;
    /**
     * First of 32 names that differ only in a trailing number from 0 to 31, at positions 37 to 68
     * (0x7f090025 to 0x7f090044). The numbers are ordered as text, not as integers: 0, 1, 10 to
     * 19, 2, 20 to 29, 3, 30, 31, and then 4 to 9. A value therefore cannot be reached as this
     * field plus the number; the field for 2 is 0x7f090031, twelve above this one. Code that needs
     * the field for a given number has to name it or look it up.
     */
    public static final int accessibility_custom_action_0 = 0x7f090025;
    public static final int accessibility_custom_action_1 = 0x7f090026;
    /**
     * Sits at 0x7f090027, position 39, only two above the field for 0. After the shared prefix,
     * the text 10 is compared as 1 then 0, and 1 (0x31) is below 2 (0x32). The ten names for 10 to
     * 19 therefore fill positions 39 to 48 (0x7f090027 to 0x7f090030), ahead of the name for 2.
     * Taking the number from the name and adding it to the field for 0 gives 0x7f090025 + 10 =
     * 0x7f09002f, which is the field for 18, not this one.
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
     * Position 49 (0x7f090031), right after the field for 19 at 0x7f090030. The ten fields for 20
     * to 29 lie between this field and the one for 3 (0x7f09003c), so 3 is 11 above 2. The fields
     * for 30 and 31 then sit between 3 and 4 (0x7f09003f), so 4 is only 3 above 3.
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
    public static final int accessibility_custom_action_3 = 0x7f09003c;
    public static final int accessibility_custom_action_30 = 0x7f09003d;
    public static final int accessibility_custom_action_31 = 0x7f09003e;
    /**
     * From the field for 4 at position 63 to the field for 9 at position 68, the single digits run
     * in numeric order with nothing in between. Within this stretch only, value = 0x7f09003b +
     * number holds: 7 gives 0x7f090042 and 9 gives 0x7f090044. The same formula fails for every
     * number below 4; the field for 2, for example, is 0x7f090031, not 0x7f09003d.
     */
    public static final int accessibility_custom_action_4 = 0x7f09003f;
    public static final int accessibility_custom_action_5 = 0x7f090040;
    public static final int accessibility_custom_action_6 = 0x7f090041;
    public static final int accessibility_custom_action_7 = 0x7f090042;
    public static final int accessibility_custom_action_8 = 0x7f090043;
    public static final int accessibility_custom_action_9 = 0x7f090044;
    public static final int account_empty = 0x7f090045;
    public static final int account_item_profile = 0x7f090046;
    public static final int account_item_remove = 0x7f090047;
    public static final int account_item_screen_name = 0x7f090048;
    public static final int account_layout = 0x7f090049;
    public static final int account_list = 0x7f09004a;
    public static final int account_listview = 0x7f09004b;
    public static final int account_manager = 0x7f09004c;
    public static final int account_name = 0x7f09004d;
    public static final int account_password = 0x7f09004e;
    public static final int account_password_container = 0x7f09004f;
    public static final int account_setting = 0x7f090050;
    public static final int account_verification_code = 0x7f090051;
    public static final int action = 0x7f090052;
    /**
     * action0 (0x7f090053, position 83) precedes actionDown, actionDownUp and actionUp (positions
     * 84 to 86) and every name that continues with an underscore. The digit 0 (0x30) is below
     * uppercase D (0x44) and U (0x55), which are in turn below the underscore (0x5f). action
     * itself, at position 82, comes first because a string sorts ahead of every longer string that
     * begins with it.
     */
    public static final int action0 = 0x7f090053;
    public static final int actionDown = 0x7f090054;
    public static final int actionDownUp = 0x7f090055;
    public static final int actionUp = 0x7f090056;
    /**
     * Names that begin with action_ fill 34 consecutive positions, 87 to 120 (0x7f090057 to
     * 0x7f090078), from this one to action_text. The group stays unbroken because names sharing a
     * leading string sort together. It does not start at action (0x7f090052), though: the five
     * names from action to actionUp come first. An offset counted from action is therefore five
     * too large for each member of the group.
     */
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
    public static final int action_create_kb = 0x7f090061;
    public static final int action_divider = 0x7f090062;
    public static final int action_edit_kb_info_desc = 0x7f090063;
    public static final int action_edit_kb_info_name = 0x7f090064;
    public static final int action_edit_kb_info_type = 0x7f090065;
    public static final int action_image = 0x7f090066;
    public static final int action_img = 0x7f090067;
    public static final int action_import_dialog = 0x7f090068;
    public static final int action_import_list = 0x7f090069;
    public static final int action_kb_controller = 0x7f09006a;
    public static final int action_kb_info = 0x7f09006b;
    public static final int action_menu_divider = 0x7f09006c;
    public static final int action_menu_presenter = 0x7f09006d;
    public static final int action_mode_bar = 0x7f09006e;
    public static final int action_mode_bar_stub = 0x7f09006f;
    public static final int action_mode_close_button = 0x7f090070;
    public static final int action_mode_switch = 0x7f090071;
    public static final int action_quiz_ref_list = 0x7f090072;
    public static final int action_ref_list = 0x7f090073;
    public static final int action_show_home = 0x7f090074;
    public static final int action_show_kb_detail = 0x7f090075;
    public static final int action_show_rag_quiz = 0x7f090076;
    public static final int action_show_rag_record = 0x7f090077;
    public static final int action_text = 0x7f090078;
    /**
     * actions (0x7f090079, position 121) follows the whole action_ group because s (0x73) is above
     * the underscore (0x5f). The singular action (0x7f090052) and this plural are 39 positions
     * apart (0x79 - 0x52 = 0x27), so neither value can be derived from the other by spelling.
     */
    public static final int actions = 0x7f090079;
    public static final int activity_chooser_view_content = 0x7f09007a;
    public static final int activity_sdk_splash_mediaContainer = 0x7f09007b;
    public static final int ad_container = 0x7f09007c;
    public static final int ad_switch = 0x7f09007d;
    public static final int add = 0x7f09007e;
    public static final int agree_and_continue = 0x7f09007f;
    public static final int ai = 0x7f090080;
    public static final int ai_button = 0x7f090081;
    public static final int ai_input_layout = 0x7f090082;
    public static final int ai_model_filing = 0x7f090083;
    public static final int ai_progress_layout = 0x7f090084;
    public static final int ai_report = 0x7f090085;
    public static final int ai_result_layout = 0x7f090086;
    public static final int ai_title_bar = 0x7f090087;
    public static final int alert = 0x7f090088;
    public static final int alertTitle = 0x7f090089;
    public static final int alert_dialog_et = 0x7f09008a;
    public static final int aligned = 0x7f09008b;
    public static final int all = 0x7f09008c;
    public static final int allStates = 0x7f09008d;
    public static final int allinone_image_next = 0x7f09008e;
    public static final int allinone_image_previous = 0x7f09008f;
    public static final int allinone_titilebar = 0x7f090090;
    public static final int always = 0x7f090091;
    public static final int amPm = 0x7f090092;
    public static final int am_pm_divider = 0x7f090093;
    public static final int androidx_compose_ui_view_composition_context = 0x7f090094;
    public static final int androidx_window_activity_scope = 0x7f090095;
    public static final int anim_list = 0x7f090096;
    public static final int animateToEnd = 0x7f090097;
    public static final int animateToStart = 0x7f090098;
    public static final int answer = 0x7f090099;
    public static final int answer_layout = 0x7f09009a;
    public static final int antiClockwise = 0x7f09009b;
    public static final int anticipate = 0x7f09009c;
    public static final int app_info_icon = 0x7f09009d;
    public static final int app_info_summary = 0x7f09009e;
    public static final int app_info_title = 0x7f09009f;
    public static final int app_list = 0x7f0900a0;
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
    public static final int auto_gen = 0x7f0900ad;
    public static final int avatar_image = 0x7f0900ae;
    /**
     * back, back_btn and back_button hold three distinct values, 0x7f0900af, 0x7f0900b0 and
     * 0x7f0900b1 (positions 175 to 177), and btn_back (0x7f0900d6, position 214) is a fourth. A
     * value stored under one of these spellings never equals a value read under another, so the
     * spelling chosen decides which entry is meant.
     */
    public static final int back = 0x7f0900af;
    public static final int back_btn = 0x7f0900b0;
    public static final int back_button = 0x7f0900b1;
    public static final int banner_image = 0x7f0900b2;
    public static final int barrier = 0x7f0900b3;
    public static final int barrier_rag_view_pager = 0x7f0900b4;
    public static final int base_main_content = 0x7f0900b5;
    public static final int base_title_layout = 0x7f0900b6;
    public static final int baseline = 0x7f0900b7;
    public static final int bdturing_webview = 0x7f0900b8;
    public static final int beginOnFirstDraw = 0x7f0900b9;
    public static final int beginning = 0x7f0900ba;
    public static final int benefit_list = 0x7f0900bb;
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
    /**
     * bottom (0x7f0900c7, position 199) is followed by bottomSelectedImageCounter at 200, and only
     * then by bottom_action_bar at 201, because uppercase S (0x53) is below the underscore (0x5f).
     * The bare word comes first because a string sorts ahead of every longer string that begins
     * with it. The bottom_ names then run to bottom_layout at 203 (0x7f0900cb).
     */
    public static final int bottom = 0x7f0900c7;
    public static final int bottomSelectedImageCounter = 0x7f0900c8;
    public static final int bottom_action_bar = 0x7f0900c9;
    public static final int bottom_insurance_view = 0x7f0900ca;
    public static final int bottom_layout = 0x7f0900cb;
    /**
     * bounce and its three suffixed forms occupy positions 204 to 207 (0x7f0900cc to 0x7f0900cf).
     * Both, End and Start appear in that order because B (0x42), E (0x45) and S (0x53) rise. No
     * other name begins with bounce, so bounceEnd is bounce + 2 = 0x7f0900ce. That arithmetic
     * holds only while no other name with this prefix sorts between them.
     */
    public static final int bounce = 0x7f0900cc;
    public static final int bounceBoth = 0x7f0900cd;
    public static final int bounceEnd = 0x7f0900ce;
    public static final int bounceStart = 0x7f0900cf;
    public static final int box_clear_local = 0x7f0900d0;
    public static final int box_local__layout = 0x7f0900d1;
    public static final int box_server__layout = 0x7f0900d2;
    public static final int box_server_local = 0x7f0900d3;
    /**
     * btnLayout (0x7f0900d4, position 212) precedes the 21 btn_ names, from btn_add at 213 to
     * btn_switch_mode at 233 (0x7f0900e9), because uppercase L (0x4c) is below the underscore.
     * These btn_ spellings are separate from the button_ ones further on: btn_cancel (0x7f0900db)
     * and button_cancel (0x7f0900f1) are 22 positions apart.
     */
    public static final int btnLayout = 0x7f0900d4;
    public static final int btn_add = 0x7f0900d5;
    public static final int btn_back = 0x7f0900d6;
    public static final int btn_bottom = 0x7f0900d7;
    public static final int btn_buy = 0x7f0900d8;
    public static final int btn_buy_desc = 0x7f0900d9;
    public static final int btn_buy_title = 0x7f0900da;
    public static final int btn_cancel = 0x7f0900db;
    public static final int btn_cancel_left = 0x7f0900dc;
    public static final int btn_cancel_right = 0x7f0900dd;
    public static final int btn_cancellation = 0x7f0900de;
    public static final int btn_choose_country = 0x7f0900df;
    public static final int btn_close = 0x7f0900e0;
    public static final int btn_feedback = 0x7f0900e1;
    public static final int btn_feedback_close = 0x7f0900e2;
    public static final int btn_next = 0x7f0900e3;
    public static final int btn_ok = 0x7f0900e4;
    public static final int btn_reload = 0x7f0900e5;
    public static final int btn_send = 0x7f0900e6;
    public static final int btn_skip = 0x7f0900e7;
    public static final int btn_stop_ai = 0x7f0900e8;
    public static final int btn_switch_mode = 0x7f0900e9;
    public static final int bug2go_addpic = 0x7f0900ea;
    public static final int but_ignore = 0x7f0900eb;
    public static final int but_install_now = 0x7f0900ec;
    /**
     * button1 to button3 take 0x7f0900ed to 0x7f0900ef (positions 237 to 239). The single digits 1
     * to 3 sort in numeric order and nothing else sorts between them, so buttonN = 0x7f0900ec + N
     * for N from 1 to 3. buttonPanel follows at 240: uppercase P (0x50) is above the digits and
     * below the underscore that starts button_cancel at 241.
     */
    public static final int button1 = 0x7f0900ed;
    public static final int button2 = 0x7f0900ee;
    public static final int button3 = 0x7f0900ef;
    public static final int buttonPanel = 0x7f0900f0;
    public static final int button_cancel = 0x7f0900f1;
    public static final int button_container = 0x7f0900f2;
    public static final int button_delete = 0x7f0900f3;
    public static final int button_on_top = 0x7f0900f4;
    public static final int button_save_and_send_long_weibo = 0x7f0900f5;
    public static final int button_save_pic = 0x7f0900f6;
    public static final int buttons_layout = 0x7f0900f7;
    public static final int buy_vip = 0x7f0900f8;
    public static final int buy_vip_fragment2 = 0x7f0900f9;
    public static final int cache_measures = 0x7f0900fa;
    public static final int calendar_view = 0x7f0900fb;
    public static final int callMeasure = 0x7f0900fc;
    /**
     * cancel (0x7f0900fd, position 253), cancel_btn (0x7f0900ff, 255) and cancel_button
     * (0x7f090100, 256) are three different values. cancel_action sits at 254, between the first
     * two, because a (0x61) is below b (0x62). The step from 0x7f0900ff to 0x7f090100 is the first
     * place here where the low byte wraps and the third hex digit carries. That is plain addition
     * and does not change the position rule.
     */
    public static final int cancel = 0x7f0900fd;
    public static final int cancel_action = 0x7f0900fe;
    public static final int cancel_btn = 0x7f0900ff;
    public static final int cancel_button = 0x7f090100;
    public static final int cancel_layout = 0x7f090101;
    public static final int cancel_search = 0x7f090102;
    public static final int cancel_select = 0x7f090103;
    public static final int carryVelocity = 0x7f090104;
    public static final int center = 0x7f090105;
    public static final int centerCrop = 0x7f090106;
    public static final int centerInside = 0x7f090107;
    public static final int center_horizontal = 0x7f090108;
    public static final int center_vertical = 0x7f090109;
    public static final int chain = 0x7f09010a;
    public static final int chain2 = 0x7f09010b;
    public static final int chains = 0x7f09010c;
    public static final int changeFormatListView = 0x7f09010d;
    public static final int chat = 0x7f09010e;
    /**
     * checkBox1 (0x7f09010f, position 271) and checkbox (0x7f090110, 272) differ only in the case
     * of one letter and a trailing digit, yet they are distinct values. checkBox1 sorts first
     * because uppercase B (0x42) is below lowercase b (0x62). checkbox_fav follows at 273, so a
     * one-character slip among these three neighbors yields a value one step off.
     */
    public static final int checkBox1 = 0x7f09010f;
    public static final int checkbox = 0x7f090110;
    public static final int checkbox_fav = 0x7f090111;
    public static final int checked = 0x7f090112;
    public static final int chips_view = 0x7f090113;
    public static final int chooseImgButton = 0x7f090114;
    public static final int chooseImgButtonLeft = 0x7f090115;
    public static final int choose_country = 0x7f090116;
    public static final int chronometer = 0x7f090117;
    public static final int circle_center = 0x7f090118;
    /**
     * Opens a group of 149 names that share this one's leading prefix, at positions 281 to 429
     * (0x7f090119 to 0x7f0901ad). Names that begin with the same string sort together, so the
     * group is unbroken. Its size is last minus first plus one: 429 - 281 + 1 = 149. cl_nickname,
     * at position 430, is the first name after the group.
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
    public static final int cl_nickname = 0x7f0901ae;
    public static final int clear_folder_button = 0x7f0901af;
    public static final int clear_text = 0x7f0901b0;
    public static final int clickRemove = 0x7f0901b1;
    public static final int clip_horizontal = 0x7f0901b2;
    public static final int clip_vertical = 0x7f0901b3;
    /**
     * Three rotation-direction names hold unrelated values: antiClockwise 0x7f09009b (position
     * 155), clockwise 0x7f0901b4 (436) and counterclockwise 0x7f0901e0 (480). Their order follows
     * spelling alone, so no arithmetic maps one direction to its opposite. dragAnticlockwise
     * (0x7f090246) and dragClockwise (0x7f090247) are a pair that do sit side by side.
     */
    public static final int clockwise = 0x7f0901b4;
    public static final int close = 0x7f0901b5;
    public static final int close_button = 0x7f0901b6;
    public static final int close_ic = 0x7f0901b7;
    public static final int close_image = 0x7f0901b8;
    public static final int closest = 0x7f0901b9;
    public static final int cloudSyncDesc = 0x7f0901ba;
    public static final int coil3_request_manager = 0x7f0901bb;
    public static final int collapseActionView = 0x7f0901bc;
    public static final int combine_pay_limit_dialog_layout = 0x7f0901bd;
    public static final int combined_list_view = 0x7f0901be;
    public static final int combined_list_view_view_stub = 0x7f0901bf;
    public static final int commonSyncSwitchView = 0x7f0901c0;
    public static final int commonSyncWithWifi = 0x7f0901c1;
    public static final int common_web_layout = 0x7f0901c2;
    public static final int common_web_webview = 0x7f0901c3;
    public static final int companyDesc = 0x7f0901c4;
    public static final int compose_view = 0x7f0901c5;
    public static final int compose_view_saveable_id_tag = 0x7f0901c6;
    public static final int compress = 0x7f0901c7;
    public static final int confirm = 0x7f0901c8;
    public static final int confirmNewContent = 0x7f0901c9;
    public static final int confirm_button = 0x7f0901ca;
    public static final int confirm_modify_nextstep = 0x7f0901cb;
    public static final int confirm_new_info = 0x7f0901cc;
    public static final int confirm_verification_notice = 0x7f0901cd;
    public static final int conflict_warning_icon = 0x7f0901ce;
    public static final int constraint = 0x7f0901cf;
    public static final int consume_window_insets_tag = 0x7f0901d0;
    /**
     * container (0x7f0901d1, position 465) comes before content (0x7f0901d3, 467) because, after
     * cont, a (0x61) is below e (0x65); container_screen_shots fills 466 between them.
     * contentPanel then precedes content_list at 468 and 469 because uppercase P (0x50) is below
     * the underscore. The two words are therefore two positions apart, not adjacent.
     */
    public static final int container = 0x7f0901d1;
    public static final int container_screen_shots = 0x7f0901d2;
    public static final int content = 0x7f0901d3;
    public static final int contentPanel = 0x7f0901d4;
    public static final int content_list = 0x7f0901d5;
    public static final int content_list_layout = 0x7f0901d6;
    public static final int content_stub = 0x7f0901d7;
    public static final int contiguous = 0x7f0901d8;
    public static final int continuousVelocity = 0x7f0901d9;
    public static final int conversation_screen_linear = 0x7f0901da;
    public static final int conversation_screen_relative = 0x7f0901db;
    public static final int coordinator = 0x7f0901dc;
    public static final int copy = 0x7f0901dd;
    public static final int cos = 0x7f0901de;
    public static final int count = 0x7f0901df;
    public static final int counterclockwise = 0x7f0901e0;
    public static final int country_layout = 0x7f0901e1;
    public static final int country_name = 0x7f0901e2;
    public static final int cover = 0x7f0901e3;
    public static final int cradle = 0x7f0901e4;
    public static final int create_at = 0x7f0901e5;
    public static final int create_kb = 0x7f0901e6;
    public static final int creation = 0x7f0901e7;
    public static final int credit_pay_voucher_item_content_layout = 0x7f0901e8;
    public static final int credit_pay_voucher_item_layout = 0x7f0901e9;
    public static final int currentState = 0x7f0901ea;
    public static final int current_folder_focus = 0x7f0901eb;
    public static final int current_language = 0x7f0901ec;
    public static final int custom = 0x7f0901ed;
    public static final int customPanel = 0x7f0901ee;
    public static final int custom_dialog_button = 0x7f0901ef;
    public static final int custom_dialog_buttons = 0x7f0901f0;
    public static final int custom_dialog_content = 0x7f0901f1;
    public static final int custom_dialog_message = 0x7f0901f2;
    public static final int custom_dialog_title = 0x7f0901f3;
    public static final int cut = 0x7f0901f4;
    /**
     * d0_label to d6_label take positions 501 to 507 (0x7f0901f5 to 0x7f0901fb). The single digits
     * after d sort in numeric order and no other name falls among them, so dN_label = 0x7f0901f5 +
     * N for N from 0 to 6. For example, d3_label is 0x7f0901f5 + 3 = 0x7f0901f8.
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
    public static final int debug_doc_id = 0x7f090204;
    public static final int decelerate = 0x7f090205;
    public static final int decelerateAndComplete = 0x7f090206;
    public static final int decor_content_parent = 0x7f090207;
    public static final int default_activity_button = 0x7f090208;
    public static final int delete = 0x7f090209;
    public static final int delete_anim_button = 0x7f09020a;
    public static final int delete_complete_button = 0x7f09020b;
    public static final int delete_note_button = 0x7f09020c;
    public static final int delete_operation_root = 0x7f09020d;
    public static final int deltaRelative = 0x7f09020e;
    public static final int dependency_ordering = 0x7f09020f;
    public static final int desc = 0x7f090210;
    public static final int desc_input = 0x7f090211;
    public static final int desc_right_arrow = 0x7f090212;
    public static final int desc_view = 0x7f090213;
    public static final int describe = 0x7f090214;
    public static final int description = 0x7f090215;
    public static final int description_content = 0x7f090216;
    public static final int description_items = 0x7f090217;
    public static final int design_bottom_sheet = 0x7f090218;
    public static final int design_menu_item_action_area = 0x7f090219;
    public static final int design_menu_item_action_area_stub = 0x7f09021a;
    public static final int design_menu_item_text = 0x7f09021b;
    public static final int design_navigation_view = 0x7f09021c;
    public static final int detail_container = 0x7f09021d;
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
    public static final int dialog_framelayout = 0x7f090229;
    public static final int dialog_message = 0x7f09022a;
    public static final int dialog_progress_layout = 0x7f09022b;
    public static final int dialog_progress_text = 0x7f09022c;
    public static final int dialog_root = 0x7f09022d;
    public static final int dialog_scrollView = 0x7f09022e;
    public static final int dialog_title = 0x7f09022f;
    public static final int dialog_title_layout = 0x7f090230;
    public static final int dimensions = 0x7f090231;
    public static final int direct = 0x7f090232;
    public static final int disableCloudService = 0x7f090233;
    public static final int disableHome = 0x7f090234;
    public static final int disableIntraAutoTransition = 0x7f090235;
    public static final int disablePostScroll = 0x7f090236;
    public static final int disableScroll = 0x7f090237;
    public static final int disagree = 0x7f090238;
    public static final int disjoint = 0x7f090239;
    public static final int div = 0x7f09023a;
    /**
     * divider (0x7f09023b, position 571) is followed by divider1, divider2 and divider_layout at
     * 572 to 574. The bare word comes first, and the digits (0x31, 0x32) come before the
     * underscore (0x5f). divider1 equals divider + 1 only because of this ordering.
     * divider_of_notify_top_line and divider_set_time_top_line continue the run to position 576.
     */
    public static final int divider = 0x7f09023b;
    public static final int divider1 = 0x7f09023c;
    public static final int divider2 = 0x7f09023d;
    public static final int divider_layout = 0x7f09023e;
    public static final int divider_of_notify_top_line = 0x7f09023f;
    public static final int divider_set_time_top_line = 0x7f090240;
    public static final int doc_list = 0x7f090241;
    public static final int doneBtn = 0x7f090242;
    public static final int download_image = 0x7f090243;
    public static final int downloaded_hint = 0x7f090244;
    public static final int drag = 0x7f090245;
    /**
     * Eight names begin with drag followed by an uppercase letter, at positions 582 to 589
     * (0x7f090246 to 0x7f09024d), ordered by that letter: A, C, D, E, L, R, S, U. drag itself sits
     * at 581, just before them. Direction pairs are not evenly spaced: dragLeft and dragRight are
     * one apart (0x24a, 0x24b), dragEnd and dragStart are three apart (0x249, 0x24c), and dragDown
     * and dragUp are five apart (0x248, 0x24d).
     */
    public static final int dragAnticlockwise = 0x7f090246;
    public static final int dragClockwise = 0x7f090247;
    public static final int dragDown = 0x7f090248;
    public static final int dragEnd = 0x7f090249;
    public static final int dragLeft = 0x7f09024a;
    public static final int dragRight = 0x7f09024b;
    public static final int dragStart = 0x7f09024c;
    public static final int dragUp = 0x7f09024d;
    public static final int draw_ad_detail_title = 0x7f09024e;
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
    /**
     * easeIn, easeInOut and easeOut sit at positions 601 to 603 (0x7f090259 to 0x7f09025b). easeIn
     * precedes easeInOut because it is a leading part of it, and easeInOut precedes easeOut
     * because I (0x49) is below O (0x4f). east follows at 604 because t (0x74) is above e (0x65).
     */
    public static final int easeIn = 0x7f090259;
    public static final int easeInOut = 0x7f09025a;
    public static final int easeOut = 0x7f09025b;
    public static final int east = 0x7f09025c;
    /**
     * The ten keyboard-digit names run from position 605 to 614 (0x7f09025d to 0x7f090266). Single
     * digits 0 to 9 sort in numeric order, so here, unlike the accessibility names earlier,
     * easy_password_keyboard_N = 0x7f09025d + N holds for every N from 0 to 9. For example, N = 7
     * gives 0x7f090264.
     */
    public static final int easy_password_keyboard_0 = 0x7f09025d;
    public static final int easy_password_keyboard_1 = 0x7f09025e;
    public static final int easy_password_keyboard_2 = 0x7f09025f;
    public static final int easy_password_keyboard_3 = 0x7f090260;
    public static final int easy_password_keyboard_4 = 0x7f090261;
    public static final int easy_password_keyboard_5 = 0x7f090262;
    public static final int easy_password_keyboard_6 = 0x7f090263;
    public static final int easy_password_keyboard_7 = 0x7f090264;
    public static final int easy_password_keyboard_8 = 0x7f090265;
    public static final int easy_password_keyboard_9 = 0x7f090266;
    /**
     * easy_password_no_1 to easy_password_no_4 take positions 615 to 618 (0x7f090267 to
     * 0x7f09026a). They come directly after the keyboard digits because k (0x6b) is below n
     * (0x6e). Numbering starts at 1, so easy_password_no_K = 0x7f090266 + K, where 0x7f090266 is
     * the value of easy_password_keyboard_9. edge follows at 619.
     */
    public static final int easy_password_no_1 = 0x7f090267;
    public static final int easy_password_no_2 = 0x7f090268;
    public static final int easy_password_no_3 = 0x7f090269;
    public static final int easy_password_no_4 = 0x7f09026a;
    public static final int edge = 0x7f09026b;
    public static final int editConfirmPassword = 0x7f09026c;
    public static final int editCountry = 0x7f09026d;
    public static final int editEmail = 0x7f09026e;
    public static final int editPassword = 0x7f09026f;
    public static final int editPhone = 0x7f090270;
    public static final int editVerificationCode = 0x7f090271;
    public static final int edit_des = 0x7f090272;
    public static final int edit_done_button = 0x7f090273;
    public static final int edit_email_error = 0x7f090274;
    public static final int edit_error = 0x7f090275;
    public static final int edit_image = 0x7f090276;
    public static final int edit_info = 0x7f090277;
    public static final int edit_phone_error = 0x7f090278;
    public static final int edit_query = 0x7f090279;
    public static final int edit_rag_shortcut = 0x7f09027a;
    public static final int edit_text_id = 0x7f09027b;
    public static final int editor = 0x7f09027c;
    public static final int edittext_search = 0x7f09027d;
    public static final int elastic = 0x7f09027e;
    public static final int email_container = 0x7f09027f;
    public static final int email_text = 0x7f090280;
    public static final int email_title = 0x7f090281;
    public static final int embed = 0x7f090282;
    public static final int empty = 0x7f090283;
    public static final int empty_action_btn = 0x7f090284;
    public static final int empty_image = 0x7f090285;
    public static final int empty_note_view = 0x7f090286;
    public static final int empty_primary_hint = 0x7f090287;
    public static final int empty_primary_hint1 = 0x7f090288;
    public static final int empty_secondary_hint = 0x7f090289;
    public static final int enableCloudService = 0x7f09028a;
    public static final int enable_service_text = 0x7f09028b;
    public static final int encryption_change_password = 0x7f09028c;
    public static final int encryption_enable_password = 0x7f09028d;
    /**
     * end (0x7f09028e, position 654) and endToStart (0x7f09028f, 655) are adjacent. Their mirror
     * images, start (0x7f090750, 1872) and startToEnd (0x7f090752, 1874), are two apart because
     * startHorizontal sits between them. The two families are 1218 positions apart, so a value for
     * one direction is not a fixed distance from the value for the other.
     */
    public static final int end = 0x7f09028e;
    public static final int endToStart = 0x7f09028f;
    public static final int end_padder = 0x7f090290;
    public static final int enterAlways = 0x7f090291;
    public static final int enterAlwaysCollapsed = 0x7f090292;
    public static final int err_retry_btn = 0x7f090293;
    public static final int error = 0x7f090294;
    public static final int error_container = 0x7f090295;
    public static final int error_msg = 0x7f090296;
    public static final int error_retry_img = 0x7f090297;
    public static final int error_tip_img = 0x7f090298;
    public static final int escape = 0x7f090299;
    public static final int et_nickname = 0x7f09029a;
    public static final int et_problem_description = 0x7f09029b;
    public static final int exitLogin = 0x7f09029c;
    public static final int exitUntilCollapsed = 0x7f09029d;
    public static final int exit_clear_local_line = 0x7f09029e;
    public static final int exit_clear_server_line = 0x7f09029f;
    public static final int exit_notice_for_dialog = 0x7f0902a0;
    public static final int expand_activities_button = 0x7f0902a1;
    public static final int expanded_menu = 0x7f0902a2;
    public static final int experience_plan_info = 0x7f0902a3;
    public static final int export = 0x7f0902a4;
    public static final int extended_view1 = 0x7f0902a5;
    public static final int extended_view2 = 0x7f0902a6;
    public static final int extra_close = 0x7f0902a7;
    public static final int extra_ui = 0x7f0902a8;
    public static final int fade = 0x7f0902a9;
    public static final int fake_notes_bottom_container = 0x7f0902aa;
    public static final int fake_notes_bottom_select = 0x7f0902ab;
    public static final int fake_notes_bottom_title = 0x7f0902ac;
    public static final int fake_notes_top_container = 0x7f0902ad;
    public static final int fake_notes_top_select = 0x7f0902ae;
    public static final int fake_notes_top_title = 0x7f0902af;
    public static final int favorite = 0x7f0902b0;
    public static final int feedback_btn_back = 0x7f0902b1;
    public static final int feedback_btn_ok = 0x7f0902b2;
    public static final int feedback_dialog_content = 0x7f0902b3;
    public static final int feedback_dialog_message = 0x7f0902b4;
    public static final int feedback_dialog_negativeButton = 0x7f0902b5;
    public static final int feedback_dialog_positiveButton = 0x7f0902b6;
    public static final int feedback_place_holder = 0x7f0902b7;
    public static final int feedback_submit = 0x7f0902b8;
    public static final int feedback_title_bar_shadow = 0x7f0902b9;
    public static final int feedback_tv_title = 0x7f0902ba;
    public static final int feedback_user_info_email = 0x7f0902bb;
    public static final int filecount_textview = 0x7f0902bc;
    public static final int filename_textview = 0x7f0902bd;
    public static final int filephoto_imgview = 0x7f0902be;
    /**
     * fill (0x7f0902bf, position 703) is followed by fill_horizontal and fill_vertical at 704 and
     * 705. filled comes only at 706 because, after fill, the underscore (0x5f) is below e (0x65).
     * fill and filled are therefore three positions apart, not one.
     */
    public static final int fill = 0x7f0902bf;
    public static final int fill_horizontal = 0x7f0902c0;
    public static final int fill_vertical = 0x7f0902c1;
    public static final int filled = 0x7f0902c2;
    public static final int find_forget_pwd_for_dialog = 0x7f0902c3;
    /**
     * fitCenter, fitEnd, fitStart, fitToContents and fitXY fill positions 708 to 712 (0x7f0902c4
     * to 0x7f0902c8), ordered by the uppercase letter after fit: C, E, S, T, X. fitToContents
     * sorts before fitXY because T (0x54) is below X (0x58).
     */
    public static final int fitCenter = 0x7f0902c4;
    public static final int fitEnd = 0x7f0902c5;
    public static final int fitStart = 0x7f0902c6;
    public static final int fitToContents = 0x7f0902c7;
    public static final int fitXY = 0x7f0902c8;
    public static final int fixed = 0x7f0902c9;
    public static final int flingRemove = 0x7f0902ca;
    public static final int flip = 0x7f0902cb;
    public static final int floated = 0x7f0902cc;
    public static final int floating = 0x7f0902cd;
    public static final int folder_action = 0x7f0902ce;
    public static final int folder_arrow = 0x7f0902cf;
    public static final int folder_create = 0x7f0902d0;
    public static final int folder_edit = 0x7f0902d1;
    public static final int folder_icon = 0x7f0902d2;
    public static final int folder_item_cb = 0x7f0902d3;
    public static final int folder_item_count = 0x7f0902d4;
    public static final int folder_item_icon = 0x7f0902d5;
    public static final int folder_item_text = 0x7f0902d6;
    public static final int folder_list = 0x7f0902d7;
    public static final int folder_move = 0x7f0902d8;
    public static final int folder_name_and_count = 0x7f0902d9;
    public static final int folder_rename = 0x7f0902da;
    public static final int folder_root = 0x7f0902db;
    public static final int folder_select = 0x7f0902dc;
    public static final int folder_select_text = 0x7f0902dd;
    public static final int folder_sync_time = 0x7f0902de;
    public static final int folder_title = 0x7f0902df;
    public static final int folder_title_container = 0x7f0902e0;
    public static final int follow_weibo_name = 0x7f0902e1;
    public static final int footer_switch_normal = 0x7f0902e2;
    public static final int footer_switch_normal_flag = 0x7f0902e3;
    public static final int footer_switch_nosignature = 0x7f0902e4;
    public static final int footer_switch_nosignature_flag = 0x7f0902e5;
    public static final int forever = 0x7f0902e6;
    public static final int forget_password = 0x7f0902e7;
    public static final int forget_pwd = 0x7f0902e8;
    public static final int forget_pwd_for_dialog = 0x7f0902e9;
    public static final int formatCheckedFlag = 0x7f0902ea;
    public static final int formatModeIcon = 0x7f0902eb;
    public static final int formatTitle = 0x7f0902ec;
    public static final int format_mode = 0x7f0902ed;
    public static final int format_mode_area = 0x7f0902ee;
    public static final int format_mode_status = 0x7f0902ef;
    public static final int format_mode_sub_title = 0x7f0902f0;
    /**
     * fragmentContainer (0x7f0902f1, position 753), fragment_container (0x7f0902f2, 754) and
     * fragment_container_view_tag (0x7f0902f3, 755) are three distinct values. The camel-case form
     * comes first because uppercase C (0x43) is below the underscore (0x5f). Swapping one spelling
     * for another yields a valid value one step away, which the compiler cannot flag.
     */
    public static final int fragmentContainer = 0x7f0902f1;
    public static final int fragment_container = 0x7f0902f2;
    public static final int fragment_container_view_tag = 0x7f0902f3;
    public static final int frost = 0x7f0902f4;
    public static final int fullscreen_header = 0x7f0902f5;
    public static final int gallery_back_btn = 0x7f0902f6;
    public static final int gallery_delete_btn = 0x7f0902f7;
    public static final int gallery_pic_id = 0x7f0902f8;
    public static final int gd_problem_screen_shots = 0x7f0902f9;
    public static final int ghost_view = 0x7f0902fa;
    public static final int ghost_view_holder = 0x7f0902fb;
    public static final int gl_btn_end = 0x7f0902fc;
    public static final int gl_btn_start = 0x7f0902fd;
    public static final int glide_custom_view_target_tag = 0x7f0902fe;
    public static final int globalMainLayout = 0x7f0902ff;
    public static final int go_ic = 0x7f090300;
    /**
     * gone (0x7f090301, position 769), invisible (0x7f09036e, 878) and visible (0x7f09085c, 2140)
     * are placed by spelling only. They are neither adjacent nor evenly spaced, being 109 and then
     * 1262 positions apart. Code that maps among them has to name each field rather than add an
     * offset.
     */
    public static final int gone = 0x7f090301;
    public static final int graph = 0x7f090302;
    public static final int graph_wrap = 0x7f090303;
    /**
     * gridView (0x7f090304, position 772), grid_view (0x7f090308, 776) and gridview (0x7f090309,
     * 777) differ only in case and an underscore, yet hold three different values. The camel-case
     * form comes first because V (0x56) is below the underscore. grid_del, grid_frame and
     * grid_item fill 773 to 775. The all-lowercase form comes last because v (0x76) is above the
     * underscore.
     */
    public static final int gridView = 0x7f090304;
    public static final int grid_del = 0x7f090305;
    public static final int grid_frame = 0x7f090306;
    public static final int grid_item = 0x7f090307;
    public static final int grid_view = 0x7f090308;
    public static final int gridview = 0x7f090309;
    public static final int group_divider = 0x7f09030a;
    public static final int group_sync = 0x7f09030b;
    public static final int grouping = 0x7f09030c;
    public static final int groups = 0x7f09030d;
    public static final int guideline = 0x7f09030e;
    public static final int header = 0x7f09030f;
    public static final int header_parent = 0x7f090310;
    public static final int header_refresh_icon = 0x7f090311;
    public static final int header_refresh_text = 0x7f090312;
    public static final int header_text = 0x7f090313;
    public static final int header_title = 0x7f090314;
    public static final int hide_graphics_layer_in_inspector_tag = 0x7f090315;
    public static final int hide_ime_id = 0x7f090316;
    public static final int hide_in_inspector_tag = 0x7f090317;
    public static final int hideable = 0x7f090318;
    public static final int highlightBlue = 0x7f090319;
    public static final int highlightRed = 0x7f09031a;
    public static final int hint_check = 0x7f09031b;
    public static final int hint_kb_desc = 0x7f09031c;
    public static final int hint_text = 0x7f09031d;
    public static final int history = 0x7f09031e;
    public static final int holderImage = 0x7f09031f;
    public static final int home = 0x7f090320;
    public static final int homeAsUp = 0x7f090321;
    public static final int honorRequest = 0x7f090322;
    public static final int horizontal_only = 0x7f090323;
    public static final int hot = 0x7f090324;
    public static final int hour = 0x7f090325;
    public static final int ic_rag_red_dot = 0x7f090326;
    public static final int ic_red_dot = 0x7f090327;
    public static final int ic_retry = 0x7f090328;
    public static final int ic_settings = 0x7f090329;
    public static final int ic_sync = 0x7f09032a;
    public static final int icon = 0x7f09032b;
    public static final int iconArea = 0x7f09032c;
    public static final int iconContainer = 0x7f09032d;
    public static final int iconList = 0x7f09032e;
    public static final int icon_container = 0x7f09032f;
    public static final int icon_group = 0x7f090330;
    public static final int icon_icon = 0x7f090331;
    public static final int icon_image = 0x7f090332;
    public static final int icon_text = 0x7f090333;
    public static final int icon_title = 0x7f090334;
    public static final int id_combol_secondary_bar_layout = 0x7f090335;
    public static final int id_combol_secondary_bar_mask = 0x7f090336;
    public static final int id_combol_title_bar_bottom_mask = 0x7f090337;
    public static final int id_combol_title_bar_layout = 0x7f090338;
    public static final int id_searchbar_shadow = 0x7f090339;
    public static final int id_smartisan_bar_shadow = 0x7f09033a;
    public static final int id_smartisan_spinner_text = 0x7f09033b;
    public static final int ifRoom = 0x7f09033c;
    public static final int ignore = 0x7f09033d;
    public static final int ignoreRequest = 0x7f09033e;
    public static final int image = 0x7f09033f;
    public static final int imageFolderListView = 0x7f090340;
    public static final int imageFragmentContainer = 0x7f090341;
    public static final int imageGrideGrideView = 0x7f090342;
    public static final int imageShowGifView = 0x7f090343;
    public static final int imageShowViewPager = 0x7f090344;
    /**
     * imageView (0x7f090345, position 837), imageView1 (0x7f090346, 838) and imageview
     * (0x7f09034d, 845) are three different values. The six image_ names lie between the second
     * and third, because the underscore (0x5f) sorts after V (0x56) and before v (0x76). Any of
     * these spellings typed with the wrong case still names a valid constant for a different
     * entry, which the compiler cannot catch.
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
    public static final int img_reload = 0x7f090352;
    public static final int immediateStop = 0x7f090353;
    public static final int import_btn = 0x7f090354;
    public static final int import_btn_container = 0x7f090355;
    public static final int import_file = 0x7f090356;
    public static final int import_file_des = 0x7f090357;
    public static final int import_file_title = 0x7f090358;
    public static final int import_knb_container = 0x7f090359;
    public static final int import_knb_icon = 0x7f09035a;
    public static final int import_knb_title = 0x7f09035b;
    public static final int import_note = 0x7f09035c;
    public static final int import_search = 0x7f09035d;
    public static final int included = 0x7f09035e;
    public static final int income_fail_info = 0x7f09035f;
    public static final int indeterminate = 0x7f090360;
    public static final int indicator = 0x7f090361;
    public static final int info = 0x7f090362;
    public static final int info_container = 0x7f090363;
    public static final int init_password_title_bar = 0x7f090364;
    public static final int input_edit = 0x7f090365;
    public static final int input_layout = 0x7f090366;
    public static final int input_new_info = 0x7f090367;
    public static final int input_new_info_confirm_email_correct = 0x7f090368;
    public static final int input_new_info_email_correct = 0x7f090369;
    public static final int input_pwd_edittext_for_dialog = 0x7f09036a;
    public static final int insert_image_button = 0x7f09036b;
    public static final int inspection_slot_table_set = 0x7f09036c;
    public static final int install_btn = 0x7f09036d;
    public static final int invisible = 0x7f09036e;
    public static final int invitation_view = 0x7f09036f;
    public static final int inward = 0x7f090370;
    public static final int is_pooling_container_tag = 0x7f090371;
    public static final int italic = 0x7f090372;
    /**
     * item_background_color_dark, darkest, default and light fill positions 883 to 886 (0x7f090373
     * to 0x7f090376). dark precedes darkest because it is a leading part of it, and darkest
     * precedes default because a (0x61) is below e (0x65). default is therefore two steps above
     * the first member of this family.
     */
    public static final int item_background_color_dark = 0x7f090373;
    public static final int item_background_color_darkest = 0x7f090374;
    public static final int item_background_color_default = 0x7f090375;
    public static final int item_background_color_light = 0x7f090376;
    public static final int item_check = 0x7f090377;
    public static final int item_checkBox = 0x7f090378;
    public static final int item_count = 0x7f090379;
    public static final int item_delete_folder_operation = 0x7f09037a;
    public static final int item_desc_input = 0x7f09037b;
    public static final int item_kb_cover = 0x7f09037c;
    public static final int item_kb_desc = 0x7f09037d;
    public static final int item_kb_name = 0x7f09037e;
    public static final int item_kb_tag = 0x7f09037f;
    public static final int item_language_icon = 0x7f090380;
    public static final int item_language_text = 0x7f090381;
    public static final int item_layout = 0x7f090382;
    public static final int item_markdown_format = 0x7f090383;
    public static final int item_no_text_format = 0x7f090384;
    public static final int item_rich_text_format = 0x7f090385;
    public static final int item_subtitle = 0x7f090386;
    public static final int item_summary = 0x7f090387;
    public static final int item_switch = 0x7f090388;
    /**
     * item_text_scale_big and item_text_scale_default take positions 905 and 906 (0x7f090389,
     * 0x7f09038a). item_theme_color_dark, default and light take 907 to 909 (0x7f09038b to
     * 0x7f09038d). In both of these families the default member sits one step above the first
     * member, but in the background-color family above it sits two steps up. No single offset
     * locates a family's default.
     */
    public static final int item_text_scale_big = 0x7f090389;
    public static final int item_text_scale_default = 0x7f09038a;
    public static final int item_theme_color_dark = 0x7f09038b;
    public static final int item_theme_color_default = 0x7f09038c;
    public static final int item_theme_color_light = 0x7f09038d;
    public static final int item_title = 0x7f09038e;
    public static final int item_touch_helper_previous_elevation = 0x7f09038f;
    public static final int iv_ad_switch_arrow = 0x7f090390;
    public static final int iv_avatar = 0x7f090391;
    public static final int iv_background = 0x7f090392;
    public static final int iv_clear_nickname = 0x7f090393;
    public static final int iv_error_icon = 0x7f090394;
    public static final int iv_icon = 0x7f090395;
    public static final int iv_invitation_arrow = 0x7f090396;
    public static final int iv_letter_bar_shadow = 0x7f090397;
    public static final int iv_logo = 0x7f090398;
    public static final int iv_pic = 0x7f090399;
    public static final int iv_right_arrow = 0x7f09039a;
    public static final int iv_right_icon = 0x7f09039b;
    public static final int join_us = 0x7f09039c;
    public static final int jumpToEnd = 0x7f09039d;
    public static final int jumpToStart = 0x7f09039e;
    public static final int kb_desc = 0x7f09039f;
    public static final int kb_info = 0x7f0903a0;
    public static final int kb_name = 0x7f0903a1;
    public static final int kb_tag = 0x7f0903a2;
    public static final int keep_dialog_another_verify_type = 0x7f0903a3;
    public static final int keep_dialog_btn = 0x7f0903a4;
    public static final int keep_dialog_close_image = 0x7f0903a5;
    public static final int keep_dialog_content_layout = 0x7f0903a6;
    public static final int keep_dialog_text = 0x7f0903a7;
    public static final int keep_dialog_title = 0x7f0903a8;
    /**
     * key_lable_0 to key_lable_9 take positions 937 to 946 (0x7f0903a9 to 0x7f0903b2), so
     * key_lable_N = 0x7f0903a9 + N for the digits. key_lable_X follows at 947 because uppercase X
     * (0x58) is above 9 (0x39). key_lable_delete comes at 948 because lowercase d (0x64) is above
     * both. keyboard_done_btn then starts the next group at 949.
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
    public static final int key_lable_X = 0x7f0903b3;
    public static final int key_lable_delete = 0x7f0903b4;
    public static final int keyboard_done_btn = 0x7f0903b5;
    public static final int keyboard_insurance_image = 0x7f0903b6;
    public static final int keyboard_title = 0x7f0903b7;
    public static final int knb_icon = 0x7f0903b8;
    public static final int knb_item_container = 0x7f0903b9;
    public static final int knb_list = 0x7f0903ba;
    public static final int knb_title = 0x7f0903bb;
    public static final int knowledge_author = 0x7f0903bc;
    public static final int knowledge_des = 0x7f0903bd;
    public static final int knowledge_detail = 0x7f0903be;
    public static final int knowledge_icon = 0x7f0903bf;
    public static final int knowledge_publish = 0x7f0903c0;
    public static final int knowledge_root = 0x7f0903c1;
    public static final int knowledge_tag = 0x7f0903c2;
    public static final int knowledge_talk_count = 0x7f0903c3;
    public static final int knowledge_talk_icon = 0x7f0903c4;
    public static final int knowledge_title = 0x7f0903c5;
    public static final int label = 0x7f0903c6;
    public static final int label_desc_require_mark = 0x7f0903c7;
    public static final int label_feedback_desc = 0x7f0903c8;
    public static final int label_feedback_email = 0x7f0903c9;
    public static final int label_feedback_screen_shots = 0x7f0903ca;
    public static final int label_kb_cover = 0x7f0903cb;
    public static final int label_kb_desc = 0x7f0903cc;
    public static final int label_kb_name = 0x7f0903cd;
    public static final int label_kb_tag = 0x7f0903ce;
    public static final int label_name_require_mark = 0x7f0903cf;
    public static final int labeled = 0x7f0903d0;
    public static final int language_list = 0x7f0903d1;
    public static final int language_text = 0x7f0903d2;
    public static final int later_btn = 0x7f0903d3;
    public static final int launcher_container = 0x7f0903d4;
    public static final int law_detail_view = 0x7f0903d5;
    public static final int law_privacy_policy = 0x7f0903d6;
    public static final int law_user_agreement = 0x7f0903d7;
    public static final int layout = 0x7f0903d8;
    public static final int layout_bottom = 0x7f0903d9;
    public static final int layout_detail_info = 0x7f0903da;
    public static final int layout_load_error = 0x7f0903db;
    public static final int layout_lynx_card = 0x7f0903dc;
    public static final int layout_native_splash_desc = 0x7f0903dd;
    public static final int layout_native_splash_icon = 0x7f0903de;
    public static final int layout_native_splash_imageview = 0x7f0903df;
    public static final int layout_native_splash_info_bar_layout = 0x7f0903e0;
    public static final int layout_native_splash_score = 0x7f0903e1;
    public static final int layout_native_splash_shake_img = 0x7f0903e2;
    public static final int layout_native_splash_title = 0x7f0903e3;
    public static final int layout_share = 0x7f0903e4;
    public static final int layout_titlebar = 0x7f0903e5;
    public static final int layout_total_value = 0x7f0903e6;
    /**
     * left (0x7f0903e7, position 999) and right (0x7f090668, 1640) are 641 apart. leftSpacer
     * (1000) and rightSpacer (1642) are 642 apart because rightExpandView sorts between right and
     * rightSpacer. left_btn (1002) and right_btn (1645) are 643 apart because right_action_root
     * also comes between. Mirrored names therefore cannot be reached by a fixed offset; each must
     * be named.
     */
    public static final int left = 0x7f0903e7;
    public static final int leftSpacer = 0x7f0903e8;
    public static final int leftToRight = 0x7f0903e9;
    public static final int left_btn = 0x7f0903ea;
    public static final int left_container = 0x7f0903eb;
    public static final int left_icon = 0x7f0903ec;
    public static final int left_placeholder = 0x7f0903ed;
    public static final int left_widget = 0x7f0903ee;
    public static final int legacy = 0x7f0903ef;
    public static final int letter_bar = 0x7f0903f0;
    public static final int letter_header = 0x7f0903f1;
    public static final int license = 0x7f0903f2;
    public static final int license_isChecked = 0x7f0903f3;
    public static final int light = 0x7f0903f4;
    public static final int line1 = 0x7f0903f5;
    public static final int line3 = 0x7f0903f6;
    public static final int linear = 0x7f0903f7;
    public static final int linearlayout_detail = 0x7f0903f8;
    public static final int linearlayout_list = 0x7f0903f9;
    /**
     * list (0x7f0903fa, position 1018) is followed by listMode (1019), then six list_ names (1020
     * to 1025), and only then listview (0x7f090402, 1026) and listview_notes (1027). This order
     * holds because M (0x4d) < _ (0x5f) < v (0x76). listview is therefore list + 8, not list + 1.
     */
    public static final int list = 0x7f0903fa;
    public static final int listMode = 0x7f0903fb;
    public static final int list_background = 0x7f0903fc;
    public static final int list_item = 0x7f0903fd;
    public static final int list_item_background_layout = 0x7f0903fe;
    public static final int list_item_delete_complete = 0x7f0903ff;
    public static final int list_item_delete_restore = 0x7f090400;
    public static final int list_rtf_view = 0x7f090401;
    public static final int listview = 0x7f090402;
    public static final int listview_notes = 0x7f090403;
    public static final int live_progress_cancel = 0x7f090404;
    public static final int ll_dy_loading = 0x7f090405;
    public static final int ll_fail = 0x7f090406;
    public static final int ll_group_button_container = 0x7f090407;
    public static final int ll_num = 0x7f090408;
    public static final int ll_protocal = 0x7f090409;
    public static final int ll_user_info = 0x7f09040a;
    public static final int loading = 0x7f09040b;
    public static final int loading_btn_loading = 0x7f09040c;
    public static final int loading_btn_text = 0x7f09040d;
    public static final int local_version = 0x7f09040e;
    public static final int locale = 0x7f09040f;
    public static final int log_switcher = 0x7f090410;
    /**
     * loginBtn (0x7f090411, position 1041) and loginButton (0x7f090412, 1042) are adjacent but
     * distinct. After loginB, t (0x74) is below u (0x75), so Btn sorts first. loginTitle and
     * loginUI follow at 1043 and 1044 because T (0x54) is below U (0x55). login_phone_state_code
     * comes at 1045, after all the camel-case forms, because of the underscore.
     */
    public static final int loginBtn = 0x7f090411;
    public static final int loginButton = 0x7f090412;
    public static final int loginTitle = 0x7f090413;
    public static final int loginUI = 0x7f090414;
    public static final int login_phone_state_code = 0x7f090415;
    public static final int login_title_bar = 0x7f090416;
    public static final int login_type = 0x7f090417;
    public static final int longButton = 0x7f090418;
    public static final int ltr = 0x7f090419;
    public static final int m3_side_sheet = 0x7f09041a;
    /**
     * main (0x7f09041b, position 1051), mainRootLayout (1052), main_content (1053) and
     * main_switcher (0x7f09041e, 1054) follow the usual pattern: bare word, then camel-case
     * suffix, then underscore suffixes. main_content is distinct from content (0x7f0901d3, 467)
     * and from base_main_content (0x7f0900b5, 181).
     */
    public static final int main = 0x7f09041b;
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
     * mdBold, mdCenter, mdList, mdQuite and mdTitle take positions 1081 to 1085 (0x7f090439 to
     * 0x7f09043d), ordered by their uppercase letters B, C, L, Q, T. They follow matrix at 1080
     * because d (0x64) is above a (0x61). They precede media_actions at 1086 because d is below e
     * (0x65).
     */
    public static final int mdBold = 0x7f090439;
    public static final int mdCenter = 0x7f09043a;
    public static final int mdList = 0x7f09043b;
    public static final int mdQuite = 0x7f09043c;
    public static final int mdTitle = 0x7f09043d;
    public static final int media_actions = 0x7f09043e;
    public static final int menu = 0x7f09043f;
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
    public static final int mime_type = 0x7f090451;
    public static final int mini = 0x7f090452;
    public static final int minute = 0x7f090453;
    public static final int mix = 0x7f090454;
    public static final int mode = 0x7f090455;
    public static final int modify_footer = 0x7f090456;
    public static final int modify_header = 0x7f090457;
    public static final int modify_layout = 0x7f090458;
    public static final int monospace = 0x7f090459;
    public static final int month = 0x7f09045a;
    public static final int month_grid = 0x7f09045b;
    public static final int month_navigation_bar = 0x7f09045c;
    public static final int month_navigation_fragment_toggle = 0x7f09045d;
    public static final int month_navigation_next = 0x7f09045e;
    public static final int month_navigation_previous = 0x7f09045f;
    public static final int month_title = 0x7f090460;
    public static final int more = 0x7f090461;
    public static final int more_check_upgradation = 0x7f090462;
    public static final int motion_base = 0x7f090463;
    /**
     * Opens the 252 names that begin with ms_, at positions 1124 to 1375 (0x7f090464 to
     * 0x7f09055f). This one comes first because uppercase S (0x53) is below every lowercase letter
     * that starts the others. The group is unbroken because names with a common leading string
     * sort together. mtrl_anchor_parent follows it at 1376 because s (0x73) is below t (0x74).
     */
    public static final int ms_SwipeViewParent = 0x7f090464;
    public static final int ms_action_shakeImage = 0x7f090465;
    public static final int ms_activity_reward_h5_touch_ad_container = 0x7f090466;
    public static final int ms_activity_reward_video_touch_ad_container = 0x7f090467;
    public static final int ms_activity_sdk_interstitial_adLogo = 0x7f090468;
    public static final int ms_activity_sdk_interstitial_adLogoLL = 0x7f090469;
    public static final int ms_activity_sdk_interstitial_btn = 0x7f09046a;
    public static final int ms_activity_sdk_interstitial_cacel = 0x7f09046b;
    public static final int ms_activity_sdk_interstitial_cardview = 0x7f09046c;
    public static final int ms_activity_sdk_interstitial_containerRL = 0x7f09046d;
    public static final int ms_activity_sdk_interstitial_desc = 0x7f09046e;
    public static final int ms_activity_sdk_interstitial_download_info_l = 0x7f09046f;
    public static final int ms_activity_sdk_interstitial_icon = 0x7f090470;
    public static final int ms_activity_sdk_interstitial_imageBg = 0x7f090471;
    public static final int ms_activity_sdk_interstitial_imageview = 0x7f090472;
    public static final int ms_activity_sdk_interstitial_logo = 0x7f090473;
    public static final int ms_activity_sdk_interstitial_mediaContainer = 0x7f090474;
    public static final int ms_activity_sdk_interstitial_rl_container = 0x7f090475;
    public static final int ms_activity_sdk_interstitial_rootView = 0x7f090476;
    public static final int ms_activity_sdk_interstitial_score = 0x7f090477;
    public static final int ms_activity_sdk_interstitial_title = 0x7f090478;
    public static final int ms_activity_sdk_interstitial_touchAdContainer = 0x7f090479;
    public static final int ms_ad_container_class_recycler = 0x7f09047a;
    public static final int ms_ad_container_tag_recycler = 0x7f09047b;
    public static final int ms_ad_info_container = 0x7f09047c;
    public static final int ms_ad_tag_layout = 0x7f09047d;
    public static final int ms_any_move_iv = 0x7f09047e;
    /**
     * ms_app_Permiss_ll (0x7f09047f, position 1151) comes before ms_app_feature (0x7f090480)
     * because uppercase P (0x50) is below lowercase f (0x66). The lowercase ms_app_permiss_tv sits
     * seven positions later at 0x7f090486, so two names that start the same but for one letter's
     * case are not neighbors.
     */
    public static final int ms_app_Permiss_ll = 0x7f09047f;
    public static final int ms_app_feature = 0x7f090480;
    public static final int ms_app_feature_ll = 0x7f090481;
    public static final int ms_app_intro = 0x7f090482;
    public static final int ms_app_intro_ll = 0x7f090483;
    public static final int ms_app_name = 0x7f090484;
    public static final int ms_app_name_ll = 0x7f090485;
    public static final int ms_app_permiss_tv = 0x7f090486;
    public static final int ms_app_private_agrement_ll = 0x7f090487;
    public static final int ms_app_private_agrement_tv = 0x7f090488;
    public static final int ms_app_size = 0x7f090489;
    public static final int ms_app_size_ll = 0x7f09048a;
    public static final int ms_app_ver = 0x7f09048b;
    public static final int ms_app_ver_ll = 0x7f09048c;
    public static final int ms_banner_close_button = 0x7f09048d;
    public static final int ms_banner_image = 0x7f09048e;
    public static final int ms_btn_close = 0x7f09048f;
    public static final int ms_btn_download = 0x7f090490;
    public static final int ms_button_download = 0x7f090491;
    public static final int ms_center_play_button = 0x7f090492;
    public static final int ms_click_eye_close = 0x7f090493;
    public static final int ms_control = 0x7f090494;
    public static final int ms_controlbar_video_pause_button = 0x7f090495;
    public static final int ms_controlbar_video_play_button = 0x7f090496;
    public static final int ms_custom_container = 0x7f090497;
    public static final int ms_detail_title = 0x7f090498;
    public static final int ms_developer = 0x7f090499;
    public static final int ms_developer_ll = 0x7f09049a;
    public static final int ms_dialog_close = 0x7f09049b;
    public static final int ms_dialog_icon = 0x7f09049c;
    public static final int ms_dialog_layout = 0x7f09049d;
    public static final int ms_dialog_meishu_download_appdetail = 0x7f09049e;
    public static final int ms_dialog_meishu_download_cancel = 0x7f09049f;
    public static final int ms_dialog_meishu_download_divider = 0x7f0904a0;
    public static final int ms_dialog_meishu_download_downloadBtn = 0x7f0904a1;
    public static final int ms_dialog_meishu_download_imageview = 0x7f0904a2;
    public static final int ms_dialog_meishu_download_owner = 0x7f0904a3;
    public static final int ms_dialog_meishu_download_permission = 0x7f0904a4;
    public static final int ms_dialog_meishu_download_privacy = 0x7f0904a5;
    public static final int ms_dialog_meishu_download_size = 0x7f0904a6;
    public static final int ms_dialog_meishu_download_title = 0x7f0904a7;
    public static final int ms_dialog_meishu_download_version = 0x7f0904a8;
    public static final int ms_dialog_negative = 0x7f0904a9;
    public static final int ms_dialog_positive = 0x7f0904aa;
    public static final int ms_dialog_root = 0x7f0904ab;
    public static final int ms_dialog_title = 0x7f0904ac;
    public static final int ms_download_button = 0x7f0904ad;
    public static final int ms_download_layer_app_developer = 0x7f0904ae;
    public static final int ms_download_layer_app_introduce = 0x7f0904af;
    public static final int ms_download_layer_app_logo = 0x7f0904b0;
    public static final int ms_download_layer_app_name = 0x7f0904b1;
    public static final int ms_download_layer_app_owner = 0x7f0904b2;
    public static final int ms_download_layer_app_permission = 0x7f0904b3;
    public static final int ms_download_layer_app_privacy = 0x7f0904b4;
    public static final int ms_download_layer_app_size = 0x7f0904b5;
    public static final int ms_download_layer_app_version = 0x7f0904b6;
    public static final int ms_download_layer_layout = 0x7f0904b7;
    public static final int ms_download_layer_root_view = 0x7f0904b8;
    public static final int ms_download_layer_textview = 0x7f0904b9;
    public static final int ms_download_layer_textview_container = 0x7f0904ba;
    public static final int ms_draw_ad_detail_btn = 0x7f0904bb;
    public static final int ms_draw_ad_detail_desc = 0x7f0904bc;
    public static final int ms_draw_ad_detail_logo = 0x7f0904bd;
    public static final int ms_draw_ad_image = 0x7f0904be;
    public static final int ms_draw_ad_video = 0x7f0904bf;
    public static final int ms_draw_close_button = 0x7f0904c0;
    public static final int ms_draw_rootView = 0x7f0904c1;
    public static final int ms_fullscreen_clickable_range = 0x7f0904c2;
    public static final int ms_gdt_media_view = 0x7f0904c3;
    public static final int ms_ic_back = 0x7f0904c4;
    /**
     * ms_img_1 to ms_img_3 take 0x7f0904c5 to 0x7f0904c7 (positions 1221 to 1223). Here the digit
     * suffix and the value step together: ms_img_k = 0x7f0904c4 + k for k from 1 to 3.
     * ms_img_background comes right after because b (0x62) is above the digit 3 (0x33).
     */
    public static final int ms_img_1 = 0x7f0904c5;
    public static final int ms_img_2 = 0x7f0904c6;
    public static final int ms_img_3 = 0x7f0904c7;
    public static final int ms_img_background = 0x7f0904c8;
    public static final int ms_img_close = 0x7f0904c9;
    public static final int ms_img_icon = 0x7f0904ca;
    public static final int ms_img_logo = 0x7f0904cb;
    public static final int ms_img_meishu_ad_tag = 0x7f0904cc;
    public static final int ms_img_poster = 0x7f0904cd;
    public static final int ms_img_share = 0x7f0904ce;
    public static final int ms_include_ad_tag = 0x7f0904cf;
    public static final int ms_include_ad_tag_end = 0x7f0904d0;
    public static final int ms_instream_ad_container = 0x7f0904d1;
    public static final int ms_instream_ad_flag = 0x7f0904d2;
    public static final int ms_instream_call_to_action = 0x7f0904d3;
    public static final int ms_instream_count_down = 0x7f0904d4;
    public static final int ms_instream_skip = 0x7f0904d5;
    public static final int ms_instream_view = 0x7f0904d6;
    public static final int ms_instream_why_this_ad = 0x7f0904d7;
    public static final int ms_item_list_desc = 0x7f0904d8;
    public static final int ms_item_list_name = 0x7f0904d9;
    public static final int ms_item_pre_render_large_iamge_close = 0x7f0904da;
    public static final int ms_item_pre_render_large_iamge_container = 0x7f0904db;
    public static final int ms_item_pre_render_large_iamge_content = 0x7f0904dc;
    public static final int ms_item_pre_render_large_iamge_fromtext = 0x7f0904dd;
    public static final int ms_item_pre_render_large_iamge_imagebg = 0x7f0904de;
    public static final int ms_item_pre_render_large_iamge_imageview = 0x7f0904df;
    public static final int ms_item_pre_render_large_iamge_logo = 0x7f0904e0;
    public static final int ms_item_pre_render_large_iamge_logo_layout = 0x7f0904e1;
    public static final int ms_item_pre_render_large_iamge_rootview = 0x7f0904e2;
    public static final int ms_item_pre_render_large_iamge_shake_text = 0x7f0904e3;
    public static final int ms_item_pre_render_large_iamge_title = 0x7f0904e4;
    public static final int ms_item_pre_render_large_iamge_videocontainer = 0x7f0904e5;
    public static final int ms_item_pre_render_large_shake_image = 0x7f0904e6;
    public static final int ms_item_pre_render_large_shake_layout = 0x7f0904e7;
    public static final int ms_item_pre_render_small_iamge_imagebg = 0x7f0904e8;
    public static final int ms_item_pre_render_smallimage_app_logo_name = 0x7f0904e9;
    public static final int ms_item_pre_render_smallimage_close = 0x7f0904ea;
    public static final int ms_item_pre_render_smallimage_content = 0x7f0904eb;
    public static final int ms_item_pre_render_smallimage_fromtext = 0x7f0904ec;
    public static final int ms_item_pre_render_smallimage_imageview = 0x7f0904ed;
    public static final int ms_item_pre_render_smallimage_logo = 0x7f0904ee;
    public static final int ms_item_pre_render_smallimage_logo_layout = 0x7f0904ef;
    public static final int ms_item_pre_render_smallimage_rootView = 0x7f0904f0;
    public static final int ms_item_pre_render_smallimage_shake_image = 0x7f0904f1;
    public static final int ms_item_pre_render_smallimage_shake_layout = 0x7f0904f2;
    public static final int ms_item_pre_render_smallimage_shake_text = 0x7f0904f3;
    public static final int ms_item_pre_render_smallimage_title = 0x7f0904f4;
    public static final int ms_item_pre_render_smallimage_videoContainer = 0x7f0904f5;
    public static final int ms_item_pre_render_three_img_action_layout = 0x7f0904f6;
    public static final int ms_item_pre_render_three_img_close = 0x7f0904f7;
    public static final int ms_item_pre_render_three_img_container = 0x7f0904f8;
    public static final int ms_item_pre_render_three_img_containerll = 0x7f0904f9;
    public static final int ms_item_pre_render_three_img_fromtext = 0x7f0904fa;
    public static final int ms_item_pre_render_three_img_logo = 0x7f0904fb;
    public static final int ms_item_pre_render_three_img_title = 0x7f0904fc;
    public static final int ms_item_pre_render_three_img_type = 0x7f0904fd;
    public static final int ms_item_pre_render_three_shake_image = 0x7f0904fe;
    public static final int ms_jump_btn = 0x7f0904ff;
    public static final int ms_layout_app_detail = 0x7f090500;
    public static final int ms_layout_app_detail_info = 0x7f090501;
    public static final int ms_layout_desc = 0x7f090502;
    public static final int ms_layout_native_interstitial_cid = 0x7f090503;
    public static final int ms_layout_native_interstitial_ll = 0x7f090504;
    public static final int ms_layout_native_splash_bg = 0x7f090505;
    public static final int ms_layout_native_splash_cardView = 0x7f090506;
    public static final int ms_layout_native_splash_cid = 0x7f090507;
    public static final int ms_layout_native_splash_ll = 0x7f090508;
    public static final int ms_layout_native_splash_logo = 0x7f090509;
    public static final int ms_layout_native_splash_logo_ll = 0x7f09050a;
    public static final int ms_layout_native_splash_shake_img = 0x7f09050b;
    public static final int ms_listView = 0x7f09050c;
    public static final int ms_media_video = 0x7f09050d;
    public static final int ms_native_3img = 0x7f09050e;
    public static final int ms_native_3img_ad_container = 0x7f09050f;
    public static final int ms_native_3img_desc = 0x7f090510;
    public static final int ms_native_3img_title = 0x7f090511;
    public static final int ms_native_ad_container = 0x7f090512;
    public static final int ms_native_splash_ad_container = 0x7f090513;
    public static final int ms_native_splash_content = 0x7f090514;
    public static final int ms_notification_buttons = 0x7f090515;
    public static final int ms_notification_cancel = 0x7f090516;
    public static final int ms_notification_content = 0x7f090517;
    public static final int ms_notification_pause = 0x7f090518;
    public static final int ms_notification_pregressBar = 0x7f090519;
    public static final int ms_notification_progressText = 0x7f09051a;
    public static final int ms_notification_rootView = 0x7f09051b;
    public static final int ms_notification_title = 0x7f09051c;
    public static final int ms_oppo_media_view = 0x7f09051d;
    public static final int ms_payment_types = 0x7f09051e;
    public static final int ms_payment_types_ll = 0x7f09051f;
    public static final int ms_process_bar = 0x7f090520;
    public static final int ms_progress_loading = 0x7f090521;
    public static final int ms_reward_ad_content = 0x7f090522;
    public static final int ms_reward_ad_icon = 0x7f090523;
    public static final int ms_reward_ad_icon_end = 0x7f090524;
    public static final int ms_reward_ad_image = 0x7f090525;
    public static final int ms_reward_ad_title = 0x7f090526;
    public static final int ms_reward_back = 0x7f090527;
    public static final int ms_reward_back_layout = 0x7f090528;
    public static final int ms_reward_close_button = 0x7f090529;
    public static final int ms_reward_close_button_parent = 0x7f09052a;
    public static final int ms_reward_content_txt = 0x7f09052b;
    public static final int ms_reward_control_layout = 0x7f09052c;
    public static final int ms_reward_h5_bg = 0x7f09052d;
    public static final int ms_reward_h5_container = 0x7f09052e;
    public static final int ms_reward_skip_button = 0x7f09052f;
    public static final int ms_reward_voice_button = 0x7f090530;
    public static final int ms_reward_webview_container = 0x7f090531;
    public static final int ms_shakeRoot = 0x7f090532;
    public static final int ms_shake_img = 0x7f090533;
    public static final int ms_shake_img_container = 0x7f090534;
    public static final int ms_shake_root_view = 0x7f090535;
    public static final int ms_shake_text = 0x7f090536;
    public static final int ms_shake_text_bottom = 0x7f090537;
    public static final int ms_shake_text_container = 0x7f090538;
    public static final int ms_skipView = 0x7f090539;
    public static final int ms_skipView_container = 0x7f09053a;
    public static final int ms_splash_click_bg = 0x7f09053b;
    public static final int ms_splash_image = 0x7f09053c;
    public static final int ms_splash_image_bg = 0x7f09053d;
    public static final int ms_splash_info_bar = 0x7f09053e;
    public static final int ms_splash_info_desc = 0x7f09053f;
    public static final int ms_splash_info_icon = 0x7f090540;
    public static final int ms_splash_info_title = 0x7f090541;
    public static final int ms_splash_video = 0x7f090542;
    public static final int ms_text_comments = 0x7f090543;
    public static final int ms_text_content = 0x7f090544;
    public static final int ms_text_desc = 0x7f090545;
    public static final int ms_text_download_count = 0x7f090546;
    public static final int ms_text_rank = 0x7f090547;
    public static final int ms_text_title = 0x7f090548;
    public static final int ms_texture_view = 0x7f090549;
    public static final int ms_up_move_container = 0x7f09054a;
    public static final int ms_up_move_iv = 0x7f09054b;
    public static final int ms_v2_shake_img = 0x7f09054c;
    public static final int ms_v2_shake_img_container = 0x7f09054d;
    public static final int ms_v2_shake_text = 0x7f09054e;
    public static final int ms_v2_shake_text_bottom = 0x7f09054f;
    public static final int ms_v2_shake_text_container = 0x7f090550;
    public static final int ms_video_cover = 0x7f090551;
    public static final int ms_video_currentTime = 0x7f090552;
    public static final int ms_video_endTime = 0x7f090553;
    public static final int ms_video_playing_ad_info_container = 0x7f090554;
    public static final int ms_video_playing_download_button = 0x7f090555;
    public static final int ms_video_playing_reward_ad_content = 0x7f090556;
    public static final int ms_video_playing_reward_ad_title = 0x7f090557;
    public static final int ms_video_seekBar = 0x7f090558;
    public static final int ms_video_view = 0x7f090559;
    public static final int ms_video_volume = 0x7f09055a;
    public static final int ms_video_volume_mute = 0x7f09055b;
    public static final int ms_webView = 0x7f09055c;
    public static final int ms_web_view = 0x7f09055d;
    public static final int ms_webivew_loading = 0x7f09055e;
    public static final int ms_webview_container = 0x7f09055f;
    /**
     * Opens a run of 23 names sharing the mtrl_ prefix, at positions 1376 to 1398 (0x7f090560 to
     * 0x7f090576). multiply comes after them at 1399 because u (0x75) is above t (0x74). Within
     * the run, the mtrl_calendar_ names occupy 1377 to 1384 and the mtrl_picker_ names occupy 1389
     * to 1397.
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
    public static final int name = 0x7f090578;
    public static final int name_kb_tag = 0x7f090579;
    public static final int name_right_arrow = 0x7f09057a;
    public static final int nav_controller_view_tag = 0x7f09057b;
    public static final int nav_graph = 0x7f09057c;
    public static final int nav_host_fragment_container = 0x7f09057d;
    public static final int nav_host_fragment_content_ragmain = 0x7f09057e;
    public static final int navigation_bar_item_active_indicator_view = 0x7f09057f;
    public static final int navigation_bar_item_icon_container = 0x7f090580;
    public static final int navigation_bar_item_icon_view = 0x7f090581;
    public static final int navigation_bar_item_labels_group = 0x7f090582;
    public static final int navigation_bar_item_large_label_view = 0x7f090583;
    public static final int navigation_bar_item_small_label_view = 0x7f090584;
    public static final int navigation_header_container = 0x7f090585;
    public static final int network_err_desc = 0x7f090586;
    public static final int network_err_group = 0x7f090587;
    public static final int network_err_ic = 0x7f090588;
    public static final int network_err_title = 0x7f090589;
    public static final int network_error_layout = 0x7f09058a;
    public static final int never = 0x7f09058b;
    public static final int neverCompleteToEnd = 0x7f09058c;
    public static final int neverCompleteToStart = 0x7f09058d;
    public static final int newContent = 0x7f09058e;
    public static final int new_note_button = 0x7f09058f;
    public static final int nick_container = 0x7f090590;
    public static final int nick_name = 0x7f090591;
    public static final int nick_right_arrow = 0x7f090592;
    public static final int nick_text = 0x7f090593;
    public static final int nick_title = 0x7f090594;
    public static final int ninePicRelativeLayout = 0x7f090595;
    public static final int noScroll = 0x7f090596;
    public static final int noState = 0x7f090597;
    public static final int no_more = 0x7f090598;
    public static final int no_wifi = 0x7f090599;
    public static final int none = 0x7f09059a;
    public static final int normal = 0x7f09059b;
    public static final int normalWithIcon = 0x7f09059c;
    public static final int normal_title = 0x7f09059d;
    public static final int north = 0x7f09059e;
    public static final int note_item_cb = 0x7f09059f;
    public static final int note_item_icon = 0x7f0905a0;
    public static final int note_item_text = 0x7f0905a1;
    public static final int note_list_sort = 0x7f0905a2;
    public static final int note_root = 0x7f0905a3;
    public static final int note_title_bar = 0x7f0905a4;
    public static final int notesThumbPics = 0x7f0905a5;
    public static final int notes_mixed_view = 0x7f0905a6;
    /**
     * notes_order_asc (0x7f0905a7, position 1447) and notes_order_desc (0x7f0905aa, 1450) are
     * three apart, not one, because the two create_time names sort between them: after
     * notes_order_, a (0x61) < c (0x63) < d (0x64). Code that adds one to the ascending value to
     * reach the descending one lands on notes_order_create_time_asc instead.
     */
    public static final int notes_order_asc = 0x7f0905a7;
    public static final int notes_order_create_time_asc = 0x7f0905a8;
    public static final int notes_order_create_time_desc = 0x7f0905a9;
    public static final int notes_order_desc = 0x7f0905aa;
    public static final int notice_title_bar = 0x7f0905ab;
    public static final int notification_background = 0x7f0905ac;
    public static final int notification_background_img = 0x7f0905ad;
    public static final int notification_main_column = 0x7f0905ae;
    public static final int notification_main_column_container = 0x7f0905af;
    public static final int off = 0x7f0905b0;
    public static final int official_website_content = 0x7f0905b1;
    public static final int official_website_title = 0x7f0905b2;
    public static final int ok = 0x7f0905b3;
    public static final int on = 0x7f0905b4;
    /**
     * onDown, onInterceptTouchReturnSwipe, onLongPress and onMove run from position 1461 to 1464
     * (0x7f0905b5 to 0x7f0905b8), ordered by the uppercase letter after on: D, I, L, M.
     * online_version follows at 1465 because lowercase l (0x6c) is above every uppercase letter.
     */
    public static final int onDown = 0x7f0905b5;
    public static final int onInterceptTouchReturnSwipe = 0x7f0905b6;
    public static final int onLongPress = 0x7f0905b7;
    public static final int onMove = 0x7f0905b8;
    public static final int online_version = 0x7f0905b9;
    public static final int open_search_bar_text_view = 0x7f0905ba;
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
    public static final int owner = 0x7f0905cb;
    public static final int package_name = 0x7f0905cc;
    public static final int packed = 0x7f0905cd;
    public static final int page_scroll_view = 0x7f0905ce;
    public static final int parallax = 0x7f0905cf;
    public static final int parent = 0x7f0905d0;
    public static final int parentPanel = 0x7f0905d1;
    public static final int parentRelative = 0x7f0905d2;
    public static final int parent_matrix = 0x7f0905d3;
    public static final int parting_line = 0x7f0905d4;
    /**
     * password (0x7f0905d5, position 1493) heads ten names that run to password_toggle
     * (0x7f0905de, 1502). None of them is camel case, so the bare word is simply followed by its
     * underscore forms in order of the text after the underscore. password_titlebar_back and
     * password_titlebar_title come right after password_titlebar (1499) because a name sorts ahead
     * of every longer name that begins with it.
     */
    public static final int password = 0x7f0905d5;
    public static final int password_container = 0x7f0905d6;
    public static final int password_entry = 0x7f0905d7;
    public static final int password_header = 0x7f0905d8;
    public static final int password_keyboard = 0x7f0905d9;
    public static final int password_pin_del = 0x7f0905da;
    public static final int password_titlebar = 0x7f0905db;
    public static final int password_titlebar_back = 0x7f0905dc;
    public static final int password_titlebar_title = 0x7f0905dd;
    public static final int password_toggle = 0x7f0905de;
    public static final int path = 0x7f0905df;
    public static final int pathRelative = 0x7f0905e0;
    public static final int payment_card_content_layout = 0x7f0905e1;
    public static final int peekHeight = 0x7f0905e2;
    public static final int percent = 0x7f0905e3;
    public static final int permission_manage = 0x7f0905e4;
    public static final int permission_view = 0x7f0905e5;
    public static final int personal_info_collection_list = 0x7f0905e6;
    public static final int personal_recommend_switch = 0x7f0905e7;
    public static final int phone_container = 0x7f0905e8;
    public static final int phone_right_arrow = 0x7f0905e9;
    public static final int phone_text = 0x7f0905ea;
    public static final int phone_title = 0x7f0905eb;
    public static final int pickers = 0x7f0905ec;
    public static final int picture = 0x7f0905ed;
    public static final int pin = 0x7f0905ee;
    public static final int place_holder = 0x7f0905ef;
    public static final int plaza_author = 0x7f0905f0;
    public static final int plaza_des = 0x7f0905f1;
    public static final int plaza_favorite = 0x7f0905f2;
    public static final int plaza_icon = 0x7f0905f3;
    public static final int plaza_recycler_view = 0x7f0905f4;
    public static final int plaza_root = 0x7f0905f5;
    public static final int plaza_search_bar = 0x7f0905f6;
    public static final int plaza_tag = 0x7f0905f7;
    public static final int plaza_tag_text = 0x7f0905f8;
    public static final int plaza_talk_count = 0x7f0905f9;
    public static final int plaza_talk_icon = 0x7f0905fa;
    public static final int plaza_title = 0x7f0905fb;
    public static final int pooling_container_listener_holder_tag = 0x7f0905fc;
    public static final int poprelative = 0x7f0905fd;
    /**
     * popupWindowTitle (0x7f0905fe, position 1534) and popupWindowTitleRoot (0x7f0905ff, 1535)
     * come before popup_info_text (0x7f090600, 1536) and popup_name (1537). popupwindow_listview
     * (0x7f090602, 1538) ends the run, because W (0x57) < _ (0x5f) < w (0x77). The step from 0x5ff
     * to 0x600 is another carry in the low hex digits.
     */
    public static final int popupWindowTitle = 0x7f0905fe;
    public static final int popupWindowTitleRoot = 0x7f0905ff;
    public static final int popup_info_text = 0x7f090600;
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
    public static final int primisson_overview = 0x7f09060e;
    public static final int privacy_settings = 0x7f09060f;
    public static final int product_app_describe = 0x7f090610;
    public static final int product_app_icon = 0x7f090611;
    public static final int product_app_name = 0x7f090612;
    public static final int product_app_operation = 0x7f090613;
    public static final int profile_image = 0x7f090614;
    public static final int progress = 0x7f090615;
    /**
     * progressBar (0x7f090616, position 1558), progress_bar (0x7f090617, 1559) and progressbar
     * (0x7f09061f, 1567) are three different values. Camel case sorts before the underscore and
     * the all-lowercase form sorts after it. The seven progress_ names from progress_blur to
     * progress_text fill 1560 to 1566, so the three spellings are one and then eight positions
     * apart.
     */
    public static final int progressBar = 0x7f090616;
    public static final int progress_bar = 0x7f090617;
    public static final int progress_blur = 0x7f090618;
    public static final int progress_circular = 0x7f090619;
    public static final int progress_container = 0x7f09061a;
    public static final int progress_dialog_content = 0x7f09061b;
    public static final int progress_dialog_title = 0x7f09061c;
    public static final int progress_horizontal = 0x7f09061d;
    public static final int progress_text = 0x7f09061e;
    public static final int progressbar = 0x7f09061f;
    public static final int prompt = 0x7f090620;
    public static final int prompt_title_bar = 0x7f090621;
    public static final int publish = 0x7f090622;
    public static final int publish_kb = 0x7f090623;
    public static final int pull_to_refresh_head = 0x7f090624;
    public static final int push_banner_root = 0x7f090625;
    public static final int push_inner_layout = 0x7f090626;
    public static final int push_notification_app_name = 0x7f090627;
    public static final int push_notification_content = 0x7f090628;
    public static final int push_notification_logo_and_name_layout = 0x7f090629;
    public static final int push_notification_small_icon = 0x7f09062a;
    public static final int push_notification_small_picture = 0x7f09062b;
    public static final int push_notification_style_root_layout = 0x7f09062c;
    public static final int push_notification_title = 0x7f09062d;
    public static final int push_parent_layout = 0x7f09062e;
    public static final int question = 0x7f09062f;
    public static final int question_error = 0x7f090630;
    public static final int question_layout = 0x7f090631;
    public static final int quickDelete = 0x7f090632;
    public static final int quick_input_keyboard = 0x7f090633;
    public static final int quickbar_left_letters_bar = 0x7f090634;
    public static final int quickbar_right_grid_view = 0x7f090635;
    public static final int quota_ai_name = 0x7f090636;
    public static final int quote = 0x7f090637;
    public static final int radio = 0x7f090638;
    public static final int rag = 0x7f090639;
    public static final int rag_button = 0x7f09063a;
    public static final int rag_list = 0x7f09063b;
    public static final int rag_tabLayout = 0x7f09063c;
    public static final int rag_tip_close = 0x7f09063d;
    public static final int rag_tip_container = 0x7f09063e;
    public static final int rag_tip_content = 0x7f09063f;
    public static final int rag_tip_link = 0x7f090640;
    public static final int rag_tip_title = 0x7f090641;
    public static final int rag_viewPager = 0x7f090642;
    public static final int range = 0x7f090643;
    public static final int ratio = 0x7f090644;
    public static final int read_more = 0x7f090645;
    public static final int recommended = 0x7f090646;
    public static final int record_container = 0x7f090647;
    public static final int record_select = 0x7f090648;
    public static final int rectangles = 0x7f090649;
    public static final int recycler_view = 0x7f09064a;
    public static final int red_dot = 0x7f09064b;
    public static final int redo_button = 0x7f09064c;
    public static final int ref = 0x7f09064d;
    public static final int refresh = 0x7f09064e;
    public static final int refresh_icon = 0x7f09064f;
    public static final int refresh_text = 0x7f090650;
    public static final int register_phone_state_code = 0x7f090651;
    public static final int register_title_bar = 0x7f090652;
    public static final int relativelayout_title = 0x7f090653;
    public static final int remove = 0x7f090654;
    public static final int report_drawn = 0x7f090655;
    public static final int resolver_title = 0x7f090656;
    public static final int restore_note_button = 0x7f090657;
    public static final int result_blur = 0x7f090658;
    public static final int retry = 0x7f090659;
    public static final int retry_button = 0x7f09065a;
    public static final int reverseSawtooth = 0x7f09065b;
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
    public static final int rightExpandView = 0x7f090669;
    public static final int rightSpacer = 0x7f09066a;
    public static final int rightToLeft = 0x7f09066b;
    public static final int right_action_root = 0x7f09066c;
    public static final int right_btn = 0x7f09066d;
    public static final int right_button = 0x7f09066e;
    public static final int right_container = 0x7f09066f;
    public static final int right_icon = 0x7f090670;
    public static final int right_padding = 0x7f090671;
    public static final int right_placeholder = 0x7f090672;
    public static final int right_side = 0x7f090673;
    public static final int right_view_component = 0x7f090674;
    public static final int right_widget = 0x7f090675;
    public static final int rls_title_bar = 0x7f090676;
    public static final int root = 0x7f090677;
    public static final int root_container = 0x7f090678;
    public static final int root_layout = 0x7f090679;
    public static final int root_linearLayout = 0x7f09067a;
    public static final int root_view = 0x7f09067b;
    public static final int round_btn = 0x7f09067c;
    public static final int rounded = 0x7f09067d;
    /**
     * row_1 to row_4 take positions 1662 to 1665 (0x7f09067e to 0x7f090681), so row_K = 0x7f09067d
     * + K for K from 1 to 4. row_index_key follows at 1666 because i (0x69) is above the digits.
     */
    public static final int row_1 = 0x7f09067e;
    public static final int row_2 = 0x7f09067f;
    public static final int row_3 = 0x7f090680;
    public static final int row_4 = 0x7f090681;
    public static final int row_index_key = 0x7f090682;
    public static final int rtf_checkbox = 0x7f090683;
    public static final int rtl = 0x7f090684;
    public static final int same_level = 0x7f090685;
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
    public static final int scan_error_tip_content = 0x7f090698;
    public static final int scan_error_tip_title = 0x7f090699;
    public static final int score = 0x7f09069a;
    public static final int screen = 0x7f09069b;
    public static final int scroll = 0x7f09069c;
    public static final int scrollIndicatorDown = 0x7f09069d;
    public static final int scrollIndicatorUp = 0x7f09069e;
    /**
     * scrollView (0x7f09069f, position 1695) and scroll_view (0x7f0906a1, 1697) are distinct
     * values. scroll_inner_root sits between them at 1696 because, after the underscore, i (0x69)
     * is below v (0x76). scrollIndicatorDown and scrollIndicatorUp sit just before, at 1693 and
     * 1694, because I (0x49) is below V (0x56).
     */
    public static final int scrollView = 0x7f09069f;
    public static final int scroll_inner_root = 0x7f0906a0;
    public static final int scroll_view = 0x7f0906a1;
    public static final int scroll_view_container = 0x7f0906a2;
    public static final int scrollable = 0x7f0906a3;
    public static final int sdk_overview = 0x7f0906a4;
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
    public static final int search_bar_shadow = 0x7f0906b1;
    public static final int search_button = 0x7f0906b2;
    public static final int search_close_btn = 0x7f0906b3;
    public static final int search_edit_frame = 0x7f0906b4;
    public static final int search_go_btn = 0x7f0906b5;
    public static final int search_key = 0x7f0906b6;
    public static final int search_mag_icon = 0x7f0906b7;
    public static final int search_mask = 0x7f0906b8;
    public static final int search_mold_anim_bg = 0x7f0906b9;
    public static final int search_plate = 0x7f0906ba;
    public static final int search_src_text = 0x7f0906bb;
    public static final int search_voice_btn = 0x7f0906bc;
    public static final int searchbar_edit_layout = 0x7f0906bd;
    public static final int searchbar_liner = 0x7f0906be;
    public static final int secondary_bar_container = 0x7f0906bf;
    public static final int secondary_bar_shadow = 0x7f0906c0;
    public static final int section_arrow = 0x7f0906c1;
    public static final int section_info = 0x7f0906c2;
    public static final int section_layout = 0x7f0906c3;
    public static final int section_list_view = 0x7f0906c4;
    public static final int section_message = 0x7f0906c5;
    public static final int section_primary_title = 0x7f0906c6;
    public static final int section_subtitle = 0x7f0906c7;
    public static final int section_title = 0x7f0906c8;
    public static final int select = 0x7f0906c9;
    public static final int selectImageBack = 0x7f0906ca;
    public static final int selectImageCancel = 0x7f0906cb;
    public static final int selectImageCheckBox = 0x7f0906cc;
    public static final int selectImageCheckBoxText = 0x7f0906cd;
    public static final int selectImageEnlarge = 0x7f0906ce;
    public static final int selectImageHasSelectCounter = 0x7f0906cf;
    public static final int selectImageTitle = 0x7f0906d0;
    public static final int selectOKButton = 0x7f0906d1;
    public static final int select_action_bar = 0x7f0906d2;
    public static final int select_dialog_listview = 0x7f0906d3;
    public static final int select_size = 0x7f0906d4;
    public static final int selected = 0x7f0906d5;
    public static final int selection_type = 0x7f0906d6;
    public static final int separator = 0x7f0906d7;
    public static final int serif = 0x7f0906d8;
    public static final int setting = 0x7f0906d9;
    public static final int setting_account_info_title_bar = 0x7f0906da;
    public static final int setting_background_color = 0x7f0906db;
    public static final int setting_background_color_txt = 0x7f0906dc;
    public static final int setting_banner = 0x7f0906dd;
    public static final int setting_banner_img = 0x7f0906de;
    public static final int setting_cloud_account = 0x7f0906df;
    public static final int setting_encryption = 0x7f0906e0;
    public static final int setting_feedback = 0x7f0906e1;
    public static final int setting_follow_website = 0x7f0906e2;
    public static final int setting_follow_weibo = 0x7f0906e3;
    public static final int setting_follow_weixin = 0x7f0906e4;
    public static final int setting_footer_switch = 0x7f0906e5;
    public static final int setting_google_share = 0x7f0906e6;
    public static final int setting_grade = 0x7f0906e7;
    public static final int setting_language_bar = 0x7f0906e8;
    public static final int setting_law_info = 0x7f0906e9;
    public static final int setting_markdown_mode = 0x7f0906ea;
    public static final int setting_markdown_mode_txt = 0x7f0906eb;
    public static final int setting_more_apps = 0x7f0906ec;
    public static final int setting_more_product = 0x7f0906ed;
    public static final int setting_note_order = 0x7f0906ee;
    public static final int setting_share = 0x7f0906ef;
    public static final int setting_smiling_cloud = 0x7f0906f0;
    public static final int setting_switch_language = 0x7f0906f1;
    public static final int setting_text_scale = 0x7f0906f2;
    public static final int setting_titlebar_back = 0x7f0906f3;
    public static final int setting_titlebar_back_no_used = 0x7f0906f4;
    public static final int setting_titlebar_confirm = 0x7f0906f5;
    public static final int setting_titlebar_title = 0x7f0906f6;
    public static final int setting_user_experience = 0x7f0906f7;
    public static final int setting_version_txt = 0x7f0906f8;
    public static final int settings_button = 0x7f0906f9;
    public static final int settings_title = 0x7f0906fa;
    /**
     * share (0x7f0906fb, position 1787) heads 18 consecutive names: itself and 17 share_ names,
     * running to 0x7f09070c at position 1804. Positions 1788 to 1804 hold the underscore forms in
     * order of the text after share_.
     */
    public static final int share = 0x7f0906fb;
    public static final int share_account_content = 0x7f0906fc;
    public static final int share_button = 0x7f0906fd;
    public static final int share_cancel = 0x7f0906fe;
    public static final int share_comp_row2 = 0x7f0906ff;
    public static final int share_desc = 0x7f090700;
    public static final int share_facebook = 0x7f090701;
    public static final int share_profile_image = 0x7f090702;
    public static final int share_qzone = 0x7f090703;
    public static final int share_recycle = 0x7f090704;
    public static final int share_screen_name = 0x7f090705;
    public static final int share_switch = 0x7f090706;
    public static final int share_title = 0x7f090707;
    public static final int share_title_text = 0x7f090708;
    public static final int share_twitter = 0x7f090709;
    public static final int share_weibo = 0x7f09070a;
    public static final int share_weixin = 0x7f09070b;
    public static final int share_weixin_timeline = 0x7f09070c;
    /**
     * sharedValueSet (0x7f09070d, position 1805) and sharedValueUnset (0x7f09070e, 1806) follow
     * the whole share_ run rather than sitting inside it. The character after share is d (0x64)
     * here and the underscore (0x5f) there. Set precedes Unset because S (0x53) is below U (0x55),
     * so the two are adjacent and Unset = Set + 1.
     */
    public static final int sharedValueSet = 0x7f09070d;
    public static final int sharedValueUnset = 0x7f09070e;
    public static final int shortcut = 0x7f09070f;
    public static final int shortcut_list = 0x7f090710;
    public static final int showCustom = 0x7f090711;
    public static final int showHome = 0x7f090712;
    public static final int showTitle = 0x7f090713;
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
    public static final int skipCollapsed = 0x7f09071e;
    public static final int skipped = 0x7f09071f;
    public static final int slide = 0x7f090720;
    /**
     * slide_in_from_left, slide_in_from_right, slide_out_to_left and slide_out_to_right fill
     * positions 1825 to 1828 (0x7f090721 to 0x7f090724), one after slide at 1824. in sorts before
     * out because i (0x69) is below o (0x6f), and left sorts before right within each pair. Each
     * right form is therefore its left form plus 1.
     */
    public static final int slide_in_from_left = 0x7f090721;
    public static final int slide_in_from_right = 0x7f090722;
    public static final int slide_out_to_left = 0x7f090723;
    public static final int slide_out_to_right = 0x7f090724;
    public static final int sliding_pane_detail_container = 0x7f090725;
    public static final int sliding_pane_layout = 0x7f090726;
    public static final int small = 0x7f090727;
    public static final int smallButton = 0x7f090728;
    public static final int smartisan_id_combo_titlebar_left_btn = 0x7f090729;
    /**
     * Ten names here end in right_btn1 to right_btn10, at positions 1834 to 1843 (0x7f09072a to
     * 0x7f090733). Because 10 sorts between 1 and 2, right_btn10 is right_btn1 + 1 (0x7f09072b).
     * For N from 2 to 9, right_btnN is right_btn1 + N; for example, right_btn2 = 0x7f09072c and
     * right_btn9 = 0x7f090733.
     */
    public static final int smartisan_id_combo_titlebar_right_btn1 = 0x7f09072a;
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
    public static final int snap = 0x7f090738;
    public static final int snapMargins = 0x7f090739;
    public static final int south = 0x7f09073a;
    public static final int spacer = 0x7f09073b;
    public static final int special_effects_controller_view_tag = 0x7f09073c;
    public static final int spinner = 0x7f09073d;
    public static final int splash_container = 0x7f09073e;
    public static final int splash_logo = 0x7f09073f;
    public static final int splash_top_container = 0x7f090740;
    public static final int splashscreen_icon_view = 0x7f090741;
    public static final int spline = 0x7f090742;
    public static final int split_action_bar = 0x7f090743;
    public static final int spread = 0x7f090744;
    public static final int spread_inside = 0x7f090745;
    public static final int spring = 0x7f090746;
    public static final int square = 0x7f090747;
    /**
     * src_atop, src_in and src_over take positions 1864 to 1866 (0x7f090748 to 0x7f09074a). After
     * src_, a (0x61) < i (0x69) < o (0x6f), so this order is spelling order and carries no other
     * ranking.
     */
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
    public static final int state = 0x7f090754;
    public static final int state_tip_banner = 0x7f090755;
    public static final int state_view = 0x7f090756;
    public static final int staticLayout = 0x7f090757;
    public static final int staticPostLayout = 0x7f090758;
    public static final int status_bar = 0x7f090759;
    public static final int status_bar_latest_event_content = 0x7f09075a;
    public static final int stop = 0x7f09075b;
    public static final int stop_btn = 0x7f09075c;
    public static final int stretch = 0x7f09075d;
    public static final int submenuarrow = 0x7f09075e;
    public static final int submit = 0x7f09075f;
    public static final int submit_area = 0x7f090760;
    public static final int subtitle = 0x7f090761;
    public static final int supportScrollUp = 0x7f090762;
    public static final int surname_bottom_mask = 0x7f090763;
    public static final int surname_container = 0x7f090764;
    public static final int surname_content = 0x7f090765;
    public static final int surname_content_frame = 0x7f090766;
    public static final int surname_popup_bottom_arrow = 0x7f090767;
    public static final int surname_popup_top_arrow = 0x7f090768;
    public static final int surname_top_mask = 0x7f090769;
    public static final int swipeRefreshLayout = 0x7f09076a;
    public static final int swipeRevealLayout = 0x7f09076b;
    public static final int switchToEmailLogin = 0x7f09076c;
    public static final int switchToPhoneLogin = 0x7f09076d;
    public static final int switch_to_local_version = 0x7f09076e;
    public static final int switch_to_online_version = 0x7f09076f;
    public static final int switchex = 0x7f090770;
    public static final int sync = 0x7f090771;
    public static final int sync_main_title_bar = 0x7f090772;
    public static final int sync_notes = 0x7f090773;
    public static final int sync_progress_bar = 0x7f090774;
    public static final int tab = 0x7f090775;
    public static final int tabMode = 0x7f090776;
    public static final int tab_title = 0x7f090777;
    /**
     * tag (0x7f090778, position 1912) is followed by 17 names that start with tag_, from
     * tag_accessibility_actions at 1913 to tag_window_insets_animation_callback at 1929
     * (0x7f090789). text begins at 1930, right after them, because e (0x65) is above a (0x61).
     */
    public static final int tag = 0x7f090778;
    public static final int tag_accessibility_actions = 0x7f090779;
    public static final int tag_accessibility_clickable_spans = 0x7f09077a;
    public static final int tag_accessibility_heading = 0x7f09077b;
    public static final int tag_accessibility_pane_title = 0x7f09077c;
    public static final int tag_on_apply_window_listener = 0x7f09077d;
    public static final int tag_on_receive_content_listener = 0x7f09077e;
    public static final int tag_on_receive_content_mime_types = 0x7f09077f;
    public static final int tag_recycler = 0x7f090780;
    public static final int tag_right_arrow = 0x7f090781;
    public static final int tag_screen_reader_focusable = 0x7f090782;
    public static final int tag_state_description = 0x7f090783;
    public static final int tag_sv_loading_job = 0x7f090784;
    public static final int tag_transition_group = 0x7f090785;
    public static final int tag_unhandled_key_event_manager = 0x7f090786;
    public static final int tag_unhandled_key_listeners = 0x7f090787;
    public static final int tag_view_holder = 0x7f090788;
    public static final int tag_window_insets_animation_callback = 0x7f090789;
    /**
     * text (0x7f09078a, position 1930), text1 and text2 (1931, 1932) come first. The camel-case
     * names textEnd to textTop follow at 1933 to 1937, then textView, textView1 and textView2 at
     * 1938 to 1940. Only after them comes text_boom_button at 1941, because digits < uppercase <
     * underscore. So text1 = text + 1 and text2 = text + 2, but textView is text + 8 and textView1
     * is text + 9.
     */
    public static final int text = 0x7f09078a;
    public static final int text1 = 0x7f09078b;
    public static final int text2 = 0x7f09078c;
    public static final int textEnd = 0x7f09078d;
    public static final int textSpacerNoButtons = 0x7f09078e;
    public static final int textSpacerNoTitle = 0x7f09078f;
    public static final int textStart = 0x7f090790;
    public static final int textTop = 0x7f090791;
    /**
     * textView (0x7f090792, position 1938) and the textview_ names, starting at textview_ago
     * (0x7f0907a4, 1956), differ only in case yet are 18 positions apart. The text_ and textinput_
     * names sort between them. textView1 and textView2 follow textView at 1939 and 1940.
     */
    public static final int textView = 0x7f090792;
    public static final int textView1 = 0x7f090793;
    public static final int textView2 = 0x7f090794;
    public static final int text_boom_button = 0x7f090795;
    public static final int text_content = 0x7f090796;
    public static final int text_count = 0x7f090797;
    public static final int text_feedback_content = 0x7f090798;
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
    public static final int tip_textview = 0x7f0907ae;
    public static final int title = 0x7f0907af;
    public static final int titleDivider = 0x7f0907b0;
    public static final int titleDividerNoCustom = 0x7f0907b1;
    public static final int titleDividerTop = 0x7f0907b2;
    public static final int titlePanel = 0x7f0907b3;
    public static final int title_bar = 0x7f0907b4;
    public static final int title_container = 0x7f0907b5;
    public static final int title_country = 0x7f0907b6;
    public static final int title_item_select = 0x7f0907b7;
    public static final int title_item_title = 0x7f0907b8;
    public static final int title_name = 0x7f0907b9;
    public static final int title_shadow = 0x7f0907ba;
    public static final int title_template = 0x7f0907bb;
    public static final int title_text = 0x7f0907bc;
    public static final int titlebar_divider = 0x7f0907bd;
    public static final int tob_bg_view = 0x7f0907be;
    public static final int todo_list = 0x7f0907bf;
    public static final int toggle = 0x7f0907c0;
    public static final int tone = 0x7f0907c1;
    public static final int tone_layout = 0x7f0907c2;
    /**
     * top (0x7f0907c3, position 1987) is followed by topActionBar and topPanel at 1988 and 1989,
     * and only then by top_container at 1990, because A (0x41) and P (0x50) are below the
     * underscore. This lowercase family is unrelated to TOP_END and TOP_START at positions 32 and
     * 33.
     */
    public static final int top = 0x7f0907c3;
    public static final int topActionBar = 0x7f0907c4;
    public static final int topPanel = 0x7f0907c5;
    public static final int top_container = 0x7f0907c6;
    public static final int top_relativelayout = 0x7f0907c7;
    public static final int top_space = 0x7f0907c8;
    public static final int touch_outside = 0x7f0907c9;
    /**
     * transitionToEnd (0x7f0907ca, position 1994) and transitionToStart (0x7f0907cb, 1995) come
     * before the eight transition_ names at 1996 to 2003, because uppercase T (0x54) is below the
     * underscore. End sorts before Start because E (0x45) is below S (0x53).
     */
    public static final int transitionToEnd = 0x7f0907ca;
    public static final int transitionToStart = 0x7f0907cb;
    public static final int transition_clip = 0x7f0907cc;
    public static final int transition_current_scene = 0x7f0907cd;
    public static final int transition_image_transform = 0x7f0907ce;
    public static final int transition_layout_save = 0x7f0907cf;
    public static final int transition_pause_alpha = 0x7f0907d0;
    public static final int transition_position = 0x7f0907d1;
    public static final int transition_scene_layoutid_cache = 0x7f0907d2;
    public static final int transition_transform = 0x7f0907d3;
    public static final int transparent_view = 0x7f0907d4;
    public static final int triangle = 0x7f0907d5;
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
    public static final int tt_install_button = 0x7f0907e2;
    public static final int tt_install_desc = 0x7f0907e3;
    public static final int tt_install_icon = 0x7f0907e4;
    public static final int tt_install_root = 0x7f0907e5;
    public static final int tt_install_subtitle = 0x7f0907e6;
    public static final int tt_mediation_admob_developer_view_root_tag_key = 0x7f0907e7;
    public static final int tt_mediation_admob_developer_view_tag_key = 0x7f0907e8;
    public static final int tt_mediation_gdt_developer_view_logo_tag_key = 0x7f0907e9;
    public static final int tt_mediation_gdt_developer_view_root_tag_key = 0x7f0907ea;
    public static final int tt_mediation_gdt_developer_view_tag_key = 0x7f0907eb;
    public static final int tt_mediation_mtg_ad_choice = 0x7f0907ec;
    public static final int tv_content = 0x7f0907ed;
    public static final int tv_discount_info = 0x7f0907ee;
    public static final int tv_dlg_cancel = 0x7f0907ef;
    public static final int tv_dlg_confirm = 0x7f0907f0;
    public static final int tv_dlg_content = 0x7f0907f1;
    public static final int tv_dlg_title = 0x7f0907f2;
    public static final int tv_error_subtitle = 0x7f0907f3;
    public static final int tv_error_title = 0x7f0907f4;
    public static final int tv_filing_number = 0x7f0907f5;
    public static final int tv_left = 0x7f0907f6;
    public static final int tv_loading_text = 0x7f0907f7;
    public static final int tv_nickname = 0x7f0907f8;
    public static final int tv_payment_name = 0x7f0907f9;
    public static final int tv_pos = 0x7f0907fa;
    public static final int tv_refresh = 0x7f0907fb;
    public static final int tv_reward_remaining_time = 0x7f0907fc;
    public static final int tv_right = 0x7f0907fd;
    public static final int tv_right_label = 0x7f0907fe;
    public static final int tv_right_top = 0x7f0907ff;
    public static final int tv_status = 0x7f090800;
    public static final int tv_sub_title = 0x7f090801;
    public static final int tv_text = 0x7f090802;
    public static final int tv_tip_one = 0x7f090803;
    public static final int tv_tip_two = 0x7f090804;
    public static final int tv_title = 0x7f090805;
    public static final int tv_ulpay = 0x7f090806;
    public static final int txt_clear_local = 0x7f090807;
    public static final int txt_clear_server = 0x7f090808;
    public static final int txt_country = 0x7f090809;
    public static final int unavailable_desc = 0x7f09080a;
    /**
     * unchecked (0x7f09080b, position 2059) and checked (0x7f090112, 274) are 1785 positions apart
     * because one starts with u and the other with c. Neither is derived from the other, so code
     * that holds one cannot reach the other by arithmetic.
     */
    public static final int unchecked = 0x7f09080b;
    public static final int undo_button = 0x7f09080c;
    public static final int uniform = 0x7f09080d;
    public static final int unlabeled = 0x7f09080e;
    public static final int up = 0x7f09080f;
    public static final int update_at = 0x7f090810;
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
    public static final int update_progress_bar = 0x7f09081c;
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
    public static final int uploader = 0x7f090827;
    public static final int useLogo = 0x7f090828;
    public static final int userItemSwitchView = 0x7f090829;
    public static final int user_experience_dialog_checkbox = 0x7f09082a;
    public static final int user_experience_dialog_click_text = 0x7f09082b;
    public static final int user_experience_dialog_message = 0x7f09082c;
    public static final int user_experience_scroll_view = 0x7f09082d;
    public static final int user_experience_settings = 0x7f09082e;
    public static final int user_experience_switch = 0x7f09082f;
    public static final int user_setting_and_tip = 0x7f090830;
    public static final int username = 0x7f090831;
    public static final int v_divide_line_h = 0x7f090832;
    public static final int v_divide_line_v = 0x7f090833;
    public static final int verificationBtn = 0x7f090834;
    public static final int verificationNotice = 0x7f090835;
    public static final int verification_code = 0x7f090836;
    public static final int verification_code_icon = 0x7f090837;
    public static final int verify_webview = 0x7f090838;
    public static final int version_container = 0x7f090839;
    public static final int vertical_only = 0x7f09083a;
    /**
     * viewPager (0x7f09083b, position 2107), view_pager (0x7f09083f, 2111) and viewpager
     * (0x7f090846, 2118) are three distinct values. The camel-case form sorts first because P
     * (0x50) is below the underscore. view_feedback, view_main and view_offset_helper fill 2108 to
     * 2110, ahead of view_pager. The lowercase form comes after all view_ names because p (0x70)
     * is above the underscore.
     */
    public static final int viewPager = 0x7f09083b;
    public static final int view_feedback = 0x7f09083c;
    public static final int view_main = 0x7f09083d;
    public static final int view_offset_helper = 0x7f09083e;
    public static final int view_pager = 0x7f09083f;
    public static final int view_title = 0x7f090840;
    public static final int view_transition = 0x7f090841;
    /**
     * The four view_tree_ names take positions 2114 to 2117 (0x7f090842 to 0x7f090845), ordered by
     * the letter after view_tree_: l, o, s, v. They sit after view_transition (2113) because tre
     * comes after tra, and before viewpager at 2118.
     */
    public static final int view_tree_lifecycle_owner = 0x7f090842;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f090843;
    public static final int view_tree_saved_state_registry_owner = 0x7f090844;
    public static final int view_tree_view_model_store_owner = 0x7f090845;
    public static final int viewpager = 0x7f090846;
    public static final int vip = 0x7f090847;
    public static final int vip_benefit_desc = 0x7f090848;
    public static final int vip_benefit_title = 0x7f090849;
    public static final int vip_benefits_info = 0x7f09084a;
    public static final int vip_desc = 0x7f09084b;
    public static final int vip_dialog_back = 0x7f09084c;
    public static final int vip_discount = 0x7f09084d;
    public static final int vip_expiry_close = 0x7f09084e;
    public static final int vip_expiry_container = 0x7f09084f;
    public static final int vip_expiry_discount = 0x7f090850;
    public static final int vip_expiry_icon = 0x7f090851;
    public static final int vip_expiry_renewal = 0x7f090852;
    public static final int vip_expiry_time = 0x7f090853;
    public static final int vip_expiry_view = 0x7f090854;
    public static final int vip_label_plus = 0x7f090855;
    public static final int vip_level_origin_price = 0x7f090856;
    public static final int vip_level_price = 0x7f090857;
    public static final int vip_package = 0x7f090858;
    public static final int vip_price_container = 0x7f090859;
    public static final int vip_protocol = 0x7f09085a;
    public static final int vip_protocol_cb = 0x7f09085b;
    public static final int visible = 0x7f09085c;
    public static final int visible_removing_fragment_view_tag = 0x7f09085d;
    public static final int watch_ads = 0x7f09085e;
    public static final int webPagePreView = 0x7f09085f;
    public static final int web_activity_group_container = 0x7f090860;
    public static final int webviewContainer = 0x7f090861;
    public static final int webview_error_tip_layout = 0x7f090862;
    public static final int wechat_account_content = 0x7f090863;
    public static final int wechat_account_title = 0x7f090864;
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
    public static final int weibo_title = 0x7f090871;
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
    public static final int withText = 0x7f09087f;
    public static final int with_icon = 0x7f090880;
    public static final int withinBounds = 0x7f090881;
    public static final int wrap = 0x7f090882;
    public static final int wrap_content = 0x7f090883;
    public static final int wrap_content_constrained = 0x7f090884;
    public static final int wrapped_composition_tag = 0x7f090885;
    /**
     * x86_support (0x7f090886, position 2182) precedes x_left and x_right (2183, 2184) because the
     * digit 8 (0x38) is below the underscore (0x5f). x_right is x_left + 1 because it is the next
     * name in order.
     */
    public static final int x86_support = 0x7f090886;
    public static final int x_left = 0x7f090887;
    public static final int x_right = 0x7f090888;
    /**
     * Last field and highest value, 0x7f090889, at position 2185, which is 2185 above ALT. For any
     * field f, the expression f - ALT therefore lies in 0 to 2185 and can index an array of 2186
     * slots. Because the values form an unbroken run, the check ALT <= v && v <= year admits
     * exactly the values defined here.
     */
    public static final int year = 0x7f090889;

    /**
     * The only member that is not a constant. Because it is private, it can be called only from
     * inside this class, which never calls it, so no instance is ever created. Declaring it also
     * stops javac from adding a public no-argument constructor. Together with final, this leaves
     * the fields as the class's whole interface.
     */
    private R$id() {
    }
}
