/*
 * Serializable model of one protocol option: name, template URL, protocol number, group, and a
 * default-selection flag.
 */
package unnamed;

import java.io.Serializable;

public class ProtocolConfig implements BaseModel, Serializable {
    public String name = "";
    public String template_url = "";
    public String protocol_no = "";
    public String group = "";
    public boolean default_choose = false;
}
