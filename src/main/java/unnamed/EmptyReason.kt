package unnamed

/** Why the import list shows its empty state: nothing to import, or no search match. */
enum class EmptyReason {
    ListEmpty,
    SearchEmpty,
}
