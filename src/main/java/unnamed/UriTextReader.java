/*
 * Reads a Uri's text in one of two ways chosen by scheme. Content URIs are opened through the
 * ContentResolver and decoded as UTF-8. File URIs are turned into a decoded path, their charset is
 * guessed from the first two bytes, and they are then read. Every path ends in readStream, which
 * stops once about 30720 characters have been read. Any failure is printed and gives back null or
 * the text read so far.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class UriTextReader {
    public static String readText(Context context, Uri uri) {
        String scheme = uri.getScheme();
        // Any scheme other than content or file, or a null scheme, yields null.
        if ("content".equals(scheme)) {
            return readContentUri(context, uri);
        }
        if ("file".equals(scheme)) {
            // The resolved path is percent-decoded before it is opened, so an escaped name such as
            // "a%20b.txt" opens "a b.txt".
            return readFilePath(Uri.decode(FileUriResolver.getFilePathFromUri(context, uri)));
        }
        return null;
    }

    public static String readContentUri(Context context, Uri uri) {
        String content = null;
        InputStream is = null;
        if (uri != null) {
            try {
                // The inner catch turns any open or read failure into a null result, while the
                // outer finally still closes the stream.
                try {
                    is = context.getContentResolver().openInputStream(uri);
                    content = readStreamUtf8(is);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return content;
    }

    public static String readFilePath(String filePath) {
        String content = null;
        InputStream is = null;
        try {
            if (!TextUtils.isEmpty(filePath)) {
                is = new FileInputStream(filePath);
                // detectCharset opens its own stream, so the stream is still at byte 0 when
                // readStream starts.
                String charset = detectCharset(filePath);
                content = readStream(is, charset);
            }
            return content;
        } catch (Exception e) {
            e.printStackTrace();
            // If FileInputStream or detectCharset throws, content is still null, so null is
            // returned.
            return content;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Leaves the stream open; the caller closes it.
     */
    public static String readStreamUtf8(InputStream stream) {
        return readStream(stream, "UTF-8");
    }

    public static String readStream(InputStream stream, String charset) {
        if (stream == null) {
            return null;
        }
        // The size check runs before each read of up to 1024 chars, so the result can exceed the
        // cap: at 30719 chars one more read can reach 31743.
        int maxSize = 30720;
        StringBuilder builder = new StringBuilder();

        int size_buf = 1024;
        char[] buffer = new char[size_buf];
        Reader reader = null;
        try {
            reader = new InputStreamReader(stream, charset);
            while (builder.length() < maxSize) {
                int ret = reader.read(buffer);
                // A return of -1 at end of stream, or of 0, ends the loop.
                if (ret > 0) {
                    builder.append(buffer, 0, ret);
                } else {
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    private static String detectCharset(String filePath) throws Exception {
        String charset;
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(filePath));
        // Joins the first two bytes into a big-endian value: EF BB gives 0xEFBB. A file shorter
        // than two bytes makes read return -1, which gives a negative value and lands on GBK.
        int p = (bis.read() << 8) + bis.read();
        switch (p) {
            case 0xefbb:
                charset = "UTF-8";
                break;
            // Bytes FF FE.
            case 0xfffe:
                charset = "Unicode";
                break;
            // Bytes FE FF.
            case 0xfeff:
                charset = "UTF-16BE";
                break;
            default:
                charset = "GBK";
        }
        bis.close();
        return charset;
    }
}
