/*
 * Exposes Sink.Noop through a top-level function for callers that need a Sink.
 */
package unnamed

fun getNoopSink(): Sink = Sink.Noop
