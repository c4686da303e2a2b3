/*
 * Keeps a private id-keyed map of subscriptions; removing an absent id changes nothing.
 */
package unnamed

object SubscriptionCache {

    private val subscriptions: MutableMap</* subscriptionId */ Int, Any> =
        mutableMapOf()

    fun removeSubscription(subscriptionId: Int) {
        subscriptions -= subscriptionId
    }
}
