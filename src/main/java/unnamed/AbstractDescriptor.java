/*
 * Base for named values: subclasses supply name and value, and getTag is overridable.
 */
package unnamed;

public abstract class AbstractDescriptor
{
    public String getTag()
    {
        return "";
    }

    public abstract String getName();

    public abstract String getValue();
}
