/*
 * Holds six report description values, name, version, type, description, title and a nullable
 * Integer code, each written through its own setter; the class itself offers no way to read them
 * back.
 */
package unnamed;

public class ReportConfig2 {
    private String name;
    private String version;
    private String type;
    private String description;
    private String title;
    private Integer code;

    public void setName(String name) {
        this.name = name;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setCode(Integer code){
        this.code = code;
    }
}
