/*
 * Declares the operations that a toolbar or action bar host must offer: overflow menu control and
 * queries, menu installation and expansion, navigation and display-option modes, title, icon and
 * visibility, a fade animation, and window callbacks. It holds no state or logic; all behavior and
 * any call order come from its implementations.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.RestrictTo;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ScrollingTabContainerView;

/**
 * Lint limits use to code in the same library group prefix; this has no effect at run time.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface ToolbarWrapper {

    boolean hasExpandedActionView();

    boolean canShowOverflowMenu();

    boolean isOverflowMenuShowing();

    boolean isTitleTruncated();

    boolean showOverflowMenu();

    boolean hideOverflowMenu();

    void setMenu(Menu newMenu, androidx.appcompat.view.menu.MenuPresenter.Callback presenterCallback);

    void expandMenus();

    void setNavigationMode(int mode);

    Menu getMenu();

    int getDisplayOptions();

    androidx.core.view.ViewPropertyAnimatorCompat startFadeAnimation(int visibility, long duration);

    void setEmbedded(boolean isEmbedded);

    ViewGroup getParentView();

    void dismissPopupMenus();

    void setCollapsible(boolean collapsible);

    void setTabContainer(ScrollingTabContainerView scrollingTabContainerView);

    void collapseMenus();

    void setDisplayOptions(int options);

    int getNavigationMode();

    void setMenuPresenters(androidx.appcompat.view.menu.MenuPresenter.Callback presenterCallback, MenuBuilder.Callback menuCallback);

    void setMenuPrepared();

    void collapseActionView();

    Context getContext();

    CharSequence getTitle();

    /**
     * The overloads take either a drawable resource id or an already built Drawable.
     */
    void setIcon(int resId);

    void setIcon(Drawable icon);

    void setVisibility(int visibility);

    void setWindowCallback(Window.Callback callback);

    void setWindowTitle(CharSequence charSequence);

}
