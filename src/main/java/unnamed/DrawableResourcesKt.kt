/*
 * Declares drawable resource handles as extension properties on Res.drawable. Each handle maps a
 * string id of the form drawable:name to one or more packaged file paths. On first read, the lazy
 * delegate builds a DrawableResource that holds a set of ResourceItem entries, and later reads
 * return that same cached object. Every entry has an empty qualifier set, so the library does not
 * pick light or dark artwork; the caller chooses between a plain property and its _dark sibling.
 * The file-level OptIn permits calls to these constructors, which are marked with
 * InternalResourceApi.
 */
@file:OptIn(InternalResourceApi::class)

package unnamed

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Kotlin's lazy delegate synchronizes its first initialization by default. If several threads read
 * this property for the first time at once, they still get one DrawableResource, and every later
 * read returns that instance. A top-level extension property keeps a single delegate, so the value
 * is the same for any receiver.
 */
public val Res.drawable.icon_quiz_ref_expand: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_ref_expand", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_ref_expand.png", -1, -1),
      ))
    }

/**
 * This handle registers two files under one id, a PNG and an XML, and both have an empty qualifier
 * set. If either file is renamed, its path string here must be edited to match.
 */
public val Res.drawable.button_bg: DrawableResource by lazy {
      DrawableResource("drawable:button_bg", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/button_bg.png", -1, -1),
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/button_bg.xml", -1, -1),
      ))
    }

/**
 * The text after the drawable: prefix matches the property name and the file's base name. These
 * are three separate strings, so renaming the property alone leaves both the id and the path
 * unchanged.
 */
public val Res.drawable.button_bg_account: DrawableResource by lazy {
      DrawableResource("drawable:button_bg_account", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/button_bg_account.png", -1, -1),
      ))
    }

/**
 * This handle is paired with button_bg_account by name only. Each is an independent cached handle,
 * so any switch between the focus and plain backgrounds happens in the code that reads them.
 */
public val Res.drawable.button_bg_focus_account: DrawableResource by lazy {
      DrawableResource("drawable:button_bg_focus_account", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/button_bg_focus_account.png", -1, -1),
      ))
    }

/**
 * The two trailing -1 arguments fill ResourceItem's offset and size parameters. Every entry in
 * this file passes the same pair.
 */
public val Res.drawable.button_bg_yellow: DrawableResource by lazy {
      DrawableResource("drawable:button_bg_yellow", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/button_bg_yellow.png", -1, -1),
      ))
    }

/**
 * The pressed-state partner of button_bg_yellow is linked to it by name only. Each one resolves to
 * its own PNG and its own cached DrawableResource.
 */
public val Res.drawable.button_bg_yellow_pressed: DrawableResource by lazy {
      DrawableResource("drawable:button_bg_yellow_pressed", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/button_bg_yellow_pressed.png", -1, -1),
      ))
    }

/**
 * This handle is backed by a single XML file with no raster alternative. The card_bg handle below
 * is a separate PNG resource with its own id.
 */
public val Res.drawable.card: DrawableResource by lazy {
      DrawableResource("drawable:card", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/card.xml", -1, -1),
      ))
    }

/**
 * This handle shares the card name prefix but has a different id string and a different file. It
 * also keeps its own cached instance.
 */
public val Res.drawable.card_bg: DrawableResource by lazy {
      DrawableResource("drawable:card_bg", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/card_bg.png", -1, -1),
      ))
    }

/**
 * The plain close handle points at an XML file, while close_focus and close_normal point at PNGs.
 * The three ids are unrelated strings.
 */
public val Res.drawable.close: DrawableResource by lazy {
      DrawableResource("drawable:close", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/close.xml", -1, -1),
      ))
    }

public val Res.drawable.close_focus: DrawableResource by lazy {
      DrawableResource("drawable:close_focus", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/close_focus.png", -1, -1),
      ))
    }

/**
 * The close_normal and close_focus handles follow the normal/focus naming used elsewhere in this
 * file, but each stands alone.
 */
public val Res.drawable.close_normal: DrawableResource by lazy {
      DrawableResource("drawable:close_normal", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/close_normal.png", -1, -1),
      ))
    }

/**
 * The property name and id use an underscore, but the file name uses a hyphen. The path must keep
 * compose-multiplatform.xml exactly as written, because this code does not derive paths from ids.
 */
public val Res.drawable.compose_multiplatform: DrawableResource by lazy {
      DrawableResource("drawable:compose_multiplatform", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/compose-multiplatform.xml", -1, -1),
      ))
    }

