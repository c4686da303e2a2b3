/*
 * Binds typed references to the views of a layout whose root is a ConstraintLayout. bind looks up
 * six required child views by ID in a fixed order. If any lookup fails, it throws
 * NullPointerException naming the first missing ID; otherwise it returns a binding holding the
 * root and all six views.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bd.librag.R;

public final class ResourceViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final ImageView closeButton;
   @NonNull
   public final ImageView icon;
   @NonNull
   public final ConstraintLayout switchModeButton;
   @NonNull
   public final TextView text;
   @NonNull
   public final TextView title;
   @NonNull
   public final ConstraintLayout titleContainer;

   private ResourceViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout switchModeButton, @NonNull ImageView closeButton, @NonNull ImageView icon, @NonNull TextView title, @NonNull ConstraintLayout titleContainer, @NonNull TextView text) {
      this.rootView = rootView;
      this.switchModeButton = switchModeButton;
      this.closeButton = closeButton;
      this.icon = icon;
      this.title = title;
      this.titleContainer = titleContainer;
      this.text = text;
   }

   @NonNull
   public static ResourceViewBinding bind(@NonNull View rootView) {
      // id always holds the ID of the lookup in progress, so when a lookup returns null, the code
      // after the nested ifs reports that view's resource name.
      int id = R.id.btn_switch_mode;
      ConstraintLayout switchModeButton = (ConstraintLayout)ViewSubcomposition.findViewByIdRecursive(rootView, id);
      if(switchModeButton != null) {
         id = R.id.close;
         ImageView closeButton = (ImageView)ViewSubcomposition.findViewByIdRecursive(rootView, id);
         if(closeButton != null) {
            id = R.id.iv_icon;
            ImageView icon = (ImageView)ViewSubcomposition.findViewByIdRecursive(rootView, id);
            if(icon != null) {
               id = R.id.title;
               TextView title = (TextView)ViewSubcomposition.findViewByIdRecursive(rootView, id);
               if(title != null) {
                  id = R.id.title_container;
                  ConstraintLayout titleContainer = (ConstraintLayout)ViewSubcomposition.findViewByIdRecursive(rootView, id);
                  if(titleContainer != null) {
                     id = R.id.tv_text;
                     TextView text = (TextView)ViewSubcomposition.findViewByIdRecursive(rootView, id);
                     if(text != null) {
                        // The root is cast to ConstraintLayout, so a root of another type throws
                        // ClassCastException here.
                        return new ResourceViewBinding((ConstraintLayout)rootView, switchModeButton, closeButton, icon, title, titleContainer, text);
                     }
                  }
               }
            }
         }
      }

      // getResourceName returns the full package:type/name form of the missing view's ID.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
