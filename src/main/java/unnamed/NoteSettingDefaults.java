package unnamed;

/**
 * Every getter returns a fixed constant, so repeated calls always yield equal values.
 */
public class NoteSettingDefaults {
    /**
     * 获取默认的排序方式，降序or升序
     *
     * @return 排序方式
     */
    public static String getDescOrder() {
        return "DESC";
    }

    /**
     * 根据指定字段时间排序
     *
     * @return 排序字段
     */
    public static String getTimeField() {
        return "TIME";
    }

    /**
     * 默认分组方式
     *
     * @return 分组方式
     */
    public static String getDefaultMode() {
        return "default";
    }

    /**
     * 默认数量为 1
     *
     * @return 默认数量
     */
    public static int getDefaultCount() {
        return 1;
    }

    /**
     * 默认缩放比例为 1.0
     *
     * @return 默认缩放比例
     */
    public static float getDefaultScale() {
        return 1.0f;
    }
}
