/*
 * ViewListener whose two callbacks do nothing, for places that need a listener but no reaction.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public class NoOpViewListener implements ViewListener {

    @Override
    public void onViewCreated(@NonNull View view) {

    }

    @Override
    public void onViewHidden(@NonNull View view) {

    }

}
