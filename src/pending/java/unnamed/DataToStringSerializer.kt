package unnamed

/**
 * Formats the data as its own [toString] result.
 */
public class DataToStringSerializer: Formatter2<UriComponents> {
    /**
     * options are ignored; the output depends only on data.toString().
     */
    override fun format(data: UriComponents, options: LoadOptions): String = data.toString()
}
