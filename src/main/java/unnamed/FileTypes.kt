package unnamed

/** The documents a knowledge base takes in: their MIME types and file extensions. */
object FileTypes {
    private val supportedMimeTypes = mapOf(
        "application/pdf" to "pdf",
        "application/msword" to "doc",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to "docx",
        "text/plain" to "txt",
    )

    fun getSupportedMimeTypes(): Map<String, String> = supportedMimeTypes
}
