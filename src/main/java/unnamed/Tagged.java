package unnamed;

/**
 * 用于标记组件
 */
public interface Tagged {

    /**
     * 返回组件的标记
     * @return 组件标记
     */
    String getTag();

}
