/*
 * Shared base for HTTP clients that records the app's foreground/background transitions in static
 * volatile fields, reduces a Content-Type value to its base MIME type, and runs cookie-manager
 * setup before a request while adding its cost to the request's listener. Subclasses provide
 * newSsCall to build the actual call.
 */
package com.bytedance.frameworks.baselib.network.http;

import android.os.SystemClock;

import com.bytedance.frameworks.baselib.network.http.parser.MimeType;
import com.bytedance.frameworks.baselib.network.http.parser.MimeTypeParseException;

import java.io.IOException;

import unnamed.HttpRequest;
import unnamed.NetworkCall;
import unnamed.StringUtilsCompat;

public abstract class BaseHttpClient implements IHttpClient {
  private static volatile boolean sAppActivityResumed;
  /**
   * Incremented once for each real change of sAppActivityResumed, so repeated calls in the same
   * state leave it unchanged. Starting from 0 and not resumed, an odd value means resumed.
   */
  private static volatile long sAppActivityResumeState;

  public static long GetAppActivityResumeState() {
    return sAppActivityResumeState;
  }

  public static void OnAppActivitySuspend() {
    if (sAppActivityResumed) {
      sAppActivityResumed = false;
      sAppActivityResumeState += 1L;
    }
  }

  public static void OnAppActiviyResume() {
    if (!sAppActivityResumed) {
      sAppActivityResumed = true;
      sAppActivityResumeState += 1L;
    }
  }

  /**
   * Returns an empty string when contentType is empty or cannot be parsed.
   */
  public static String getContentBaseType(String contentType) {
    String baseType = "";
    try {
      if (!StringUtilsCompat.isEmpty(contentType)) {
        baseType = new MimeType(contentType).getBaseType();
      }
    } catch (MimeTypeParseException e) {
      e.printStackTrace();
    }
    return baseType;
  }

  protected void tryApiProcessHookInit() {
    NetworkParams.tryApiProcessHookInit();
  }

  protected void tryNecessaryInit(HttpRequest request) {
    // Cookie-manager setup is skipped when interceptCookie reports true for this request's tag.
    if (!NetworkParams.interceptCookie(request.getTag())) {
      // uptimeMillis is monotonic, so wall-clock changes cannot distort the measured duration.
      long t = SystemClock.uptimeMillis();
      NetworkParams.tryCookieManagerInit();
      // Add the time spent initialising the cookie manager to the request's timing info.
      if (request.getListener() != null) {
        request.getListener().cookieInitDuration += SystemClock.uptimeMillis() - t;
      }
    }
  }

  @Override public abstract NetworkCall newSsCall(HttpRequest request)
      throws IOException;
}
