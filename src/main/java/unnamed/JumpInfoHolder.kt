/*
 * Wraps a JumpInfoModel so it can travel as an ActionPayload.
 */
package unnamed

class JumpInfoHolder(val jumpInfoModel: JumpInfoModel) : ActionPayload
