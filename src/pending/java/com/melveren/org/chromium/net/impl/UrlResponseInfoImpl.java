/*
 * Holds the details of an HTTP response: URL chain, status code and text, headers, cache flag,
 * negotiated protocol, proxy server and received byte count. Headers are kept as the ordered list
 * of name/value pairs. On first request they are grouped into a case-insensitive name-to-values
 * map, which ResponseHeaders caches. The received byte count is the only field with a setter.
 */
package com.melveren.org.chromium.net.impl;

import com.melveren.org.chromium.net.UrlResponseInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

/** Implementation of {@link UrlResponseInfo}. */
public final class UrlResponseInfoImpl extends UrlResponseInfo {

  private final List<String> urlChain;
  private final int httpStatusCode;
  private final String httpStatusText;
  private final ResponseHeaders headers;
  private final boolean wasCached;
  private final String negotiatedProtocol;
  private final String proxyServer;
  /**
   * Held in an AtomicLong so setReceivedByteCount can replace the count after construction, while
   * getReceivedByteCount and toString read it.
   */
  private final AtomicLong receivedByteCount;

  /**
   * Keeps the raw header pairs in their given order and derives the grouped map from them once.
   */
  public static final class ResponseHeaders extends HeaderBlock {
    private final List<Map.Entry<String, String>> entries;
    /**
     * Null until getHeadersMap first runs, then returned as-is on later calls.
     */
    private Map<String, List<String>> headersMap;

    ResponseHeaders(List<Map.Entry<String, String>> headers) {
      this.entries = headers;
    }

    public List<Map.Entry<String, String>> getEntries() {
      return entries;
    }

    /** Lazily builds a case-insensitive map from each header name to all of its values. */
    public Map<String, List<String>> getHeadersMap() {
      if (headersMap != null) {
        return headersMap;
      }

      TreeMap<String, List<String>> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
      for (Map.Entry<String, String> entry : entries) {
        List<String> values = new ArrayList<>();
        // Each repeat of a name copies the values gathered so far into a new list and appends the
        // new one. For example, entries ("Set-Cookie","a") then ("set-cookie","b") give one key
        // "Set-Cookie" mapping to ["a","b"], because TreeMap.put keeps the key it first stored.
        if (map.containsKey(entry.getKey())) {
          values.addAll(map.get(entry.getKey()));
        }
        values.add(entry.getValue());
        map.put(entry.getKey(), Collections.unmodifiableList(values));
      }
      headersMap = Collections.unmodifiableMap(map);
      return headersMap;
    }
  }

  public UrlResponseInfoImpl(
      List<String> urlChain,
      int httpStatusCode,
      String httpStatusText,
      List<Map.Entry<String, String>> allHeadersList,
      boolean wasCached,
      String negotiatedProtocol,
      String proxyServer,
      long receivedByteCount) {
    // Collections.unmodifiableList wraps rather than copies, so the chain cannot be changed
    // through this object, but later changes to the passed list stay visible.
    this.urlChain = Collections.unmodifiableList(urlChain);
    this.httpStatusCode = httpStatusCode;
    this.httpStatusText = httpStatusText;
    this.headers = new ResponseHeaders(Collections.unmodifiableList(allHeadersList));
    this.wasCached = wasCached;
    this.negotiatedProtocol = negotiatedProtocol;
    this.proxyServer = proxyServer;
    this.receivedByteCount = new AtomicLong(receivedByteCount);
  }

  public List<String> getUrlChain() {
    return urlChain;
  }

  @Override
  public Map<String, List<String>> getAllHeaders() {
    return headers.getHeadersMap();
  }

  @Override
  public List<Map.Entry<String, String>> getAllHeadersAsList() {
    return headers.getEntries();
  }

  @Override
  public int getHttpStatusCode() {
    return httpStatusCode;
  }

  @Override
  public String getHttpStatusText() {
    return httpStatusText;
  }

  public String getProxyServer() {
    return proxyServer;
  }

  public String getNegotiatedProtocol() {
    return negotiatedProtocol;
  }

  public long getReceivedByteCount() {
    return receivedByteCount.get();
  }

  public String getUrl() {
    // Returns the last entry of the chain; an empty chain throws IndexOutOfBoundsException.
    return urlChain.get(urlChain.size() - 1);
  }
  
  public void setReceivedByteCount(long byteCount) {
    this.receivedByteCount.set(byteCount);
  }

  public boolean isWasCached() {
    return wasCached;
  }

  @Override
  public String toString() {
    // Locale.ROOT keeps number formatting independent of the device locale, and the hex identity
    // hash tells instances apart in logs.
    return String.format(
        Locale.ROOT,
        "UrlResponseInfo@[%s][%s]: urlChain = %s, httpStatus = %d %s, headers = %s, wasCached = %b,"
            + " negotiatedProtocol = %s, proxyServer= %s, receivedByteCount = %d",
        Integer.toHexString(System.identityHashCode(this)),
        getUrl(),
        getUrlChain().toString(),
        getHttpStatusCode(),
        getHttpStatusText(),
        getAllHeadersAsList().toString(),
        isWasCached(),
        getNegotiatedProtocol(),
        getProxyServer(),
        getReceivedByteCount());
  }
}
