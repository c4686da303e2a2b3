/*
 * Screens note text for sensitive words and keeps the local word list current. A singleton loads
 * an encrypted word list, preferring the downloaded copy in a config directory under the data
 * directory and falling back to the bundled asset, then decrypts it into a set for a shared
 * matcher. checkSensitiveWords sends text to an online check when the network is on and falls back
 * to the local matcher when the server gives no usable answer; asynchronous results reach
 * OnCheckCallback on the main thread. An hourly background loop and the server's disable reply
 * both run a version and MD5 check that downloads a new list into a temp file, renames it into
 * place and reloads the matcher.
 */
package com.mitara.notes.widget;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TimingLogger;

import com.mitara.notes.retrofit.DownloadRetrofitManager;
import com.mitara.notes.retrofit.OnLineCheckManager;
import com.mitara.notes.retrofit.SensitiveRetrofitManager;
import com.mitara.notes.retrofit.bean.OnLineCheckResult;
import com.mitara.notes.retrofit.bean.VersionCheckBean;
import com.mitara.notes.retrofit.services.DownloadService;
import com.mitara.notes.retrofit.services.SensitiveService;
import com.mitara.notes.utils.NotesUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.AesStreamCrypto;
import unnamed.NotesLog;
import unnamed.LineUtils;

public class SensitiveWordManager {
    private static final String TAG = "SensitiveWordManager";
    private static final boolean DEBUG = false;
    /**
     * Directory for the downloaded word list; the constructor and each update run create it when
     * it is missing.
     */
    private static final File sConfigFile = new File(Environment.getDataDirectory(), "smartisan/notes/config/");
    private static final String SENSITIVE_FILE_NAME = "keywords.txt";
    private static final String SENSITIVE_TMP_FILE = "keywords.tmp";
    private static final File sWordsFile = new File(sConfigFile, SENSITIVE_FILE_NAME);
    /**
     * Downloads are written here first and renamed onto sWordsFile only after a complete write, so
     * a broken transfer does not overwrite the live list.
     */
    private static final File sTmpWordsFile = new File(sConfigFile, SENSITIVE_TMP_FILE);
    /**
     * Static, so one matcher serves every check; the constructor and each successful download
     * update it.
     */
    private static SensitiveWordMatcher sWordMatcher = new SensitiveWordMatcher();
    /**
     * volatile lets the double-checked lock in getInstance see a fully built instance.
     */
    private static volatile SensitiveWordManager sSensitiveWordManager = null;

    /**
     * The context is used only by the call that creates the instance, to read assets; later calls
     * return the existing instance and ignore it.
     */
    public static SensitiveWordManager getInstance(Context context) {
        if (sSensitiveWordManager == null) {
            synchronized (SensitiveWordManager.class) {
                if (sSensitiveWordManager == null) {
                    sSensitiveWordManager = new SensitiveWordManager(context);
                }
            }
        }

        return sSensitiveWordManager;
    }


    /**
     * Runs once, reading and decrypting the word list synchronously on whichever thread first
     * calls getInstance.
     */
    private SensitiveWordManager(Context context) {
        // sConfigFile create
        if (!sConfigFile.exists()) {
            sConfigFile.mkdirs();
        }

        InputStream inputStream = null;
        if (sWordsFile.exists()) {
            //1. 首先读SDCard
            inputStream = readFromSDCardFile(sWordsFile);

            //2. 如果失败，则读取Assets
            if (inputStream == null) {
                NotesLog.logMessage("SensitiveWordManager: readFromSDCardFile() failed, try readFromAssets()");
                inputStream = readFromAssets(context);
            }

        } else {
            //sdcard 文件不存在
            //读取Assets
            inputStream = readFromAssets(context);
            if (inputStream == null) {
                NotesLog.logMessage("SensitiveWordManager: readFromAssets(), failed 1");

            }
        }

        // load it!
        if (inputStream != null) {
            Set<String> keywordSet = readWordsFromInputStream(inputStream);
            // An empty set, from a failed decrypt, a read error or an empty file, is not pushed,
            // so the matcher keeps whatever words it had.
            if (keywordSet.isEmpty()) {
                NotesLog.logError(TAG, "read words Error： words is empty.");
            } else {
                NotesLog.logError(TAG, "updateSensitiveWords, success");
                sWordMatcher.updateSensitiveWords(keywordSet);
            }
        } else {
            NotesLog.logError(TAG, "read words Error： inputStream is null.");
        }
    }

