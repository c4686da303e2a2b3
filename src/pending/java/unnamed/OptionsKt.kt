package unnamed

/**
 * Returns this builder unchanged; [options] is not applied.
 */
fun Configuration.Builder.applyOptions(options: Options.Builder) = this
