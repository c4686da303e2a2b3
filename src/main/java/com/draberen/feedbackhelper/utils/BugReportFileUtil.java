/*
 * Static helpers that gather and prepare bug-report files: they pick a writable log directory,
 * copy files and directory trees, shrink large copied pictures, delete trees, and read app
 * version, system properties and network state. Picture handling runs copyPicture, then copyFile,
 * then saveStreamToFile; for a large copy it goes on to decodeBitmapFile, then
 * computeInSampleSize, then saveBitmap. Three static caches are shared by every caller: the app
 * version name, the reflected system-properties class and one date formatter. Most failures are
 * logged or printed and turned into a false or null result instead of being thrown.
 */
package com.draberen.feedbackhelper.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppConfig;
import unnamed.NoteLog;

/**
 * Common util functions for creating/deleting files
 */
@SuppressLint({ "SimpleDateFormat", "UseValueOf", "SdCardPath" })
public class BugReportFileUtil {
	
	// Log tag used by every Log call in this class.
	static String tag = "BugReportUtil";
	
    // Cached version name, filled on the first successful getAppVersionName call and returned from
    // then on, even if a different Context is passed later.
    private static String versionName;
    
    // Tries the secondary storage first and the primary external storage second, each checked by
    // isStorageAvailable. It returns the matching feedback directory from AppConfig, or null when
    // neither root is writable with enough free space.
    public static String getLogPath() {
		Log.d(tag, "try to get Log path for report");
		
		// this is the first priority
		if(isStorageAvailable(AppConfig.secondaryStorageDir)) {
			Log.d(tag, "get external storage for log path!");
			return AppConfig.secondaryFeedbackDir;
		}
		
		if(isStorageAvailable(AppConfig.externalStorageDir)) {
			Log.d(tag, "get storage for log path!");
			return AppConfig.feedbackDir;
		}
		return null;
	}
    
    // Copies the file into destdir, then rewrites the copy if it is larger than 100000 bytes. The
    // copy is decoded downsampled and written back over the same path as PNG. The result reflects
    // only the copy step; a failed shrink leaves the full-size copy in place.
    public static boolean copyPicture(String filepath, String destdir) {
    	boolean succ = copyFile(filepath, destdir);
    	NoteLog.logDebug("compressPicture copy file result: " + succ);
    	File srcFile = new File(filepath);
    	
    	String destFileFullPath = destdir + File.separator + srcFile.getName();
		File destFile = new File(destFileFullPath);
		// A missing destination file has length 0, so a failed copy skips the shrink step.
		if(destFile.length() > 100000L) {
			Bitmap bitmap = decodeBitmapFile(destFileFullPath);
			if (bitmap != null) {
				saveBitmap(bitmap, destFileFullPath);
			}
		}
		
    	return succ;
	}
    
    // Finds a downsampling factor from the bounds already stored in options, with -1 meaning that
    // a limit is unused. Example with maxNumOfPixels 16384 and minSideLength -1 on a 4000x3000
    // image: 12,000,000 / 16384 is about 732.4, its square root is about 27.06 and the ceiling is
    // 28. lowerBound is 128, which is not below 28, so the branch for minSideLength -1 returns 28.
    private static int computeRawSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
        double h = options.outHeight;
        int upperBound;
        // With no pixel limit the upper bound is 1, so the size is driven only by the side-length
        // bound.
        if(maxNumOfPixels == -1){
            upperBound = 1;
        } else {
            upperBound = (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        }
        
        int lowerBound;
        // With no side limit the lower bound is fixed at 128, so it only wins when the pixel bound
        // is larger than that.
        if(minSideLength == -1){
            lowerBound=128;
        } else {
            lowerBound = (int) Math.min(Math.floor(w / minSideLength),Math.floor(h / minSideLength));
        }
        
        // If the pixel bound needs a larger factor than the side bound, the pixel bound wins
        // outright.
        if(lowerBound < upperBound){
            return upperBound;
        } else {
            if (maxNumOfPixels == -1 && minSideLength == -1){
                return 1;
            } else if (minSideLength == -1) {
                return upperBound;
            } else {
                return lowerBound;
            }            
        }
	}
    