    /**
     * matches(text, true) returns the hits it finds, and an empty result means the text passes.
     * The TimingLogger splits are printed only when verbose logging is enabled for its tag.
     */
    private boolean isNotIncludeSensitiveWord(String text) {
        TimingLogger timings = new TimingLogger("SensitiveWordMatcher", "CheckWords");
        timings.addSplit("startCheck");
        boolean isNotIncludeSensitive = sWordMatcher.matches(text, true).isEmpty();
        timings.addSplit("endCheck");
        timings.dumpToLog();
        return isNotIncludeSensitive;
    }


    /**
     * onSuccess when the text passes, onFailure when it is rejected or the local check errors, and
     * onDisable when the server reports checking switched off, with the server's word-list
     * version.
     */
    public interface OnCheckCallback {

        void onSuccess();

        void onFailure();

        void onDisable(int version);
    }

    private interface LocalCheckCallback {

        void onSuccess();

        void onFailure();

    }

    /**
     * Used for the online step; onNeedRecheckWithLocal hands the text back when the server gives
     * no usable answer.
     */
    private interface OnLineCheckCheckCallback {
        void onSuccess();

        void onFailure();

        void onDisable(int version);

        void onNeedRecheckWithLocal(String text);
    }

    private void localCheck(final LocalCheckCallback callback, String text) {
        // Observable.just evaluates its argument at once, so the matching itself runs on the
        // caller's thread; subscribeOn and observeOn only move delivery of the boolean to the main
        // thread.
        Observable.just(isNotIncludeSensitiveWord(text))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure();
                    }

