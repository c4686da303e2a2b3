/*
 * Zstandard compression: encryptWithKey uses the key as a dictionary, and decryptWithVersion
 * compresses at a plain level without one.
 */
package unnamed;

import com.bytedance.compression.zstd.ZstdCompress;
import com.bytedance.compression.zstd.ZstdDictCompress;

import java.util.Arrays;

public class ZstdCompressor implements CryptoCodec {
    private byte[] dictionary;
    private int dictLevel;
    /**
     * Zstd dictionary compress reference
     */
    private ZstdDictCompress dictCompressor;
    @Override
    public byte[] encryptWithKey(byte[] src, byte[] key, int level) {

        // A null key gives null rather than output without a dictionary.
        if (key == null) {
            return null;
        }

        // The dictionary compressor is rebuilt only when the key bytes or the level differ from
        // the previous call, e.g. the same key at level 3 twice reuses it.
        if (dictCompressor == null || !Arrays.equals(key, dictionary) || level != dictLevel) {
            dictCompressor = new ZstdDictCompress(key, level);
            dictionary = key;
            dictLevel = level;
        }

        return ZstdCompress.compress(src, dictCompressor);
    }

    @Override
    public byte[] decryptWithVersion(byte[] src, int level) {
        return ZstdCompress.compress(src, level);
    }
}
