/*
 * Keeps a list fragment and a detail fragment in one container and switches between them by hiding
 * one and showing the other, without replacing either. The constructor reuses fragments already
 * registered under their class-name tags or adds new ones, so both exist before any show call.
 * currentPage records the last page shown, as "list" or "detail".
 */
package unnamed;

import com.mitara.notes.base.R;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mitara.notes.v2.detail.DetailFragment;
import com.mitara.notes.v2.list.ListFragment;

public class FragmentSwitcher {
    private ListFragment listFragment;
    private DetailFragment detailFragment;
    private final FragmentManager fragmentManager;
    /**
     * Null until showDetail or showList runs, because the constructor does not set it.
     */
    private String currentPage;

    public FragmentSwitcher(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        initFragments();
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public DetailFragment getDetailFragment() {
        return detailFragment;
    }

    public ListFragment getListFragment() {
        return listFragment;
    }

    /**
     * Looks each fragment up by its class-name tag first, so a restored manager does not get a
     * duplicate. Only a missing fragment is created and added under that tag, which leaves both
     * attached in the same container.
     */
    public void initFragments() {
        // List Fragment
        listFragment = (ListFragment) fragmentManager.findFragmentByTag(ListFragment.class.getName());
        if (listFragment == null) {
            listFragment = new ListFragment();
            Bundle args = new Bundle();
            listFragment.setArguments(args);
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, listFragment, ListFragment.class.getName())
                    .commit();
        }

        // Detail Fragment
        detailFragment = (DetailFragment) fragmentManager.findFragmentByTag(DetailFragment.class.getName());
        if (detailFragment == null) {
            detailFragment = new DetailFragment();
            Bundle args = new Bundle();
            detailFragment.setArguments(args);
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, detailFragment, DetailFragment.class.getName())
                    .commit();
        }
    }

    public void showDetail(boolean needSlideAnim) {
        // Hides the list and shows the detail in one transaction. commitAllowingStateLoss lets the
        // switch go through even after state has been saved, where commit would throw.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (needSlideAnim) {
            transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
        currentPage = "detail";
        transaction
                .hide(listFragment)
                .show(detailFragment)
                .commitAllowingStateLoss();
    }

    public void showList(boolean needSlideAnim) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (needSlideAnim) {
            transaction.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
        currentPage = "list";
        transaction
                .hide(detailFragment)
                .show(listFragment)
                .commitAllowingStateLoss();
    }
    public void showDetailWithSlide() {
        showDetail(true);
    }
}