    // Maps the raw factor onto the value used as inSampleSize. Any raw factor up to 15 gives 3.
    // Larger ones give (raw + 7) / 3 with integer division, so a raw factor of 28 gives 35 / 3 =
    // 11. For an 800x600 image at 16384 pixels, the raw factor is 6 and the result is 3.
    public static int computeInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int roundedSize;
        int initialSize = computeRawSampleSize(options, minSideLength, maxNumOfPixels);
        if (initialSize <= 15) {
            roundedSize = 3;
        } else {
            roundedSize = (initialSize + 7) / 3;
        }
        return roundedSize;
	}
    
    // Copies srcFile into the directory dstPath under the same file name and returns false for
    // null arguments, a missing source or a directory source. The data is written by
    // saveStreamToFile, which logs write errors instead of throwing them. Because of that, true
    // here only means that the source could be opened.
    public static boolean copyFile(String srcFile, String dstPath)
    {
        if (srcFile == null || dstPath == null)
        {
            return false;
        }
        
        File src = new File(srcFile);
        if (!src.exists() || src.isDirectory())
        {
            return false;
        }
        
        File dstDir = new File(dstPath);
        File file = null;
        // When dstPath exists but is not a directory, it is deleted and then a single directory
        // level is created with mkdir. A missing parent therefore makes the copy fail.
        if (dstDir.exists() && dstDir.isDirectory())
        {
            file = new File(dstPath + File.separator + src.getName());
        } else
        {
            if (!dstDir.isDirectory())
            {
                dstDir.delete();
            }
            
            if (!dstDir.mkdir())
            {
                return false;
            }
            file = new File(dstPath + File.separator + src.getName());
        }
        
        InputStream fis = null;
        try
        {
            fis = new FileInputStream(src);
            // saveStreamToFile does not close the input stream, so the finally block below owns
            // closing fis.
            saveStreamToFile(fis, file.getAbsolutePath());
            return true;
        } catch (FileNotFoundException fe)
        {
            fe.printStackTrace();
        } finally
        {
            if (fis != null)
            {
                try
                {
                    fis.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        
        return false;
    }

    // Decodes in two passes. The first pass only reads the image size into bo. The second pass
    // decodes the pixels, downsampled by the factor computed for a budget of 128*128 pixels.
    public static Bitmap decodeBitmapFile(String pathName) {
    	BitmapFactory.Options bo = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without allocating
		// pixels; computeRawSampleSize reads those fields.
		bo.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, bo);
		
		// Here -1 turns off the side-length limit, so only the 16384-pixel budget shapes the
		// factor.
		int bo_sample_size = computeInSampleSize(bo, -1, 128*128);
		bo.inSampleSize = bo_sample_size;

		bo.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(pathName, bo);
    }
    
    // Recursively copies the contents of oldPath into newPath and creates newPath with mkdir if
    // needed. It stops and returns false at the first entry that cannot be read, opened or
    // written. Files copied before that point stay in place.
    public static boolean copyDirectory(String oldPath, String newPath)
    {
        File newDir = new File(newPath);
        if (!newDir.exists())
        {
            if (!newDir.mkdir())
            {
                return false;
            }
        }
        
        File oldDir = new File(oldPath);
        if (!oldDir.exists()){
            return false;
        }
        
        String[] files = oldDir.list();
        for (String f : files) {
            File temp = null;
            // A separator is added only when oldPath lacks one, so the entry path has exactly one
            // separator.
            if (oldPath.endsWith(File.separator)) {
                temp = new File(oldPath + f);
            } else {
                temp = new File(oldPath + File.separator + f);
            }
            
            // Subdirectories are copied through recursion before the loop moves on, so the copy
            // runs depth-first.
            if (temp.isDirectory()){
                if (!copyDirectory(oldPath + "/" + f,newPath + "/" + f))
                {
                    return false;
                }
                continue;
            }
            
            if (!temp.isFile())
            {
                return false;
            }
            
            if (!temp.canRead())
            {
                return false;
            }
            
            if (!temp.exists())
            {
                return false;
            }
            
            FileInputStream input = null;
            FileOutputStream output = null;
            try
            {
                input = new FileInputStream(temp);
                // Each target file takes the entry's name in newPath and overwrites any existing
                // file there.
                output = new FileOutputStream(newPath + "/" + temp.getName());
                byte[] b = new byte[1024];
                int len = 0;
                while ((len = input.read(b)) != -1)
                {
                    output.write(b, 0, len);
                }
                
                input.close();
                output.flush();
                output.close();
                
            } catch (FileNotFoundException e)
            {
                Log.e(tag, Log.getStackTraceString(e));
                return false;
            } catch (IOException e){
                Log.e(tag, Log.getStackTraceString(e));
                return false;
            } finally
            {
                try
                {
                    if (input != null)
                    {
                        input.close();
                    }
                    if (output != null)
                    {
                        output.close();
                    }
                } catch (IOException e)
                {
                    Log.e(tag, Log.getStackTraceString(e));
                }
            }
        }
        
        return true;
    }
    
    // One formatter is shared by every call, and its pattern is replaced on each formatDate call.
    public static SimpleDateFormat dateFormat;
    // Builds the formatter on first use and afterwards only swaps its pattern.
    public static String formatDate(String formatString, Date date) {
        String formated = "";
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(formatString);
        } else {
            dateFormat.applyPattern(formatString);
        }
        
        try {
            formated = dateFormat.format(date);
        } catch (StringIndexOutOfBoundsException e) {
            // If formatting throws StringIndexOutOfBoundsException, it retries once with the
            // current time instead of the given date.
            date = new Date(System.currentTimeMillis());
            formated = dateFormat.format(date);
        }
        return formated;
    }
    
    // Reads versionName from the PackageManager only while the static cache is null. If the
    // package lookup throws NameNotFoundException, the error is logged and null is returned.
    public static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            if (BugReportFileUtil.versionName == null) {
                PackageInfo packageInfo = context
                        .getPackageManager()
                        .getPackageInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                BugReportFileUtil.versionName = packageInfo.versionName;
            }
            versionName = BugReportFileUtil.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(tag,
                    context.getPackageName() + " not found", e);
        }
        
        return versionName;
    }
    
    private static String systemPropertyErrorFormat = "Failed to get system property : %s";
    
    // The reflected android.os.SystemProperties class, loaded once and reused by every later
    // getSystemProperty call.
    private static Class<?> systemPropertiesClass;
    
    // Reads a platform property through reflection, because the class is not part of the public
    // SDK. Each reflection failure is logged and yields defaultValue.
    public static String getSystemProperty(String name, String defaultValue) {
        String result = defaultValue;
        try {
            if (systemPropertiesClass == null) {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
            }
            
            Method get = systemPropertiesClass.getMethod("get", String.class);
            // get is static, so the receiver passed to invoke is ignored.
            result = (String) get.invoke(systemPropertiesClass, name);
            // An empty string from the property store is treated as an unset property.
            if (TextUtils.isEmpty(result)) {
                result = defaultValue;
            }
        } catch (ClassNotFoundException e) {
            Log.e(tag, String.format(systemPropertyErrorFormat, name), e);
            result = defaultValue;
        } catch (NoSuchMethodException e) {
            Log.e(tag, String.format(systemPropertyErrorFormat, name), e);
            result = defaultValue;
        } catch (IllegalAccessException e) {
            Log.e(tag, String.format(systemPropertyErrorFormat, name), e);
            result = defaultValue;
        } catch (IllegalArgumentException e) {
            Log.e(tag, String.format(systemPropertyErrorFormat, name), e);
            result = defaultValue;
        } catch (InvocationTargetException e) {
            Log.e(tag, String.format(systemPropertyErrorFormat, name), e);
            result = defaultValue;
        }
        
        return result;
    }
    
    public static boolean isNetworkConnected(Context context) {
        return checkNetworkState(context, false);
    }
    
    // Reports true when Wi-Fi is connected, or when mobile data is connected and sWifiOnly is
    // false. A null Context gives false.
    public static boolean checkNetworkState(Context sContext, boolean sWifiOnly) {
        if (sContext == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) sContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifiNetworkState = null;
        NetworkInfo.State mobileNetworkState = null;
        // If getNetworkInfo returns null, the NullPointerException is caught here. The remaining
        // states stay null, and a null state counts as not connected.
        try {
            NetworkInfo networkInfo = manager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            wifiNetworkState = networkInfo.getState();
            networkInfo = manager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            mobileNetworkState = networkInfo.getState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        final int NETWORK_STATE_DISCONNECTED = 0;
        final int NETWORK_STATE_MOBILE = 1;
        final int NETWORK_STATE_WIFI = 2;
        int status = NETWORK_STATE_DISCONNECTED;
        // Wi-Fi is checked first, so when both links are up the status is WIFI.
        if (wifiNetworkState == NetworkInfo.State.CONNECTED) {
            status = NETWORK_STATE_WIFI;
        } else if (mobileNetworkState == NetworkInfo.State.CONNECTED) {
            status = NETWORK_STATE_MOBILE;
        }
        
        // With sWifiOnly true, a mobile-only connection returns false.
        if (sWifiOnly && (status == NETWORK_STATE_WIFI)) {
            return true;
        } else if (!sWifiOnly && (status != NETWORK_STATE_DISCONNECTED)) {
            return true;
        }
        return false;
    }
    
    // Deletes a file or a whole directory tree, depth-first. A null or already missing path counts
    // as success. It returns false as soon as any child or the path itself cannot be deleted,
    // leaving the rest in place.
    public static boolean deleteFile(String path) {
        
        Log.d(tag, String.format("removeFile() : %s", path));
        
        if (path == null) {
            return true;
        }
        
        boolean result = true;
        File fp = new File(path);
        if (!fp.exists()) {
            Log.w(tag, String.format("File Not Exist : %s", path));
            return true;
        }
        
        // A directory must be emptied first, because File.delete fails on a non-empty directory.
        if (fp.isDirectory()) {
            if (!path.endsWith(File.separator)) {
                path = path + File.separator;
            }
            
            String[] files = fp.list();
            for (int i = 0; files != null && i < files.length; i++) {
                result = deleteFile(path + files[i]);
                if (!result) {
                    return false;
                }
            }
        }
        
        result = fp.delete();
        return result;
    }
    // A directory is usable only if it exists, is writable and has at least 50 * 1024 * 1024 =
    // 52,428,800 usable bytes. An empty or null path gives false.
    @SuppressLint("NewApi")
	public static boolean isStorageAvailable(String filePath)
    {
        if (TextUtils.isEmpty(filePath))
        {
            return false;
        }
        File dir = new File(filePath);
        if (!dir.isDirectory() || !dir.exists() || !dir.canWrite())
        {
            return false;
        } 
        else if (dir.getUsableSpace() < 50 * 1024 * 1024)
        {
            // less than 50M of usable space
            return false;
        }
        return true;
    }
    
    // Deletes each path through deleteFile and ignores the individual results.
    public static void deleteFiles(String[] files) {
        if (null == files)
            return;

        for (String s : files)
            deleteFile(s);
    }
    
    // Writes the bitmap to fileName as PNG, replacing any existing file. IOExceptions are printed,
    // not passed on.
    public static void saveBitmap(Bitmap bitmap, String fileName) {
		File f = new File(fileName);
		try {
			FileOutputStream out;
			out = new FileOutputStream(f);
			BufferedOutputStream bos = new BufferedOutputStream(out);
			// PNG is lossless, so the quality value 100 does not affect the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
	        bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
    
    // Copies the rest of zis into destFilePath, creating missing parent directories first. Errors
    // are logged, not thrown, and the caller still owns and must close zis.
    public static void saveStreamToFile(InputStream zis, String destFilePath) {
	Log.d(tag,String.format("saveDataToFile %s", destFilePath));
	
	if (zis == null || destFilePath == null) {
	    Log.d(tag, "Invalid data or file path");
	    return;
	}
	
	OutputStream destFile = null;
	
	try {
	    File fp = new File(destFilePath);
	    File fd = fp.getParentFile();
	    
	    if (fd != null && !fd.exists()) {
		fd.mkdirs();
	    }
	    
	    destFile = new FileOutputStream(fp);
	    byte[] data = new byte[1024];
	    int nDataLen = zis.read(data);
	    // read returns -1 at end of stream. A read of 0 bytes writes nothing and the loop keeps
	    // going.
	    while (nDataLen >= 0) {
		destFile.write(data, 0, nDataLen);
		nDataLen = zis.read(data);
	    }
	    
	    destFile.flush();
	    
	} catch (FileNotFoundException e) {
	    Log.e(tag, "FileNotFoundException", e);
	} catch (IOException e) {
	    Log.e(tag, "IOException", e);
	} finally {
	    if (destFile != null)
		try {
		    destFile.close();
		} catch (IOException e) {
		    Log.e(tag, "Error closing Output Stream", e);
		}
	}
    }
}
