package unnamed

/** The type that DragItemState names; it uses no member of it. */
interface NotesPicItem
