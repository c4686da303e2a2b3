/*
 * Holds typed references to the children of a title bar whose root is a ConstraintLayout, plus a
 * nested MenuBinding for its menu child. The class has only bind, so the caller supplies an
 * already inflated view; RagKbInfoBinding.bind passes its title_bar view here. bind checks IDs in
 * a fixed order and throws NullPointerException naming the first one not found.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bd.librag.R;

/**
 * View binding for the title bar layout.
 */

public final class TitleBarBinding {

    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ImageView back;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ConstraintLayout kbInfo;
    /**
     * Nested binding built from the menu view, not the view itself.
     */
    @NonNull
    public final MenuBinding menu;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView owner;
    @NonNull
    public final TextView title;

    private TitleBarBinding(@NonNull ConstraintLayout root, @NonNull ImageView back,
                            @NonNull ImageView icon, @NonNull ConstraintLayout kbInfo,
                            @NonNull MenuBinding menu, @NonNull TextView name,
                            @NonNull TextView owner, @NonNull TextView title) {
        this.root = root;
        this.back = back;
        this.icon = icon;
        this.kbInfo = kbInfo;
        this.menu = menu;
        this.name = name;
        this.owner = owner;
        this.title = title;
    }

    @NonNull
    public static TitleBarBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id first, so a break leaves it set to the missing ID used in the
        // message below.
        missingId: {
            id = R.id.back;
            ImageView back = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.kb_info;
            ConstraintLayout kbInfo = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (kbInfo == null) {
                break missingId;
            }

            // MenuBinding.bind runs as soon as menu is found, before name, owner and title are
            // checked.
            View menu;
            id = R.id.menu;
            menu = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (menu == null) {
                break missingId;
            }
            MenuBinding binding_menu = MenuBinding.bind(menu);

            id = R.id.name;
            TextView name = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.owner;
            TextView owner = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (owner == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast happens last. A root that is not a ConstraintLayout throws
            // ClassCastException here, after every lookup has succeeded.
            return new TitleBarBinding((ConstraintLayout) rootView, back, icon, kbInfo,
                    binding_menu, name, owner, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
