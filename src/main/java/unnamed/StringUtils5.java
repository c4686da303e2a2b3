package unnamed;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * string utils all in static space
 *
 */
public final class StringUtils5 {
    /**
     * Blank input, including whitespace only, and any exception both return null.
     */
    public static String sha1(final String s) {
        try {
            if (isBlank(s)) {
                return null;
            }

            final MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(s.getBytes("UTF-8"));
            final byte[] digest = md.digest();

            final StringBuilder result = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // Output is 40 lowercase hex characters. A negative byte formats unsigned, so
                // (byte) -1 gives "ff".
                result.append(String.format("%02x", digest[i]));
            }
            return result.toString();
        } catch (final Exception ex) {
            return null;
        }
    }

    /**
     * The printed trace includes any cause chain.
     */
    public static String stackTraceToString(final Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);

        throwable.printStackTrace(pw);
        return sw.toString();
    }


    /**
     * 如果map不存在, 返回defaultValue
     */
    public static String getOrDefault(final Map<String, String> map,
                                      final String key, final String defaultValue) {

        if (map == null) {
            return defaultValue;
        }

        final String value = map.get(key);

        if (value == null) {
            return defaultValue;
        }

        return value;
    }

    /**
     * <p>Checks if a String is whitespace, empty ("") or null.</p>
     *
     * <pre>
     * StringUtils.isBlank(null)      = true
     * StringUtils.isBlank("")        = true
     * StringUtils.isBlank(" ")       = true
     * StringUtils.isBlank("bob")     = false
     * StringUtils.isBlank("  bob  ") = false
     * </pre>
     *
     * @param str the String to check, may be null
     * @return <code>true</code> if the String is null, empty or whitespace
     */
    public static boolean isBlank(String str) {
        int strLen;

        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }

        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    public static boolean equalsNullSafe(String string, String other) {
        if (string == null)
            return other == null;
        else
            return string.equals(other);
    }

    /**
     * <p>Checks if a String is not empty (""), not null and not whitespace only.</p>
     *
     * <pre>
     * StringUtils.isNotBlank(null)      = false
     * StringUtils.isNotBlank("")        = false
     * StringUtils.isNotBlank(" ")       = false
     * StringUtils.isNotBlank("bob")     = true
     * StringUtils.isNotBlank("  bob  ") = true
     * </pre>
     *
     * @param str the String to check, may be null
     * @return <code>true</code> if the String is
     * not empty and not null and not whitespace
     */
    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Reads the hidden SystemProperties class by reflection. Any failure returns defValue.
     */
    public static String getSystemProperty(String key, String defValue) {
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", String.class, String.class);
            return (String) getMethod.invoke(null, key, defValue);
        } catch (Exception e) {}
        return defValue;
    }

    /**
     * Rejects bytes 0x00–0x1F and 0x7F–0xFF. Bytes come from the platform default charset.
     */
    public static boolean isPrintableAscii(String input){
        byte[] bytes=input.getBytes();
        for (int i=0; i < bytes.length; i++){
            int bAscii = (int) bytes[i];
            if(bAscii < 0x20 || bAscii >= 0x7f){
                return  false;
            }
        }
        return true;
    }


    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * gzipWrite the string to length+gzip(string) and then encode to base64
     * @param rawString to be gzipped
     * @return a probably binary string encoded with Base64
     */
    public static String gzipWithLengthBase64(String rawString) {
        try {
            // The prefix is the UTF-16 char count, not the byte count of the UTF-8 data.
            byte[] lenByte = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(rawString.length()).array();
            ByteArrayOutputStream os = new ByteArrayOutputStream(rawString.length());
            GZIPOutputStream gos = new GZIPOutputStream(os);
            gos.write(rawString.getBytes("UTF-8"));
            // Closing writes the gzip trailer, which must happen before the bytes are read.
            gos.close();
            os.close();
            byte[] oldBuffer = os.toByteArray();
            byte[] newBuffer = new byte[oldBuffer.length + 4];
            System.arraycopy(lenByte, 0, newBuffer, 0, 4);
            System.arraycopy(os.toByteArray(), 0, newBuffer, 4, os.toByteArray().length);
            // URL_SAFE without NO_WRAP keeps padding and line breaks in the output.
            String base64Str = Base64.encodeToString(newBuffer, Base64.URL_SAFE);
            return base64Str;
        } catch (Exception e) {
            // Any failure returns an empty string, never null.
            return "";
        }
    }


    public static String gzipBase64(String string) {
        // Blank input and any exception both yield an empty string.
        if (isBlank(string)) {
            return "";
        }

        String result = "";

        try {
            ByteArrayInputStream zIn = new ByteArrayInputStream(string.getBytes("utf-8"));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(baos);

            byte[] buffer = new byte[1024];
            int offset = -1;

            while (-1 != (offset = zIn.read(buffer, 0, buffer.length))) {
                gzipOutputStream.write(buffer, 0, offset);
            }

            gzipOutputStream.flush();
            // Closing before toByteArray makes sure the gzip trailer is in the output.
            gzipOutputStream.close();

            byte[] encodeBuffer = baos.toByteArray();
            baos.flush();
            baos.close();

            zIn.close();

            // Uses the standard alphabet on a single line, unlike the URL-safe variant above.
            result = new String(Base64.encode(encodeBuffer, Base64.NO_WRAP));
        } catch (Exception ex) {
            // ignore
        }

        return result;
    }
}
