/*
 * Shared constant state for a tint-wrapping drawable. It holds the wrapped drawable's constant
 * state, a tint list and mode, and changing-configuration bits, and builds new WrappedDrawable
 * instances from itself. The copy constructor takes every field from an existing state, or keeps
 * the default tint mode and no tint when given null.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class DrawableState extends Drawable.ConstantState {
   int changingConfigs;
   Drawable.ConstantState baseState;
   ColorStateList tint = null;
   PorterDuff.Mode tintMode;

   DrawableState(@Nullable DrawableState orig) {
      this.tintMode = TintWrapperDrawable.defaultTintMode;
      if (orig != null) {
         this.changingConfigs = orig.changingConfigs;
         this.baseState = orig.baseState;
         this.tint = orig.tint;
         this.tintMode = orig.tintMode;
      }
   }

   boolean hasBaseState() {
      return this.baseState != null;
   }

   @Override
   public int getChangingConfigurations() {
      Drawable.ConstantState state = this.baseState;
      // Combines its own bits with the base state's bits, treating a missing base as 0.
      int baseConfigs = state != null ? state.getChangingConfigurations() : 0;
      return this.changingConfigs | baseConfigs;
   }

   @Override
   @NonNull
   public Drawable newDrawable() {
      // The no-argument form delegates with null resources.
      return this.newDrawable(null);
   }

   @Override
   @NonNull
   public Drawable newDrawable(@Nullable Resources res) {
      return new WrappedDrawable(this, res);
   }
}
