/*
 * Function call contract that narrows BaseFunctionCall's result to VersionedMarker and adds a
 * completion flag.
 */
package unnamed

interface FunctionCall : BaseFunctionCall {
  public val isComplete: Boolean
  public override val result: VersionedMarker?
  public override fun getArguments(): List<FunctionArgument>
}
