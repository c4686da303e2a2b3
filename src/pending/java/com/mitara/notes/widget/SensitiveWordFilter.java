/*
 * Maintains the list of sensitive words used to screen note text and refreshes that list from a
 * remote config. The list is read from a downloaded keywords file under the config storage path,
 * or from the bundled asset when no such file exists. It is decrypted through AESUtil and split
 * into one word per line. Checking text builds an AcTrie from the dictionary that NotesApplication
 * holds. An update fetches version JSON, verifies the host and version code, downloads the file,
 * checks its MD5, writes it through a temporary file, and only then records the new version code.
 */
package com.mitara.notes.widget;

import android.text.TextUtils;

import com.draberen.wordfilter.AcTrie;
import com.mitara.notes.NotesApplication;
import com.mitara.notes.utils.AESUtil;
import com.mitara.notes.utils.Constants;
import com.mitara.notes.utils.NotesDebug;
import com.mitara.notes.utils.NotesUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and keep no fields of their own. Shared state lives in the keywords file
 * on disk, the version code stored through NotesUtil, and the dictionary held by NotesApplication.
 */
public class SensitiveWordFilter {
    private static final String TAG = "SensitiveWordFilter";

    /**
     * Number of attempts executeHttpGetWithRetry makes for the version info; the keyword file
     * download itself is tried once.
     */
    private static final int RETRY_TIMES = 3;

    private static final String SENSITIVE_FILE_NAME = "keywords.txt";

    /**
     * Version info always comes from this fixed URL; only the download URI it names is checked
     * against the hosts below.
     */
    private static final String VERSION_INFO_URL = "https://setting.example/config/keyword_android.json";

    /**
     * Compared by exact string equality with URL.getAuthority(), so an explicit port or different
     * letter case makes the URI fail the check.
     */
    private static final String VERSION_INFO_TEST_HOST = "setting-test.example";
    private static final String VERSION_INFO_OFFICAL_HOST = "res.example";

    /**
     * Fields mirror the version JSON: the expected MD5 hex of the download, the integer version
     * compared with the stored code, and the URI to fetch.
     */
    private static class VersionInfo {
        public String mMd5;
        public int mCode;
        public String mUpdateUrl;

        public VersionInfo() {
        }

        public VersionInfo(String md5, int code, String updateUrl) {
            mMd5 = md5;
            mCode = code;
            mUpdateUrl = updateUrl;
        }

