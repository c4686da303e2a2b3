/*
 * Immutable holder for a task's name, version, path and signature, all set in the constructor;
 * only the signature has a getter.
 */
package unnamed;

public class TaskSpec
{
    private final String name;
    private final int version;
    private final String path;
    private final String signature;

    public TaskSpec(String name, int version, String path, String signature) {
        this.name = name;
        this.version = version;
        this.path = path;
        this.signature = signature;
    }

    public String getSignature()
    {
        return this.signature;
    }
}
