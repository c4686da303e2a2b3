/*
 * Hides a URL's query string when the instance's cryptor() switch is on. encryptUrl keeps a few
 * plain parameters and sends the whole original query through encryptQuery (UTF-8, gzip, then
 * TTEncryptUtils). It appends the result, Base64-encoded, as tt_info. encryptBytes is the shared
 * last step and returns its input unchanged when the switch is off. The static helpers stand
 * alone: they generate and check hex key/IV pairs, decrypt AES-CBC data with such a pair, and gzip
 * or un-gzip byte arrays.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.bytedance.frameworks.core.encrypt.TTEncryptUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对Query进行加密
 *
 */
public class UrlQueryEncryptor {

    /**
     * Tag list passed to every logListError call in this class.
     */
    private static final List<String> logTags = Collections.singletonList("EncryptUtils");

    /**
     * Parameters copied back into the URL in clear, in this order, when their value is not empty.
     */
    private static final String[] keepParams = { "aid", "app_version", "tt_data", "device_id" };

    public static final String[] deviceParams = {
        "aid", "version_code",
        "ab_version", "iid",
        "device_platform", "device_id"};

    public static final String[] platformParams = {"tt_data", "device_platform"};

    private final AppLogInstance config;

    public UrlQueryEncryptor(AppLogInstance config) {
        this.config = config;
    }

