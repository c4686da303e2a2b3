/*
 * Decides whether the current process is the first to claim a named file in the app's files
 * directory, by taking an exclusive OS file lock on it. checkFirstLock creates the file if needed,
 * tries a non-blocking lock once and caches the answer; later calls return the cached value. When
 * needMonitorLockRelease is true and the try fails, a background thread waits for the lock and
 * stores it once obtained. releaseLock hands the held lock back.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public class SettingsFileLock {
    /**
     * Exclusive lock once obtained, written by tryLockFile or by the background thread; null until
     * one of them succeeds.
     */
    private FileLock lock;
    private final String fileName;
    private RandomAccessFile lockFile;
    /**
     * Cached answer of checkFirstLock; stays false if the check threw.
     */
    private boolean isFirst;
    /**
     * Set before any work, so the check runs once per instance even when it fails.
     */
    private boolean initialized;
    private boolean needMonitorLockRelease=false;


    public SettingsFileLock(String fileName){
        this.fileName=fileName;
    }

    private void lockFileInBackground(final RandomAccessFile file){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (file==null){
                    return;
                }
                try{
                    SettingsLogger.getInstance().d("SettingsExclusiveFileLock", "pending lock file , mNeedMonitorLockRelease is " +needMonitorLockRelease);
                    // Blocks the background thread, not the caller, until the other holder
                    // releases the file.
                    FileLock fileLock=file.getChannel().lock();
                    if (fileLock!=null){
                        lock=fileLock;
                    }
                    SettingsLogger.getInstance().d("SettingsExclusiveFileLock","lock file success!"+(lock != null && lock.isValid() && !lock.isShared()));
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private boolean tryLockFile(File file){
        if(!file.exists()){
            return false;
        }
        FileLock tryResult =null;
        try{
            // Read-write mode is needed because an exclusive channel lock requires a channel open
            // for writing.
            lockFile=new RandomAccessFile(file,"rwd");
            tryResult = lockFile.getChannel().tryLock();
            if(tryResult!=null){
                lock=tryResult;
            }
            return lock!=null&&lock.isValid();
        }
        catch (Throwable e){
            // EAGAIN means another process already holds the lock
            if ( ! (e instanceof IOException && e.getMessage().contains("fcntl failed: EAGAIN"))) {
                e.printStackTrace();
            }
        }finally {
            // Runs on success and failure alike; only a try that got no lock hands the open file
            // to the background waiter.
            if (needMonitorLockRelease&&tryResult==null){
                lockFileInBackground(lockFile);
            }
        }
        return false;
    }

    public boolean checkFirstLock(Context context) {
        try{
            if (initialized){
                return isFirst;
            }
            initialized=true;
            File f = new File(context.getFilesDir(), fileName);
            // A directory at this path would make opening the file fail, so it is removed first;
            // delete succeeds only on an empty directory.
            if(f.isDirectory()){
                f.delete();
            }
            if(!f.exists()){
                f.createNewFile();
            }
            isFirst=tryLockFile(f);
            SettingsLogger.getInstance().d("SettingsExclusiveFileLock","isFirstLockFile: sIsFirst = " + isFirst + "  process = " + ProcessNameLookup.getCurrentProcessName(context) + f.getPath());
            return isFirst;
        }catch (Throwable e){
            e.printStackTrace();
            isFirst=false;
        }
        return false;
    }

    public boolean isFirstLock(Context context) {
        return checkFirstLock(context);
    }

    public void releaseLock() {
        try{
            // Precondition: a lock must have been obtained, since lock is dereferenced without a
            // null check and only IOException is caught.
            lock.release();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

}
