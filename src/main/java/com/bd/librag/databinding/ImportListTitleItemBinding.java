/*
 * Binds the two text views of the import_list_title_item layout, which sit under a
 * ConstraintLayout root. inflate builds the layout and passes it to bind, and bind can also be
 * called on a view that was inflated elsewhere. bind requires both children, checks them in the
 * order select then title, and returns a binding only when both are found. Otherwise it throws
 * with the resource name of the missing view.
 */
package com.bd.librag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

@SuppressWarnings("ALL")
public final class ImportListTitleItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleItemSelect;

    @NonNull
    public final TextView titleItemTitle;

    /**
     * Stores the references as given; bind is the only caller.
     */
    private ImportListTitleItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleItemSelect, @NonNull TextView titleItemTitle) {
        this.rootView = rootView;
        this.titleItemSelect = titleItemSelect;
        this.titleItemTitle = titleItemTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImportListTitleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent here with attach false still uses it for layout parameters. When
        // attachToParent is true, parent must not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.import_list_title_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImportListTitleItemBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.title_item_select;
            TextView titleItemSelect = ViewBindings.findChildViewById(rootView, id);
            if (titleItemSelect == null) {
                break missingId;
            }

            id = R.id.title_item_title;
            TextView titleItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (titleItemTitle == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout, which matches the type
            // getRoot declares.
            return new ImportListTitleItemBinding((ConstraintLayout) rootView, titleItemSelect,
                    titleItemTitle);
        }
        // Reached only through a break, with id left at the child that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
