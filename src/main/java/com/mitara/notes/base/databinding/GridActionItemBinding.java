/*
 * Binds a grid item layout whose root is a ConstraintLayout and exposes two children, an ImageView
 * named avatarImage and a TextView named nickName. inflate builds the view tree and hands it to
 * bind, which finds both children by id. If either child is missing, bind throws instead of
 * returning a binding, so both public fields are always non-null.
 */
package com.mitara.notes.base.databinding;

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

import com.mitara.notes.base.R;

public final class GridActionItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView nickName;

    private GridActionItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView avatarImage, @NonNull TextView nickName) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.nickName = nickName;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GridActionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added manually if requested, so bind receives the
        // item root. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.grid_action_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GridActionItemBinding bind(@NonNull View rootView) {
        int id;
        // avatar_image is checked first, then nick_name. A break leaves id on the failing lookup,
        // so if nick_name is absent the exception names R.id.nick_name.
        missingId: {
            id = R.id.avatar_image;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.nick_name;
            TextView nickName = ViewBindings.findChildViewById(rootView, id);
            if (nickName == null) {
                break missingId;
            }

            // This line is reached only when both lookups found their views. The root is cast to
            // ConstraintLayout, which throws if it is some other type.
            return new GridActionItemBinding((ConstraintLayout) rootView, avatarImage, nickName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
