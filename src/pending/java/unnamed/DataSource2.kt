/*
 * Extends SourceBase with a read-only Marker2 property named source.
 */
package unnamed

public interface DataSource2 : SourceBase {
    
    public val source: Marker2
    
}
