package unnamed;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public final class ShortcutBuilders {

    /**
     * 获取 ShortcutInfo.Builder 对象
     *
     * @param context 上下文对象
     * @param id      快捷方式id
     * @return ShortcutInfo.Builder 对象
     */
    public static ShortcutInfo.Builder createBuilder(Context context, String id) {
        // Each call returns a new builder for this id with nothing else set.
        return new ShortcutInfo.Builder(context, id);
    }

}
