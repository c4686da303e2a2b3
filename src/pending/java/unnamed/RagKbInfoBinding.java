/*
 * Holds typed references to the views of the fragment_rag_kb_info layout, whose root is a
 * LinearLayout, including a nested TitleBarBinding for the title_bar child. Both inflate overloads
 * create the layout and hand it to bind. bind looks up each ID in a fixed order, binds title_bar
 * through TitleBarBinding.bind, and builds the object only when every lookup succeeds. A missing
 * view ends in NullPointerException naming the first missing ID, raised either here or by
 * TitleBarBinding.bind for views inside the title bar.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bd.librag.R;

/**
 * View binding for the fragment_rag_kb_info layout.
 */

public final class RagKbInfoBinding {

    /**
     * The root {@code LinearLayout} of the fragment_rag_kb_info layout.
     */
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final ImageView descRightArrow;
    @NonNull
    public final TextView hintKbDesc;
    /**
     * These four ConstraintLayout containers are found by ID like leaf views, while the binding
     * root itself is a LinearLayout.
     */
    @NonNull
    public final ConstraintLayout itemKbCover;
    @NonNull
    public final ConstraintLayout itemKbDesc;
    @NonNull
    public final ConstraintLayout itemKbName;
    @NonNull
    public final ConstraintLayout itemKbTag;
    @NonNull
    public final TextView kbDesc;
    @NonNull
    public final TextView kbName;
    @NonNull
    public final TextView kbTag;
    /**
     * bind treats this and labelNameRequireMark as required like every other field, so a layout
     * without them cannot be bound.
     */
    @NonNull
    public final TextView labelDescRequireMark;
    @NonNull
    public final TextView labelKbCover;
    @NonNull
    public final TextView labelKbDesc;
    @NonNull
    public final TextView labelKbName;
    @NonNull
    public final TextView labelKbTag;
    @NonNull
    public final TextView labelNameRequireMark;
    @NonNull
    public final ImageView nameRightArrow;
    @NonNull
    public final Button publishKb;
    @NonNull
    public final ImageView tagRightArrow;
    /**
     * A nested binding rather than a view: its fields give access to the title bar's own children,
     * and its root is the title_bar view.
     */
    @NonNull
    public final TitleBarBinding titleBar;

