/*
 * Callbacks for an options menu's lifecycle: inflating it, preparing it, handling a selected item,
 * and its closing.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;

public interface OptionsMenuListener {

    void onPrepareMenu(@NonNull Menu menu);

    void onMenuClosed(@NonNull Menu menu);

    boolean onItemSelected(@NonNull MenuItem item);

    void inflateMenu(@NonNull Menu menu, @NonNull MenuInflater inflater);
}