/**
 * This handle points at a GIF. It records only the path, so how the frames are decoded and drawn
 * is up to the code that uses the handle.
 */
public val Res.drawable.icon_ai_loading: DrawableResource by lazy {
      DrawableResource("drawable:icon_ai_loading", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_ai_loading.gif", -1, -1),
      ))
    }

/**
 * This is the dark counterpart of icon_ai_loading and is also a GIF. The qualifier set is empty,
 * so choosing between the two depends on which property is read.
 */
public val Res.drawable.icon_ai_loading_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_ai_loading_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_ai_loading_dark.gif", -1, -1),
      ))
    }

/**
 * This is a single-file handle with no _dark sibling in this file. It is also unrelated to
 * icon_quiz_type_arrow despite the shared word.
 */
public val Res.drawable.icon_arrow: DrawableResource by lazy {
      DrawableResource("drawable:icon_arrow", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_arrow.png", -1, -1),
      ))
    }

/**
 * The icon_popitem handles are named by up or down, then left, middle or right, then normal or
 * pressed, with an optional _dark suffix. All twenty-four combinations are declared, each as its
 * own lazy property and id.
 */
public val Res.drawable.icon_popitem_down_left_normal: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_down_left_normal", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_down_left_normal.png", -1, -1),
      ))
    }

/**
 * This is the pressed partner of the entry above. Choosing between the two by press state happens
 * wherever the handles are read, not here.
 */
public val Res.drawable.icon_popitem_down_left_pressed: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_down_left_pressed", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_down_left_pressed.png", -1, -1),
      ))
    }

/**
 * The popitem declarations are not grouped by direction or theme; for example,
 * down_middle_normal_dark sits at the very end of the file. Order has no effect, because each
 * property initializes independently.
 */
public val Res.drawable.icon_popitem_down_left_normal_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_down_left_normal_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_down_left_normal_dark.png", -1, -1),
      ))
    }

/**
 * Like every entry here, this dark variant has an empty qualifier set. The library's theme
 * qualifier therefore never selects it in place of the light image.
 */
public val Res.drawable.icon_popitem_down_left_pressed_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_down_left_pressed_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_down_left_pressed_dark.png", -1, -1),
      ))
    }

/**
 * The dark counterpart of this handle, icon_popitem_down_middle_normal_dark, is the last
 * declaration in the file.
 */
public val Res.drawable.icon_popitem_down_middle_normal: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_down_middle_normal", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_down_middle_normal.png", -1, -1),
      ))
    }

/**
 * The id inside the string literal repeats the property name by hand. A typo there gives a
 * different id with no compile error, because the id is an ordinary string.
 */
public val Res.drawable.icon_popitem_down_middle_pressed_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_down_middle_pressed_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_down_middle_pressed_dark.png", -1, -1),
      ))
    }

public val Res.drawable.icon_popitem_down_middle_pressed: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_down_middle_pressed", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_down_middle_pressed.png", -1, -1),
      ))
    }

/**
 * Every path shares the same composeResources drawable directory prefix. If that packaged location
 * changes, all path strings in this file must change together.
 */
public val Res.drawable.icon_popitem_down_right_normal: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_down_right_normal", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_down_right_normal.png", -1, -1),
      ))
    }

public val Res.drawable.icon_popitem_down_right_normal_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_down_right_normal_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_down_right_normal_dark.png", -1, -1),
      ))
    }

/**
 * Each path is an exact string, so its case and extension must match the packaged file, not just
 * the base name.
 */
public val Res.drawable.icon_popitem_down_right_pressed_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_down_right_pressed_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_down_right_pressed_dark.png", -1, -1),
      ))
    }

public val Res.drawable.icon_popitem_down_right_pressed: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_down_right_pressed", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_down_right_pressed.png", -1, -1),
      ))
    }

/**
 * This is the first of the up row in the popitem grid. Its cells appear over the next stretch of
 * the file in mixed order.
 */
public val Res.drawable.icon_popitem_up_left_normal: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_up_left_normal", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_up_left_normal.png", -1, -1),
      ))
    }

public val Res.drawable.icon_popitem_up_left_normal_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_up_left_normal_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_up_left_normal_dark.png", -1, -1),
      ))
    }

public val Res.drawable.icon_popitem_up_left_pressed: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_up_left_pressed", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_up_left_pressed.png", -1, -1),
      ))
    }

public val Res.drawable.icon_popitem_up_middle_pressed_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_up_middle_pressed_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_up_middle_pressed_dark.png", -1, -1),
      ))
    }

