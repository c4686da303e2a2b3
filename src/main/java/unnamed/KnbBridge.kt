/*
 * Declares a suspending lookup that returns KmpKnbInfo for a knb id, or null.
 */
package unnamed

interface KnbBridge {
    suspend fun callKnbMethod(knbId: String): KmpKnbInfo?
}
