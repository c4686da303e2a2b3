// Stand-in for the remote-settings SDK's instance creator, the base of the object a generated
// settings class keeps for building setting values.
package unnamed;

public abstract class InstanceCreatorBase {
}
