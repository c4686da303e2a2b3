/*
 * Suspends to request bounds for child coordinates, with the bounds supplied lazily through a
 * provider.
 */
package unnamed

interface BoundsRequester {
    suspend fun awaitBounds(childCoordinates: LayoutCoordinates, boundsProvider: () -> BoundsRect?)
}
