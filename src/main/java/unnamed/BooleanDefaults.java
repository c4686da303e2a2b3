/*
 * Two public Boolean constants; DISABLED_FLAG is the same Boolean.FALSE object as FALSE_FLAG.
 */
package unnamed;

public final class BooleanDefaults
{
    public static final Boolean FALSE_FLAG = Boolean.FALSE;
    public static final Boolean DISABLED_FLAG = FALSE_FLAG;
}
