package unnamed;

import java.io.File;
import java.util.Map;

/**
 * A multipart upload in the making: files and headers are added, finish() sends it and gives
 * the answer. The HTTP service that starts it does the sending.
 */
public abstract class MultipartBuilder {

    public abstract void addFilePart(String name, File file, String contentType, Map<String, String> headers);

    public abstract void addHeader(String name, String value);

    public abstract ApmHttpResponse finish() throws Exception;
}
