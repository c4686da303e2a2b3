package unnamed

/**
 * Returns the four menu entries of this event.
 */
fun Event.menuItemsOf(): MutableCollection<MenuEntry> {
    // Calls menu() once per entry, in order delete, edit, disable, check.
    return mutableListOf(
        menu().deleteItem(),
        menu().editItem(),
        menu().disableItem(),
        menu().checkItem(),
    )
}
