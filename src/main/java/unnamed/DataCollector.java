/*
 * Contract for a component that runs one data-collection pass.
 */
package unnamed;

public interface DataCollector {
    /**
     * 执行数据采集
     */
    void doCollect();
}
