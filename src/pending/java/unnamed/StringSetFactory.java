package unnamed;

import java.util.Collection;

/**
 * 字符串集合过滤器工厂类
 * 继承自AbstractParamResolver，负责将字符串集合转换为字符串前缀过滤器
 */
public class StringSetFactory extends AbstractParamResolver {

    /**
     * 构建前缀过滤器事件规则
     * 将过滤列表转换为PrefixFilter对象
     *
     * @param filterList 过滤的字符串集合
     * @return 字符串前缀过滤器事件规则
     */
    @Override
    EventRule buildResult(Collection<String> filterList) {
        // Each call wraps the given collection in a new PrefixFilter.
        return new PrefixFilter(filterList);
    }

}