        public static VersionInfo parse(String info) {
            if (TextUtils.isEmpty(info)) {
                return null;
            }

            try {
                JSONObject object = new JSONObject(info);
                if (object != JSONObject.NULL) {
                    VersionInfo data = new VersionInfo();
                    data.mMd5 = object.getString("md5");
                    data.mCode = object.getInt("version");
                    data.mUpdateUrl = object.getString("uri");

                    return data;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Returns a sorted TreeSet in which duplicate lines collapse into one entry. On any read or
     * decrypt failure it returns whatever was read so far, possibly nothing, instead of throwing.
     */
    public static Set<String> loadSensitiveDictionary() {
        InputStream is = null;
        BufferedReader reader = null;
        Set<String> dictionary = new TreeSet<String>();
        try {
            // A downloaded copy takes precedence over the asset shipped with the app.
            File localFile = new File(Constants.CONFIG_STORAGE_PATH, SENSITIVE_FILE_NAME);

            // Check local file, if not exist, use assets file.
            if (localFile.exists()) {
                is = new FileInputStream(localFile);
            } else {
                is = NotesApplication.getNotesContext().getAssets().open(SENSITIVE_FILE_NAME); 
            }

            // If decryption yields null, the reader is never created and the empty set is
            // returned.
            InputStream decrypted = AESUtil.decryptFile(is);
            if (decrypted != null) {
                reader =  new BufferedReader(new InputStreamReader(decrypted, "UTF-8"));
                String word = null;
                while ((word = reader.readLine()) != null) {
                    dictionary.add(word);
                }
            }
        } catch (UnsupportedEncodingException e) {
            NotesDebug.e("Fail to load dictionary, ex:" + e.toString());
        } catch (IOException e) {
            NotesDebug.e("Fail to load dictionary, ex:" + e.toString());
        } finally {
            try {
                if (is != null) {
                    is.close();
                }

                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                NotesDebug.e("Fail to close, ex:" + e.toString());
            }
        }

        return dictionary;
    }

    /**
     * Returns true for null or empty text, when the application dictionary is null, or when
     * building or filtering throws. Otherwise it returns the value of acTrie.filter. The trie is
     * rebuilt from the whole dictionary on every call.
     */
    public static boolean isNotIncludeSensitiveWord(String text) {
        boolean isNotinclude = true;
        if (TextUtils.isEmpty(text)) {
            return isNotinclude;
        }

        AcTrie<String> acTrie = new AcTrie<String>();
        Set<String> dic = NotesApplication.getSensitiveDic();
        if (dic != null) {
            // build takes a map, so each word is mapped to itself and the value handed to hit is
            // the matched word.
            Map<String, String> map = new HashMap<String, String>();
            for (String word : dic) {
                map.put(word, word);
            }
            try {
                acTrie.build(map);
                // Individual hits are ignored; only the boolean returned by filter decides the
                // result.
                isNotinclude = acTrie.filter(text, new AcTrie.IHit<String>() {
                    @Override
                    public void hit(int start, int end, String value) {
                    }
                });
            } catch (Exception e) {
                NotesDebug.error("Fail to check content, ex:" + e.toString());
            }
        }

        return isNotinclude;
    }

    /**
     * Steps run in a fixed order: network check, version fetch, parse and host check, version
     * comparison, download, MD5 check, save, then record the version. Each failure logs and
     * returns without changing the stored code, so a later call tries again.
     */
    public static void checkAndUpdateConfigFile() {
        if (!NotesUtil.isOpenNetwork(NotesApplication.getNotesContext())) {
            NotesDebug.d("Check config file: no network");
            return;
        }

        // Get latest version info
        String versionInfo = executeHttpGetWithRetry(VERSION_INFO_URL);
        if (TextUtils.isEmpty(versionInfo)) {
            NotesDebug.e("Check config file: version data is null");
            return;
        }

        VersionInfo newInfo = VersionInfo.parse(versionInfo);
        if (newInfo == null || !isValidVersion(newInfo)) {
            NotesDebug.e("Check config file: fail to parse, data:" + versionInfo);
            return;
        }

        int oldCode = NotesUtil.getSensitiveFileVersionCode();
        // Equal codes also skip. With a stored 3 and a remote 3 nothing happens; a remote 4
        // proceeds to download.
        if (oldCode >= newInfo.mCode) {
            NotesDebug.d("Check config file: don't need to update: " + oldCode + "," + newInfo.mCode);
            return;
        }

        // Get config file data
        InputStream configData = executeHttpGet(newInfo.mUpdateUrl);
        if (configData == null) {
            NotesDebug.e("Check config file: Fail to get config data, url:" + newInfo.mUpdateUrl);
            return;
        }

        // The whole body is held in memory so the MD5 can be checked before anything is written to
        // disk.
        byte[] configBytes = readFully(configData);
        if (configBytes == null || !isMd5Matched(configBytes, newInfo.mMd5)) {
            NotesDebug.e("Check config file: md5 mismatch, url:" + newInfo.mUpdateUrl);
            return;
        }

        // The version code is stored only after a successful save, so a failed write leaves the
        // old code and the update is retried next time.
        if (saveDataToFile(new ByteArrayInputStream(configBytes))) {
            NotesUtil.setSensitiveFileVersionCode(newInfo.mCode);
            NotesApplication.restoreDic(null);
        }
    }

    /**
     * Returns null on a read error and closes the stream in every case.
     */
    private static byte[] readFully(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty expected digest returns false, so version info without an md5 never installs a
     * file. The digest becomes lowercase hex, two characters per byte. Masking with 0xff turns a
     * byte of -1 into "ff". The comparison ignores case and surrounding spaces in the expected
     * value.
     */
    private static boolean isMd5Matched(byte[] data, String expected) {
        if (TextUtils.isEmpty(expected)) {
            return false;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().equalsIgnoreCase(expected.trim());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Makes up to three immediate attempts and stops at the first non-null stream. If every
     * attempt fails, or the url is empty, inputStreamToString gets null and returns null, which
     * the caller treats as missing data.
     */
    private static String executeHttpGetWithRetry(String url) {
        InputStream data = null;
        if (!TextUtils.isEmpty(url)) {
            int retryTime = 0;
            while (retryTime < RETRY_TIMES) {
                retryTime++;
                data = executeHttpGet(url);
                if (data != null) {
                    break;
                }
            }
        }
        return inputStreamToString(data);
    }

    /**
     * Any exception, including a malformed URL or a connection error, is printed and turned into a
     * null return.
     */
    private static InputStream executeHttpGet(String url) {
        InputStream in = null;
        try {
            URL configUrl = new URL(url);
            in = configUrl.openStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return in;
    }

    /**
     * Decodes as UTF-8. On a read error it returns the text gathered so far and still closes the
     * stream.
     */
    private static String inputStreamToString(InputStream in) {
        if (in == null) {
            return null;
        }

        InputStreamReader reader = null;
        char[] buffer = new char[1024];
        StringBuffer sb = new StringBuffer();
        try {
            reader = new InputStreamReader(in, "UTF-8");
            int len = 0;
            while ((len = reader.read(buffer)) > 0) {
                sb.append(buffer, 0, len);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }

    private static boolean isValidVersion(VersionInfo info) {
        boolean isValid = false;
        if (info != null) {
            try {
                URL url = new URL(info.mUpdateUrl);
                String host = url.getAuthority();
                if (!TextUtils.isEmpty(host)) {
                    if (host.equals(VERSION_INFO_TEST_HOST) || host.equals(VERSION_INFO_OFFICAL_HOST)) {
                        isValid = true;
                    } else {
                        NotesDebug.e("Valid version info:" + url.toString());
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return isValid;
    }

    /**
     * Writes the bytes unchanged to keywords.tmp, then renames that file onto keywords.txt only if
     * the copy finished. A failed write deletes the temp file and leaves the existing keywords
     * file as it was. The loader decrypts the saved bytes when it reads them later.
     */
    private static boolean saveDataToFile(InputStream is) {
        boolean isSuccess = false;
        if (is == null) {
            return false;
        }

        // The directory must exist before FileOutputStream opens the temp file; otherwise a
        // FileNotFoundException is thrown.
        checkFolder();

        InputStream input = is;
        OutputStream output = null;
        File tempFile = new File(Constants.CONFIG_STORAGE_PATH, "keywords.tmp");
        int count = -1;
        int BUFFER_SIZE = 1024;

        try {
            byte[] data = new byte[BUFFER_SIZE];
            output = new FileOutputStream(tempFile);
            while ((count = input.read(data, 0, BUFFER_SIZE)) != -1) {
                output.write(data, 0, count);
            }
            isSuccess = true;
            NotesDebug.d("Save config file OK");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }

                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (isSuccess) {
                File targetFile = new File(Constants.CONFIG_STORAGE_PATH, SENSITIVE_FILE_NAME);
                tempFile.renameTo(targetFile);
            } else {
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }
        return isSuccess;
    }

    /**
     * Creates the config directory when absent and adds a .nomedia marker so Android's media
     * scanner skips it. Failures are only logged, and the save attempt continues.
     */
    private static void checkFolder() {
        File config = new File(Constants.CONFIG_STORAGE_PATH);
        if (!config.exists()) {
            config.mkdirs();
        }

        if (config.exists()) {
            try {
                File nomedia = new File(config, ".nomedia");
                if (!nomedia.exists()) {
                    if (!nomedia.createNewFile()) {
                        NotesDebug.e("Fail to create nomedia file for config folder");
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