    private RagKbInfoBinding(@NonNull LinearLayout root, @NonNull ImageView cover,
                             @NonNull ImageView descRightArrow, @NonNull TextView hintKbDesc,
                             @NonNull ConstraintLayout itemKbCover,
                             @NonNull ConstraintLayout itemKbDesc,
                             @NonNull ConstraintLayout itemKbName,
                             @NonNull ConstraintLayout itemKbTag, @NonNull TextView kbDesc,
                             @NonNull TextView kbName, @NonNull TextView kbTag,
                             @NonNull TextView labelDescRequireMark,
                             @NonNull TextView labelKbCover, @NonNull TextView labelKbDesc,
                             @NonNull TextView labelKbName, @NonNull TextView labelKbTag,
                             @NonNull TextView labelNameRequireMark,
                             @NonNull ImageView nameRightArrow, @NonNull Button publishKb,
                             @NonNull ImageView tagRightArrow, @NonNull TitleBarBinding titleBar) {
        this.root = root;
        this.cover = cover;
        this.descRightArrow = descRightArrow;
        this.hintKbDesc = hintKbDesc;
        this.itemKbCover = itemKbCover;
        this.itemKbDesc = itemKbDesc;
        this.itemKbName = itemKbName;
        this.itemKbTag = itemKbTag;
        this.kbDesc = kbDesc;
        this.kbName = kbName;
        this.kbTag = kbTag;
        this.labelDescRequireMark = labelDescRequireMark;
        this.labelKbCover = labelKbCover;
        this.labelKbDesc = labelKbDesc;
        this.labelKbName = labelKbName;
        this.labelKbTag = labelKbTag;
        this.labelNameRequireMark = labelNameRequireMark;
        this.nameRightArrow = nameRightArrow;
        this.publishKb = publishKb;
        this.tagRightArrow = tagRightArrow;
        this.titleBar = titleBar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RagKbInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and does not attach, so the inflated root gets no layout parameters
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RagKbInfoBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done through addView after inflation rather than by the inflater. Passing
        // attachToParent true with a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.fragment_rag_kb_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RagKbInfoBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each search, so after a break it holds the ID that was not found.
        missingId: {
            // IDs are checked in this fixed order, and only the first missing one is reported even
            // if later ones are also missing.
            id = R.id.cover;
            ImageView cover = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.desc_right_arrow;
            ImageView descRightArrow = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (descRightArrow == null) {
                break missingId;
            }

            id = R.id.hint_kb_desc;
            TextView hintKbDesc = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (hintKbDesc == null) {
                break missingId;
            }

            id = R.id.item_kb_cover;
            // A null result for any of the four containers stops binding just as a missing leaf
            // view does.
            ConstraintLayout itemKbCover = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (itemKbCover == null) {
                break missingId;
            }

            id = R.id.item_kb_desc;
            ConstraintLayout itemKbDesc = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (itemKbDesc == null) {
                break missingId;
            }

            id = R.id.item_kb_name;
            ConstraintLayout itemKbName = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (itemKbName == null) {
                break missingId;
            }

            id = R.id.item_kb_tag;
            ConstraintLayout itemKbTag = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (itemKbTag == null) {
                break missingId;
            }

            id = R.id.kb_desc;
            TextView kbDesc = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (kbDesc == null) {
                break missingId;
            }

            id = R.id.kb_name;
            TextView kbName = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (kbName == null) {
                break missingId;
            }

            id = R.id.kb_tag;
            TextView kbTag = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (kbTag == null) {
                break missingId;
            }

            id = R.id.label_desc_require_mark;
            TextView labelDescRequireMark = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (labelDescRequireMark == null) {
                break missingId;
            }

            id = R.id.label_kb_cover;
            TextView labelKbCover = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (labelKbCover == null) {
                break missingId;
            }

            id = R.id.label_kb_desc;
            TextView labelKbDesc = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (labelKbDesc == null) {
                break missingId;
            }

            id = R.id.label_kb_name;
            TextView labelKbName = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (labelKbName == null) {
                break missingId;
            }

            id = R.id.label_kb_tag;
            TextView labelKbTag = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (labelKbTag == null) {
                break missingId;
            }

            id = R.id.label_name_require_mark;
            TextView labelNameRequireMark = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (labelNameRequireMark == null) {
                break missingId;
            }

            id = R.id.name_right_arrow;
            ImageView nameRightArrow = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (nameRightArrow == null) {
                break missingId;
            }

            id = R.id.publish_kb;
            Button publishKb = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (publishKb == null) {
                break missingId;
            }

            id = R.id.tag_right_arrow;
            ImageView tagRightArrow = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (tagRightArrow == null) {
                break missingId;
            }

            // Kept as a plain View because it is handed to TitleBarBinding.bind instead of being
            // stored directly.
            View titleBar;
            id = R.id.title_bar;
            titleBar = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // Runs only after title_bar itself is found. If a view inside it is missing,
            // TitleBarBinding.bind throws with its own missing ID and this method does not return.
            TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

            // The cast of the root to LinearLayout happens only here, after every lookup. A root
            // of another type throws ClassCastException instead of the missing-ID error.
            return new RagKbInfoBinding((LinearLayout) rootView, cover, descRightArrow, hintKbDesc,
                    itemKbCover, itemKbDesc, itemKbName, itemKbTag, kbDesc, kbName, kbTag,
                    labelDescRequireMark, labelKbCover, labelKbDesc, labelKbName, labelKbTag,
                    labelNameRequireMark, nameRightArrow, publishKb, tagRightArrow,
                    binding_titleBar);
        }
        // Reached only through a break, with id naming the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
