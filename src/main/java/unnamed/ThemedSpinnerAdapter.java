/*
 * Spinner adapter whose drop-down views can be given a Resources.Theme, possibly null, and whose
 * current theme can be read back.
 */
package unnamed;

import android.content.res.Resources;
import android.widget.SpinnerAdapter;

import androidx.annotation.Nullable;

public interface ThemedSpinnerAdapter extends SpinnerAdapter {
   void setDropDownViewTheme(@Nullable Resources.Theme theme);

   @Nullable
   Resources.Theme getDropDownViewTheme();
}
