/*
 * Converts a string through ConvertedResultFactory and ignores the given options.
 */
package unnamed

class StringToDataConverter : Converter2<String, ConvertedResult> {
    override fun convert(data: String, options: ConvertOptions): ConvertedResult {
        return ConvertedResultFactory.create(data)
    }

}
