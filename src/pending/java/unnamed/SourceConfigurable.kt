/*
 * Implementers set up a source named by a string and receive a block taking a
 * SourceConfig.Builder.
 */
package unnamed

public interface SourceConfigurable {
    public fun initSource(source: String, initBlock: (SourceConfig.Builder) -> Unit)
}