public val Res.drawable.icon_popitem_up_middle_normal: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_up_middle_normal", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_up_middle_normal.png", -1, -1),
      ))
    }

/**
 * Unlike its popitem neighbours, this entry points at a WebP file rather than a PNG. The extension
 * is part of the path string and must match the file as packaged.
 */
public val Res.drawable.icon_popitem_up_left_pressed_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_up_left_pressed_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_up_left_pressed_dark.webp", -1, -1),
      ))
    }

public val Res.drawable.icon_popitem_up_middle_normal_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_up_middle_normal_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_up_middle_normal_dark.png", -1, -1),
      ))
    }

public val Res.drawable.icon_popitem_up_middle_pressed: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_up_middle_pressed", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_up_middle_pressed.png", -1, -1),
      ))
    }

public val Res.drawable.icon_popitem_up_right_normal_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_up_right_normal_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_up_right_normal_dark.png", -1, -1),
      ))
    }

public val Res.drawable.icon_popitem_up_right_normal: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_up_right_normal", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_up_right_normal.png", -1, -1),
      ))
    }

public val Res.drawable.icon_popitem_up_right_pressed: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_up_right_pressed", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_up_right_pressed.png", -1, -1),
      ))
    }

/**
 * The dark partner of this handle, icon_quiz_export_dark, is declared two entries later. The two
 * have independent files and ids.
 */
public val Res.drawable.icon_quiz_export: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_export", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_export.png", -1, -1),
      ))
    }

/**
 * Together with down_middle_normal_dark at the end of the file, this entry completes the up and
 * down rows of the popitem grid.
 */
public val Res.drawable.icon_popitem_up_right_pressed_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_up_right_pressed_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_up_right_pressed_dark.png", -1, -1),
      ))
    }

public val Res.drawable.icon_quiz_export_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_export_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_export_dark.png", -1, -1),
      ))
    }

/**
 * This handle is declared without a _dark counterpart in this file. The expand, unexpand and
 * prompt variants of icon_quiz_ref each have one.
 */
public val Res.drawable.icon_quiz_ref: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_ref", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_ref.png", -1, -1),
      ))
    }

/**
 * This dark handle is declared far from icon_quiz_stop, which appears near the end of the file.
 * The two are paired by name only.
 */
public val Res.drawable.icon_quiz_stop_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_stop_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_stop_dark.png", -1, -1),
      ))
    }

public val Res.drawable.icon_quiz_refresh: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_refresh", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_refresh.png", -1, -1),
      ))
    }

/**
 * The expand and unexpand handles are separate images for each theme. Nothing here derives one
 * from the other.
 */
public val Res.drawable.icon_quiz_ref_unexpand: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_ref_unexpand", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_ref_unexpand.png", -1, -1),
      ))
    }

public val Res.drawable.icon_quiz_ref_expand_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_ref_expand_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_ref_expand_dark.png", -1, -1),
      ))
    }

public val Res.drawable.icon_quiz_ref_unexpand_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_ref_unexpand_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_ref_unexpand_dark.png", -1, -1),
      ))
    }

/**
 * The light icon_quiz_refresh is declared earlier. Both are plain PNG handles with empty
 * qualifiers.
 */
public val Res.drawable.icon_quiz_refresh_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_refresh_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_refresh_dark.png", -1, -1),
      ))
    }

public val Res.drawable.icon_quiz_right_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_right_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_right_dark.png", -1, -1),
      ))
    }

/**
 * The handles icon_quiz_sa_ok and icon_quiz_sa_ok_dark follow the same light/dark naming, and each
 * resolves to its own PNG.
 */
public val Res.drawable.icon_quiz_sa_ok: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_sa_ok", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_sa_ok.png", -1, -1),
      ))
    }

/**
 * The selected and unselected marks are four separate handles: icon_quiz_selected,
 * icon_quiz_selected_dark, icon_quiz_unselected and icon_quiz_unselected_dark.
 */
public val Res.drawable.icon_quiz_selected: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_selected", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_selected.png", -1, -1),
      ))
    }

public val Res.drawable.icon_quiz_sa_ok_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_sa_ok_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_sa_ok_dark.png", -1, -1),
      ))
    }

public val Res.drawable.icon_quiz_selected_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_selected_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_selected_dark.png", -1, -1),
      ))
    }

/**
 * This dark variant is declared just before its light counterpart, icon_quiz_type_arrow.
 */