                    @Override
                    public void onNext(Boolean isNotIncludeSensitive) {
                        if (isNotIncludeSensitive) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                });
    }

    private void onlineCheck(final OnLineCheckCheckCallback callback, final String shareContent) {
        OnLineCheckManager.getInstance().checkOnline(shareContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OnLineCheckResult>() {
                    @Override
                    public void onCompleted() {
                        NotesLog.logDebug("checkOnLine", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        NotesLog.logDebug("checkOnLine", "onError:" + e);
                        // Network or parse errors are not treated as a rejection; the same text is
                        // checked again locally.
                        callback.onNeedRecheckWithLocal(shareContent);
                    }

                    @Override
                    public void onNext(OnLineCheckResult checkResult) {
                        NotesLog.logDebug("checkOnLine", "onNext:" + checkResult);
                        if (checkResult == null) {
                            callback.onNeedRecheckWithLocal(shareContent);
                            return;
                        }

                        //返回结果
                        if ("{}".equals(checkResult.getMessage())) {
                            callback.onNeedRecheckWithLocal(shareContent);
                            return;
                        }

                        //在线开启，则表示正常返回
                        if (checkResult.isEnable()) {
                            //是否通过检查
                            if (checkResult.isPass()) {
                                callback.onSuccess();
                            } else {
                                callback.onFailure();
                            }

                        } else {
                            //云端关闭
                            int version = checkResult.getVersion();
                            callback.onDisable(version);

                            //同时刷新本地敏感词库的版本信息
                            if(NotesUtil.getLastCheckVersion() != version) {
                                // isDelay false gives a single, non-repeating check, and this
                                // version is stored after a successful save.
                                updateSensitiveWordsIfNeed(false, version);
                            }
                        }

                    }
                });
    }

    /**
     * Returns null when the bundled asset is missing or cannot be opened.
     */
    private InputStream readFromAssets(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(SENSITIVE_FILE_NAME);
        } catch (IOException e) {
            e.printStackTrace();

        }
        return inputStream;
    }

    //从 sd 卡中读取敏感词
    private InputStream readFromSDCardFile(File targetFile) {
        InputStream inputStream = null;
        if(targetFile == null || !targetFile.exists()) {
            return null;
        }
        try {
            inputStream = new FileInputStream(targetFile);
        } catch (IOException e) {
            e.printStackTrace();

        }

        return inputStream;

    }

    // decrypt & split to Set
    private Set<String> readWordsFromInputStream(InputStream inputStream) {
        // TreeSet drops duplicate lines and keeps the words sorted; every line, blank ones
        // included, becomes an entry.
        Set<String> result = new TreeSet<String>();
        BufferedReader reader = null;

        try {
            // A null result from decryption returns the empty set without reading anything.
            InputStream decryptedStream = AesStreamCrypto.decryptStream("com.mitara.notes.notesinfo", inputStream);
            if (decryptedStream == null) {
                return result;
            }

            // The decrypted bytes are decoded with the platform default charset, and each line
            // read is one word.
            reader = new BufferedReader(new InputStreamReader(decryptedStream, Charset.defaultCharset()));

            String line = null;
            while ((line = reader.readLine()) != null) {
                result.add(line);
            }
        } catch (UnsupportedEncodingException e) {
            NotesLog.logError(TAG, "Fail to load dictionary, ex:" + e.toString());
        } catch (IOException e) {
            NotesLog.logError(TAG, "Fail to load dictionary, ex:" + e.toString());
        } finally {
            // The raw input stream is closed even when decryption returned null; closing the
            // reader also closes the decrypted stream it wraps.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                NotesLog.logError(TAG, "Fail to close, ex:" + e.toString());
            }
        }
        return result;
    }

    /**
     * Reloads the matcher from the file just saved. Unlike the constructor, it passes the set on
     * even when it is empty.
     */
    private void updateAfterCloudDownload(File targetFile) {
        if(!targetFile.exists()) {
            return;
        }

        InputStream inputStream =  readFromSDCardFile(targetFile);
        if(inputStream != null) {
            Set<String> keywordSet = readWordsFromInputStream(inputStream);
            sWordMatcher.updateSensitiveWords(keywordSet);
        }


    }

    /**
     * Starts a thread that waits 5 s and then begins the hourly update chain; a null context
     * returns without scheduling anything, and the context is not otherwise used.
     */
    public void updateSensitiveWordsRepeatDelay(Context context) {
        if(context == null) {
            return;
        }

        new Thread() {
            public void run() {
                super.run();
                try {
                    sleep(5 * 1000);
                    updateSensitiveWordsIfNeed(true, -1);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }.start();

    }

    /**
     * isDelay true makes the chain repeat hourly. version is the disabled-list version to record
     * after a save, or -1 to record nothing.
     */
    private void updateSensitiveWordsIfNeed(boolean isDelay, final int version) {
        NotesLog.logDebug(TAG, "start updateSensitiveWordsIfNeed()");
        //1. 获取远程最新的敏感词库版本
        SensitiveService service = SensitiveRetrofitManager.getInstance().create(SensitiveService.class);
        final DownloadService downloadService = DownloadRetrofitManager.getInstance().create(DownloadService.class);
        // sConfigFile create
        if (!sConfigFile.exists()) {
            sConfigFile.mkdirs();
        }
        Observable<ResponseBody> resultObservable = service.checkVersion()
                .filter(new Func1<VersionCheckBean, Boolean>() {//filter 判断是否需要下载
                    @Override
                    public Boolean call(VersionCheckBean versionCheckBean) {//返回true，表示需要重新下载
                        if (versionCheckBean == null) {
                            NotesLog.logTransition(TAG, "filter: 检查失败" );
                            return false;
                        }
                        // The download is skipped only when all three hold: the server version
                        // equals the stored one, the file exists, and its MD5 matches regardless
                        // of case. For example, a matching version with a deleted file still
                        // downloads.
                        boolean isLatestVersion = versionCheckBean.getVersion() == NotesUtil.getSensitiveFileVersionCode();
                        boolean hasSensitiveWordsFile = sWordsFile.exists();
                        String currentMD5 = NotesUtil.getFileMD5(sWordsFile);
                        boolean isSameWithMD5 = currentMD5.equalsIgnoreCase(versionCheckBean.getMd5());

                        if (isLatestVersion && hasSensitiveWordsFile && isSameWithMD5) {
                            NotesLog.logTransition(TAG, "filter: 不需要更新");
                            return false;
                        } else {
                            NotesLog.logTransition(TAG, "filter： 开始更新");
                            // The new version code is stored here, before the download has run.
                            NotesUtil.setSensitiveFileVersionCode(versionCheckBean.getVersion());
                            return true;
                        }
                    }
                })
                .flatMap(new Func1<VersionCheckBean, Observable<ResponseBody>>() {
                    @Override    // 2.下载最新的 keywords.txt
                    public Observable<ResponseBody> call(VersionCheckBean versionCheckBean) {
                        NotesLog.logDebug(TAG, "download()");
                        return downloadService.download(versionCheckBean.getUri());
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ResponseBody>>() {
                    @Override
                    public Observable<? extends ResponseBody> call(Throwable throwable) {
                        NotesLog.logTransition(TAG, "onErrorResumeNext：" + throwable);
                        return Observable.empty();
                    }
                });
        if (isDelay) {
            // repeatWhen resubscribes after each completion; delaying the completion signal by one
            // hour spaces the version checks an hour apart.
            resultObservable = resultObservable.repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
                @Override
                public Observable<?> call(Observable<? extends Void> observable) {
                    // just delay 1 hour
                    return observable.delay(1, TimeUnit.HOURS);
                }
            });
        }
        // Subscription and delivery both stay on io threads because onNext writes files.
        resultObservable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        NotesLog.logError(TAG, "checkVersion, saveFile error: " + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Writes to the temp file, renames it onto sWordsFile, then reloads the
                        // matcher from that file.
                        if (writeFileSDCard(responseBody, sTmpWordsFile, sWordsFile)) {
                            //3.更新本地敏感词库
                            updateAfterCloudDownload(sWordsFile);

                            //4.更新 lastCheckVersion 字段
                            if(version != -1) {
                                NotesUtil.setLastCheckVersion(version);
                            }
                            NotesLog.logTransition(TAG, "saveFile File");
                        } else {
                            NotesLog.logTransition(TAG, "checkVersion, saveFile Failed");
                        }
                    }
                });
    }



    /**
     * Image tags are replaced by their descriptions and the text is JS-escaped before checking; if
     * the tag replacement throws, the unchanged title is escaped instead.
     */
    public void checkSensitiveWords(final Context context, final OnCheckCallback callback, String title) {
        try {
            title = LineUtils.replaceImageTagsWithDescribe(title);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String text = LineUtils.escapeJsString(title);
        // Empty text passes at once, synchronously on the caller's thread, with no online or local
        // check.
        if (TextUtils.isEmpty(text)) {
            callback.onSuccess();
            return;
        }

        boolean isOpenNetwork = NotesUtil.isOpenNetwork(context);
        //网络开启，则使用在线检查
        if (isOpenNetwork) {
            // Online results pass straight through. Only onNeedRecheckWithLocal falls back to the
            // local matcher, which can report success or failure but never onDisable.
            onlineCheck(new OnLineCheckCheckCallback() {

                @Override
                public void onSuccess() {
                    callback.onSuccess();
                }

                @Override
                public void onFailure() {
                    callback.onFailure();
                }

                @Override
                public void onDisable(int version) {
                    callback.onDisable(version);
                }

                @Override
                public void onNeedRecheckWithLocal(String text) {
                    localCheck(new LocalCheckCallback() {
                        @Override
                        public void onSuccess() {
                            callback.onSuccess();
                        }

                        @Override
                        public void onFailure() {
                            callback.onFailure();
                        }

                    }, text);
                }
            }, text);

        } else {

            //网络断开，则直接进行本地检查
            localCheck(new LocalCheckCallback() {
                @Override
                public void onSuccess() {
                    callback.onSuccess();
                }

                @Override
                public void onFailure() {
                    callback.onFailure();
                }
            }, text);
        }

    }

    /**
     * Synchronized so the hourly loop and a disable-triggered update cannot write the temp file at
     * the same time. Returns true whenever the write succeeded, even if the rename does not; after
     * a successful rename the temp file is deleted only if it still exists.
     */
    private synchronized boolean writeFileSDCard(ResponseBody responseBody, File tmpFile, File destinationFile) {
        if(tmpFile.exists()) {
            tmpFile.delete();
        }
        boolean result =  writeFileSDCard(responseBody,  tmpFile);
        if(result) {
            if (tmpFile.renameTo(destinationFile) && tmpFile.exists()) {
                if (!tmpFile.delete()) {
                    NotesLog.logMessage("Fail to delete tmpFile");
                }
            }
            return true;
        } else {
            return false;
        }

    }

    /**
     * Creates the parent directory if needed, then streams the body in 1 KB chunks and returns
     * true only when every chunk was written and flushed. contentLength is -1 when unknown and is
     * used only for logging.
     */
    private boolean writeFileSDCard(ResponseBody responseBody, File destinationFile) {
        // create dir
        File parentFile = destinationFile.getParentFile();
        if (!parentFile.exists() && !parentFile.mkdirs()) {
            return false;
        }
        InputStream is = responseBody.byteStream();
        long totalLength = responseBody.contentLength();
        long lastLen = 0;
        NotesLog.logTransition(TAG, "totalLength=" + totalLength);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(destinationFile);
            int len = -1;
            byte[] buffer = new byte[1024];
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                lastLen += len;
                NotesLog.logTransition(TAG, "have write len / total : " + lastLen + " / " + totalLength);
            }
            fos.flush();
            return true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            NotesLog.logTransition(TAG, "FileNotFoundException=" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            NotesLog.logTransition(TAG, "IOException=" + e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The file stream and the response stream are closed on every path, failures included.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
