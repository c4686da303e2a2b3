/*
 * Observer contract with a session check and a callback that delivers loaded items.
 */
package unnamed

import java.util.Collection

interface ItemObserver: ObserverBase {

    fun onItemsLoaded(session: Session, items: Collection<LoadedItem>)

    fun canHandle(session: Session): Boolean
}
