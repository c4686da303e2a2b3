package unnamed

object SubscriptionRegistry {
    private val subscriptions = mutableMapOf<Int, Any>()

    /**
     * Removing an id that is not present does nothing.
     */
    fun unsubscribe(subscriptionId: Int) {
        subscriptions.remove(subscriptionId)
    }
}
