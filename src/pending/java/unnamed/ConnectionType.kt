/*
 * Declares the connection error category, with prefix con and one code.
 */
package unnamed

object ConnectionType : ErrorCodeProvider {
  override val prefix = "con"
  override val typeName = "Connection"
  override val errorCodes = intArrayOf(102301)
}
