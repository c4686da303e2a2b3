/*
 * Defines a table of int constants, one for each named style, theme, text appearance or window
 * animation, so code can name an entry at compile time and pass the number to Android resource
 * calls at run time. Each field is public static final with a literal value, so the compiler
 * copies the number into every class that reads it, and a changed value reaches those callers only
 * after they are recompiled. The 1402 values run from 2132017152 to 2132018553 in steps of one, so
 * no two fields share a number. Nothing here holds state or runs code; callers read the fields by
 * name.
 */
package com.draberen.notes;

/**
 * The class is final and has only a private constructor, so it can be neither subclassed nor
 * instantiated and serves purely as a namespace. The '$' is an ordinary identifier character,
 * which makes this a top-level class that callers spell R$style, not a member class of some other
 * type.
 */
public final class R$style {
    /**
     * Lowest value in the table and the anchor for its numbering. Outside one reordered block
     * further down, subtracting 2132017152 from a field's value gives the number of fields
     * declared above it. AlertDialog_AppCompat, for instance, holds 2132017154, and 2132017154 −
     * 2132017152 = 2 fields precede it.
     */
    public static final int AIRoundBtnBgStyleMid = 2132017152;
    /**
     * Every value, starting with these first two, is positive and far above zero. A 0 or negative
     * sentinel meaning "no style" can therefore never be mistaken for a field of this class, and a
     * test such as value > 0 never rejects one of them.
     */
    public static final int AiDetailStyle = 2132017153;
    /**
     * AlertDialog_AppCompat and Base_AlertDialog_AppCompat share a suffix but hold unrelated
     * numbers, 2132017154 and 2132017172, which are 18 apart. Nothing in this class ties one to
     * the other, so swapping one for the other in a call selects a different entry without any
     * compile error.
     */
    public static final int AlertDialog_AppCompat = 2132017154;
    public static final int AlertDialog_AppCompat_Light = 2132017155;
    public static final int AlphaAnimation = 2132017156;
    /**
     * The nine Animation_ fields take the consecutive values 2132017157 through 2132017165 (165 −
     * 157 + 1 = 9). A numeric range test would match exactly this group as the table stands, but
     * only because of where these names fall in it. Comparing against the named fields keeps
     * working even if the numbers move.
     */
    public static final int Animation_AppCompat_Dialog = 2132017157;
    public static final int Animation_AppCompat_DropDownUp = 2132017158;
    public static final int Animation_AppCompat_Tooltip = 2132017159;
    public static final int Animation_Design_BottomSheetDialog = 2132017160;
    public static final int Animation_Material3_BottomSheetDialog = 2132017161;
    public static final int Animation_Material3_SideSheetDialog = 2132017162;
    public static final int Animation_Material3_SideSheetDialog_Left = 2132017163;
    public static final int Animation_Material3_SideSheetDialog_Right = 2132017164;
    public static final int Animation_MaterialComponents_BottomSheetDialog = 2132017165;
    /**
     * All fields are plain int, so the compiler accepts any of them, or any other int, wherever a
     * style number is expected. AppBaseTheme (2132017166) and AppTheme (2132017167) differ by one,
     * and a mix-up between them compiles without complaint. The field name at the call site is the
     * only check on which entry is meant.
     */
    public static final int AppBaseTheme = 2132017166;
    public static final int AppTheme = 2132017167;
    /**
     * BHMCount, BHMDialog and BHMListShadowStyle are three separate numbers, 2132017168 to
     * 2132017170. A shared prefix groups names only visually, because no field in this class
     * records a relation to any other field.
     */
    public static final int BHMCount = 2132017168;
    public static final int BHMDialog = 2132017169;
    public static final int BHMListShadowStyle = 2132017170;
    public static final int BackgroundOnlyTheme = 2132017171;
    /**
     * The Base_ fields start here. Together with the Base_V and lowercase Base_v entries, they run
     * without a break up to Base_Translucent at 2132017456, which is 285 values (2132017456 −
     * 2132017172 + 1).
     */
    public static final int Base_AlertDialog_AppCompat = 2132017172;
    public static final int Base_AlertDialog_AppCompat_Light = 2132017173;
    public static final int Base_Animation_AppCompat_Dialog = 2132017174;
    public static final int Base_Animation_AppCompat_DropDownUp = 2132017175;
    public static final int Base_Animation_AppCompat_Tooltip = 2132017176;
    /**
     * Base_CardView (2132017177), CardView (2132017498) and Widget_MaterialComponents_CardView
     * (2132018421) are three unrelated constants. Choosing among them is left to whatever reads
     * them, since no field here points to another.
     */
    public static final int Base_CardView = 2132017177;
    public static final int Base_DialogWindowTitle_AppCompat = 2132017178;
    public static final int Base_DialogWindowTitleBackground_AppCompat = 2132017179;
    /**
     * The three Base_ title entries hold 2132017180 to 2132017182 and have no CenterStacked forms.
     * The matching MaterialAlertDialog_MaterialComponents_Title_ fields further down interleave a
     * CenterStacked variant after each of Icon, Panel and Text (2132017589 to 2132017594), so a
     * Base_ twin cannot be assumed for every variant.
     */
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 2132017180;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 2132017181;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 2132017182;
    /**
     * The 45 Base_TextAppearance_AppCompat_ fields fill 2132017183 to 2132017227, while the plain
     * TextAppearance_AppCompat_ group further down has 48. For example,
     * TextAppearance_AppCompat_Light_SearchResult_Subtitle and
     * TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse have no Base_ counterpart, so
     * code cannot build one name from another and expect a field to exist.
     */
    public static final int Base_TextAppearance_AppCompat = 2132017183;
    public static final int Base_TextAppearance_AppCompat_Body1 = 2132017184;
    public static final int Base_TextAppearance_AppCompat_Body2 = 2132017185;
    public static final int Base_TextAppearance_AppCompat_Button = 2132017186;
    public static final int Base_TextAppearance_AppCompat_Caption = 2132017187;
    public static final int Base_TextAppearance_AppCompat_Display1 = 2132017188;
    public static final int Base_TextAppearance_AppCompat_Display2 = 2132017189;
    public static final int Base_TextAppearance_AppCompat_Display3 = 2132017190;
    public static final int Base_TextAppearance_AppCompat_Display4 = 2132017191;
    public static final int Base_TextAppearance_AppCompat_Headline = 2132017192;
    public static final int Base_TextAppearance_AppCompat_Inverse = 2132017193;
    public static final int Base_TextAppearance_AppCompat_Large = 2132017194;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2132017195;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2132017196;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2132017197;
    public static final int Base_TextAppearance_AppCompat_Medium = 2132017198;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2132017199;
    public static final int Base_TextAppearance_AppCompat_Menu = 2132017200;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 2132017201;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2132017202;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2132017203;
    public static final int Base_TextAppearance_AppCompat_Small = 2132017204;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2132017205;
    public static final int Base_TextAppearance_AppCompat_Subhead = 2132017206;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2132017207;
    public static final int Base_TextAppearance_AppCompat_Title = 2132017208;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2132017209;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 2132017210;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2132017211;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2132017212;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2132017213;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2132017214;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2132017215;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2132017216;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2132017217;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 2132017218;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2132017219;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2132017220;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2132017221;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2132017222;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2132017223;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2132017224;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2132017225;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2132017226;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2132017227;
    public static final int Base_TextAppearance_Material3_Search = 2132017228;
    public static final int Base_TextAppearance_MaterialComponents_Badge = 2132017229;
    public static final int Base_TextAppearance_MaterialComponents_Button = 2132017230;
    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 2132017231;
    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 2132017232;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2132017233;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2132017234;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2132017235;
    /**
     * Base_Theme_Android_note (2132017236) and Theme_Android_note (2132017885) are separate
     * constants 649 apart. Nothing in this class links them, so using one where the other was
     * intended compiles and simply names a different entry.
     */
    public static final int Base_Theme_Android_note = 2132017236;
    /**
     * The AppCompat base theme exists here under nine distinct numbers: Base_Theme_AppCompat
     * 2132017237, Base_V21 2132017326, Base_V22 2132017338, Base_V23 2132017340, Base_V26
     * 2132017346, Base_V28 2132017349, Base_V7 2132017351, Platform_AppCompat 2132017611 and
     * Theme_AppCompat 2132017889. The table only names them and leaves choosing one to the caller.
     */
    public static final int Base_Theme_AppCompat = 2132017237;
    public static final int Base_Theme_AppCompat_CompactMenu = 2132017238;
    public static final int Base_Theme_AppCompat_Dialog = 2132017239;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 2132017240;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2132017241;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2132017242;
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 2132017243;
    public static final int Base_Theme_AppCompat_Light = 2132017244;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2132017245;
    public static final int Base_Theme_AppCompat_Light_Dialog = 2132017246;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2132017247;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2132017248;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2132017249;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2132017250;
    /**
     * The six Base_Theme_Material3_Dark fields (2132017251 to 2132017256) mirror the six Light
     * ones (2132017257 to 2132017262), so each Dark field sits exactly six below its Light twin.
     * For example, _Dark_Dialog is 2132017253 and _Light_Dialog is 2132017259. That offset holds
     * only while both lists keep the same members.
     */
    public static final int Base_Theme_Material3_Dark = 2132017251;
    public static final int Base_Theme_Material3_Dark_BottomSheetDialog = 2132017252;
    public static final int Base_Theme_Material3_Dark_Dialog = 2132017253;
    public static final int Base_Theme_Material3_Dark_Dialog_FixedSize = 2132017254;
    public static final int Base_Theme_Material3_Dark_DialogWhenLarge = 2132017255;
    public static final int Base_Theme_Material3_Dark_SideSheetDialog = 2132017256;
    public static final int Base_Theme_Material3_Light = 2132017257;
    public static final int Base_Theme_Material3_Light_BottomSheetDialog = 2132017258;
    public static final int Base_Theme_Material3_Light_Dialog = 2132017259;
    public static final int Base_Theme_Material3_Light_Dialog_FixedSize = 2132017260;
    public static final int Base_Theme_Material3_Light_DialogWhenLarge = 2132017261;
    public static final int Base_Theme_Material3_Light_SideSheetDialog = 2132017262;
    /**
     * _Bridge variants are not always adjacent to their plain names.
     * Base_Theme_MaterialComponents_Bridge (2132017264) follows the plain theme directly, but
     * _Dialog_Bridge (2132017268) comes after _Dialog_Alert (2132017267) rather than right after
     * _Dialog (2132017266). Adjacency follows spelling, not any pairing.
     */
    public static final int Base_Theme_MaterialComponents = 2132017263;
    public static final int Base_Theme_MaterialComponents_Bridge = 2132017264;
    public static final int Base_Theme_MaterialComponents_CompactMenu = 2132017265;
    public static final int Base_Theme_MaterialComponents_Dialog = 2132017266;
    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 2132017267;
    public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 2132017268;
    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 2132017269;
    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 2132017270;
    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 2132017271;
    public static final int Base_Theme_MaterialComponents_Light = 2132017272;
    public static final int Base_Theme_MaterialComponents_Light_Bridge = 2132017273;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 2132017274;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132017275;
    public static final int Base_Theme_MaterialComponents_Light_Dialog = 2132017276;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 2132017277;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 2132017278;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 2132017279;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 2132017280;
    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 2132017281;
    /**
     * Splash-screen entries are spread across the table: these three hold 2132017282 to
     * 2132017284, the lowercase Base_v21 and Base_v27 forms hold 2132017452 to 2132017455, and
     * Theme_SplashScreen holds 2132017996. Each is its own constant, and none resolves to another.
     */
    public static final int Base_Theme_SplashScreen = 2132017282;
    public static final int Base_Theme_SplashScreen_DayNight = 2132017283;
    public static final int Base_Theme_SplashScreen_Light = 2132017284;
    /**
     * The 17 Base_ThemeOverlay_ fields end at 2132017301. The next number, 2132017302, goes to a
     * field declared several places later, which is where declaration order and numeric order
     * first part ways.
     */
    public static final int Base_ThemeOverlay_AppCompat = 2132017285;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2132017286;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 2132017287;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2132017288;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 2132017289;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2132017290;
    public static final int Base_ThemeOverlay_AppCompat_Light = 2132017291;
    public static final int Base_ThemeOverlay_Material3_AutoCompleteTextView = 2132017292;
    public static final int Base_ThemeOverlay_Material3_BottomSheetDialog = 2132017293;
    public static final int Base_ThemeOverlay_Material3_Dialog = 2132017294;
    public static final int Base_ThemeOverlay_Material3_SideSheetDialog = 2132017295;
    public static final int Base_ThemeOverlay_Material3_TextInputEditText = 2132017296;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 2132017297;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 2132017298;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2132017299;
    public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 2132017300;
    public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132017301;
    /**
     * From here through Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge, declaration order
     * and numeric order differ. These six ThemeOverlay fields hold 2132017319 to 2132017324, while
     * the seventeen Theme fields declared after them hold the lower values 2132017302 to
     * 2132017318. The 23 values still fill 2132017302 to 2132017324 with no gap, but within this
     * block a value minus 2132017152 no longer equals the count of earlier fields.
     */
    public static final int Base_V14_ThemeOverlay_Material3_BottomSheetDialog = 2132017319;
    public static final int Base_V14_ThemeOverlay_Material3_SideSheetDialog = 2132017320;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog = 2132017321;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 2132017322;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 2132017323;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132017324;
    /**
     * Numbering drops back here: 2132017302 is 17 below the 2132017319 that opens the block. The
     * seventeen Theme entries rank numerically ahead of the six ThemeOverlay entries even though
     * they are written after them. Code that assumes values rise down the file would break on
     * exactly this stretch.
     */
    public static final int Base_V14_Theme_Material3_Dark = 2132017302;
    public static final int Base_V14_Theme_Material3_Dark_BottomSheetDialog = 2132017303;
    public static final int Base_V14_Theme_Material3_Dark_Dialog = 2132017304;
    public static final int Base_V14_Theme_Material3_Dark_SideSheetDialog = 2132017305;
    public static final int Base_V14_Theme_Material3_Light = 2132017306;
    public static final int Base_V14_Theme_Material3_Light_BottomSheetDialog = 2132017307;
    public static final int Base_V14_Theme_Material3_Light_Dialog = 2132017308;
    public static final int Base_V14_Theme_Material3_Light_SideSheetDialog = 2132017309;
    public static final int Base_V14_Theme_MaterialComponents = 2132017310;
    public static final int Base_V14_Theme_MaterialComponents_Bridge = 2132017311;
    public static final int Base_V14_Theme_MaterialComponents_Dialog = 2132017312;
    public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 2132017313;
    public static final int Base_V14_Theme_MaterialComponents_Light = 2132017314;
    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 2132017315;
    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132017316;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 2132017317;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 2132017318;
    /**
     * After the reordered block, value and position agree again: 2132017325 − 2132017152 = 173,
     * and 173 fields are declared above this one.
     */
    public static final int Base_V14_Widget_MaterialComponents_AutoCompleteTextView = 2132017325;
    /**
     * The twelve Base_V21_ fields hold 2132017326 to 2132017337. Like the other versioned groups,
     * each is a separate number, and none of them falls back to an unversioned field in this
     * class.
     */
    public static final int Base_V21_Theme_AppCompat = 2132017326;
    public static final int Base_V21_Theme_AppCompat_Dialog = 2132017327;
    public static final int Base_V21_Theme_AppCompat_Light = 2132017328;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2132017329;
    public static final int Base_V21_Theme_MaterialComponents = 2132017330;
    public static final int Base_V21_Theme_MaterialComponents_Dialog = 2132017331;
    public static final int Base_V21_Theme_MaterialComponents_Light = 2132017332;
    public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 2132017333;
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2132017334;
    public static final int Base_V21_ThemeOverlay_Material3_BottomSheetDialog = 2132017335;
    public static final int Base_V21_ThemeOverlay_Material3_SideSheetDialog = 2132017336;
    public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog = 2132017337;
    /**
     * Base_V22 through Base_V28 hold two to four entries each (2132017338 to 2132017350). Base_V7
     * follows them at 2132017351 because names are ordered character by character, and '7' comes
     * after '2'. The digits in these names are not compared as numbers.
     */
    public static final int Base_V22_Theme_AppCompat = 2132017338;
    public static final int Base_V22_Theme_AppCompat_Light = 2132017339;
    public static final int Base_V23_Theme_AppCompat = 2132017340;
    public static final int Base_V23_Theme_AppCompat_Light = 2132017341;
    public static final int Base_V24_Theme_Material3_Dark = 2132017342;
    public static final int Base_V24_Theme_Material3_Dark_Dialog = 2132017343;
    public static final int Base_V24_Theme_Material3_Light = 2132017344;
    public static final int Base_V24_Theme_Material3_Light_Dialog = 2132017345;
    public static final int Base_V26_Theme_AppCompat = 2132017346;
    public static final int Base_V26_Theme_AppCompat_Light = 2132017347;
    public static final int Base_V26_Widget_AppCompat_Toolbar = 2132017348;
    public static final int Base_V28_Theme_AppCompat = 2132017349;
    public static final int Base_V28_Theme_AppCompat_Light = 2132017350;
    public static final int Base_V7_Theme_AppCompat = 2132017351;
    public static final int Base_V7_Theme_AppCompat_Dialog = 2132017352;
    public static final int Base_V7_Theme_AppCompat_Light = 2132017353;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2132017354;
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2132017355;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2132017356;
    public static final int Base_V7_Widget_AppCompat_EditText = 2132017357;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 2132017358;
    /**
     * The 58 Base_Widget_AppCompat_ fields fill 2132017359 to 2132017416, and the 73
     * Widget_AppCompat_ fields fill 2132018131 to 2132018203. Matching names start 772 apart
     * (ActionBar 2132017359 versus 2132018131), but the extra Light and Inverse entries in the
     * larger group widen the gap to 787 by Toolbar (2132017415 versus 2132018202). A fixed offset
     * cannot map one group onto the other.
     */
    public static final int Base_Widget_AppCompat_ActionBar = 2132017359;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 2132017360;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2132017361;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 2132017362;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 2132017363;
    public static final int Base_Widget_AppCompat_ActionButton = 2132017364;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2132017365;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2132017366;
    public static final int Base_Widget_AppCompat_ActionMode = 2132017367;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 2132017368;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2132017369;
    public static final int Base_Widget_AppCompat_Button = 2132017370;
    public static final int Base_Widget_AppCompat_Button_Borderless = 2132017371;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2132017372;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2132017373;
    public static final int Base_Widget_AppCompat_Button_Colored = 2132017374;
    public static final int Base_Widget_AppCompat_Button_Small = 2132017375;
    public static final int Base_Widget_AppCompat_ButtonBar = 2132017376;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2132017377;
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2132017378;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2132017379;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2132017380;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2132017381;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2132017382;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2132017383;
    public static final int Base_Widget_AppCompat_EditText = 2132017384;
    public static final int Base_Widget_AppCompat_ImageButton = 2132017385;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 2132017386;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2132017387;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2132017388;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2132017389;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2132017390;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2132017391;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 2132017392;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2132017393;
    public static final int Base_Widget_AppCompat_ListMenuView = 2132017394;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 2132017395;
    public static final int Base_Widget_AppCompat_ListView = 2132017396;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 2132017397;
    public static final int Base_Widget_AppCompat_ListView_Menu = 2132017398;
    public static final int Base_Widget_AppCompat_PopupMenu = 2132017399;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2132017400;
    public static final int Base_Widget_AppCompat_PopupWindow = 2132017401;
    public static final int Base_Widget_AppCompat_ProgressBar = 2132017402;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2132017403;
    public static final int Base_Widget_AppCompat_RatingBar = 2132017404;
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2132017405;
    public static final int Base_Widget_AppCompat_RatingBar_Small = 2132017406;
    public static final int Base_Widget_AppCompat_SearchView = 2132017407;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2132017408;
    public static final int Base_Widget_AppCompat_SeekBar = 2132017409;
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2132017410;
    public static final int Base_Widget_AppCompat_Spinner = 2132017411;
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 2132017412;
    public static final int Base_Widget_AppCompat_TextView = 2132017413;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2132017414;
    public static final int Base_Widget_AppCompat_Toolbar = 2132017415;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2132017416;
    /**
     * Six fields carry TabLayout in their names: this one 2132017417,
     * Base_Widget_Material3_TabLayout 2132017435, CustomTabLayout 2132017512,
     * Widget_Design_TabLayout 2132018214, Widget_Material3_TabLayout 2132018369 and
     * Widget_MaterialComponents_TabLayout 2132018483. They are unrelated numbers, and a search by
     * name fragment is the only way to find all of them.
     */
    public static final int Base_Widget_Design_TabLayout = 2132017417;
    /**
     * The 20 Base_Widget_Material3_ fields take 2132017418 to 2132017437. Within them, size
     * variants follow spelling rather than size: FloatingActionButton 2132017429, then _Large
     * 2132017430, then _Small 2132017431.
     */
    public static final int Base_Widget_Material3_ActionBar_Solid = 2132017418;
    public static final int Base_Widget_Material3_ActionMode = 2132017419;
    public static final int Base_Widget_Material3_BottomNavigationView = 2132017420;
    public static final int Base_Widget_Material3_CardView = 2132017421;
    public static final int Base_Widget_Material3_Chip = 2132017422;
    public static final int Base_Widget_Material3_CollapsingToolbar = 2132017423;
    public static final int Base_Widget_Material3_CompoundButton_CheckBox = 2132017424;
    public static final int Base_Widget_Material3_CompoundButton_RadioButton = 2132017425;
    public static final int Base_Widget_Material3_CompoundButton_Switch = 2132017426;
    public static final int Base_Widget_Material3_ExtendedFloatingActionButton = 2132017427;
    public static final int Base_Widget_Material3_ExtendedFloatingActionButton_Icon = 2132017428;
    public static final int Base_Widget_Material3_FloatingActionButton = 2132017429;
    public static final int Base_Widget_Material3_FloatingActionButton_Large = 2132017430;
    public static final int Base_Widget_Material3_FloatingActionButton_Small = 2132017431;
    public static final int Base_Widget_Material3_Light_ActionBar_Solid = 2132017432;
    public static final int Base_Widget_Material3_MaterialCalendar_NavigationButton = 2132017433;
    public static final int Base_Widget_Material3_Snackbar = 2132017434;
    public static final int Base_Widget_Material3_TabLayout = 2132017435;
    public static final int Base_Widget_Material3_TabLayout_OnSurface = 2132017436;
    public static final int Base_Widget_Material3_TabLayout_Secondary = 2132017437;
    /**
     * The 14 Base_Widget_MaterialComponents_ fields fill 2132017438 to 2132017451. They are the
     * last entries whose names start with Base_ followed by an uppercase letter.
     */
    public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 2132017438;
    public static final int Base_Widget_MaterialComponents_CheckedTextView = 2132017439;
    public static final int Base_Widget_MaterialComponents_Chip = 2132017440;
    public static final int Base_Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 2132017441;
    public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 2132017442;
    public static final int Base_Widget_MaterialComponents_PopupMenu = 2132017443;
    public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 2132017444;
    public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2132017445;
    public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 2132017446;
    public static final int Base_Widget_MaterialComponents_Slider = 2132017447;
    public static final int Base_Widget_MaterialComponents_Snackbar = 2132017448;
    public static final int Base_Widget_MaterialComponents_TextInputEditText = 2132017449;
    public static final int Base_Widget_MaterialComponents_TextInputLayout = 2132017450;
    public static final int Base_Widget_MaterialComponents_TextView = 2132017451;
    /**
     * Base_v21_ with a lowercase v is a separate identifier from the Base_V21_ fields above,
     * because Java treats case as significant. Base_v21_Theme_SplashScreen (2132017452) and
     * Base_V21_Theme_AppCompat (2132017326) cannot be confused by the compiler, and referring to
     * one with the wrong case is a compile error rather than a silent mismatch.
     */
    public static final int Base_v21_Theme_SplashScreen = 2132017452;
    public static final int Base_v21_Theme_SplashScreen_Light = 2132017453;
    public static final int Base_v27_Theme_SplashScreen = 2132017454;
    public static final int Base_v27_Theme_SplashScreen_Light = 2132017455;
    /**
     * Base_Translucent comes after every Base_v27 entry, both in the file and by value
     * (2132017456). A character sort of these Java names would instead place it before Base_V14.
     * Neither a value nor a neighbour can be inferred from where a name would fall alphabetically.
     */
    public static final int Base_Translucent = 2132017456;
    public static final int BdTuring_Identify_Dialog = 2132017457;
    public static final int BottomAnimation = 2132017458;
    /**
     * BottomSheet and BottomSheet_dark hold 2132017459 and 2132017460. The lowercase _dark
     * spelling here, also used by BuyVipStyle_dark and KBControllerStyle_dark, sits beside the
     * capitalised _Dark of CardView_Dark and FolderDialogTheme_Dark. Using the other spelling
     * names no field and does not compile.
     */
    public static final int BottomSheet = 2132017459;
    public static final int BottomSheet_dark = 2132017460;
    public static final int BrowserFloatTheme = 2132017461;
    public static final int BugTheme = 2132017462;
    public static final int Bullet_Bottom_Dialog_Animation = 2132017463;
    public static final int BuyVipDialogAnimation = 2132017464;
    public static final int BuyVipStyle = 2132017465;
    public static final int BuyVipStyle_dark = 2132017466;
    public static final int ByteDancePush_AppTheme_BG_TRS = 2132017467;
    public static final int CJPayShadowTextStyle = 2132017468;
    public static final int CJ_Pay_Dialog_Base = 2132017469;
    public static final int CJ_Pay_Dialog_Dy_Without_Bg = 2132017470;
    public static final int CJ_Pay_Dialog_Fade_In_Or_Out_Animation = 2132017471;
    public static final int CJ_Pay_Dialog_Up_In_Or_Down_Out_Animation = 2132017472;
    public static final int CJ_Pay_Dialog_With_Layer = 2132017473;
    public static final int CJ_Pay_Dialog_Without_Layer = 2132017474;
    public static final int CJ_Pay_Full_Dialog_Fragment_Style = 2132017475;
    public static final int CJ_Pay_One_Pixel_Activity = 2132017476;
    /**
     * The entries from here through 2132017494 mostly come in triples: a plain theme, then _Dp,
     * then _Sp. The three Dark swipe themes, for instance, are 2132017477, 2132017478 and
     * 2132017479. Each variant is its own constant, so code that picks a variant must name that
     * field; adding one to a value only works by accident of ordering.
     */
    public static final int CJ_Pay_Swipe_Theme_Dark = 2132017477;
    public static final int CJ_Pay_Swipe_Theme_Dark_Dp = 2132017478;
    public static final int CJ_Pay_Swipe_Theme_Dark_Sp = 2132017479;
    public static final int CJ_Pay_Swipe_Theme_Lark = 2132017480;
    public static final int CJ_Pay_Swipe_Theme_Lark_Dp = 2132017481;
    public static final int CJ_Pay_Swipe_Theme_Lark_Sp = 2132017482;
    public static final int CJ_Pay_Swipe_Theme_Light = 2132017483;
    public static final int CJ_Pay_Swipe_Theme_Light_Dp = 2132017484;
    public static final int CJ_Pay_Swipe_Theme_Light_Sp = 2132017485;
    public static final int CJ_Pay_Theme_Dark = 2132017486;
    public static final int CJ_Pay_Theme_Dark_Dp = 2132017487;
    public static final int CJ_Pay_Theme_Dark_Sp = 2132017488;
    public static final int CJ_Pay_Theme_Lark = 2132017489;
    public static final int CJ_Pay_Theme_Lark_Dp = 2132017490;
    public static final int CJ_Pay_Theme_Lark_Sp = 2132017491;
    public static final int CJ_Pay_Theme_Light = 2132017492;
    public static final int CJ_Pay_Theme_Light_Dp = 2132017493;
    public static final int CJ_Pay_Theme_Light_Sp = 2132017494;
    public static final int CJ_Pay_Theme_Permission = 2132017495;
    public static final int CJ_Pay_Translucent = 2132017496;
    public static final int CandidateDialog = 2132017497;
    /**
     * CardView_Dark and CardView_Light sit directly after CardView, at 2132017499 and 2132017500.
     * The plain CardView value is only a neighbour of the other two, not a default they fall back
     * to.
     */
    public static final int CardView = 2132017498;
    public static final int CardView_Dark = 2132017499;
    public static final int CardView_Light = 2132017500;
    public static final int CheckboxTheme = 2132017501;
    public static final int ChooseCountryListTheme = 2132017502;
    public static final int ChooserDialogTheme = 2132017503;
    public static final int CircleStyle = 2132017504;
    /**
     * Clickable (2132017505) and Clickable_OnlyRippleEffect (2132017506) are distinct values.
     * Anything that branches on the number must list both if both are to be handled.
     */
    public static final int Clickable = 2132017505;
    public static final int Clickable_OnlyRippleEffect = 2132017506;
    public static final int CloudSyncDialogTheme = 2132017507;
    /**
     * CountDownTimer and CountDownTimer_Thin hold 2132017508 and 2132017509. The suffixed name
     * extends the plain one only in spelling; the numbers share nothing beyond being adjacent.
     */
    public static final int CountDownTimer = 2132017508;
    public static final int CountDownTimer_Thin = 2132017509;
    /**
     * The four Custom- fields take 2132017510 to 2132017513, and each stands alone.
     * CustomCheckboxTheme (2132017510) and CheckboxTheme (2132017501), for example, are separate
     * entries nine apart.
     */
    public static final int CustomCheckboxTheme = 2132017510;
    public static final int CustomMenuStyle = 2132017511;
    public static final int CustomTabLayout = 2132017512;
    public static final int CustomTabText = 2132017513;
    public static final int DateTimePickerStyle = 2132017514;
    /**
     * Dialog_BottomSheet_Transparent (2132017515) comes before DialogAnimationRight (2132017516),
     * although a character sort of the Java names would put the underscore after the capital A.
     * ShapeAppearance_ before ShapeAppearanceOverlay_ follows the same pattern. Declaration order
     * here cannot be reproduced by sorting the field names.
     */
    public static final int Dialog_BottomSheet_Transparent = 2132017515;
    public static final int DialogAnimationRight = 2132017516;
    public static final int DialogAnimationUp = 2132017517;
    public static final int DialogFullScreen = 2132017518;
    /**
     * The seven DialogPattern fields fill 2132017519 to 2132017525 in spelling order:
     * CheckboxWithTitle, EditText, PrimaryText, SecondaryText, then the three Section entries.
     */
    public static final int DialogPatternCheckboxWithTitle = 2132017519;
    public static final int DialogPatternEditText = 2132017520;
    public static final int DialogPatternPrimaryText = 2132017521;
    public static final int DialogPatternSecondaryText = 2132017522;
    public static final int DialogPatternSectionMessage = 2132017523;
    public static final int DialogPatternSectionPrimaryTitle = 2132017524;
    public static final int DialogPatternSectionSubtitle = 2132017525;
    public static final int DialogWindowTheme = 2132017526;
    /**
     * The seven EC-prefixed fields fill 2132017527 to 2132017533. The enter and exit animations,
     * such as ECBottomInWindowAnimation (2132017529) and ECBottomOutWindowAnimation (2132017530),
     * are separate values, so an in/out pair has to be named one field at a time.
     */
    public static final int EC_Widget_Design_BottomSheet_Modal = 2132017527;
    public static final int ECBaseDialogFragmentAnimation = 2132017528;
    public static final int ECBottomInWindowAnimation = 2132017529;
    public static final int ECBottomOutWindowAnimation = 2132017530;
    public static final int ECHalfScreenAnchorV4Anime = 2132017531;
    public static final int ECSlideInWindowAnimation = 2132017532;
    public static final int ECSlideOutWindowAnimation = 2132017533;
    public static final int EditTextStyle = 2132017534;
    public static final int EditorLabelTextStyle = 2132017535;
    /**
     * EditorStyle and its four position variants take five consecutive values, and the variants
     * are numbered in spelling order: _Bottom 2132017537, _Mid 2132017538, _Single 2132017539,
     * _Top 2132017540. Adding one to _Bottom lands on _Mid, not on any neighbour the names might
     * suggest. ListContentItemStyle and its four variants (2132017562 to 2132017566) follow the
     * same pattern.
     */
    public static final int EditorStyle = 2132017536;
    public static final int EditorStyle_Bottom = 2132017537;
    public static final int EditorStyle_Mid = 2132017538;
    public static final int EditorStyle_Single = 2132017539;
    public static final int EditorStyle_Top = 2132017540;
    public static final int EditorTextStyle = 2132017541;
    public static final int ExpandAnimation = 2132017542;
    /**
     * FeedBackAlertDialogTheme and FeedBackTitle hold 2132017543 and 2132017544. Their capital B
     * keeps them apart from the lowercase feedback_editAccountInfoTextStyle at 2132018529, because
     * case matters in these identifiers.
     */
    public static final int FeedBackAlertDialogTheme = 2132017543;
    public static final int FeedBackTitle = 2132017544;
    /**
     * FloatingDialogTheme (2132017545) and FloatingDialogWindowTheme (2132017546) differ by one
     * word and one number. Only the exact field name tells them apart.
     */
    public static final int FloatingDialogTheme = 2132017545;
    public static final int FloatingDialogWindowTheme = 2132017546;
    /**
     * FolderDialogTheme and FolderDialogTheme_Dark hold 2132017547 and 2132017548. A caller that
     * switches between them must choose the field itself, since no field maps one to the other.
     */
    public static final int FolderDialogTheme = 2132017547;
    public static final int FolderDialogTheme_Dark = 2132017548;
    public static final int FolderListIcon = 2132017549;
    public static final int FullScreenTheme = 2132017550;
    /**
     * The three GroupList fields fill 2132017551 to 2132017553, with GroupListTipsViewStyle_Normal
     * directly after its plain form.
     */
    public static final int GroupListSectionTitleStyle = 2132017551;
    public static final int GroupListTipsViewStyle = 2132017552;
    public static final int GroupListTipsViewStyle_Normal = 2132017553;
    /**
     * The name InstitialTranspant must be used exactly as written. Any other spelling names no
     * field and fails to compile.
     */
    public static final int InstitialTranspant = 2132017554;
    public static final int JumpActivityTheme_BG = 2132017555;
    public static final int KBControllerStyle = 2132017556;
    public static final int KBControllerStyle_dark = 2132017557;
    /**
     * Light_TitleBarStyle (2132017558) and Light_TitleButtonStyle (2132017559) are unrelated to
     * TitleBarButton (2132018120) and TitleBarTitle (2132018121) further down. A name prefix does
     * not group values numerically.
     */
    public static final int Light_TitleBarStyle = 2132017558;
    public static final int Light_TitleButtonStyle = 2132017559;
    /**
     * ListContentItemPrimaryText and ListContentItemSecondaryText hold 2132017560 and 2132017561.
     * They precede the ListContentItemStyle block, so the text entries and the item entries are
     * neighbours only by spelling.
     */
    public static final int ListContentItemPrimaryText = 2132017560;
    public static final int ListContentItemSecondaryText = 2132017561;
    public static final int ListContentItemStyle = 2132017562;
    public static final int ListContentItemStyle_Bottom = 2132017563;
    public static final int ListContentItemStyle_Mid = 2132017564;
    public static final int ListContentItemStyle_Single = 2132017565;
    public static final int ListContentItemStyle_Top = 2132017566;
    public static final int LivePromotionNoAnimationStyle = 2132017567;
    /**
     * The seven LongButton fields run 2132017568 to 2132017574. There is a _Highlight_White
     * (2132017571) but no _Shrink_Highlight_White, so a Shrink counterpart cannot be assumed for
     * every variant.
     */
    public static final int LongButton = 2132017568;
    public static final int LongButton_Highlight = 2132017569;
    public static final int LongButton_Highlight_Red = 2132017570;
    public static final int LongButton_Highlight_White = 2132017571;
    public static final int LongButton_Shrink = 2132017572;
    public static final int LongButton_Shrink_Highlight = 2132017573;
    public static final int LongButton_Shrink_Highlight_Red = 2132017574;
    /**
     * Twenty MaterialAlertDialog fields follow: the ten Material3 ones take 2132017575 to
     * 2132017584 and the ten MaterialComponents ones take 2132017585 to 2132017594. The two sets
     * have different members (Animation and Picker entries appear on one side only), so they do
     * not pair up one to one.
     */
    public static final int MaterialAlertDialog_Material3 = 2132017575;
    public static final int MaterialAlertDialog_Material3_Animation = 2132017576;
    public static final int MaterialAlertDialog_Material3_Body_Text = 2132017577;
    public static final int MaterialAlertDialog_Material3_Body_Text_CenterStacked = 2132017578;
    public static final int MaterialAlertDialog_Material3_Title_Icon = 2132017579;
    public static final int MaterialAlertDialog_Material3_Title_Icon_CenterStacked = 2132017580;
    public static final int MaterialAlertDialog_Material3_Title_Panel = 2132017581;
    public static final int MaterialAlertDialog_Material3_Title_Panel_CenterStacked = 2132017582;
    public static final int MaterialAlertDialog_Material3_Title_Text = 2132017583;
    public static final int MaterialAlertDialog_Material3_Title_Text_CenterStacked = 2132017584;
    public static final int MaterialAlertDialog_MaterialComponents = 2132017585;
    public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 2132017586;
    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 2132017587;
    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 2132017588;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 2132017589;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 2132017590;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 2132017591;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 2132017592;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 2132017593;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 2132017594;
    public static final int MeishuDownloadDialog = 2132017595;
    public static final int MeishuFullScreen = 2132017596;
    /**
     * MenuDialogTheme and MenuDialogThemeX hold 2132017597 and 2132017598, two separate entries
     * that differ only by a trailing letter.
     */
    public static final int MenuDialogTheme = 2132017597;
    public static final int MenuDialogThemeX = 2132017598;
    /**
     * MonthView_DayLabel (2132017599) and TextAppearance_MonthView_DayLabel (2132017881) share a
     * suffix but are 282 apart and otherwise unrelated here.
     */
    public static final int MonthView_DayLabel = 2132017599;
    public static final int MyTranslucentTheme = 2132017600;
    /**
     * NoteColorTheme's variants are numbered in spelling order: _Dark 2132017602, _Darkest
     * 2132017603, _Light 2132017604, _Normal 2132017605. Adding one to _Dark reaches _Darkest, not
     * _Normal, so a variant should be picked by field and never by arithmetic on these numbers.
     */
    public static final int NoteColorTheme = 2132017601;
    public static final int NoteColorTheme_Dark = 2132017602;
    public static final int NoteColorTheme_Darkest = 2132017603;
    public static final int NoteColorTheme_Light = 2132017604;
    public static final int NoteColorTheme_Normal = 2132017605;
    /**
     * NotificationText and NotificationTitle (2132017606, 2132017607) are separate from the ten
     * TextAppearance_Compat_Notification_ entries at 2132017807 to 2132017816.
     */
    public static final int NotificationText = 2132017606;
    public static final int NotificationTitle = 2132017607;
    public static final int OptionMenuStyle = 2132017608;
    /**
     * PermissionDialog (2132017609) and commonres_permission_dialog (2132018525) are different
     * identifiers with different values. Case and underscores both count when matching names.
     */
    public static final int PermissionDialog = 2132017609;
    public static final int PickTimeDialogTheme = 2132017610;
    /**
     * The fourteen Platform_ fields fill 2132017611 to 2132017624. Platform_V21_ and Platform_V25_
     * follow the unversioned ones in spelling order.
     */
    public static final int Platform_AppCompat = 2132017611;
    public static final int Platform_AppCompat_Light = 2132017612;
    public static final int Platform_MaterialComponents = 2132017613;
    public static final int Platform_MaterialComponents_Dialog = 2132017614;
    public static final int Platform_MaterialComponents_Light = 2132017615;
    public static final int Platform_MaterialComponents_Light_Dialog = 2132017616;
    public static final int Platform_ThemeOverlay_AppCompat = 2132017617;
    public static final int Platform_ThemeOverlay_AppCompat_Dark = 2132017618;
    public static final int Platform_ThemeOverlay_AppCompat_Light = 2132017619;
    public static final int Platform_V21_AppCompat = 2132017620;
    public static final int Platform_V21_AppCompat_Light = 2132017621;
    public static final int Platform_V25_AppCompat = 2132017622;
    public static final int Platform_V25_AppCompat_Light = 2132017623;
    public static final int Platform_Widget_AppCompat_Spinner = 2132017624;
    public static final int PopupMenuStyle = 2132017625;
    public static final int PopupWindowFadeAnimationStyle = 2132017626;
    /**
     * ProgressBarCircleStyle's sizes are numbered alphabetically: _Large 2132017627, _Medium
     * 2132017628, _Mini 2132017629, _Small 2132017630. Comparing these numbers says nothing about
     * size.
     */
    public static final int ProgressBarCircleStyle_Large = 2132017627;
    public static final int ProgressBarCircleStyle_Medium = 2132017628;
    public static final int ProgressBarCircleStyle_Mini = 2132017629;
    public static final int ProgressBarCircleStyle_Small = 2132017630;
    public static final int ProviderIcon = 2132017631;
    /**
     * The seventeen RtlOverlay_ and RtlUnderlay_ fields fill 2132017632 to 2132017648, with the
     * two Underlay entries last.
     */
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2132017632;
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2132017633;
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2132017634;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2132017635;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2132017636;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2132017637;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2132017638;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2132017639;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2132017640;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2132017641;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2132017642;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2132017643;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2132017644;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2132017645;
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2132017646;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2132017647;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2132017648;
    public static final int SKUPanelDialogAnimation = 2132017649;
    public static final int SOCIALSHARING_NotifyUploadProgress_Message = 2132017650;
    public static final int SOCIALSHARING_SetProfile = 2132017651;
    public static final int SOCIALSHARING_UploadErrorDlg = 2132017652;
    public static final int SOCIALSHARING_UploadErrorDlg_ImageThumb = 2132017653;
    public static final int SOCIALSHARING_UploadErrorDlg_TextMessage = 2132017654;
    /**
     * SSTheme_Dialog_Alert and SSTheme_Dialog_Alert_Night hold 2132017655 and 2132017656. A night
     * form exists only where a separate field is declared for it.
     */
    public static final int SSTheme_Dialog_Alert = 2132017655;
    public static final int SSTheme_Dialog_Alert_Night = 2132017656;
    /**
     * The twelve SeekBarStyle fields fill 2132017657 to 2132017668 and combine Thin and LargeThumb
     * with Actived, Disabled and Inactived. Each combination is its own number, so code covering
     * every state must name each field.
     */
    public static final int SeekBarStyle = 2132017657;
    public static final int SeekBarStyle_Actived = 2132017658;
    public static final int SeekBarStyle_Disabled = 2132017659;
    public static final int SeekBarStyle_Inactived = 2132017660;
    public static final int SeekBarStyle_Thin = 2132017661;
    public static final int SeekBarStyle_Thin_Actived = 2132017662;
    public static final int SeekBarStyle_Thin_Disabled = 2132017663;
    public static final int SeekBarStyle_Thin_Inactived = 2132017664;
    public static final int SeekBarStyle_Thin_LargeThumb = 2132017665;
    public static final int SeekBarStyle_Thin_LargeThumb_Actived = 2132017666;
    public static final int SeekBarStyle_Thin_LargeThumb_Disabled = 2132017667;
    public static final int SeekBarStyle_Thin_LargeThumb_Inactived = 2132017668;
    public static final int SeparatorViewTitle = 2132017669;
    /**
     * The nine Setting fields fill 2132017670 to 2132017678. SettingTheme and SettingThemeWhite
     * are adjacent at 2132017676 and 2132017677.
     */
    public static final int SettingItemHeaderStyle = 2132017670;
    public static final int SettingItemSwitchStyle = 2132017671;
    public static final int SettingItemTextShadowStyle = 2132017672;
    public static final int SettingItemTipsStyle = 2132017673;
    public static final int SettingItemTitleStyle = 2132017674;
    public static final int SettingPreviewStyle = 2132017675;
    public static final int SettingTheme = 2132017676;
    public static final int SettingThemeWhite = 2132017677;
    public static final int SettingTitleBarButton = 2132017678;
    /**
     * The 43 ShapeAppearance_ fields hold 2132017679 to 2132017721. Their seven M3_Sys corner
     * sizes (2132017697 to 2132017703) and the seven Material3 corner sizes (2132017704 to
     * 2132017710) use the same suffixes, so each corner field sits exactly seven below its
     * Material3 twin.
     */
    public static final int ShapeAppearance_M3_Comp_Badge_Large_Shape = 2132017679;
    public static final int ShapeAppearance_M3_Comp_Badge_Shape = 2132017680;
    public static final int ShapeAppearance_M3_Comp_BottomAppBar_Container_Shape = 2132017681;
    public static final int ShapeAppearance_M3_Comp_DatePicker_Modal_Date_Container_Shape = 2132017682;
    public static final int ShapeAppearance_M3_Comp_FilledButton_Container_Shape = 2132017683;
    public static final int ShapeAppearance_M3_Comp_NavigationBar_ActiveIndicator_Shape = 2132017684;
    public static final int ShapeAppearance_M3_Comp_NavigationBar_Container_Shape = 2132017685;
    public static final int ShapeAppearance_M3_Comp_NavigationDrawer_ActiveIndicator_Shape = 2132017686;
    public static final int ShapeAppearance_M3_Comp_NavigationRail_ActiveIndicator_Shape = 2132017687;
    public static final int ShapeAppearance_M3_Comp_NavigationRail_Container_Shape = 2132017688;
    public static final int ShapeAppearance_M3_Comp_SearchBar_Avatar_Shape = 2132017689;
    public static final int ShapeAppearance_M3_Comp_SearchBar_Container_Shape = 2132017690;
    public static final int ShapeAppearance_M3_Comp_SearchView_FullScreen_Container_Shape = 2132017691;
    public static final int ShapeAppearance_M3_Comp_Sheet_Side_Docked_Container_Shape = 2132017692;
    public static final int ShapeAppearance_M3_Comp_Switch_Handle_Shape = 2132017693;
    public static final int ShapeAppearance_M3_Comp_Switch_StateLayer_Shape = 2132017694;
    public static final int ShapeAppearance_M3_Comp_Switch_Track_Shape = 2132017695;
    public static final int ShapeAppearance_M3_Comp_TextButton_Container_Shape = 2132017696;
    public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraLarge = 2132017697;
    public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraSmall = 2132017698;
    public static final int ShapeAppearance_M3_Sys_Shape_Corner_Full = 2132017699;
    public static final int ShapeAppearance_M3_Sys_Shape_Corner_Large = 2132017700;
    public static final int ShapeAppearance_M3_Sys_Shape_Corner_Medium = 2132017701;
    public static final int ShapeAppearance_M3_Sys_Shape_Corner_None = 2132017702;
    public static final int ShapeAppearance_M3_Sys_Shape_Corner_Small = 2132017703;
    public static final int ShapeAppearance_Material3_Corner_ExtraLarge = 2132017704;
    public static final int ShapeAppearance_Material3_Corner_ExtraSmall = 2132017705;
    public static final int ShapeAppearance_Material3_Corner_Full = 2132017706;
    public static final int ShapeAppearance_Material3_Corner_Large = 2132017707;
    public static final int ShapeAppearance_Material3_Corner_Medium = 2132017708;
    public static final int ShapeAppearance_Material3_Corner_None = 2132017709;
    public static final int ShapeAppearance_Material3_Corner_Small = 2132017710;
    public static final int ShapeAppearance_Material3_LargeComponent = 2132017711;
    public static final int ShapeAppearance_Material3_MediumComponent = 2132017712;
    public static final int ShapeAppearance_Material3_NavigationBarView_ActiveIndicator = 2132017713;
    public static final int ShapeAppearance_Material3_SmallComponent = 2132017714;
    public static final int ShapeAppearance_Material3_Tooltip = 2132017715;
    public static final int ShapeAppearance_MaterialComponents = 2132017716;
    public static final int ShapeAppearance_MaterialComponents_Badge = 2132017717;
    public static final int ShapeAppearance_MaterialComponents_LargeComponent = 2132017718;
    public static final int ShapeAppearance_MaterialComponents_MediumComponent = 2132017719;
    public static final int ShapeAppearance_MaterialComponents_SmallComponent = 2132017720;
    public static final int ShapeAppearance_MaterialComponents_Tooltip = 2132017721;
    /**
     * The 19 ShapeAppearanceOverlay_ fields fill 2132017722 to 2132017740 and come after the
     * ShapeAppearance_ ones, both in the file and by value.
     */
    public static final int ShapeAppearanceOverlay_Material3_Button = 2132017722;
    public static final int ShapeAppearanceOverlay_Material3_Chip = 2132017723;
    public static final int ShapeAppearanceOverlay_Material3_Corner_Bottom = 2132017724;
    public static final int ShapeAppearanceOverlay_Material3_Corner_Left = 2132017725;
    public static final int ShapeAppearanceOverlay_Material3_Corner_Right = 2132017726;
    public static final int ShapeAppearanceOverlay_Material3_Corner_Top = 2132017727;
    public static final int ShapeAppearanceOverlay_Material3_FloatingActionButton = 2132017728;
    public static final int ShapeAppearanceOverlay_Material3_NavigationView_Item = 2132017729;
    public static final int ShapeAppearanceOverlay_Material3_SearchBar = 2132017730;
    public static final int ShapeAppearanceOverlay_Material3_SearchView = 2132017731;
    public static final int ShapeAppearanceOverlay_MaterialAlertDialog_Material3 = 2132017732;
    public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 2132017733;
    public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 2132017734;
    public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 2132017735;
    public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 2132017736;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 2132017737;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 2132017738;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 2132017739;
    public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 2132017740;
    /**
     * ShareDialogTheme and SlideAnimation hold 2132017741 and 2132017742. They are unrelated
     * entries that happen to be neighbours by spelling.
     */
    public static final int ShareDialogTheme = 2132017741;
    public static final int SlideAnimation = 2132017742;
    /**
     * The eleven SmallButton fields run 2132017743 to 2132017753. The Filter variants include Left
     * and Right with and without _2Tabs, but Middle has no _2Tabs form, so a variant table keyed
     * by name must not assume a full grid.
     */
    public static final int SmallButton = 2132017743;
    public static final int SmallButton_Back = 2132017744;
    public static final int SmallButton_Filter = 2132017745;
    public static final int SmallButton_Filter_Left = 2132017746;
    public static final int SmallButton_Filter_Left_2Tabs = 2132017747;
    public static final int SmallButton_Filter_Middle = 2132017748;
    public static final int SmallButton_Filter_Right = 2132017749;
    public static final int SmallButton_Filter_Right_2Tabs = 2132017750;
    public static final int SmallButton_Highlight = 2132017751;
    public static final int SmallButton_Highlight_Red = 2132017752;
    public static final int SmallButton_Standard = 2132017753;
    public static final int SnackbarMessageStyle = 2132017754;
    public static final int SqueezeShortcutsMenu = 2132017755;
    public static final int StickyListHeaderStyle = 2132017756;
    public static final int StoreAppBottomSheetStyle = 2132017757;
    public static final int SubTitleTextStyle = 2132017758;
    /**
     * Because each field is a constant expression, it can appear as a case label in a switch over
     * an int. Since no two fields share a number, a switch listing any set of these fields never
     * hits a duplicate-label error. The 48 TextAppearance_AppCompat_ fields here fill 2132017759
     * to 2132017806.
     */
    public static final int TextAppearance_AppCompat = 2132017759;
    public static final int TextAppearance_AppCompat_Body1 = 2132017760;
    public static final int TextAppearance_AppCompat_Body2 = 2132017761;
    public static final int TextAppearance_AppCompat_Button = 2132017762;
    public static final int TextAppearance_AppCompat_Caption = 2132017763;
    public static final int TextAppearance_AppCompat_Display1 = 2132017764;
    public static final int TextAppearance_AppCompat_Display2 = 2132017765;
    public static final int TextAppearance_AppCompat_Display3 = 2132017766;
    public static final int TextAppearance_AppCompat_Display4 = 2132017767;
    public static final int TextAppearance_AppCompat_Headline = 2132017768;
    public static final int TextAppearance_AppCompat_Inverse = 2132017769;
    public static final int TextAppearance_AppCompat_Large = 2132017770;
    public static final int TextAppearance_AppCompat_Large_Inverse = 2132017771;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2132017772;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2132017773;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2132017774;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2132017775;
    public static final int TextAppearance_AppCompat_Medium = 2132017776;
    public static final int TextAppearance_AppCompat_Medium_Inverse = 2132017777;
    public static final int TextAppearance_AppCompat_Menu = 2132017778;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2132017779;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 2132017780;
    public static final int TextAppearance_AppCompat_Small = 2132017781;
    public static final int TextAppearance_AppCompat_Small_Inverse = 2132017782;
    public static final int TextAppearance_AppCompat_Subhead = 2132017783;
    public static final int TextAppearance_AppCompat_Subhead_Inverse = 2132017784;
    public static final int TextAppearance_AppCompat_Title = 2132017785;
    public static final int TextAppearance_AppCompat_Title_Inverse = 2132017786;
    public static final int TextAppearance_AppCompat_Tooltip = 2132017787;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2132017788;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2132017789;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2132017790;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2132017791;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2132017792;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2132017793;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2132017794;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2132017795;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2132017796;
    public static final int TextAppearance_AppCompat_Widget_Button = 2132017797;
    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2132017798;
    public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2132017799;
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2132017800;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2132017801;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2132017802;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2132017803;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2132017804;
    public static final int TextAppearance_AppCompat_Widget_Switch = 2132017805;
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2132017806;
    /**
     * The ten TextAppearance_Compat_Notification_ fields fill 2132017807 to 2132017816. Every
     * _Media form sits directly after its plain form, for example _Time 2132017813 and _Time_Media
     * 2132017814.
     */
    public static final int TextAppearance_Compat_Notification = 2132017807;
    public static final int TextAppearance_Compat_Notification_Info = 2132017808;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2132017809;
    public static final int TextAppearance_Compat_Notification_Line2 = 2132017810;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2132017811;
    public static final int TextAppearance_Compat_Notification_Media = 2132017812;
    public static final int TextAppearance_Compat_Notification_Time = 2132017813;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2132017814;
    public static final int TextAppearance_Compat_Notification_Title = 2132017815;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2132017816;
    /**
     * The eleven TextAppearance_Design_ fields fill 2132017817 to 2132017827, with Counter and
     * Counter_Overflow adjacent at 2132017818 and 2132017819.
     */
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 2132017817;
    public static final int TextAppearance_Design_Counter = 2132017818;
    public static final int TextAppearance_Design_Counter_Overflow = 2132017819;
    public static final int TextAppearance_Design_Error = 2132017820;
    public static final int TextAppearance_Design_HelperText = 2132017821;
    public static final int TextAppearance_Design_Hint = 2132017822;
    public static final int TextAppearance_Design_Placeholder = 2132017823;
    public static final int TextAppearance_Design_Prefix = 2132017824;
    public static final int TextAppearance_Design_Snackbar_Message = 2132017825;
    public static final int TextAppearance_Design_Suffix = 2132017826;
    public static final int TextAppearance_Design_Tab = 2132017827;
    /**
     * The 15 M3_Sys_Typescale fields are five roles times three sizes (5 × 3 = 15), filling
     * 2132017828 to 2132017842. Within each role the sizes run Large, Medium, Small, so Body's
     * three are 2132017828, 2132017829 and 2132017830.
     */
    public static final int TextAppearance_M3_Sys_Typescale_BodyLarge = 2132017828;
    public static final int TextAppearance_M3_Sys_Typescale_BodyMedium = 2132017829;
    public static final int TextAppearance_M3_Sys_Typescale_BodySmall = 2132017830;
    public static final int TextAppearance_M3_Sys_Typescale_DisplayLarge = 2132017831;
    public static final int TextAppearance_M3_Sys_Typescale_DisplayMedium = 2132017832;
    public static final int TextAppearance_M3_Sys_Typescale_DisplaySmall = 2132017833;
    public static final int TextAppearance_M3_Sys_Typescale_HeadlineLarge = 2132017834;
    public static final int TextAppearance_M3_Sys_Typescale_HeadlineMedium = 2132017835;
    public static final int TextAppearance_M3_Sys_Typescale_HeadlineSmall = 2132017836;
    public static final int TextAppearance_M3_Sys_Typescale_LabelLarge = 2132017837;
    public static final int TextAppearance_M3_Sys_Typescale_LabelMedium = 2132017838;
    public static final int TextAppearance_M3_Sys_Typescale_LabelSmall = 2132017839;
    public static final int TextAppearance_M3_Sys_Typescale_TitleLarge = 2132017840;
    public static final int TextAppearance_M3_Sys_Typescale_TitleMedium = 2132017841;
    public static final int TextAppearance_M3_Sys_Typescale_TitleSmall = 2132017842;
    /**
     * The 21 TextAppearance_Material3_ fields fill 2132017843 to 2132017863. Beyond the same
     * fifteen role-and-size names, they add ActionBar, TimePicker, SearchBar and SearchView
     * entries, so the two typescale groups are not twins one for one.
     */
    public static final int TextAppearance_Material3_ActionBar_Subtitle = 2132017843;
    public static final int TextAppearance_Material3_ActionBar_Title = 2132017844;
    public static final int TextAppearance_Material3_BodyLarge = 2132017845;
    public static final int TextAppearance_Material3_BodyMedium = 2132017846;
    public static final int TextAppearance_Material3_BodySmall = 2132017847;
    public static final int TextAppearance_Material3_DisplayLarge = 2132017848;
    public static final int TextAppearance_Material3_DisplayMedium = 2132017849;
    public static final int TextAppearance_Material3_DisplaySmall = 2132017850;
    public static final int TextAppearance_Material3_HeadlineLarge = 2132017851;
    public static final int TextAppearance_Material3_HeadlineMedium = 2132017852;
    public static final int TextAppearance_Material3_HeadlineSmall = 2132017853;
    public static final int TextAppearance_Material3_LabelLarge = 2132017854;
    public static final int TextAppearance_Material3_LabelMedium = 2132017855;
    public static final int TextAppearance_Material3_LabelSmall = 2132017856;
    public static final int TextAppearance_Material3_MaterialTimePicker_Title = 2132017857;
    public static final int TextAppearance_Material3_SearchBar = 2132017858;
    public static final int TextAppearance_Material3_SearchView = 2132017859;
    public static final int TextAppearance_Material3_SearchView_Prefix = 2132017860;
    public static final int TextAppearance_Material3_TitleLarge = 2132017861;
    public static final int TextAppearance_Material3_TitleMedium = 2132017862;
    public static final int TextAppearance_Material3_TitleSmall = 2132017863;
    /**
     * The 17 TextAppearance_MaterialComponents_ fields fill 2132017864 to 2132017880. Headline1 to
     * Headline6 take 2132017870 to 2132017875; here the single digits happen to ascend with value,
     * unlike Base_V7 placed after Base_V28 above.
     */
    public static final int TextAppearance_MaterialComponents_Badge = 2132017864;
    public static final int TextAppearance_MaterialComponents_Body1 = 2132017865;
    public static final int TextAppearance_MaterialComponents_Body2 = 2132017866;
    public static final int TextAppearance_MaterialComponents_Button = 2132017867;
    public static final int TextAppearance_MaterialComponents_Caption = 2132017868;
    public static final int TextAppearance_MaterialComponents_Chip = 2132017869;
    public static final int TextAppearance_MaterialComponents_Headline1 = 2132017870;
    public static final int TextAppearance_MaterialComponents_Headline2 = 2132017871;
    public static final int TextAppearance_MaterialComponents_Headline3 = 2132017872;
    public static final int TextAppearance_MaterialComponents_Headline4 = 2132017873;
    public static final int TextAppearance_MaterialComponents_Headline5 = 2132017874;
    public static final int TextAppearance_MaterialComponents_Headline6 = 2132017875;
    public static final int TextAppearance_MaterialComponents_Overline = 2132017876;
    public static final int TextAppearance_MaterialComponents_Subtitle1 = 2132017877;
    public static final int TextAppearance_MaterialComponents_Subtitle2 = 2132017878;
    public static final int TextAppearance_MaterialComponents_TimePicker_Title = 2132017879;
    public static final int TextAppearance_MaterialComponents_Tooltip = 2132017880;
    public static final int TextAppearance_MonthView_DayLabel = 2132017881;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2132017882;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2132017883;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2132017884;
    /**
     * Theme_Android_note (2132017885) and Theme_Android_note_WhiteBg (2132017886) are adjacent,
     * while the Base_ form is far below at 2132017236.
     */
    public static final int Theme_Android_note = 2132017885;
    public static final int Theme_Android_note_WhiteBg = 2132017886;
    /**
     * Theme_App_Starting and Theme_App_Starting_dark hold 2132017887 and 2132017888. This is
     * another lowercase _dark suffix, distinct from any _Dark spelling.
     */
    public static final int Theme_App_Starting = 2132017887;
    public static final int Theme_App_Starting_dark = 2132017888;
    /**
     * The 22 Theme_AppCompat_ fields fill 2132017889 to 2132017910. The seven DayNight entries
     * (2132017891 to 2132017897) are separate numbers from their Light and plain counterparts.
     */
    public static final int Theme_AppCompat = 2132017889;
    public static final int Theme_AppCompat_CompactMenu = 2132017890;
    public static final int Theme_AppCompat_DayNight = 2132017891;
    public static final int Theme_AppCompat_DayNight_DarkActionBar = 2132017892;
    public static final int Theme_AppCompat_DayNight_Dialog = 2132017893;
    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2132017894;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2132017895;
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2132017896;
    public static final int Theme_AppCompat_DayNight_NoActionBar = 2132017897;
    public static final int Theme_AppCompat_Dialog = 2132017898;
    public static final int Theme_AppCompat_Dialog_Alert = 2132017899;
    public static final int Theme_AppCompat_Dialog_MinWidth = 2132017900;
    public static final int Theme_AppCompat_DialogWhenLarge = 2132017901;
    public static final int Theme_AppCompat_Empty = 2132017902;
    public static final int Theme_AppCompat_Light = 2132017903;
    public static final int Theme_AppCompat_Light_DarkActionBar = 2132017904;
    public static final int Theme_AppCompat_Light_Dialog = 2132017905;
    public static final int Theme_AppCompat_Light_Dialog_Alert = 2132017906;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2132017907;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 2132017908;
    public static final int Theme_AppCompat_Light_NoActionBar = 2132017909;
    public static final int Theme_AppCompat_NoActionBar = 2132017910;
    /**
     * The six Theme_Design_ fields fill 2132017911 to 2132017916.
     */
    public static final int Theme_Design = 2132017911;
    public static final int Theme_Design_BottomSheetDialog = 2132017912;
    public static final int Theme_Design_Light = 2132017913;
    public static final int Theme_Design_Light_BottomSheetDialog = 2132017914;
    public static final int Theme_Design_Light_NoActionBar = 2132017915;
    public static final int Theme_Design_NoActionBar = 2132017916;
    public static final int Theme_ImportKnb = 2132017917;
    /**
     * The 30 Theme_Material3_ fields split into Dark (eight, 2132017918 to 2132017925), DayNight
     * (eight, 2132017926 to 2132017933), DynamicColors (six, 2132017934 to 2132017939) and Light
     * (eight, 2132017940 to 2132017947). Each Dark field sits 22 below its Light twin: Dark_Dialog
     * 2132017920 versus Light_Dialog 2132017942.
     */
    public static final int Theme_Material3_Dark = 2132017918;
    public static final int Theme_Material3_Dark_BottomSheetDialog = 2132017919;
    public static final int Theme_Material3_Dark_Dialog = 2132017920;
    public static final int Theme_Material3_Dark_Dialog_Alert = 2132017921;
    public static final int Theme_Material3_Dark_Dialog_MinWidth = 2132017922;
    public static final int Theme_Material3_Dark_DialogWhenLarge = 2132017923;
    public static final int Theme_Material3_Dark_NoActionBar = 2132017924;
    public static final int Theme_Material3_Dark_SideSheetDialog = 2132017925;
    public static final int Theme_Material3_DayNight = 2132017926;
    public static final int Theme_Material3_DayNight_BottomSheetDialog = 2132017927;
    public static final int Theme_Material3_DayNight_Dialog = 2132017928;
    public static final int Theme_Material3_DayNight_Dialog_Alert = 2132017929;
    public static final int Theme_Material3_DayNight_Dialog_MinWidth = 2132017930;
    public static final int Theme_Material3_DayNight_DialogWhenLarge = 2132017931;
    public static final int Theme_Material3_DayNight_NoActionBar = 2132017932;
    public static final int Theme_Material3_DayNight_SideSheetDialog = 2132017933;
    public static final int Theme_Material3_DynamicColors_Dark = 2132017934;
    public static final int Theme_Material3_DynamicColors_Dark_NoActionBar = 2132017935;
    public static final int Theme_Material3_DynamicColors_DayNight = 2132017936;
    public static final int Theme_Material3_DynamicColors_DayNight_NoActionBar = 2132017937;
    public static final int Theme_Material3_DynamicColors_Light = 2132017938;
    public static final int Theme_Material3_DynamicColors_Light_NoActionBar = 2132017939;
    public static final int Theme_Material3_Light = 2132017940;
    public static final int Theme_Material3_Light_BottomSheetDialog = 2132017941;
    public static final int Theme_Material3_Light_Dialog = 2132017942;
    public static final int Theme_Material3_Light_Dialog_Alert = 2132017943;
    public static final int Theme_Material3_Light_Dialog_MinWidth = 2132017944;
    public static final int Theme_Material3_Light_DialogWhenLarge = 2132017945;
    public static final int Theme_Material3_Light_NoActionBar = 2132017946;
    public static final int Theme_Material3_Light_SideSheetDialog = 2132017947;
    /**
     * The 47 Theme_MaterialComponents_ fields fill 2132017948 to 2132017994. Because _Bridge
     * variants follow spelling order, Theme_MaterialComponents_Dialog_Bridge (2132017971) lands
     * after _Dialog_Alert_Bridge (2132017970), not beside _Dialog (2132017968).
     */
    public static final int Theme_MaterialComponents = 2132017948;
    public static final int Theme_MaterialComponents_BottomSheetDialog = 2132017949;
    public static final int Theme_MaterialComponents_Bridge = 2132017950;
    public static final int Theme_MaterialComponents_CompactMenu = 2132017951;
    public static final int Theme_MaterialComponents_DayNight = 2132017952;
    public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 2132017953;
    public static final int Theme_MaterialComponents_DayNight_Bridge = 2132017954;
    public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 2132017955;
    public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 2132017956;
    public static final int Theme_MaterialComponents_DayNight_Dialog = 2132017957;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 2132017958;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 2132017959;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 2132017960;
    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 2132017961;
    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 2132017962;
    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 2132017963;
    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 2132017964;
    public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 2132017965;
    public static final int Theme_MaterialComponents_DayNight_NoActionBar = 2132017966;
    public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 2132017967;
    public static final int Theme_MaterialComponents_Dialog = 2132017968;
    public static final int Theme_MaterialComponents_Dialog_Alert = 2132017969;
    public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 2132017970;
    public static final int Theme_MaterialComponents_Dialog_Bridge = 2132017971;
    public static final int Theme_MaterialComponents_Dialog_FixedSize = 2132017972;
    public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 2132017973;
    public static final int Theme_MaterialComponents_Dialog_MinWidth = 2132017974;
    public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 2132017975;
    public static final int Theme_MaterialComponents_DialogWhenLarge = 2132017976;
    public static final int Theme_MaterialComponents_Light = 2132017977;
    public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 2132017978;
    public static final int Theme_MaterialComponents_Light_Bridge = 2132017979;
    public static final int Theme_MaterialComponents_Light_DarkActionBar = 2132017980;
    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132017981;
    public static final int Theme_MaterialComponents_Light_Dialog = 2132017982;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert = 2132017983;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 2132017984;
    public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 2132017985;
    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 2132017986;
    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 2132017987;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 2132017988;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 2132017989;
    public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 2132017990;
    public static final int Theme_MaterialComponents_Light_NoActionBar = 2132017991;
    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 2132017992;
    public static final int Theme_MaterialComponents_NoActionBar = 2132017993;
    public static final int Theme_MaterialComponents_NoActionBar_Bridge = 2132017994;
    /**
     * Theme_Splash (2132017995) and the three Theme_SplashScreen fields (2132017996 to 2132017998)
     * are separate entries. A shorter name is not a prefix-based fallback for the longer ones.
     */
    public static final int Theme_Splash = 2132017995;
    public static final int Theme_SplashScreen = 2132017996;
    public static final int Theme_SplashScreen_Common = 2132017997;
    public static final int Theme_SplashScreen_IconBackground = 2132017998;
    /**
     * Here ThemeOverlay_ fields come after the Theme_ ones both in the file and by value
     * (ThemeOverlay_AppCompat is 2132017999, after Theme_SplashScreen_IconBackground at
     * 2132017998). In the Base_V14 block the file order was the reverse. The 114 ThemeOverlay_
     * fields run to 2132018112.
     */
    public static final int ThemeOverlay_AppCompat = 2132017999;
    public static final int ThemeOverlay_AppCompat_ActionBar = 2132018000;
    public static final int ThemeOverlay_AppCompat_Dark = 2132018001;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2132018002;
    public static final int ThemeOverlay_AppCompat_DayNight = 2132018003;
    public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 2132018004;
    public static final int ThemeOverlay_AppCompat_Dialog = 2132018005;
    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2132018006;
    public static final int ThemeOverlay_AppCompat_Light = 2132018007;
    public static final int ThemeOverlay_Design_TextInputEditText = 2132018008;
    /**
     * The 63 ThemeOverlay_Material3_ fields fill 2132018009 to 2132018071. The Dense and non-Dense
     * forms of FilledBox and OutlinedBox each have their own number, for example
     * TextInputEditText_FilledBox 2132018067 and _FilledBox_Dense 2132018068.
     */
    public static final int ThemeOverlay_Material3 = 2132018009;
    public static final int ThemeOverlay_Material3_ActionBar = 2132018010;
    public static final int ThemeOverlay_Material3_AutoCompleteTextView = 2132018011;
    public static final int ThemeOverlay_Material3_AutoCompleteTextView_FilledBox = 2132018012;
    public static final int ThemeOverlay_Material3_AutoCompleteTextView_FilledBox_Dense = 2132018013;
    public static final int ThemeOverlay_Material3_AutoCompleteTextView_OutlinedBox = 2132018014;
    public static final int ThemeOverlay_Material3_AutoCompleteTextView_OutlinedBox_Dense = 2132018015;
    public static final int ThemeOverlay_Material3_BottomAppBar = 2132018016;
    public static final int ThemeOverlay_Material3_BottomAppBar_Legacy = 2132018017;
    public static final int ThemeOverlay_Material3_BottomNavigationView = 2132018018;
    public static final int ThemeOverlay_Material3_BottomSheetDialog = 2132018019;
    public static final int ThemeOverlay_Material3_Button = 2132018020;
    public static final int ThemeOverlay_Material3_Button_ElevatedButton = 2132018021;
    public static final int ThemeOverlay_Material3_Button_IconButton = 2132018022;
    public static final int ThemeOverlay_Material3_Button_IconButton_Filled = 2132018023;
    public static final int ThemeOverlay_Material3_Button_IconButton_Filled_Tonal = 2132018024;
    public static final int ThemeOverlay_Material3_Button_TextButton = 2132018025;
    public static final int ThemeOverlay_Material3_Button_TextButton_Snackbar = 2132018026;
    public static final int ThemeOverlay_Material3_Button_TonalButton = 2132018027;
    public static final int ThemeOverlay_Material3_Chip = 2132018028;
    public static final int ThemeOverlay_Material3_Chip_Assist = 2132018029;
    public static final int ThemeOverlay_Material3_Dark = 2132018030;
    public static final int ThemeOverlay_Material3_Dark_ActionBar = 2132018031;
    public static final int ThemeOverlay_Material3_DayNight_BottomSheetDialog = 2132018032;
    public static final int ThemeOverlay_Material3_DayNight_SideSheetDialog = 2132018033;
    public static final int ThemeOverlay_Material3_Dialog = 2132018034;
    public static final int ThemeOverlay_Material3_Dialog_Alert = 2132018035;
    public static final int ThemeOverlay_Material3_Dialog_Alert_Framework = 2132018036;
    public static final int ThemeOverlay_Material3_DynamicColors_Dark = 2132018037;
    public static final int ThemeOverlay_Material3_DynamicColors_DayNight = 2132018038;
    public static final int ThemeOverlay_Material3_DynamicColors_Light = 2132018039;
    public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Primary = 2132018040;
    public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Secondary = 2132018041;
    public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Surface = 2132018042;
    public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Tertiary = 2132018043;
    public static final int ThemeOverlay_Material3_FloatingActionButton_Primary = 2132018044;
    public static final int ThemeOverlay_Material3_FloatingActionButton_Secondary = 2132018045;
    public static final int ThemeOverlay_Material3_FloatingActionButton_Surface = 2132018046;
    public static final int ThemeOverlay_Material3_FloatingActionButton_Tertiary = 2132018047;
    /**
     * ThemeOverlay_Material3_HarmonizedColors and _HarmonizedColors_Empty hold 2132018048 and
     * 2132018049. The _Empty form is a separate entry, not a null or zero value.
     */
    public static final int ThemeOverlay_Material3_HarmonizedColors = 2132018048;
    public static final int ThemeOverlay_Material3_HarmonizedColors_Empty = 2132018049;
    public static final int ThemeOverlay_Material3_Light = 2132018050;
    public static final int ThemeOverlay_Material3_Light_Dialog_Alert_Framework = 2132018051;
    public static final int ThemeOverlay_Material3_MaterialAlertDialog = 2132018052;
    public static final int ThemeOverlay_Material3_MaterialAlertDialog_Centered = 2132018053;
    public static final int ThemeOverlay_Material3_MaterialCalendar = 2132018054;
    public static final int ThemeOverlay_Material3_MaterialCalendar_Fullscreen = 2132018055;
    public static final int ThemeOverlay_Material3_MaterialCalendar_HeaderCancelButton = 2132018056;
    public static final int ThemeOverlay_Material3_MaterialTimePicker = 2132018057;
    public static final int ThemeOverlay_Material3_MaterialTimePicker_Display_TextInputEditText = 2132018058;
    public static final int ThemeOverlay_Material3_NavigationRailView = 2132018059;
    public static final int ThemeOverlay_Material3_NavigationView = 2132018060;
    public static final int ThemeOverlay_Material3_PersonalizedColors = 2132018061;
    public static final int ThemeOverlay_Material3_Search = 2132018062;
    public static final int ThemeOverlay_Material3_SideSheetDialog = 2132018063;
    public static final int ThemeOverlay_Material3_Snackbar = 2132018064;
    public static final int ThemeOverlay_Material3_TabLayout = 2132018065;
    public static final int ThemeOverlay_Material3_TextInputEditText = 2132018066;
    public static final int ThemeOverlay_Material3_TextInputEditText_FilledBox = 2132018067;
    public static final int ThemeOverlay_Material3_TextInputEditText_FilledBox_Dense = 2132018068;
    public static final int ThemeOverlay_Material3_TextInputEditText_OutlinedBox = 2132018069;
    public static final int ThemeOverlay_Material3_TextInputEditText_OutlinedBox_Dense = 2132018070;
    public static final int ThemeOverlay_Material3_Toolbar_Surface = 2132018071;
    public static final int ThemeOverlay_MaterialAlertDialog_Material3_Title_Icon = 2132018072;
    /**
     * The 40 ThemeOverlay_MaterialComponents_ fields fill 2132018073 to 2132018112. The five
     * MaterialAlertDialog_Picker_Date entries (2132018095 to 2132018099) are the deepest-named
     * group in the table.
     */
    public static final int ThemeOverlay_MaterialComponents = 2132018073;
    public static final int ThemeOverlay_MaterialComponents_ActionBar = 2132018074;
    public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 2132018075;
    public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 2132018076;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 2132018077;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 2132018078;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2132018079;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2132018080;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2132018081;
    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 2132018082;
    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 2132018083;
    public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 2132018084;
    public static final int ThemeOverlay_MaterialComponents_Dark = 2132018085;
    public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 2132018086;
    public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 2132018087;
    public static final int ThemeOverlay_MaterialComponents_Dialog = 2132018088;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 2132018089;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2132018090;
    public static final int ThemeOverlay_MaterialComponents_Light = 2132018091;
    public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 2132018092;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132018093;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 2132018094;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 2132018095;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 2132018096;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 2132018097;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 2132018098;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 2132018099;
    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 2132018100;
    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 2132018101;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 2132018102;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 2132018103;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 2132018104;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 2132018105;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2132018106;
    public static final int ThemeOverlay_MaterialComponents_TimePicker = 2132018107;
    public static final int ThemeOverlay_MaterialComponents_TimePicker_Display = 2132018108;
    public static final int ThemeOverlay_MaterialComponents_TimePicker_Display_TextInputEditText = 2132018109;
    public static final int ThemeOverlay_MaterialComponents_Toolbar_Popup_Primary = 2132018110;
    public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 2132018111;
    public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 2132018112;
    /**
     * ThemeUpdateDialog (2132018113) follows every ThemeOverlay_ field because 'U' comes after
     * 'O'.
     */
    public static final int ThemeUpdateDialog = 2132018113;
    /**
     * The four TickMark fields fill 2132018114 to 2132018117. _Lite, _Thin and _ThinLite are
     * separate from one another, so _ThinLite is not derived from _Thin and _Lite.
     */
    public static final int TickMark = 2132018114;
    public static final int TickMark_Lite = 2132018115;
    public static final int TickMark_Thin = 2132018116;
    public static final int TickMark_ThinLite = 2132018117;
    public static final int TipsViewAppearance = 2132018118;
    public static final int TipsViewCommonStyle = 2132018119;
    /**
     * TitleBarButton, TitleBarTitle and TitleTextStyle (2132018120 to 2132018122) differ from the
     * lowercase titleBarShadowStyle, title_bar_style and title_text_style near the end of the
     * table. Only an exact, case-matching name selects a field.
     */
    public static final int TitleBarButton = 2132018120;
    public static final int TitleBarTitle = 2132018121;
    public static final int TitleTextStyle = 2132018122;
    public static final int Toolbar_TitleText = 2132018123;
    public static final int TranslucentStyle = 2132018124;
    public static final int Transparent_WeiboWindowNoTitle = 2132018125;
    /**
     * The three Transparent_ fields fill 2132018125 to 2132018127.
     * Transparent_WindowNoTitle_WindowNoPreview extends its predecessor only in spelling.
     */
    public static final int Transparent_WindowNoTitle = 2132018126;
    public static final int Transparent_WindowNoTitle_WindowNoPreview = 2132018127;
    /**
     * UpdateButton and UpdateButtonAction (2132018128, 2132018129) are separate from the lowercase
     * update_dialog_animation, which holds the highest value in the table.
     */
    public static final int UpdateButton = 2132018128;
    public static final int UpdateButtonAction = 2132018129;
    public static final int VerifyDialogTheme = 2132018130;
    /**
     * The 73 Widget_AppCompat_ fields fill 2132018131 to 2132018203. Their distance from the Base_
     * twins grows from 772 to 787 across the group, as noted at the Base_Widget_AppCompat_ block.
     */
    public static final int Widget_AppCompat_ActionBar = 2132018131;
    public static final int Widget_AppCompat_ActionBar_Solid = 2132018132;
    public static final int Widget_AppCompat_ActionBar_TabBar = 2132018133;
    public static final int Widget_AppCompat_ActionBar_TabText = 2132018134;
    public static final int Widget_AppCompat_ActionBar_TabView = 2132018135;
    public static final int Widget_AppCompat_ActionButton = 2132018136;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 2132018137;
    public static final int Widget_AppCompat_ActionButton_Overflow = 2132018138;
    public static final int Widget_AppCompat_ActionMode = 2132018139;
    public static final int Widget_AppCompat_ActivityChooserView = 2132018140;
    public static final int Widget_AppCompat_AutoCompleteTextView = 2132018141;
    public static final int Widget_AppCompat_Button = 2132018142;
    public static final int Widget_AppCompat_Button_Borderless = 2132018143;
    public static final int Widget_AppCompat_Button_Borderless_Colored = 2132018144;
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2132018145;
    public static final int Widget_AppCompat_Button_Colored = 2132018146;
    public static final int Widget_AppCompat_Button_Small = 2132018147;
    public static final int Widget_AppCompat_ButtonBar = 2132018148;
    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2132018149;
    public static final int Widget_AppCompat_CompoundButton_CheckBox = 2132018150;
    public static final int Widget_AppCompat_CompoundButton_RadioButton = 2132018151;
    public static final int Widget_AppCompat_CompoundButton_Switch = 2132018152;
    public static final int Widget_AppCompat_DrawerArrowToggle = 2132018153;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 2132018154;
    public static final int Widget_AppCompat_EditText = 2132018155;
    public static final int Widget_AppCompat_ImageButton = 2132018156;
    /**
     * The Light ActionBar entries add _Inverse forms (Solid_Inverse 2132018159, TabBar_Inverse
     * 2132018161 and others) that have no Base_ counterpart in this table.
     */
    public static final int Widget_AppCompat_Light_ActionBar = 2132018157;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2132018158;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2132018159;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2132018160;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2132018161;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2132018162;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2132018163;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2132018164;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2132018165;
    public static final int Widget_AppCompat_Light_ActionButton = 2132018166;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2132018167;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2132018168;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2132018169;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 2132018170;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2132018171;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2132018172;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 2132018173;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 2132018174;
    public static final int Widget_AppCompat_Light_PopupMenu = 2132018175;
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2132018176;
    public static final int Widget_AppCompat_Light_SearchView = 2132018177;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2132018178;
    public static final int Widget_AppCompat_ListMenuView = 2132018179;
    public static final int Widget_AppCompat_ListPopupWindow = 2132018180;
    public static final int Widget_AppCompat_ListView = 2132018181;
    public static final int Widget_AppCompat_ListView_DropDown = 2132018182;
    public static final int Widget_AppCompat_ListView_Menu = 2132018183;
    public static final int Widget_AppCompat_PopupMenu = 2132018184;
    public static final int Widget_AppCompat_PopupMenu_Overflow = 2132018185;
    public static final int Widget_AppCompat_PopupWindow = 2132018186;
    public static final int Widget_AppCompat_ProgressBar = 2132018187;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2132018188;
    public static final int Widget_AppCompat_RatingBar = 2132018189;
    public static final int Widget_AppCompat_RatingBar_Indicator = 2132018190;
    public static final int Widget_AppCompat_RatingBar_Small = 2132018191;
    public static final int Widget_AppCompat_SearchView = 2132018192;
    public static final int Widget_AppCompat_SearchView_ActionBar = 2132018193;
    public static final int Widget_AppCompat_SeekBar = 2132018194;
    public static final int Widget_AppCompat_SeekBar_Discrete = 2132018195;
    public static final int Widget_AppCompat_Spinner = 2132018196;
    public static final int Widget_AppCompat_Spinner_DropDown = 2132018197;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2132018198;
    public static final int Widget_AppCompat_Spinner_Underlined = 2132018199;
    public static final int Widget_AppCompat_TextView = 2132018200;
    public static final int Widget_AppCompat_TextView_SpinnerItem = 2132018201;
    public static final int Widget_AppCompat_Toolbar = 2132018202;
    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2132018203;
    /**
     * Widget_Compat_NotificationActionContainer and Widget_Compat_NotificationActionText hold
     * 2132018204 and 2132018205.
     */
    public static final int Widget_Compat_NotificationActionContainer = 2132018204;
    public static final int Widget_Compat_NotificationActionText = 2132018205;
    /**
     * The eleven Widget_Design_ fields fill 2132018206 to 2132018216.
     */
    public static final int Widget_Design_AppBarLayout = 2132018206;
    public static final int Widget_Design_BottomNavigationView = 2132018207;
    public static final int Widget_Design_BottomSheet_Modal = 2132018208;
    public static final int Widget_Design_CollapsingToolbar = 2132018209;
    public static final int Widget_Design_FloatingActionButton = 2132018210;
    public static final int Widget_Design_NavigationView = 2132018211;
    public static final int Widget_Design_ScrimInsetsFrameLayout = 2132018212;
    public static final int Widget_Design_Snackbar = 2132018213;
    public static final int Widget_Design_TabLayout = 2132018214;
    public static final int Widget_Design_TextInputEditText = 2132018215;
    public static final int Widget_Design_TextInputLayout = 2132018216;
    /**
     * The 171 Widget_Material3_ fields fill 2132018217 to 2132018387, the largest run under one
     * prefix in this table. 2132018387 − 2132018217 + 1 = 171.
     */
    public static final int Widget_Material3_ActionBar_Solid = 2132018217;
    public static final int Widget_Material3_ActionMode = 2132018218;
    public static final int Widget_Material3_AppBarLayout = 2132018219;
    public static final int Widget_Material3_AutoCompleteTextView_FilledBox = 2132018220;
    public static final int Widget_Material3_AutoCompleteTextView_FilledBox_Dense = 2132018221;
    public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox = 2132018222;
    public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox_Dense = 2132018223;
    public static final int Widget_Material3_Badge = 2132018224;
    public static final int Widget_Material3_Badge_AdjustToBounds = 2132018225;
    public static final int Widget_Material3_BottomAppBar = 2132018226;
    public static final int Widget_Material3_BottomAppBar_Button_Navigation = 2132018227;
    public static final int Widget_Material3_BottomAppBar_Legacy = 2132018228;
    public static final int Widget_Material3_BottomNavigation_Badge = 2132018229;
    public static final int Widget_Material3_BottomNavigationView = 2132018230;
    public static final int Widget_Material3_BottomNavigationView_ActiveIndicator = 2132018231;
    public static final int Widget_Material3_BottomSheet = 2132018232;
    public static final int Widget_Material3_BottomSheet_DragHandle = 2132018233;
    public static final int Widget_Material3_BottomSheet_Modal = 2132018234;
    /**
     * The 19 Widget_Material3_Button_ fields fill 2132018235 to 2132018253. _Icon forms follow
     * their base names in spelling order, so ElevatedButton_Icon (2132018237) comes before
     * Button_Icon (2132018238).
     */
    public static final int Widget_Material3_Button = 2132018235;
    public static final int Widget_Material3_Button_ElevatedButton = 2132018236;
    public static final int Widget_Material3_Button_ElevatedButton_Icon = 2132018237;
    public static final int Widget_Material3_Button_Icon = 2132018238;
    public static final int Widget_Material3_Button_IconButton = 2132018239;
    public static final int Widget_Material3_Button_IconButton_Filled = 2132018240;
    public static final int Widget_Material3_Button_IconButton_Filled_Tonal = 2132018241;
    public static final int Widget_Material3_Button_IconButton_Outlined = 2132018242;
    public static final int Widget_Material3_Button_OutlinedButton = 2132018243;
    public static final int Widget_Material3_Button_OutlinedButton_Icon = 2132018244;
    public static final int Widget_Material3_Button_TextButton = 2132018245;
    public static final int Widget_Material3_Button_TextButton_Dialog = 2132018246;
    public static final int Widget_Material3_Button_TextButton_Dialog_Flush = 2132018247;
    public static final int Widget_Material3_Button_TextButton_Dialog_Icon = 2132018248;
    public static final int Widget_Material3_Button_TextButton_Icon = 2132018249;
    public static final int Widget_Material3_Button_TextButton_Snackbar = 2132018250;
    public static final int Widget_Material3_Button_TonalButton = 2132018251;
    public static final int Widget_Material3_Button_TonalButton_Icon = 2132018252;
    public static final int Widget_Material3_Button_UnelevatedButton = 2132018253;
    public static final int Widget_Material3_CardView_Elevated = 2132018254;
    public static final int Widget_Material3_CardView_Filled = 2132018255;
    public static final int Widget_Material3_CardView_Outlined = 2132018256;
    public static final int Widget_Material3_CheckedTextView = 2132018257;
    public static final int Widget_Material3_Chip_Assist = 2132018258;
    public static final int Widget_Material3_Chip_Assist_Elevated = 2132018259;
    public static final int Widget_Material3_Chip_Filter = 2132018260;
    public static final int Widget_Material3_Chip_Filter_Elevated = 2132018261;
    public static final int Widget_Material3_Chip_Input = 2132018262;
    public static final int Widget_Material3_Chip_Input_Elevated = 2132018263;
    public static final int Widget_Material3_Chip_Input_Icon = 2132018264;
    public static final int Widget_Material3_Chip_Input_Icon_Elevated = 2132018265;
    public static final int Widget_Material3_Chip_Suggestion = 2132018266;
    public static final int Widget_Material3_Chip_Suggestion_Elevated = 2132018267;
    public static final int Widget_Material3_ChipGroup = 2132018268;
    /**
     * CircularProgressIndicator sizes are numbered by spelling: plain 2132018269, _ExtraSmall
     * 2132018270, the four _Legacy forms 2132018271 to 2132018274, then _Medium 2132018275 and
     * _Small 2132018276. Size cannot be read from the numbers.
     */
    public static final int Widget_Material3_CircularProgressIndicator = 2132018269;
    public static final int Widget_Material3_CircularProgressIndicator_ExtraSmall = 2132018270;
    public static final int Widget_Material3_CircularProgressIndicator_Legacy = 2132018271;
    public static final int Widget_Material3_CircularProgressIndicator_Legacy_ExtraSmall = 2132018272;
    public static final int Widget_Material3_CircularProgressIndicator_Legacy_Medium = 2132018273;
    public static final int Widget_Material3_CircularProgressIndicator_Legacy_Small = 2132018274;
    public static final int Widget_Material3_CircularProgressIndicator_Medium = 2132018275;
    public static final int Widget_Material3_CircularProgressIndicator_Small = 2132018276;
    public static final int Widget_Material3_CollapsingToolbar = 2132018277;
    public static final int Widget_Material3_CollapsingToolbar_Large = 2132018278;
    public static final int Widget_Material3_CollapsingToolbar_Medium = 2132018279;
    public static final int Widget_Material3_CompoundButton_CheckBox = 2132018280;
    public static final int Widget_Material3_CompoundButton_MaterialSwitch = 2132018281;
    public static final int Widget_Material3_CompoundButton_RadioButton = 2132018282;
    public static final int Widget_Material3_CompoundButton_Switch = 2132018283;
    public static final int Widget_Material3_DrawerLayout = 2132018284;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Primary = 2132018285;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Secondary = 2132018286;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Surface = 2132018287;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Tertiary = 2132018288;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Primary = 2132018289;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Secondary = 2132018290;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Surface = 2132018291;
    public static final int Widget_Material3_ExtendedFloatingActionButton_Tertiary = 2132018292;
    /**
     * The twelve Widget_Material3_FloatingActionButton_ fields fill 2132018293 to 2132018304.
     * Large_ and Small_ prefixes split the plain Primary to Tertiary colours, so the Primary
     * variants of the three sizes are 2132018293, 2132018297 and 2132018299.
     */
    public static final int Widget_Material3_FloatingActionButton_Large_Primary = 2132018293;
    public static final int Widget_Material3_FloatingActionButton_Large_Secondary = 2132018294;
    public static final int Widget_Material3_FloatingActionButton_Large_Surface = 2132018295;
    public static final int Widget_Material3_FloatingActionButton_Large_Tertiary = 2132018296;
    public static final int Widget_Material3_FloatingActionButton_Primary = 2132018297;
    public static final int Widget_Material3_FloatingActionButton_Secondary = 2132018298;
    public static final int Widget_Material3_FloatingActionButton_Small_Primary = 2132018299;
    public static final int Widget_Material3_FloatingActionButton_Small_Secondary = 2132018300;
    public static final int Widget_Material3_FloatingActionButton_Small_Surface = 2132018301;
    public static final int Widget_Material3_FloatingActionButton_Small_Tertiary = 2132018302;
    public static final int Widget_Material3_FloatingActionButton_Surface = 2132018303;
    public static final int Widget_Material3_FloatingActionButton_Tertiary = 2132018304;
    public static final int Widget_Material3_Light_ActionBar_Solid = 2132018305;
    public static final int Widget_Material3_LinearProgressIndicator = 2132018306;
    public static final int Widget_Material3_LinearProgressIndicator_Legacy = 2132018307;
    public static final int Widget_Material3_MaterialButtonToggleGroup = 2132018308;
    /**
     * The Material3 calendar fields number 23 (2132018309 to 2132018331), while the
     * MaterialComponents ones number 24 (2132018442 to 2132018465). HeaderConfirmButton exists
     * only in the latter.
     */
    public static final int Widget_Material3_MaterialCalendar = 2132018309;
    public static final int Widget_Material3_MaterialCalendar_Day = 2132018310;
    public static final int Widget_Material3_MaterialCalendar_Day_Invalid = 2132018311;
    public static final int Widget_Material3_MaterialCalendar_Day_Selected = 2132018312;
    public static final int Widget_Material3_MaterialCalendar_Day_Today = 2132018313;
    public static final int Widget_Material3_MaterialCalendar_DayOfWeekLabel = 2132018314;
    public static final int Widget_Material3_MaterialCalendar_DayTextView = 2132018315;
    public static final int Widget_Material3_MaterialCalendar_Fullscreen = 2132018316;
    public static final int Widget_Material3_MaterialCalendar_HeaderCancelButton = 2132018317;
    public static final int Widget_Material3_MaterialCalendar_HeaderDivider = 2132018318;
    public static final int Widget_Material3_MaterialCalendar_HeaderLayout = 2132018319;
    public static final int Widget_Material3_MaterialCalendar_HeaderLayout_Fullscreen = 2132018320;
    public static final int Widget_Material3_MaterialCalendar_HeaderSelection = 2132018321;
    public static final int Widget_Material3_MaterialCalendar_HeaderSelection_Fullscreen = 2132018322;
    public static final int Widget_Material3_MaterialCalendar_HeaderTitle = 2132018323;
    public static final int Widget_Material3_MaterialCalendar_HeaderToggleButton = 2132018324;
    public static final int Widget_Material3_MaterialCalendar_Item = 2132018325;
    public static final int Widget_Material3_MaterialCalendar_MonthNavigationButton = 2132018326;
    public static final int Widget_Material3_MaterialCalendar_MonthTextView = 2132018327;
    public static final int Widget_Material3_MaterialCalendar_Year = 2132018328;
    public static final int Widget_Material3_MaterialCalendar_Year_Selected = 2132018329;
    public static final int Widget_Material3_MaterialCalendar_Year_Today = 2132018330;
    public static final int Widget_Material3_MaterialCalendar_YearNavigationButton = 2132018331;
    public static final int Widget_Material3_MaterialDivider = 2132018332;
    public static final int Widget_Material3_MaterialDivider_Heavy = 2132018333;
    /**
     * The Material3 time-picker fields number nine (2132018334 to 2132018342), and the
     * MaterialComponents ones number ten (2132018499 to 2132018508) because of an extra
     * ImageButton_ShapeAppearance entry.
     */
    public static final int Widget_Material3_MaterialTimePicker = 2132018334;
    public static final int Widget_Material3_MaterialTimePicker_Button = 2132018335;
    public static final int Widget_Material3_MaterialTimePicker_Clock = 2132018336;
    public static final int Widget_Material3_MaterialTimePicker_Display = 2132018337;
    public static final int Widget_Material3_MaterialTimePicker_Display_Divider = 2132018338;
    public static final int Widget_Material3_MaterialTimePicker_Display_HelperText = 2132018339;
    public static final int Widget_Material3_MaterialTimePicker_Display_TextInputEditText = 2132018340;
    public static final int Widget_Material3_MaterialTimePicker_Display_TextInputLayout = 2132018341;
    public static final int Widget_Material3_MaterialTimePicker_ImageButton = 2132018342;
    public static final int Widget_Material3_NavigationRailView = 2132018343;
    public static final int Widget_Material3_NavigationRailView_ActiveIndicator = 2132018344;
    public static final int Widget_Material3_NavigationRailView_Badge = 2132018345;
    public static final int Widget_Material3_NavigationView = 2132018346;
    public static final int Widget_Material3_PopupMenu = 2132018347;
    public static final int Widget_Material3_PopupMenu_ContextMenu = 2132018348;
    public static final int Widget_Material3_PopupMenu_ListPopupWindow = 2132018349;
    public static final int Widget_Material3_PopupMenu_Overflow = 2132018350;
    public static final int Widget_Material3_Search_ActionButton_Overflow = 2132018351;
    public static final int Widget_Material3_Search_Toolbar_Button_Navigation = 2132018352;
    public static final int Widget_Material3_SearchBar = 2132018353;
    public static final int Widget_Material3_SearchBar_Outlined = 2132018354;
    public static final int Widget_Material3_SearchView = 2132018355;
    public static final int Widget_Material3_SearchView_Prefix = 2132018356;
    public static final int Widget_Material3_SearchView_Toolbar = 2132018357;
    public static final int Widget_Material3_SideSheet = 2132018358;
    public static final int Widget_Material3_SideSheet_Detached = 2132018359;
    public static final int Widget_Material3_SideSheet_Modal = 2132018360;
    public static final int Widget_Material3_SideSheet_Modal_Detached = 2132018361;
    /**
     * Widget_Material3_Slider and its _Label, _Legacy and _Legacy_Label forms take 2132018362 to
     * 2132018365.
     */
    public static final int Widget_Material3_Slider = 2132018362;
    public static final int Widget_Material3_Slider_Label = 2132018363;
    public static final int Widget_Material3_Slider_Legacy = 2132018364;
    public static final int Widget_Material3_Slider_Legacy_Label = 2132018365;
    /**
     * Widget_Material3_Snackbar, _FullWidth and _TextView hold 2132018366 to 2132018368. They are
     * separate from Widget_MaterialComponents_Snackbar and its forms at 2132018480 to 2132018482.
     */
    public static final int Widget_Material3_Snackbar = 2132018366;
    public static final int Widget_Material3_Snackbar_FullWidth = 2132018367;
    public static final int Widget_Material3_Snackbar_TextView = 2132018368;
    public static final int Widget_Material3_TabLayout = 2132018369;
    public static final int Widget_Material3_TabLayout_OnSurface = 2132018370;
    public static final int Widget_Material3_TabLayout_Secondary = 2132018371;
    /**
     * The twelve Material3 TextInputEditText and TextInputLayout fields fill 2132018372 to
     * 2132018383. The ExposedDropdownMenu forms exist only for TextInputLayout.
     */
    public static final int Widget_Material3_TextInputEditText_FilledBox = 2132018372;
    public static final int Widget_Material3_TextInputEditText_FilledBox_Dense = 2132018373;
    public static final int Widget_Material3_TextInputEditText_OutlinedBox = 2132018374;
    public static final int Widget_Material3_TextInputEditText_OutlinedBox_Dense = 2132018375;
    public static final int Widget_Material3_TextInputLayout_FilledBox = 2132018376;
    public static final int Widget_Material3_TextInputLayout_FilledBox_Dense = 2132018377;
    public static final int Widget_Material3_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 2132018378;
    public static final int Widget_Material3_TextInputLayout_FilledBox_ExposedDropdownMenu = 2132018379;
    public static final int Widget_Material3_TextInputLayout_OutlinedBox = 2132018380;
    public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense = 2132018381;
    public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 2132018382;
    public static final int Widget_Material3_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 2132018383;
    public static final int Widget_Material3_Toolbar = 2132018384;
    public static final int Widget_Material3_Toolbar_OnSurface = 2132018385;
    public static final int Widget_Material3_Toolbar_Surface = 2132018386;
    public static final int Widget_Material3_Tooltip = 2132018387;
    /**
     * If any of these values are boxed into Integer, for example as map keys, compare them with
     * equals rather than ==. By default Integer caches only small values, so two boxed copies of a
     * number like 2132018388 are generally different objects. The 126 Widget_MaterialComponents_
     * fields fill 2132018388 to 2132018513.
     */
    public static final int Widget_MaterialComponents_ActionBar_Primary = 2132018388;
    public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 2132018389;
    public static final int Widget_MaterialComponents_ActionBar_Solid = 2132018390;
    public static final int Widget_MaterialComponents_ActionBar_Surface = 2132018391;
    public static final int Widget_MaterialComponents_ActionMode = 2132018392;
    public static final int Widget_MaterialComponents_AppBarLayout_Primary = 2132018393;
    public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 2132018394;
    public static final int Widget_MaterialComponents_AppBarLayout_Surface = 2132018395;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 2132018396;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2132018397;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2132018398;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2132018399;
    public static final int Widget_MaterialComponents_Badge = 2132018400;
    public static final int Widget_MaterialComponents_BottomAppBar = 2132018401;
    public static final int Widget_MaterialComponents_BottomAppBar_Colored = 2132018402;
    public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 2132018403;
    public static final int Widget_MaterialComponents_BottomNavigationView = 2132018404;
    public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 2132018405;
    public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 2132018406;
    public static final int Widget_MaterialComponents_BottomSheet = 2132018407;
    public static final int Widget_MaterialComponents_BottomSheet_Modal = 2132018408;
    public static final int Widget_MaterialComponents_Button = 2132018409;
    public static final int Widget_MaterialComponents_Button_Icon = 2132018410;
    public static final int Widget_MaterialComponents_Button_OutlinedButton = 2132018411;
    public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 2132018412;
    public static final int Widget_MaterialComponents_Button_TextButton = 2132018413;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 2132018414;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 2132018415;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 2132018416;
    public static final int Widget_MaterialComponents_Button_TextButton_Icon = 2132018417;
    public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 2132018418;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton = 2132018419;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 2132018420;
    /**
     * Widget_MaterialComponents_CardView (2132018421) is the last of the CardView-named entries.
     * The others are Base_CardView 2132017177, CardView 2132017498 to 2132017500, and
     * Base_Widget_Material3_CardView 2132017421.
     */
    public static final int Widget_MaterialComponents_CardView = 2132018421;
    public static final int Widget_MaterialComponents_CheckedTextView = 2132018422;
    public static final int Widget_MaterialComponents_Chip_Action = 2132018423;
    public static final int Widget_MaterialComponents_Chip_Choice = 2132018424;
    public static final int Widget_MaterialComponents_Chip_Entry = 2132018425;
    public static final int Widget_MaterialComponents_Chip_Filter = 2132018426;
    public static final int Widget_MaterialComponents_ChipGroup = 2132018427;
    public static final int Widget_MaterialComponents_CircularProgressIndicator = 2132018428;
    public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall = 2132018429;
    public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium = 2132018430;
    public static final int Widget_MaterialComponents_CircularProgressIndicator_Small = 2132018431;
    public static final int Widget_MaterialComponents_CollapsingToolbar = 2132018432;
    public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 2132018433;
    public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 2132018434;
    public static final int Widget_MaterialComponents_CompoundButton_Switch = 2132018435;
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 2132018436;
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 2132018437;
    public static final int Widget_MaterialComponents_FloatingActionButton = 2132018438;
    public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 2132018439;
    public static final int Widget_MaterialComponents_LinearProgressIndicator = 2132018440;
    public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 2132018441;
    public static final int Widget_MaterialComponents_MaterialCalendar = 2132018442;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day = 2132018443;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 2132018444;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 2132018445;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 2132018446;
    public static final int Widget_MaterialComponents_MaterialCalendar_DayOfWeekLabel = 2132018447;
    public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 2132018448;
    public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 2132018449;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton = 2132018450;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 2132018451;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 2132018452;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 2132018453;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout_Fullscreen = 2132018454;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 2132018455;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 2132018456;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 2132018457;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 2132018458;
    public static final int Widget_MaterialComponents_MaterialCalendar_Item = 2132018459;
    public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton = 2132018460;
    public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView = 2132018461;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year = 2132018462;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 2132018463;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 2132018464;
    public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton = 2132018465;
    public static final int Widget_MaterialComponents_MaterialDivider = 2132018466;
    /**
     * The five NavigationRailView fields fill 2132018467 to 2132018471, with _Colored_Compact
     * placed between _Colored and the plain _Compact.
     */
    public static final int Widget_MaterialComponents_NavigationRailView = 2132018467;
    public static final int Widget_MaterialComponents_NavigationRailView_Colored = 2132018468;
    public static final int Widget_MaterialComponents_NavigationRailView_Colored_Compact = 2132018469;
    public static final int Widget_MaterialComponents_NavigationRailView_Compact = 2132018470;
    public static final int Widget_MaterialComponents_NavigationRailView_PrimarySurface = 2132018471;
    public static final int Widget_MaterialComponents_NavigationView = 2132018472;
    public static final int Widget_MaterialComponents_PopupMenu = 2132018473;
    public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 2132018474;
    public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2132018475;
    public static final int Widget_MaterialComponents_PopupMenu_Overflow = 2132018476;
    public static final int Widget_MaterialComponents_ProgressIndicator = 2132018477;
    public static final int Widget_MaterialComponents_ShapeableImageView = 2132018478;
    public static final int Widget_MaterialComponents_Slider = 2132018479;
    public static final int Widget_MaterialComponents_Snackbar = 2132018480;
    public static final int Widget_MaterialComponents_Snackbar_FullWidth = 2132018481;
    public static final int Widget_MaterialComponents_Snackbar_TextView = 2132018482;
    public static final int Widget_MaterialComponents_TabLayout = 2132018483;
    public static final int Widget_MaterialComponents_TabLayout_Colored = 2132018484;
    public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 2132018485;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 2132018486;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 2132018487;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 2132018488;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2132018489;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 2132018490;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 2132018491;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 2132018492;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 2132018493;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 2132018494;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 2132018495;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 2132018496;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 2132018497;
    public static final int Widget_MaterialComponents_TextView = 2132018498;
    /**
     * The ten Widget_MaterialComponents_TimePicker_ fields fill 2132018499 to 2132018508, ending
     * with the extra ImageButton_ShapeAppearance that the Material3 group lacks.
     */
    public static final int Widget_MaterialComponents_TimePicker = 2132018499;
    public static final int Widget_MaterialComponents_TimePicker_Button = 2132018500;
    public static final int Widget_MaterialComponents_TimePicker_Clock = 2132018501;
    public static final int Widget_MaterialComponents_TimePicker_Display = 2132018502;
    public static final int Widget_MaterialComponents_TimePicker_Display_Divider = 2132018503;
    public static final int Widget_MaterialComponents_TimePicker_Display_HelperText = 2132018504;
    public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText = 2132018505;
    public static final int Widget_MaterialComponents_TimePicker_Display_TextInputLayout = 2132018506;
    public static final int Widget_MaterialComponents_TimePicker_ImageButton = 2132018507;
    public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 2132018508;
    /**
     * The four Widget_MaterialComponents_Toolbar_ fields hold 2132018509 to 2132018512.
     */
    public static final int Widget_MaterialComponents_Toolbar = 2132018509;
    public static final int Widget_MaterialComponents_Toolbar_Primary = 2132018510;
    public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 2132018511;
    public static final int Widget_MaterialComponents_Toolbar_Surface = 2132018512;
    public static final int Widget_MaterialComponents_Tooltip = 2132018513;
    /**
     * Highest value among the names that start with a capital letter. Every lowercase-initial name
     * follows it both in the file and numerically, because uppercase letters come before lowercase
     * ones.
     */
    public static final int Widget_Support_CoordinatorLayout = 2132018514;
    /**
     * The 39 lowercase-initial fields start here and fill 2132018515 to 2132018553. Their
     * underscores and camel case are used inconsistently (accountSetupText,
     * account_licence_style), so each name must be copied exactly as declared.
     */
    public static final int accountSetupText = 2132018515;
    public static final int account_licence_style = 2132018516;
    public static final int bottomSheetStyleWrapper = 2132018517;
    public static final int bottom_sheet_anime = 2132018518;
    public static final int commerce_dialog_dim_non_enter_animation = 2132018519;
    /**
     * The six commonres_ fields fill 2132018520 to 2132018525. commonres_dialog_theme and
     * commonres_common_dialog are separate numbers despite their similar wording.
     */
    public static final int commonres_alert_dialog_theme = 2132018520;
    public static final int commonres_circle_ProgressBar = 2132018521;
    public static final int commonres_common_dialog = 2132018522;
    public static final int commonres_dialog_theme = 2132018523;
    public static final int commonres_loading_dialog = 2132018524;
    public static final int commonres_permission_dialog = 2132018525;
    /**
     * A field named just dialog holds 2132018526. It is unrelated to the many names containing
     * Dialog above, since identifiers are case-sensitive and this one stands alone.
     */
    public static final int dialog = 2132018526;
    public static final int ec_sku_prerender_dialog_anim = 2132018527;
    /**
     * editAccountInfoTextStyle (2132018528) and feedback_editAccountInfoTextStyle (2132018529)
     * share a tail but are separate constants.
     */
    public static final int editAccountInfoTextStyle = 2132018528;
    public static final int feedback_editAccountInfoTextStyle = 2132018529;
    public static final int fg_CalendarTitleDialog = 2132018530;
    public static final int fg_dialogAnim = 2132018531;
    public static final int fg_feelgoodDialog = 2132018532;
    /**
     * findForgetPasswordStyle, forgetPasswordStyle and passwordEditTextStyle fill 2132018533 to
     * 2132018535.
     */
    public static final int findForgetPasswordStyle = 2132018533;
    public static final int forgetPasswordStyle = 2132018534;
    public static final int passwordEditTextStyle = 2132018535;
    public static final int pop_info_dialog_style = 2132018536;
    public static final int recommend_card_dialog = 2132018537;
    public static final int reportSenderText = 2132018538;
    public static final int sb_bottom_tabbar_style = 2132018539;
    public static final int sb_bt_style = 2132018540;
    /**
     * scrollViewStyle holds 2132018541. As with every field here, the compiler inlines the number
     * into callers, so a mismatch between this value and the packaged resources shows up only at
     * run time, when a lookup fails.
     */
    public static final int scrollViewStyle = 2132018541;
    public static final int ss_alert_dialog_button = 2132018542;
    /**
     * tipsStyle (2132018543) differs from TipsViewAppearance and TipsViewCommonStyle (2132018118,
     * 2132018119), because lowercase and uppercase initials name different fields.
     */
    public static final int tipsStyle = 2132018543;
    public static final int titleBarShadowStyle = 2132018544;
    public static final int title_bar_style = 2132018545;
    public static final int title_text_style = 2132018546;
    public static final int tt_appdownloader_style_detail_download_progress_bar = 2132018547;
    public static final int tt_appdownloader_style_notification_text = 2132018548;
    public static final int tt_appdownloader_style_notification_title = 2132018549;
    public static final int tt_appdownloader_style_progress_bar = 2132018550;
    public static final int tt_appdownloader_style_progress_bar_new = 2132018551;
    /**
     * This is the second-to-last value, 2132018552. Counting back, 2132018552 − 2132017152 = 1400
     * fields precede it, so the position rule still holds at the tail of the table.
     */
    public static final int twice_verify_ActivityDialogStyle = 2132018552;
    /**
     * Highest value in the table. It leaves 2147483647 − 2132018553 = 15465094 below
     * Integer.MAX_VALUE, but adding any two of these values overflows int: 2132017152 + 2132017153
     * = 4264034305, which wraps negative. A midpoint taken as (a + b) / 2 over these numbers must
     * therefore be computed in long or as a + (b − a) / 2.
     */
    public static final int update_dialog_animation = 2132018553;

    /**
     * Never called inside the class, so no instance ever exists. Because every field is a
     * compile-time constant, callers do not even need this class loaded at run time to read the
     * values.
     */
    private R$style() {
    }
}
