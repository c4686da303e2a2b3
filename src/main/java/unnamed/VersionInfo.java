/*
 * Holds a name, a value and integer start and end positions as public mutable fields.
 */
package unnamed;

public class VersionInfo {

    public String name;
    public String value;
    public int start;
    public int end;
}
