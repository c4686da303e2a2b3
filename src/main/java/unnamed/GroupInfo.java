/*
 * Serializable model with a group name and description, both defaulting to empty.
 */
package unnamed;

import java.io.Serializable;

public class GroupInfo implements BaseModel, Serializable {
    public String groupName = "";
    public String groupDesc = "";
}
