package unnamed;

/**
 * Final, empty subclass of InstanceProvider that adds no members of its own.
 */
public final class DefaultHolder2 extends InstanceProvider
{


}
