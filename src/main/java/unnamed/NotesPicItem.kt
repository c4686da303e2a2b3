package unnamed

/** The type DragItemState names; it uses no member of it. */
interface NotesPicItem
