/*
 * Wraps the views of one inflated layout in typed fields, so callers reach them without repeated
 * lookups. inflate builds the view tree from the layout resource, attaches it to a parent if
 * asked, and hands the root to bind. bind fetches eight child views by id in a fixed order, then
 * creates the immutable binding through the private constructor. A missing child ends binding with
 * a NullPointerException, so each field of a returned binding is set.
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

import com.mitara.notes.base.R;
import com.mitara.notes.widget.galleryview.BounceBackViewPager;

/**
 * Holds the views of the activity_preview layout; every field is required to be present.
 */
public final class ActivityPreviewBinding {
    /**
     * This field is private and is read only through getRoot; it holds the view that was passed to
     * bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * This field is filled from the view with id close, so the field name differs from that id.
     */
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView downloadImage;
    @NonNull
    public final TextView imageCount;
    @NonNull
    public final View previewBottomShadow;
    @NonNull
    public final ConstraintLayout previewBottomView;
    @NonNull
    public final View previewTopShadow;
    @NonNull
    public final ConstraintLayout previewTopView;
    @NonNull
    public final BounceBackViewPager previewViewPager;

    /**
     * The constructor is private, so instances come only from bind after each view has passed its
     * null check; the arguments are stored as given.
     */
    private ActivityPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close, @NonNull TextView downloadImage, @NonNull TextView imageCount, @NonNull View previewBottomShadow, @NonNull ConstraintLayout previewBottomView, @NonNull View previewTopShadow, @NonNull ConstraintLayout previewTopView, @NonNull BounceBackViewPager previewViewPager) {
        this.rootView = rootView;
        this.closeButton = close;
        this.downloadImage = downloadImage;
        this.imageCount = imageCount;
        this.previewBottomShadow = previewBottomShadow;
        this.previewBottomView = previewBottomView;
        this.previewTopShadow = previewTopShadow;
        this.previewTopView = previewTopView;
        this.previewViewPager = previewViewPager;
    }

    /**
     * Returns the same view object that bind received, not a copy.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent, so the tree is built unattached and without layout params from a
     * parent.
     */
    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent still supplies layout params for the root even when nothing is attached.
     */
    @NonNull
    public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false so the layout root is returned, then attaches
        // by hand. attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree that is already inflated. Because the checks are nested, lookups stop at
     * the first failure: if download_image is absent, id still holds R.id.download_image when the
     * throw runs, and image_count is never looked up.
     */
    @NonNull
    public static ActivityPreviewBinding bind(@NonNull View rootView) {
        // id is reassigned before each fetch so the exception below names the first view that came
        // back null.
        int id = R.id.close;
        // A view that is present but of another class throws ClassCastException here instead of
        // the missing-view exception.
        ImageView close = (ImageView) w4a.OooO00o(rootView, id);
        if (close != null) {
            id = R.id.download_image;
            TextView downloadImage = (TextView) w4a.OooO00o(rootView, id);
            if (downloadImage != null) {
                id = R.id.image_count;
                TextView imageCount = (TextView) w4a.OooO00o(rootView, id);
                if (imageCount != null) {
                    id = R.id.preview_bottom_shadow;
                    // The shadows are typed as plain View, so a view of any class with this id is
                    // accepted.
                    View previewBottomShadow = w4a.OooO00o(rootView, id);
                    if (previewBottomShadow != null) {
                        id = R.id.preview_bottom_view;
                        ConstraintLayout previewBottomView = (ConstraintLayout) w4a.OooO00o(rootView, id);
                        if (previewBottomView != null) {
                            id = R.id.preview_top_shadow;
                            View previewTopShadow = w4a.OooO00o(rootView, id);
                            if (previewTopShadow != null) {
                                id = R.id.preview_top_view;
                                ConstraintLayout previewTopView = (ConstraintLayout) w4a.OooO00o(rootView, id);
                                if (previewTopView != null) {
                                    id = R.id.preview_viewPager;
                                    BounceBackViewPager previewViewPager = (BounceBackViewPager) w4a.OooO00o(rootView, id);
                                    if (previewViewPager != null) {
                                        // The root must be a ConstraintLayout, or the cast throws
                                        // ClassCastException.
                                        return new ActivityPreviewBinding((ConstraintLayout) rootView, close, downloadImage, imageCount, previewBottomShadow, previewBottomView, previewTopShadow, previewTopView, previewViewPager);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view was not found; the message carries that view's
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
