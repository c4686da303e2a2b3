package unnamed;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** an attach listener interface. */
public interface FragmentAttachListener {
    /**
     * fragment attached
     * @param fm Fragment manager
     * @param fragment Fragment
     */
    @MainThread
    void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment fragment);
}