    public String encryptUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // With cryptor() off, the URL is returned exactly as given.
        if (!config.cryptor()) {
            return url;
        }
        final Uri uri = Uri.parse(url);
        final String query = uri.getQuery() == null ? "" : uri.getQuery();
        final List<Pair<String, String>> list = new ArrayList<>();
        // getQueryParameter gives the first value of a key, so a repeated key keeps only its first
        // value.
        for (String key : keepParams) {
            final String val = uri.getQueryParameter(key);
            if (!TextUtils.isEmpty(val))  {
                list.add(new Pair<>(key, val));
            }
        }
        final Uri.Builder builder = uri.buildUpon();
        //remove all of the query.
        builder.clearQuery();
        for (Pair<String, String> item : list) {
            builder.appendQueryParameter(item.first, item.second);
        }
        // The whole original query is encrypted, kept parameters included. For
        // ?aid=1&iid=7&device_id= the URL keeps aid=1 in clear, and tt_info carries
        // "aid=1&iid=7&device_id=".
        final byte[] encrypted = this.encryptQuery(query);
        // A null result from the encryptor leaves tt_info off, while an empty array still adds an
        // empty tt_info.
        if (encrypted != null) {
            // URL_SAFE uses - and _ in place of + and /; padding and line wrapping stay at their
            // defaults.
            byte[] ret = Base64.encode(encrypted, Base64.URL_SAFE);
            builder.appendQueryParameter("tt_info", new String(ret));
        }
        return builder.build().toString();
    }

    public byte[] encryptQuery(String query) {
        byte[] original;
        try {
            // If the encoding lookup fails, original becomes null, and gzipCompress turns that
            // into an empty array.
            original = query.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            config.getLogger().logListError(logTags, "get bytes failed", e);
            original = null;
        }

        // Gzips only when cryptor() is on; with it off, the raw UTF-8 bytes reach encryptBytes and
        // come back unchanged.
        if (config.cryptor()) {
            original = gzipCompress(original);
        }

        return encryptBytes(original);
    }

    public byte[] encryptBytes(byte[] original) {
        // A null input gives an empty array, not null.
        if (original == null) {
            return new byte[]{};
        }
        // Encrypts only when cryptor() is on, syncing the system config first when one is present.
        // A null result from TTEncryptUtils is reported as a pack event and then returned as null.
        if (config.cryptor()) {
            final SystemConfig sc = config.getConfig();
            if (sc != null) {
                sc.sync();
            }

            byte[] encryptBody = null;
            encryptBody = TTEncryptUtils.encrypt(original, original.length);

            if (encryptBody == null) {
                config.getEventHandlerImpl().report(EventCategory.pack, MonitorEvent2.f_to_bytes_encrypt);
            }

            return encryptBody;
        }
        return original;
    }

    /**
     * Accepts exactly the shape generateAesKeyAndIv makes: a 32-character key (16 bytes in hex)
     * and a 16-character IV (8 bytes in hex).
     */
    public static boolean isValidKeyPair(String[] keyPair) {
        return (keyPair != null && keyPair.length == 2
                && (!TextUtils.isEmpty(keyPair[0]) && keyPair[0].length() == 32)
                && (!TextUtils.isEmpty(keyPair[1]) && keyPair[1].length() == 16));
    }

    /**
     * Builds a random 128-bit AES key and 8 random IV bytes, both as lowercase hex. Any failure,
     * or a pair that fails isValidKeyPair, gives null.
     */
    public static String[] generateAesKeyAndIv() {
        try {
            String[] data = new String[2];
            KeyGenerator kgen = KeyGenerator.getInstance(AES_ALGORITHM);
            SecureRandom rand = new SecureRandom();
            kgen.init(128, rand);
            data[0] = toHex(kgen.generateKey().getEncoded());

            byte[] IV = new byte[8];
            rand.nextBytes(IV);
            data[1] = toHex(IV);
            if (isValidKeyPair(data)) {
                return data;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
    /**
     * Keeps the low 8 bits of each char, one byte per char, so a 32-character hex key becomes 32
     * bytes.
     */
    private static byte[] toLatin1Bytes(String text) {
        final int length = text.length();
        byte[] data = new byte[length];
        for (int i = 0; i < length; i ++) {
            data[i] = (byte) (text.charAt(i) & 0xFF);
        }
        return data;
    }

    /**
     * Lowercase hex, two characters per byte: 0x0A gives "0a" and (byte) -1 gives "ff"; a null
     * array gives an empty string.
     */
    private static String toHex(byte[] bytes) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; bytes != null && i < bytes.length; i ++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                // Append leading zero.
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    private static final String AES_CBC_ALGORITHM = "AES/CBC/PKCS7PADDING";
    private static final String AES_ALGORITHM = "AES";
    /**
     * The key and IV strings are used as text, not decoded from hex. A 32-character key therefore
     * gives a 32-byte AES-256 key, and a 16-character IV fills the 16-byte block. Any failure is
     * logged and returns null.
     */
    public static byte[] decryptAesCbc(byte[] data, String key, String iv) {
        try {
            Cipher c = Cipher.getInstance(AES_CBC_ALGORITHM);
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(toLatin1Bytes(key), AES_ALGORITHM), new IvParameterSpec(toLatin1Bytes(iv)));
            return c.doFinal(data);
        } catch (Throwable e) {
            LoggerBase.getLogger().logListError(logTags, "Cannot decrypt aes cbc", e);
        }
        return null;
    }

    /**
     * A null input gives an empty array. A write failure is logged, and whatever was buffered by
     * then is returned.
     */
    public static byte[] gzipCompress(byte[] source) {
        if (source == null) {
            return new byte[]{};
        }
        final ByteArrayOutputStream bos = new ByteArrayOutputStream(8192);
        GZIPOutputStream gos = null;
        try {
            gos = new GZIPOutputStream(bos);
            gos.write(source);
        } catch (Throwable e) {
            LoggerBase.getLogger().logListError(logTags, "gzip write failed", e);
        } finally {
            // Closing finishes the gzip stream and writes its trailer, so toByteArray must run
            // after close.
            if (gos != null) {
                try {
                    gos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bos.toByteArray();
    }
    /**
     * Null or empty input gives null. An IOException, such as from data that is not gzip or is cut
     * off, is swallowed, and the bytes decoded so far are returned, possibly an empty array.
     */
    public static byte[] gzipDecompress(byte[] compresed) {
        if (compresed == null || compresed.length <= 0) {
            return null;
        }

        byte[] uncompressed = null;
        ByteArrayInputStream bis = null;
        GZIPInputStream gzip = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bis = new ByteArrayInputStream(compresed);
            gzip = new GZIPInputStream(bis);
            byte[] buf = new byte[1024];
            int num;
            // read returns -1 at the end of the stream; a read of 0 writes nothing and the loop
            // continues.
            while ((num = gzip.read(buf)) >= 0) {
                bos.write(buf, 0, num);
            }
        } catch (IOException e) {

        } finally {
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException e) {

                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {

                }
            }
        }
        uncompressed = bos.toByteArray();

        return uncompressed;
    }
}
