package unnamed

/**
 * Binder contract: a view holder check paired with binding a component collection to it.
 */
interface ItemBinder : PackageFragmentProvider {
    fun canBind(viewHolder: Callback3): Boolean
    fun bindItems(viewHolder: Callback3, items: Collection<AppComponents>)
}
