package unnamed;

/**
 * 字符串键值对类
 * 用于存储String类型的键值对数据
 */
public class StringPair3 {
    /**
     * 键名
     */
    private String key;
    /**
     * 值
     */
    private String value;

    /**
     * 获取值
     *
     * @return 值
     */
    public String getValue() {
        // Neither field has a setter, so both getters return null unless the fields are assigned.
        return value;
    }

    /**
     * 获取键名
     *
     * @return 键名
     */
    public String getKey() {
        return key;
    }
}
