/*
 * Implements FrontierPushManager by passing start and listener registration straight to
 * FrontierPush.
 */
package unnamed

class FrontierPushAdapter : FrontierPushManager {
    override fun start() {
        FrontierPush.start()
    }

    override fun registerFrontierPush(onMessageReceiveListener: WsMessageListener) {
        FrontierPush.registerFrontierPush(onMessageReceiveListener)
    }
}
