/*
 * Binds a detail screen layout whose root is a KeyboardRelativeLayout and turns its child views
 * into typed fields. The root is produced by inflate or passed to bind, and bind then looks up six
 * children by id in a fixed order. Three of those children are wrapped in their own nested binding
 * classes, and the other three are cast straight to their custom view types. A lookup that returns
 * null aborts the whole bind with an exception naming that id. No partly filled binding is ever
 * built, so every field set through the constructor is non-null.
 */
package com.mitara.notes.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitara.notes.base.R;
import com.mitara.notes.v2.detail.ai.view.AIResultLayout;
import com.mitara.notes.widget.KeyboardRelativeLayout;
import com.mitara.notes.widget.notespic.NotesMixedView;
import com.mitara.notes.widget.notespic.QuickInputKeyBoardView;

public final class FragmentDetailBinding implements ViewBinding {

    @NonNull
    private final KeyboardRelativeLayout rootView;
    @NonNull
    public final AiInputKeyboardLayoutBinding aiInputLayout;
    @NonNull
    public final AiProgressLayoutBinding aiProgressLayout;
    @NonNull
    public final AIResultLayout aiResultLayout;
    @NonNull
    public final KeyboardRelativeLayout keyboardLayout;
    @NonNull
    public final NotesMixedView notesMixedView;
    @NonNull
    public final QuickInputKeyBoardView quickInputKeyboard;
    @NonNull
    public final StateTipBannerBinding stateTipBanner;

    /**
     * Only bind calls this constructor, after every lookup has succeeded, so it simply stores each
     * value. keyboardLayout receives the same object as rootView.
     */
    private FragmentDetailBinding(@NonNull KeyboardRelativeLayout rootView,
            @NonNull AiInputKeyboardLayoutBinding aiInputLayout,
            @NonNull AiProgressLayoutBinding aiProgressLayout,
            @NonNull AIResultLayout aiResultLayout, @NonNull KeyboardRelativeLayout keyboardLayout,
            @NonNull NotesMixedView notesMixedView,
            @NonNull QuickInputKeyBoardView quickInputKeyboard,
            @NonNull StateTipBannerBinding stateTipBanner) {
        this.rootView = rootView;
        this.aiInputLayout = aiInputLayout;
        this.aiProgressLayout = aiProgressLayout;
        this.aiResultLayout = aiResultLayout;
        this.keyboardLayout = keyboardLayout;
        this.notesMixedView = notesMixedView;
        this.quickInputKeyboard = quickInputKeyboard;
        this.stateTipBanner = stateTipBanner;
    }

    @NonNull
    @Override
    public KeyboardRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToParent false and added by hand afterwards, so bind
        // always receives the inflated layout's own root, never the parent. When attachToParent is
        // true, parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDetailBinding bind(@NonNull View rootView) {
        // id is declared outside the labelled block so that it still holds the id of the failed
        // lookup after a break.
        int id;
        // The lookups run in this order: ai_input_layout, ai_progress_layout, ai_result_layout,
        // notes_mixed_view, quick_input_keyboard, state_tip_banner. Each break jumps past the
        // return to the throw below, so the first missing id in that order is the one reported.
        // For example, if only notes_mixed_view is absent, the three lookups before it succeed, id
        // is left as R.id.notes_mixed_view, and the exception names it.
        missingId: {
            id = R.id.ai_input_layout;
            View aiInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (aiInputLayout == null) {
                break missingId;
            }
            AiInputKeyboardLayoutBinding binding_aiInputLayout = AiInputKeyboardLayoutBinding.bind(aiInputLayout);

            id = R.id.ai_progress_layout;
            View aiProgressLayout = ViewBindings.findChildViewById(rootView, id);
            if (aiProgressLayout == null) {
                break missingId;
            }
            AiProgressLayoutBinding binding_aiProgressLayout = AiProgressLayoutBinding.bind(aiProgressLayout);

            id = R.id.ai_result_layout;
            AIResultLayout aiResultLayout = ViewBindings.findChildViewById(rootView, id);
            if (aiResultLayout == null) {
                break missingId;
            }

            // No lookup is needed here, because keyboardLayout is the root view itself, cast to
            // KeyboardRelativeLayout. The cast throws ClassCastException if the root is some other
            // type.
            KeyboardRelativeLayout keyboardLayout = (KeyboardRelativeLayout) rootView;

            id = R.id.notes_mixed_view;
            NotesMixedView notesMixedView = ViewBindings.findChildViewById(rootView, id);
            if (notesMixedView == null) {
                break missingId;
            }

            id = R.id.quick_input_keyboard;
            QuickInputKeyBoardView quickInputKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (quickInputKeyboard == null) {
                break missingId;
            }

            id = R.id.state_tip_banner;
            View stateTipBanner = ViewBindings.findChildViewById(rootView, id);
            if (stateTipBanner == null) {
                break missingId;
            }
            StateTipBannerBinding binding_stateTipBanner = StateTipBannerBinding.bind(stateTipBanner);

            return new FragmentDetailBinding((KeyboardRelativeLayout) rootView, binding_aiInputLayout,
                    binding_aiProgressLayout, aiResultLayout, keyboardLayout, notesMixedView, quickInputKeyboard,
                    binding_stateTipBanner);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name, which makes the exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
