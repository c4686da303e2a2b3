package unnamed

/**
 * Empty singleton that declares no members.
 */
object SharedInstance {

}
