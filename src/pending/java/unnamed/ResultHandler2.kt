/*
 * Only interface contracts, with no behaviour of their own. A handler exposes a registry, a
 * location and a config, and writes nullable byte arrays through a Resolver or a Lookup. Resolvers
 * open Sinks; a Sink can open nested Sinks, write values and attributes, link entries and open a
 * Reader2, which can return to a Sink. A null return means nothing was opened or found.
 */
package unnamed

interface ResultHandler2 {
  val registry: Registry
  fun writeRecord(type: Resolver, cls: ByteArray?)

  fun writeEntry(entryFile: Lookup, cls: ByteArray?)
  val location: String
  val config: RawEvent

  interface Lookup {
    /**
     * Unlike findEntryWith, this returns the extended resolver that can also open indexed sinks.
     */
    fun findEntry(serviceName: Name, className: String): ResultHandler2.ExtendedResolver?

    fun findEntryWith(serviceName: Name, className: String, attribute: Any?): Resolver?
  }

  interface Resolver {
    fun openWriter(entryName: RawEvent, attributes: SourceElement): Sink?

    fun close()
  }

  interface Sink {
    fun openSink(name: Name?, entryName: RawEvent): Sink?

    fun writeValue(bytes: Name?, value: ArrayClassId)

    fun writeAttribute(attributeName: Name?, value: Any?)

    fun flush()

    fun linkEntry(entry: Name?, loadData: RawEvent, bytes: Name)


    fun openReader(name: Name?): Reader2?
  }

  interface Reader2 {
    fun readValue(attributeName: ArrayClassId)

    fun close()

    fun accept(visitor: Any?)
    fun findSink(s: RawEvent): Sink?

    fun bindEntry(from: RawEvent, to: Name)
  }

  interface ExtendedResolver : Resolver {
    fun openIndexed(index: Int, attr: RawEvent, attrIO: SourceElement): Sink?
  }
}
