package unnamed;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Whether the editor's AI menu is offered, shared by the screens of one activity: only to a
 * signed-in user on a note that has content.
 */
public class AiMenuViewModel extends ViewModel {
    private final MutableLiveData<Boolean> menuEnabled = new MutableLiveData<>(false);

    public LiveData<Boolean> getMenuEnabled() {
        return menuEnabled;
    }

    public void updateMenuState(Context context, boolean loggedIn, boolean notesEmpty) {
        menuEnabled.setValue(loggedIn && !notesEmpty);
    }
}
