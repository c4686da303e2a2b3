/*
 * Wraps a file path as a FileSourceBase.Base and keeps the path as a read-only property.
 */
package unnamed

class FileSource(val filePath: String) : FileSourceBase.Base()
