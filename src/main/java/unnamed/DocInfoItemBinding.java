/*
 * Binds the views of the doc_info_item layout to typed fields. inflate builds the layout and hands
 * its root to bind. bind finds ten child views by id with ChildViewFinder.findViewByIdRecursive
 * and stops at the first one that is missing. When every view is found, bind passes them all to
 * the private constructor, so each field is set once and is never null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bd.librag.R;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.google.android.material.card.MaterialCardView;

public final class DocInfoItemBinding
{
    /**
     * The card at the top of the layout, returned by getRootView; the other fields are its
     * descendants.
     */
    @NonNull
    private final MaterialCardView       rootView;

    @NonNull
    public final TextView                debugDocIdView;
    @NonNull
    public final ImageView               deleteView;
    @NonNull
    public final TextView                descView;
    @NonNull
    public final AppCompatImageView      icRetryView;

    @NonNull
    public final ConstraintLayout        mainView;

    @NonNull
    public final ImageView               mimeTypeView;
    @NonNull
    public final TextView                nameView;
    @NonNull
    public final ProgressBar             progressBarView;
    @NonNull
    public final SwipeRevealLayout       swipeRevealLayoutView;
    @NonNull
    public final TextView                timeView;

    /**
     * Private, so the only way to build an instance is through bind, which checks every view
     * first.
     */
    private    DocInfoItemBinding(
        @NonNull MaterialCardView      rootView, 
        @NonNull TextView              debugDocIdView, 
        @NonNull ImageView             deleteView, 
        @NonNull TextView              descView, 
        @NonNull AppCompatImageView    icRetryView, 
        @NonNull ConstraintLayout      mainView, 
        @NonNull ImageView             mimeTypeView, 
        @NonNull TextView              nameView, 
        @NonNull ProgressBar           progressBarView, 
        @NonNull SwipeRevealLayout     swipeRevealLayoutView, 
        @NonNull TextView              timeView
    ) {
        this.rootView                 = rootView;
        this.debugDocIdView           = debugDocIdView;
        this.deleteView               = deleteView;
        this.descView                 = descView;
        this.icRetryView              = icRetryView;
        this.mainView                 = mainView;
        this.mimeTypeView             = mimeTypeView;
        this.nameView                 = nameView;
        this.progressBarView          = progressBarView;
        this.swipeRevealLayoutView    = swipeRevealLayoutView;
        this.timeView                 = timeView;
    }


    @NonNull
    public MaterialCardView getRootView() {
        return rootView;
    }

    /**
     * rootView must be a MaterialCardView, or the cast at the end throws ClassCastException. If
     * any view is missing, the method throws NullPointerException naming that view's resource, for
     * example "Missing required view with ID: pkg:id/desc" when desc is absent.
     */
    @NonNull
    public static DocInfoItemBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so that after a break it names the view that was
        // missing.
        int id;
        // Every failed lookup breaks out of this labelled block and skips the return, so control
        // reaches the code after the block only when a view is missing.
        missingId: {
        
        // The id is assigned before each lookup so that a break always reports the current id and
        // not the one before it.
        id = R.id.debug_doc_id;
        TextView debugDocId = ChildViewFinder.findViewByIdRecursive(rootView, id);
        if (debugDocId == null) {
            break missingId;
        }
        
        id = R.id.delete;
        ImageView delete = ChildViewFinder.findViewByIdRecursive(rootView, id);
        if (delete == null) {
            break missingId;
        }
        
        id = R.id.desc;
        TextView desc = ChildViewFinder.findViewByIdRecursive(rootView, id);
        if (desc == null) {
            break missingId;
        }
        
        id = R.id.ic_retry;
        AppCompatImageView icRetry = ChildViewFinder.findViewByIdRecursive(rootView, id);
        if (icRetry == null) {
            break missingId;
        }
        
        id = R.id.main;
        ConstraintLayout main = ChildViewFinder.findViewByIdRecursive(rootView, id);
        if (main == null) {
            break missingId;
        }
        
        id = R.id.mime_type;
        ImageView mimeType = ChildViewFinder.findViewByIdRecursive(rootView, id);
        if (mimeType == null) {
            break missingId;
        }
        
        id = R.id.name;
        TextView name = ChildViewFinder.findViewByIdRecursive(rootView, id);
        if (name == null) {
            break missingId;
        }
        
        id = R.id.progressBar;
        ProgressBar progressBar = ChildViewFinder.findViewByIdRecursive(rootView, id);
        if (progressBar == null) {
            break missingId;
        }
        
        id = R.id.swipeRevealLayout;
        SwipeRevealLayout swipeRevealLayout = ChildViewFinder.findViewByIdRecursive(rootView, id);
        if (swipeRevealLayout == null) {
            break missingId;
        }
        
        id = R.id.time;
        TextView time = ChildViewFinder.findViewByIdRecursive(rootView, id);
        if (time == null) {
            break missingId;
        }
        
        // The success path ends here. The order of the arguments must match the constructor's
        // parameter order, since several of them share a type (TextView, ImageView).
        return new DocInfoItemBinding((MaterialCardView) rootView, debugDocId, delete, desc, icRetry, main, mimeType, name, progressBar, swipeRevealLayout, time);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * When attachToParent is true, parent must not be null, because the root is then added with
     * parent.addView.
     */
    @NonNull
    public static DocInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets LayoutInflater use parent to build the
        // root's LayoutParams. The view is attached by hand just below.
        View root = inflater.inflate(R.layout.doc_info_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DocInfoItemBinding.bind(root);
    }
}
