/*
 * Binds the pay-order screen's layout, exposing its compose view and nested title bar binding as
 * final fields. inflate builds the layout and passes its root to bind; bind looks up every
 * required child and throws if any is absent, so a returned instance has all fields set.
 */
package com.draberen.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meishu.sdk.R;

public final class ActivityPayOrderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final LayoutTitlebarBinding titleBar;

    private ActivityPayOrderBinding(@NonNull LinearLayout rootView,
        @NonNull ComposeView composeView, @NonNull LayoutTitlebarBinding titleBar) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPayOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPayOrderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the new root rather than the parent, so bind gets the
        // layout's own root; the parent still supplies layout parameters.
        View root = inflater.inflate(2131492904, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPayOrderBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported below.
        int id;
        // A failed lookup breaks out here with id naming the missing view; success returns inside,
        // so code after the block runs only on failure.
        missingId: {
            id = 2131296715;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // Binding the title bar checks its children too; a missing one throws from
            // LayoutTitlebarBinding.bind.
            LayoutTitlebarBinding binding_titleBar = LayoutTitlebarBinding.bind(titleBar);

            // The cast needs a LinearLayout root.
            return new ActivityPayOrderBinding((LinearLayout) rootView, composeView,
                    binding_titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
