/*
 * Abstract base for outputs that adds nothing to InstructionSource.
 */
package unnamed

abstract class BaseOutput : InstructionSource
