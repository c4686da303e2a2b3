/*
 * Decompresses a zlib byte array and decodes the output as text in a named charset, UTF-8 by
 * default. Output is gathered in 1 KB chunks until the Inflater reports the stream finished. Any
 * failure inside the loop gives an empty string instead of an exception.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class InflateUtil {
    public static String inflateToString(byte[] data) {
        return inflateToString(data, "UTF-8");
    }

    public static String inflateToString(byte[] data, String charset) {

        Inflater inflater = new Inflater();

        inflater.reset();

        inflater.setInput(data, 0, data.length);

        ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length);

        try {
            byte[] buffer = new byte[1024];

            while (!inflater.finished()) {

                int count = inflater.inflate(buffer);
                // A zero count while the inflater wants more input or a dictionary means the data
                // can never finish, so throwing here keeps the loop from spinning forever on
                // truncated input.
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException("incomplete zlib data");
                }

                baos.write(buffer, 0, count);
            }

            data = baos.toByteArray();
        } catch (Exception e) {

            e.printStackTrace();
            data = new byte[0];
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        inflater.end();

        return new String(data, Charset.forName(charset));
    }
}
