package unnamed;

import android.widget.ListView;

import androidx.annotation.RestrictTo;

/**
 * Restricted to the library group; code outside that group should not use it.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface ListPopup {

    /**
     * Show the popup list.
     * 显示弹出列表。
     */
    void show();

    /**
     * 如果列表当前正在显示，返回 true。
     */
    boolean isShowing();

    /**
     * 隐藏弹出列表
     */
    void dismiss();

    /**
     * 返回弹出菜单的 ListView。
     */

    ListView getListView();
}
