/*
 * Binds a check image and a name text view from the item_kb_tag_selection layout, whose root is a
 * ConstraintLayout. Both inflate and bind end in bind, which finds each child by id and builds the
 * binding only once both are present. The field names differ from the ids: checkIcon comes from
 * the id checked, and nameKbTag from name_kb_tag.
 */
package com.bd.librag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

@SuppressWarnings("ALL")
public final class ItemKbTagSelectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView checkIcon;

    @NonNull
    public final TextView nameKbTag;

    /**
     * Private; the only caller is bind, once both children have been found.
     */
    private ItemKbTagSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkIcon, @NonNull TextView nameKbTag) {
        this.rootView = rootView;
        this.checkIcon = checkIcon;
        this.nameKbTag = nameKbTag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemKbTagSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is created detached, and it joins parent only through the addView below when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_kb_tag_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemKbTagSelectionBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below with its id.
        int id;
        missingId: {
            // The id checked is looked up into the field checkIcon, so renaming one leaves the
            // other unchanged.
            id = R.id.checked;
            ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkIcon == null) {
                break missingId;
            }

            id = R.id.name_kb_tag;
            TextView nameKbTag = ViewBindings.findChildViewById(rootView, id);
            if (nameKbTag == null) {
                break missingId;
            }

            return new ItemKbTagSelectionBinding((ConstraintLayout) rootView, checkIcon, nameKbTag);
        }
        // Turns the numeric id into its full resource name for the exception text. For instance, a
        // missing name_kb_tag view is reported by that name rather than by an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
