package unnamed

/**
 * An instance along with the scope for when it should be considered lost or no longer valid.
 */
internal class ScopedInstance(
  public val scope: InstanceScope,
  public val location: Int,
  public var instances: Any?,
) {
  /**
   * The scope decides validity for the current instances value, which can be reassigned.
   */
  public fun hasInstances(): Boolean = scope.isValid(instances)
}
