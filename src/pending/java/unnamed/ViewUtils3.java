/*
 * View helpers for this package: padding from window insets, locating a window's content root,
 * view rectangles, keyboard show and hide, summed parent elevation and tint-mode mapping.
 * applyInsetsFromAttributes reads three boolean attributes and wraps them in a listener for
 * applyInsetsListener. applyInsetsListener snapshots the view's padding once, gives each insets
 * dispatch a fresh copy to adjust, and asks for a dispatch once the view is attached. The keyboard
 * helpers try an insets controller first when animated and otherwise use InputMethodManager.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;
import androidx.core.view.OooOOO;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ViewUtils3 {
    /**
     * Each call gets a fresh padding copy it may change, and its return value becomes the result
     * of the insets dispatch.
     */
    public interface InsetsListener {
        WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets, InsetsPadding relativePadding);
    }

    /**
     * Mutable padding in relative terms: start and end follow layout direction, not left and
     * right.
     */
    public static class InsetsPadding {
        public int start;
        public int top;
        public int end;
        public int bottom;

        public InsetsPadding(int start, int top, int end, int bottom) {
            this.start = start;
            this.top = top;
            this.end = end;
            this.bottom = bottom;
        }

        /**
         * Lets each dispatch start from the original padding, so insets added on one dispatch do
         * not pile up on the next.
         */
        public InsetsPadding(@NonNull InsetsPadding otherRelativePadding) {
            this.start = otherRelativePadding.start;
            this.top = otherRelativePadding.top;
            this.end = otherRelativePadding.end;
            this.bottom = otherRelativePadding.bottom;
        }

        /**
         * Passes the four values to ViewCompat.o00000OO in start, top, end, bottom order.
         */
        public void applyTo(View view) {
            ViewCompat.o00000OO(view, start, top, end, bottom);
        }
    }

    /**
     * Find the root content view in the given view's window.
     */
    @Nullable
    public static ViewGroup findContentRoot(@Nullable View view) {
        if (view == null) {
            return null;
        }

        View rootView = view.getRootView();
        // findViewById searches the whole window hierarchy from the root, not only the given
        // view's subtree.
        ViewGroup contentRoot = rootView.findViewById(android.R.id.content);
        if (contentRoot != null) {
            return contentRoot;
        } else {
            // No android.R.id.content view: fall back to the root view if it is a ViewGroup
            // other than the given view.
            return (rootView != view && rootView instanceof ViewGroup) ? (ViewGroup) rootView : null;
        }
    }

    /**
     * Get a {@code Rect} in the coordinate system of the given {@code view} for a {@code boundsView}
     * which may or may not be a descendant of the {@code view}.
     */
    @NonNull
    public static Rect getRelativeRect(@NonNull View view, @NonNull View boundsView) {
        // Calculate the offset between the boundsView and the view.
        int[] viewLocation = new int[2];
        // Both locations are in screen coordinates, so subtracting them gives boundsView's offset
        // inside view. For example, boundsView at (150, 300) sized 40x20 inside view at (100, 200)
        // gives Rect(50, 100, 90, 120).
        boundsView.getLocationOnScreen(viewLocation);
        int left = viewLocation[0];
        int top = viewLocation[1];
        int[] contentLocation = new int[2];
        view.getLocationOnScreen(contentLocation);
        left -= contentLocation[0];
        top -= contentLocation[1];

        int right = left + boundsView.getWidth();
        int bottom = top + boundsView.getHeight();

        return new Rect(left, top, right, bottom);
    }

    @NonNull
    public static Rect getBoundsWithoutOffset(@NonNull View view) {
        return getRectWithOffset(view, 0);
    }


    @NonNull
    public static Rect getRectWithOffset(@NonNull View view, int offset) {
        return new Rect(
                view.getLeft(),
                view.getTop() + offset,
                view.getRight(),
                view.getBottom() + offset);
    }

    /**
     * Apply inset values from a {@code R.styleable.Insets} styleable attribute set on specific
     * padding properties of the given view.
     */
    public static void applyInsetsFromAttributes(
            @NonNull View view,
            @Nullable AttributeSet attributeSet,
            int defStyleAttr,
            int defStyleRes,
            @Nullable final InsetsListener insetsListener) {
        // The three flags are copied into finals before recycle, because the TypedArray must not
        // be read after it is recycled.
        TypedArray attributes =
                view.getContext()
                        .obtainStyledAttributes(
                                attributeSet, R.styleable.Insets, defStyleAttr, defStyleRes);
        final boolean paddingBottomSystemWindowInsets =
                attributes.getBoolean(R.styleable.Insets_paddingBottomSystemWindowInsets, false);
        final boolean paddingLeftSystemWindowInsets =
                attributes.getBoolean(R.styleable.Insets_paddingLeftSystemWindowInsets, false);
        final boolean paddingRightSystemWindowInsets =
                attributes.getBoolean(R.styleable.Insets_paddingRightSystemWindowInsets, false);
        attributes.recycle();

        applyInsetsListener(
                view,
                new InsetsListener() {
                    @Override
                    @NonNull
                    public WindowInsetsCompat onApplyWindowInsets(
                            View view,
                            @NonNull WindowInsetsCompat windowInsetsCompat,
                            @NonNull InsetsPadding relativePadding) {
                        if (paddingBottomSystemWindowInsets) {
                            relativePadding.bottom += windowInsetsCompat.OooOO0o();
                        }
                        // Physical insets map to relative sides. In RTL the left inset is added to
                        // end and the right inset to start, so a left inset of 24 makes end grow
                        // by 24.
                        boolean isRtl = ViewUtils3.isRtl(view);
                        if (paddingLeftSystemWindowInsets) {
                            if (isRtl) {
                                relativePadding.end += windowInsetsCompat.OooOOO0();
                            } else {
                                relativePadding.start += windowInsetsCompat.OooOOO0();
                            }
                        }
                        if (paddingRightSystemWindowInsets) {
                            if (isRtl) {
                                relativePadding.start += windowInsetsCompat.OooOOO();
                            } else {
                                relativePadding.end += windowInsetsCompat.OooOOO();
                            }
                        }
                        // Padding is written before the caller's listener runs, so that listener
                        // sees the adjusted values. With no listener the insets are returned
                        // unchanged.
                        relativePadding.applyTo(view);
                        return insetsListener != null
                                ? insetsListener.onApplyWindowInsets(view, windowInsetsCompat, relativePadding)
                                : windowInsetsCompat;
                    }
                });
    }

    /**
     * Register a callback that receives a copy of the view's original relative padding
     * (start/top/end/bottom) on every window insets dispatch.
     */
    public static void applyInsetsListener(@NonNull View view, @NonNull InsetsListener insetsListener) {
        // The snapshot is taken at registration, so padding set on the view afterwards is not in
        // the copies handed to later dispatches.
        final InsetsPadding originalPadding =
                new InsetsPadding(
                        ViewCompat.Oooo0(view),
                        view.getPaddingTop(),
                        ViewCompat.Oooo00o(view),
                        view.getPaddingBottom());
        ViewCompat.o00000O(
                view,
                new WindowInsetsApplyListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                        return insetsListener.onApplyWindowInsets(
                                view, windowInsets, new InsetsPadding(originalPadding));
                    }
                });
        // Without this, a view that is not yet attached would get no first dispatch.
        requestApplyInsetsWhenAttached(view);
    }

    /**
     * Converts the given dp unit to pixels.
     */
    public static float dpToPx(@NonNull Context context, @Dimension(unit = Dimension.DP) int dp) {
        // DIP values scale by the display density. For example, 8 dp at density 2.0 gives 16f.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns the background color of a view.
     */
    @Nullable
    public static Integer getBackgroundColor(@NonNull View view) {
        // Returns null when no ColorStateList can be taken from the background; otherwise it
        // returns the list's default color.
        ColorStateList backgroundTintList = DrawableColorUtils.getColorStateListOrNull(view.getBackground());
        return backgroundTintList != null ? backgroundTintList.getDefaultColor() : null;
    }

    /**
     * Creates a {@link DrawableCallbacks} for the content root of the given view's window.
     *
     * @see #createInsetsController(View)
     */
    @Nullable
    public static DrawableCallbacks getViewInsetsController(@NonNull View view) {
        // A window with no content root gives null, which createInsetsController passes through as
        // null.
        return createInsetsController(findContentRoot(view));
    }

    @Nullable
    private static InputMethodManager getInputMethodManager(@NonNull View view) {
        return ContextCompat.OooO0oo(view.getContext(), InputMethodManager.class);
    }

    /**
     * Creates a {@link DrawableCallbacks} for the given view.
     *
     * <p>Will return null if the given view is null.
     */
    @Nullable
    public static DrawableCallbacks createInsetsController(@Nullable View view) {
        if (view == null) {
            return null;
        }
        return new ViewOverlayImpl(view);
    }

    public static void hideKeyboard(@NonNull View view, boolean animated) {
        // The controller path returns early only when ViewCompat.Oooo0oo yields a controller;
        // otherwise it falls through to InputMethodManager.
        if (animated) {
            OooOOO control = ViewCompat.Oooo0oo(view);
            if (control != null) {
                control.OooO00o(WindowInsetsCompat.Type.OooO0OO());
                return;
            }
        }
        InputMethodManager inputMethodManager = getInputMethodManager(view);
        if (inputMethodManager != null) {
            // Hides using the view's window token with no flags.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Sums the elevation of all View parents of the given view.
     */
    public static float getAccumulatedElevation(@NonNull View view) {
        float elevation = 0F;

        ViewParent viewParent = view.getParent();
        // The walk stops at the first parent that is not a View, such as the window's root
        // ViewParent, and the view's own elevation is not counted. For example, parents at 2 and 4
        // give 6.
        while (viewParent instanceof View) {
            elevation += ViewCompat.OooOo((View) viewParent);
            viewParent = viewParent.getParent();
        }

        return elevation;
    }

    public static boolean isRtl(View view) {
        return ViewCompat.OooOooO(view) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Shows a keyboard without any delay.
     */
    public static void showKeyboard(@NonNull View view, boolean animated) {
        if (animated) {
            // Same controller-first path as hideKeyboard, falling back to an implicit soft-input
            // request.
            OooOOO control = ViewCompat.Oooo0oo(view);
            if (control != null) {
                control.OooO0o(WindowInsetsCompat.Type.OooO0OO());
                return;
            }
        }
        getInputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Target of the runnable posted by requestFocusAndShowKeyboard.
     */
    private static void showKeyboardInternal(View view, boolean animated) {
        showKeyboard(view, animated);
    }

    /**
     * Request a Window Insets dispatch for when the given view is attached.
     */
    public static void requestApplyInsetsWhenAttached(@NonNull View view) {
        // When ViewCompat.o000oOoO reports true, the request is made at once; otherwise a one-shot
        // listener waits for the first attach.
        if (ViewCompat.o000oOoO(view)) {
            ViewCompat.o00o0O(view);
        } else {
            view.addOnAttachStateChangeListener(
                    new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(@NonNull View v) {
                            // The listener removes itself first, so later re-attaches do not
                            // request again.
                            v.removeOnAttachStateChangeListener(this);
                            ViewCompat.o00o0O(v);
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                        }
                    });
        }
    }

    /**
     * Convert a tint mode constant to a {@link PorterDuff.Mode} instance.
     */
    public static PorterDuff.Mode toPorterDuffMode(int intTintMode, PorterDuff.Mode defaultMode) {
        // Listed values map to fixed modes and any other value returns defaultMode. For example, 3
        // gives SRC_OVER and 7 gives defaultMode.
        switch (intTintMode) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }

    /**
     * Requests focus for the view, then shows the keyboard from a runnable posted to the view.
     */
    public static void requestFocusAndShowKeyboard(@NonNull View view, boolean animated) {
        // Focus is requested at once, and showing the keyboard is posted to run later on the
        // view's message queue.
        view.requestFocus();
        view.post(
                () -> showKeyboardInternal(view, animated));
    }
}
