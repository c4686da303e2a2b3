/*
 * Holds one parameter's id, name, value type, value and enabled flag. A constructor sets them once
 * and getters read them; there are no setters.
 */
package unnamed;

public class ParamInfo {
    private int id;
    private Class<?> valueType;
    private String name;
    private boolean enabled;
    private Object value;

    /**
     * With only an id, the name, type and value stay null and enabled stays false.
     */
    public ParamInfo(int id) {
        this.id = id;
    }

    public Object getValue() {
        return value;
    }

    public Class<?> getValueType() {
        return valueType;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ParamInfo(int id, Class<?> valueType, String name, Object value, boolean enabled) {
        this.id = id;
        this.valueType = valueType;
        this.name = name;
        this.value = value;
        this.enabled = enabled;
    }

}
