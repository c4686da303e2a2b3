package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds static state for plugin components: an ordered list, a map from plugin type to component,
 * and a comma-separated name string. register appends to the list and the names, while
 * findComponent reads only the map.
 */
public class ComponentRegistry {

    private static final Map<Integer, PluginComponent> registry = new HashMap<>();
    private static final List<PluginComponent> components = new ArrayList<>();
    private static String names = "";

    /**
     * 获得已经注册的组件列表
     */
    public static List<PluginComponent> getComponents() {
        return components;
    }

    /**
     * 返回 pluginType 类别的插件组件
     */
    public static PluginComponent findComponent(int... pluginType) {
        // Types are tried in the given order and the first hit wins; no arguments or no match
        // gives null.
        for (int type : pluginType) {
            PluginComponent component = registry.get(type);
            if (component != null) return component;
        }
        return null;
    }

    /**
     * 获得已经注册的组件名字
     */
    public static String getNames() {
        return names;
    }

    /**
     * 注册 untracked 组件
     * 只注册，没有提供组件和类型的索引信息
     */
    public static void register(PluginComponent... plugins) {
        // Names are recorded before the list grows, so the contains check sees only earlier
        // registrations. A plugin repeated within one call is named twice, and a re-registered
        // plugin is still appended to the list.
        recordNames(plugins);
        Collections.addAll(components, plugins);
    }

    /**
     * 记录组件的名字
     */
    private static void recordNames(PluginComponent... plugins) {
        for (PluginComponent plugin : plugins) {
            if (registry.containsValue(plugin) || components.contains(plugin)) continue;
            String name = plugin.getName();
            if (names.length() > 0) names += ",";
            names += name;
        }
    }
}
