/*
 * Drawable that wraps another and forwards drawing, sizing, state, level, bounds and most setters
 * to it while applying a tint of its own. The tint list and mode live in a DrawableState handed
 * out through getConstantState; setState, setTintList and setTintMode call updateTintForState,
 * which sets a color filter for the color matching the current state and skips it when nothing
 * changed. The wrapper registers itself as the inner drawable's callback and relays invalidate and
 * schedule requests upward. isTintEnabled here throws a NullPointerException, so a subclass
 * override is required before any state or tint call, including the one made from the constructor.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

class TintWrapperDrawable extends Drawable implements Drawable.Callback, xea, LibraryMarker {
    static final PorterDuff.Mode defaultTintMode;
    DrawableState wrapperState;
    Drawable drawable;
    /**
     * Last applied color and mode, kept so updateTintForState can skip reapplying an identical
     * filter.
     */
    private boolean tintApplied;
    /**
     * Makes mutate perform its copy step only once.
     */
    private boolean mutated;
    private int lastTintColor;
    private PorterDuff.Mode lastTintMode;

    TintWrapperDrawable(@Nullable Drawable drawable) {
        // createWrapperState reads wrapperState, which is still null here, so the first state is
        // built from null.
        this.wrapperState = this.createWrapperState();
        this.setWrappedDrawable(drawable);
    }

    /**
     * Rebuilds the inner drawable from the shared state's baseState using the given resources,
     * e.g. when recreated from a ConstantState.
     */
    TintWrapperDrawable(@NonNull DrawableState state, @Nullable Resources res) {
        this.wrapperState = state;
        this.setupDrawable(res);
    }

    protected boolean isTintEnabled() {
        throw null;
    }

    @NonNull
    private DrawableState createWrapperState() {
        return new DrawableState(this.wrapperState);
    }

    private boolean updateTintForState(int[] stateSet) {
        if (!this.isTintEnabled()) {
            return false;
        } else {
            DrawableState state = this.wrapperState;
            ColorStateList tintList = state.tint;
            PorterDuff.Mode tintMode = state.tintMode;
            if (tintList != null && tintMode != null) {
                int tintColor = tintList.getColorForState(stateSet, tintList.getDefaultColor());
                // Reapplies only on first use or when color or mode changed; e.g. a new state
                // mapping to the same color returns false, so no change is reported.
                if (!this.tintApplied || tintColor != this.lastTintColor || tintMode != this.lastTintMode) {
                    // setColorFilter(color, mode) builds a PorterDuff filter that the overridden
                    // setColorFilter passes to the inner drawable.
                    this.setColorFilter(tintColor, tintMode);
                    this.lastTintColor = tintColor;
                    this.lastTintMode = tintMode;
                    this.tintApplied = true;
                    return true;
                } else {
                    return false;
                }
            } else {
                // A missing tint list or mode removes any earlier filter; clearColorFilter
                // forwards null to the inner drawable.
                this.tintApplied = false;
                this.clearColorFilter();
                return false;
            }
        }
    }

    private void setupDrawable(@Nullable Resources res) {
        if (this.wrapperState != null) {
            Drawable.ConstantState constantState = this.wrapperState.baseState;
            if (constantState != null) {
                this.setWrappedDrawable(constantState.newDrawable(res));
            }
        }

    }

    @Override
    public final Drawable getWrappedDrawable() {
        return this.drawable;
    }

    @Override
    public final void setWrappedDrawable(Drawable dr) {
        if (this.drawable != null) {
            // Detaches the old drawable so it no longer invalidates this wrapper.
            this.drawable.setCallback(null);
        }

        this.drawable = dr;
        if (dr != null) {
            dr.setCallback(this);
            // Copies visibility, state, level and bounds onto the wrapper; setState also reapplies
            // the tint and setBounds pushes the bounds back down through onBoundsChange.
            this.setVisible(dr.isVisible(), true);
            this.setState(dr.getState());
            this.setLevel(dr.getLevel());
            this.setBounds(dr.getBounds());
            if (this.wrapperState != null) {
                // Remembered so getConstantState can recreate the inner drawable.
                this.wrapperState.baseState = dr.getConstantState();
            }
        }

        this.invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // This and most forwarding methods require a non-null wrapped drawable.
        this.drawable.draw(canvas);
    }

    @Override
    public int getChangingConfigurations() {
        // Combines the wrapper's own, the shared state's and the inner drawable's configuration
        // flags.
        return super.getChangingConfigurations() | (this.wrapperState != null ? this.wrapperState.getChangingConfigurations() : 0) | this.drawable.getChangingConfigurations();
    }

    @Override
    @Nullable
    public ConstantState getConstantState() {
        // A state is returned only when hasBaseState reports something to rebuild the inner
        // drawable from.
        if (this.wrapperState != null && this.wrapperState.hasBaseState()) {
            this.wrapperState.changingConfigs = this.getChangingConfigurations();
            return this.wrapperState;
        } else {
            return null;
        }
    }

    @Override
    @NonNull
    public Drawable getCurrent() {
        return this.drawable.getCurrent();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    @Override
    @RequiresApi(23)
    public int getLayoutDirection() {
        return m22.OooO0o(this.drawable);
    }

    @Override
    public int getMinimumHeight() {
        return this.drawable.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return this.drawable.getMinimumWidth();
    }

    @Override
    public int getOpacity() {
        return this.drawable.getOpacity();
    }

    @Override
    public boolean getPadding(@NonNull Rect padding) {
        return this.drawable.getPadding(padding);
    }

    @Override
    @NonNull
    public int[] getState() {
        return this.drawable.getState();
    }

    @Override
    public Region getTransparentRegion() {
        return this.drawable.getTransparentRegion();
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        this.invalidateSelf();
    }

    @Override
    public boolean isAutoMirrored() {
        return m22.OooO0oo(this.drawable);
    }

    @Override
    public boolean isStateful() {
        // Stateful when an enabled tint list varies by state or the inner drawable is stateful
        // itself.
        ColorStateList tintList = this.isTintEnabled() && this.wrapperState != null ? this.wrapperState.tint : null;
        return tintList != null && tintList.isStateful() || this.drawable.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        this.drawable.jumpToCurrentState();
    }

    @Override
    @NonNull
    public Drawable mutate() {
        // super.mutate() returns this for a plain Drawable; together with the mutated flag this
        // runs the copy once.
        if (!this.mutated && super.mutate() == this) {
            // Replaces the shared state with a new one built from it, so later tint changes stay
            // on this wrapper.
            this.wrapperState = this.createWrapperState();
            if (this.drawable != null) {
                this.drawable.mutate();
            }

            if (this.wrapperState != null) {
                // Points the new state at the mutated inner drawable's own constant state.
                this.wrapperState.baseState = this.drawable != null ? this.drawable.getConstantState() : null;
            }

            this.mutated = true;
        }

        return this;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (this.drawable != null) {
            this.drawable.setBounds(bounds);
        }

    }

    @Override
    @RequiresApi(23)
    public boolean onLayoutDirectionChanged(int layoutDirection) {
        return m22.OooOOO0(this.drawable, layoutDirection);
    }

    @Override
    protected boolean onLevelChange(int level) {
        return this.drawable.setLevel(level);
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        this.scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        this.drawable.setAlpha(alpha);
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        m22.OooOO0(this.drawable, mirrored);
    }

    @Override
    public void setChangingConfigurations(int configs) {
        this.drawable.setChangingConfigurations(configs);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.drawable.setColorFilter(cf);
    }

    @Override
    public void setDither(boolean dither) {
        this.drawable.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        this.drawable.setFilterBitmap(filter);
    }

    @Override
    public boolean setState(@NonNull int[] stateSet) {
        // Both updates always run; true from either tells the caller to redraw.
        boolean superChanged = this.drawable.setState(stateSet);
        boolean tintChanged = this.updateTintForState(stateSet);
        return tintChanged || superChanged;
    }

    @Override
    public void setTint(int tintColor) {
        // A single color becomes a one-color list, applied in every state.
        this.setTintList(ColorStateList.valueOf(tintColor));
    }

    @Override
    public void setTintList(ColorStateList tint) {
        // Precondition: wrapperState is non-null; the new list is applied at once for the current
        // state.
        this.wrapperState.tint = tint;
        this.updateTintForState(this.getState());
    }

    @Override
    public void setTintMode(@NonNull PorterDuff.Mode tintMode) {
        this.wrapperState.tintMode = tintMode;
        this.updateTintForState(this.getState());
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) || this.drawable.setVisible(visible, restart);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        this.unscheduleSelf(what);
    }

    static {
        defaultTintMode = PorterDuff.Mode.SRC_IN;
    }
}
