/*
 * View binding for the item_knb_shortcut layout: a ConstraintLayout root that holds the action and
 * icon ImageViews and a TextView. bind looks up the three views by ID in that order and stops at
 * the first one missing. inflate creates the layout and then binds it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bd.librag.R;

public final class ItemKnbShortcutBinding {
    @NonNull
    public final ImageView actionView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textView;

    private ItemKnbShortcutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.actionView = imageView;
        this.iconView = imageView2;
        this.textView = textView;
    }

    @NonNull
    public static ItemKnbShortcutBinding bind(@NonNull View view) {
        // Each lookup reuses i, so when one fails, i holds the first missing view's ID and the
        // exception names it. For example, if action is found but icon is missing, the exception
        // names R.id.icon.
        int i = R.id.action;
        ImageView imageView = (ImageView) w4a.OooO00o(view, i);
        if (imageView != null) {
            i = R.id.icon;
            ImageView imageView2 = (ImageView) w4a.OooO00o(view, i);
            if (imageView2 != null) {
                i = R.id.text;
                TextView textView = (TextView) w4a.OooO00o(view, i);
                if (textView != null) {
                    // The cast requires the given view to be the ConstraintLayout root itself; any
                    // other root type throws ClassCastException.
                    return new ItemKnbShortcutBinding((ConstraintLayout) view, imageView, imageView2, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemKnbShortcutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated with attachToRoot false so the parent's layout params apply without attaching
        // it. When z is true the view is then added to viewGroup, which must be non-null in that
        // case.
        View inflate = layoutInflater.inflate(R.layout.item_knb_shortcut, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
