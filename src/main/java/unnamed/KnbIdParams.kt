package unnamed

/**
 * knbId is kept private; it is posted as a knowledge-base event.
 */
internal class KnbIdParams(private val knbId: String)