public val Res.drawable.icon_quiz_type_arrow_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_type_arrow_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_type_arrow_dark.png", -1, -1),
      ))
    }

public val Res.drawable.icon_quiz_type_arrow: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_type_arrow", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_type_arrow.png", -1, -1),
      ))
    }

public val Res.drawable.icon_quiz_unselected: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_unselected", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_unselected.png", -1, -1),
      ))
    }

public val Res.drawable.icon_quiz_unselected_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_unselected_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_unselected_dark.png", -1, -1),
      ))
    }

/**
 * This handle and icon_rag_quiz_ok each have a _dark sibling nearby, four PNG handles in all.
 */
public val Res.drawable.icon_rag_quiz_close: DrawableResource by lazy {
      DrawableResource("drawable:icon_rag_quiz_close", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_rag_quiz_close.png", -1, -1),
      ))
    }

public val Res.drawable.icon_quiz_wrong: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_wrong", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_wrong.png", -1, -1),
      ))
    }

public val Res.drawable.icon_rag_quiz_close_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_rag_quiz_close_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_rag_quiz_close_dark.png", -1, -1),
      ))
    }

public val Res.drawable.icon_rag_quiz_ok: DrawableResource by lazy {
      DrawableResource("drawable:icon_rag_quiz_ok", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_rag_quiz_ok.png", -1, -1),
      ))
    }

/**
 * This is one of the few handles backed by an XML file instead of a raster image. The id leaves
 * out the extension, so changing the file type changes the path string but not the id.
 */
public val Res.drawable.order_copy_icon: DrawableResource by lazy {
      DrawableResource("drawable:order_copy_icon", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/order_copy_icon.xml", -1, -1),
      ))
    }

public val Res.drawable.icon_rag_quiz_ok_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_rag_quiz_ok_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_rag_quiz_ok_dark.png", -1, -1),
      ))
    }

/**
 * This is a single PNG handle; this file declares no theme variant for it.
 */
public val Res.drawable.reward_title: DrawableResource by lazy {
      DrawableResource("drawable:reward_title", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/reward_title.png", -1, -1),
      ))
    }

/**
 * This is a single PNG handle. Its id and file name follow the same drawable:name pattern as the
 * others.
 */
public val Res.drawable.three_day: DrawableResource by lazy {
      DrawableResource("drawable:three_day", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/three_day.png", -1, -1),
      ))
    }

/**
 * This dark variant is declared before its light partner, icon_quiz_ref_prompt, which follows
 * directly.
 */
public val Res.drawable.icon_quiz_ref_prompt_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_ref_prompt_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_ref_prompt_dark.png", -1, -1),
      ))
    }

public val Res.drawable.icon_quiz_ref_prompt: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_ref_prompt", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_ref_prompt.png", -1, -1),
      ))
    }

/**
 * Unlike button_bg_focus_account, which is a PNG, this focus background is an XML file. The two
 * ids differ only by the _account suffix.
 */
public val Res.drawable.button_bg_focus: DrawableResource by lazy {
      DrawableResource("drawable:button_bg_focus", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/button_bg_focus.xml", -1, -1),
      ))
    }

/**
 * This is the light partner of icon_quiz_right_dark, declared much earlier. Both are plain PNG
 * handles.
 */
public val Res.drawable.icon_quiz_right: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_right", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_right.png", -1, -1),
      ))
    }

/**
 * This is the light partner of icon_quiz_stop_dark. Each cached handle is independent of the
 * other.
 */
public val Res.drawable.icon_quiz_stop: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_stop", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_stop.png", -1, -1),
      ))
    }

/**
 * The light icon_quiz_wrong is declared earlier. Both point at separate PNG files.
 */
public val Res.drawable.icon_quiz_wrong_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_quiz_wrong_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_quiz_wrong_dark.png", -1, -1),
      ))
    }

/**
 * This is a single PNG handle; this file declares no theme variant for it.
 */
public val Res.drawable.open_member: DrawableResource by lazy {
      DrawableResource("drawable:open_member", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/open_member.png", -1, -1),
      ))
    }

/**
 * This is the last declaration, the dark down-middle normal cell of the popitem grid. Its light
 * partner is declared near the top of the popitem block.
 */
public val Res.drawable.icon_popitem_down_middle_normal_dark: DrawableResource by lazy {
      DrawableResource("drawable:icon_popitem_down_middle_normal_dark", setOf(
        ResourceItem(setOf(), "composeResources/com.draberen.notes.kmp/drawable/icon_popitem_down_middle_normal_dark.png", -1, -1),
      ))
    }
