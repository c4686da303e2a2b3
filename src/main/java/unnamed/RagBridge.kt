package unnamed

import javax.inject.Inject

/**
 * What an activity asks for to reach the knowledge-base part; RagBridgeModule binds it in the
 * activity component. No screen of this version asks for it, so it has no members yet.
 */
interface RagBridge

class RagBridgeImpl @Inject constructor() : RagBridge
