/*
 * Binds an icon and two text views, kb_desc and kb_name, from a record title row with a
 * ConstraintLayout root. The caller inflates the layout and passes its root to bind. bind finds
 * the three children in the order icon, kb_desc, kb_name and throws naming the first one missing.
 * The icon id is also used by ItemKnbShortcutBinding, but lookups stay under the given root, so
 * the same id in different layouts does not clash.
 */
package com.bd.librag.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

@SuppressWarnings("ALL")
public final class ItemRagRecordTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView kbDesc;

    @NonNull
    public final TextView kbName;

    private ItemRagRecordTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull TextView kbDesc, @NonNull TextView kbName) {
        this.rootView = rootView;
        this.icon = icon;
        this.kbDesc = kbDesc;
        this.kbName = kbName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRagRecordTitleBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.kb_desc;
            TextView kbDesc = ViewBindings.findChildViewById(rootView, id);
            if (kbDesc == null) {
                break missingId;
            }

            id = R.id.kb_name;
            TextView kbName = ViewBindings.findChildViewById(rootView, id);
            if (kbName == null) {
                break missingId;
            }

            // Builds the binding only after all three lookups succeeded; the cast requires a
            // ConstraintLayout root.
            return new ItemRagRecordTitleBinding((ConstraintLayout) rootView, icon, kbDesc, kbName);
        }
        // id still holds the failed lookup, so the error names kb_desc, for instance, when the
        // icon exists but the description does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
