package unnamed;

/**
 * 占位符工具类
 */
public final class Placeholder3 {

    /**
     * 空方法，不执行任何操作
     */
    public static void doNothing() {
    }

}
