/*
 * Persists a string map as one encrypted JSON file at dirPath/fileName for ThirdPartyIdProvider's
 * put, getStrings and putStrings. The first read locks the file, decrypts at most 2048 bytes into
 * the in-memory cache, and serves later keyed reads from that cache. Writes change only the cache;
 * when autoSave is set, they schedule one SaveTask a second later, which serializes and encrypts
 * the cache and rewrites the file under the same lock. Two static pairs remember the latest
 * encrypt and decrypt results so repeat conversions skip the crypto call. Storage must have been
 * mounted at construction, or file access is skipped.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.bdinstall.Oooo000;
import com.bytedance.bdinstall.o0OO00O;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class FileKeyValueStore extends ThirdPartyIdProvider
{
    private final Context context;
    private final String  dirPath;
    private final String  fileName;
    private final boolean autoSave;
    private       String  appId;

    private final String secretKey;
    /**
     * Null until the first file load. Once set, even to an empty map after a failed read, every
     * keyed read is served from it and the file is not read again.
     */
    private volatile Map<String, String> cache;
    /**
     * True while a delayed SaveTask is pending, so a burst of puts produces a single write.
     */
    private AtomicBoolean saveScheduled = new AtomicBoolean(false);

    // 缓存最近一次读取编码加密和解密
    private static volatile Pair<byte[], String> bytesCache;
    /**
     * textCache holds the last plaintext-to-bytes result of encodeValue, and bytesCache the last
     * bytes-to-plaintext result of decodeBytes. Both are static and so shared by every instance.
     */
    private static volatile Pair<String, byte[]> textCache;
    private final String storageState;

    FileKeyValueStore(Context context, boolean autoSave, String dirPath, String fileName, String secretKey, String appId)
    {
        // The storage state is read once here; a later mount or unmount is not noticed by this
        // instance.
        this.storageState = Environment.getExternalStorageState();
        this.dirPath = dirPath;
        this.autoSave = autoSave;
        this.context = context;
        this.fileName = fileName;
        this.secretKey = secretKey;
        this.appId = appId;
    }

    private Map<String, String> parseJsonMap(String text) throws JSONException
    {
        // Empty or null text, such as a failed decryption, yields an empty map instead of a parse
        // error.
        if (TextUtils.isEmpty(text))
        {
            return new ConcurrentHashMap<>();
        }
        else
        {
            JSONObject json = new JSONObject(text);
            Iterator<String> it = json.keys();
            Map<String, String> map = new ConcurrentHashMap<>();
            while (it.hasNext())
            {
                String key = it.next();
                // Every value must be a JSON string; a number would throw ClassCastException,
                // which getValue's catch absorbs, leaving an empty cache.
                map.put(key, (String) json.get(key));
            }

            return map;
        }
    }

    private byte[] encodeValue(String value)
    {
        // cache first
        if (textCache != null && o0OO00O.OooO0o(value, textCache.first))
        {
            // If the same text was the last one encoded, or the last one produced by decodeBytes,
            // the remembered bytes are reused without encrypting.
            return textCache.second;
        }

        // try cache
        if (bytesCache != null && o0OO00O.OooO0o(value, bytesCache.second))
        {
            return bytesCache.first;
        }

        // call encode
        byte[] bytes = null;
        try
        {
            // If encryption fails, the method returns null and no cache is updated.
            bytes = CryptoUtils.encryptAes(value, secretKey);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

        // save cache
        if (bytes != null)
        {
            textCache = new Pair<String, byte[]>(value, bytes);
        }

        return bytes;
    }

    private String decodeBytes(byte[] bytes)
    {
        // try cache
        if (bytesCache != null && Arrays.equals(bytes, bytesCache.first))
        {
            // Bytes just produced by encodeValue are found through textCache and map back to their
            // source text without decrypting.
            return bytesCache.second;
        }

        // try cache
        if (textCache != null && Arrays.equals(bytes, textCache.second))
        {
            return textCache.first;
        }

        // decode
        String result = null;
        try
        {
            // A decryption failure returns null, which parseJsonMap turns into an empty map.
            result = CryptoUtils.decryptAes(bytes, secretKey);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

        // save cache
        if (result != null)
        {
            bytesCache = new Pair<byte[], String>(bytes, result);
        }

        return result;
    }

    private String getFilePath()
    {
        return dirPath + "/" + fileName;
    }

    private String getValue(String key)
    {
        // 内存中已有
        if (!TextUtils.isEmpty(key) && cache != null)
        {
            // The memory path needs both a non-empty key and a loaded cache, so getValue(null)
            // always goes to the file and reloads the cache.
            String value = cache.get(key);

            if (InstallLogFacade.isDebugEnabled())
            {
                InstallLogFacade.debug("get key = " + key + " value = " + value + " way = memory dir = " + getFilePath());
            }

            return value;
        }

        // 检查存储状态
        if (!"mounted".equals(storageState))
        {
            // Returning here skips the finally block, so cache stays null; putValue handles that
            // case.
            return null;
        }

        RandomAccessFile ra = null;
        FileLock    fl = null;
        String      result = null;
        try
        {
            // 目录不存在则直接返回
            File dir = new File(dirPath);
            if (!dir.exists())
            {
                // A missing directory still reaches the finally block, which sets an empty cache.
                return result;
            }

            // 打开文件
            File f = new File(getFilePath());
            // Mode "rwd" creates the file when it is absent; a new, empty file reads -1 and is
            // skipped.
            ra = new RandomAccessFile(f, "rwd");
            // The exclusive lock blocks until any other holder, including writeFile in another
            // process, releases it, so a half-written file is never read.
            fl = ra.getChannel().lock();

            if (f.isFile())
            {
                // The buffer is one byte larger than the accepted size to detect oversized files.
                // A 2048-byte file is accepted, while a 3000-byte file reads 2049 bytes, is
                // rejected, and leaves an empty cache.
                byte[] bytes = new byte[2049];
                int length = ra.read(bytes, 0, 2049);

                if (length > 0 && length < 2049)
                {
                    byte[] tmpBytes = Arrays.copyOf(bytes, length);
                    String data = decodeBytes(tmpBytes);
                    // The whole file replaces the cache, even when no key was requested.
                    cache = parseJsonMap(data);

                    if (!TextUtils.isEmpty(key))
                    {
                        result = cache.get(key);
                        if (InstallLogFacade.isDebugEnabled())
                        {
                            InstallLogFacade.debug("get key = " + key + " value = " + result + " way = file dir = " + getFilePath());
                        }
                    }
                }
            }
        }
        catch (Throwable e)
        {
            // IO errors are silent and other errors are printed; in both cases the finally block
            // below still runs.
            if (!(e instanceof IOException))
            {
                e.printStackTrace();
            }
        }
        finally
        {
            // This guarantees a non-null cache after any file attempt, so later keyed reads take
            // the memory path.
            if (cache == null)
            {
                cache = new ConcurrentHashMap<String, String>();
            }

            // The lock is released before the file is closed.
            if (fl != null)
            {
                try
                {
                    fl.release();
                }
                catch (Exception e)
                {
                    // ignore
                }
            }

            if (ra != null)
            {
                try
                {
                    ra.close();
                }
                catch (Exception e)
                {
                    // ignore
                }
            }
        }

        return result;
    }

    private void putValue(String key, String value)
    {
        if (cache == null)
        {
            // The saved file is loaded first so that this write merges with its entries instead of
            // replacing them.
            getValue(null);
            if (cache == null)
            {
                // This is reached when storage was not mounted and getValue returned before
                // creating a cache.
                cache = new ConcurrentHashMap<>();

            }
        }

        // 缓存未变更
        if (o0OO00O.OooO0o(cache.get(key), value))
        {
            return;
        }

        // remove
        if (TextUtils.isEmpty(value))
        {
            // A null or empty value deletes the key; for example, put("k", "") removes "k".
            if (cache.containsKey(key))
            {
                cache.remove(key);
            }
        }
        else
        {
            // 添加或更新
            cache.put(key, value);
        }

        // Only the first change since the last save schedules one. For example, three puts within
        // a second produce one SaveTask that writes all three changes.
        if (autoSave && saveScheduled.compareAndSet(false, true))
        {
            // A runnable is posted on Oooo000.OooO0Oo(appId) with a 1000 ms delay and then hands a
            // new SaveTask to Oooo000.OooOO0 with the same appId.
            Oooo000.OooO0Oo(appId).postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    Oooo000.OooOO0(appId, new SaveTask());
                }

            }, 1000);
        }
    }

    private String toJsonString(Map<String, String> map) throws JSONException
    {
        if (map == null)
        {
            // A null map serializes to an empty string.
            return "";
        }
        else
        {
            JSONObject json = new JSONObject();
            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            while (it.hasNext())
            {
                Map.Entry<String, String> entry = it.next();
                json.put(entry.getKey(), entry.getValue());
            }

            return json.toString();
        }
    }

    private void writeFile(String text)
    {
        // 判断状态
        if (!"mounted".equals(storageState))
        {
            // An unmounted state drops the write, while the values remain in the cache.
            return;
        }

        RandomAccessFile ra = null;
        FileLock fl = null;

        try
        {
            File dir = new File(dirPath);
            // The directory is created when missing; if it cannot be created, the write is
            // dropped.
            if (!dir.exists() && !dir.mkdirs())
            {
                return;
            }

            File dataFile = new File(getFilePath());
            // Mode "rwd" writes content updates synchronously to the storage device.
            ra = new RandomAccessFile(dataFile, "rwd");

            // 未更新完成前不释放
            fl = ra.getChannel().lock();

            // Encryption happens while the lock is held, so a reader waits for the complete new
            // content.
            byte[] bytes = encodeValue(text);

            // Truncating first means shorter new content leaves no stale bytes from the old file.
            ra.setLength(0);
            ra.write(bytes);
        }
        catch (Throwable e)
        {
            if (!(e instanceof IOException))
            {
                e.printStackTrace();
            }
        }
        finally
        {
            if (fl != null)
            {
                try
                {
                    fl.release();
                }
                catch (Exception e)
                {
                    // ignore
                }
            }

            if (ra != null)
            {
                try
                {
                    ra.close();
                }
                catch (Exception e)
                {
                    // ignore
                }
            }
        }
    }

    @Override
    public void put(String name, String value)
    {
        putValue(name, value);
    }

    @Override
    public String remove(String name)
    {
        return getValue(name);
    }

    @Override
    protected void putStrings(String name, String[] value)
    {
        if (name == null || value == null)
        {
            return;
        }

        // For example, {"a","b"} is stored as "a\nb". An empty array joins to "", which putValue
        // treats as a delete, and elements containing newlines come back split.
        put(name, TextUtils.join("\n", value));
    }

    @Override
    protected String[] getStrings(String name)
    {
        String value = getValue(name);

        // A missing or empty value yields null rather than an empty array.
        if (TextUtils.isEmpty(value))
        {
            return null;
        }

        return value.split("\n");
    }

    @Override
    public void fillIds(List<String> idList)
    {
        if (idList == null)
        {
            return;
        }

        for (String key : idList)
        {
            // Each listed key is removed from the cache, with a save scheduled when autoSave is
            // set, before the superclass handles the list.
            putValue(key, null);
        }

        super.fillIds(idList);
    }

    private class SaveTask implements Runnable
    {

        @Override
        public void run()
        {
            // The flag is cleared before serializing, so a put arriving during this run schedules
            // another save instead of being lost.
            saveScheduled.set(false);

            String text = "";
            try
            {
                if (cache != null)
                {
                    // The live ConcurrentHashMap is serialized while other threads may still put;
                    // their entries may or may not be included.
                    text = toJsonString(cache);
                }
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
            writeFile(text);
        }

    }
}
