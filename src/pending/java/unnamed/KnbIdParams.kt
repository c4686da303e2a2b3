package unnamed

/**
 * knbId is kept private; this class adds no public members to BaseParams.
 */
internal class KnbIdParams(private val knbId: String) : BaseParams()
