/*
 * Builder that collects websocket connection options through chained setters and hands them to the
 * engine when build is called. Each setter stores its argument in a field and returns this
 * builder, so setters can be called in any order before build. The listener, executor and engine
 * are fixed by the package-private constructor. Build then calls one of two engine methods, chosen
 * by the useExtendedBuild flag, which defaults to true.
 */
package com.melveren.org.chromium.net.impl;

import android.util.Log;

import com.melveren.org.chromium.net.TtWebsocketConnection;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class TtWebsocketConnectionBuilderImpl extends TtWebsocketConnection.Builder {
  private static final String TAG = "oo000o";
  private final TtWebsocketConnection.Listener listener;
  private final CronetEngineBase engine;
  /**
   * Compression stays on unless setEnableCompression(false) is called; numeric options left unset
   * reach the engine as 0 and reference options as null.
   */
  private boolean enableCompression = true;
  private final Executor executor;
  private List<String> subprotocols;
  private int maxRetries;
  private String origin;
  private long pingIntervalMillis;
  private int maxFrameSize;
  private long timeoutMillis;
  private String proxy;
  private int port;
  private String path;
  private Map<String, String> extraHeaders;
  private Map<String, String> requestHeaders;
  /**
   * Starts as true, so build takes the OoooOoO call unless setUseExtendedBuild(false) is called
   * before build.
   */
  private boolean useExtendedBuild = true;

  TtWebsocketConnectionBuilderImpl(
      TtWebsocketConnection.Listener listener, Executor executor, CronetEngineBase engine) {
    // Logs at error level under a fixed tag on every construction.
    Log.e(TAG, "TTWebsocketConnectionBuilderImpl");
    this.engine = engine;
    this.listener = listener;
    this.executor = executor;
  }

  @Override
  public TtWebsocketConnection.Builder setTimeoutMillis(long timeoutMillis) {
    this.timeoutMillis = timeoutMillis;
    return this;
  }

  /**
   * Reads the fields at call time, so only setter calls made before build affect the result. With
   * useExtendedBuild false, the values of maxRetries, origin, pingIntervalMillis, maxFrameSize,
   * timeoutMillis, proxy, port and path are not passed to the engine at all.
   */
  @Override
  public TtWebsocketConnection build() {
    // The extended variant passes every connection option; the other only headers and compression.
    return useExtendedBuild ? engine.OoooOoO(
            listener,
            executor,
            subprotocols,
            maxRetries,
            origin,
            pingIntervalMillis,
            maxFrameSize,
            timeoutMillis,
            proxy,
            port,
            path,
            extraHeaders,
            requestHeaders,
            enableCompression) : engine.OoooOoo(
        listener, executor, subprotocols, extraHeaders, requestHeaders,enableCompression);
  }

  @Override
  public TtWebsocketConnection.Builder setMaxRetries(int maxRetries) {
    this.maxRetries = maxRetries;
    return this;
  }

  @Override
  public TtWebsocketConnection.Builder setOrigin(String origin) {
    this.origin = origin;
    return this;
  }

  @Override
  public TtWebsocketConnection.Builder setPort(int port) {
    this.port = port;
    return this;
  }

  /**
   * Stores the map reference as given; both header maps are passed to either engine call.
   */
  @Override
  public TtWebsocketConnection.Builder setExtraHeaders(Map<String, String> extraHeaders) {
    this.extraHeaders = extraHeaders;
    return this;
  }

  @Override
  public TtWebsocketConnection.Builder setRequestHeaders(Map<String, String> requestHeaders) {
    this.requestHeaders = requestHeaders;
    return this;
  }

  @Override
  public TtWebsocketConnection.Builder setPingIntervalMillis(long pingIntervalMillis) {
    this.pingIntervalMillis = pingIntervalMillis;
    return this;
  }

  @Override
  public TtWebsocketConnection.Builder setMaxFrameSize(int maxFrameSize) {
    this.maxFrameSize = maxFrameSize;
    return this;
  }

  @Override
  public TtWebsocketConnection.Builder setProxy(String proxy) {
    this.proxy = proxy;
    return this;
  }

  @Override
  public TtWebsocketConnection.Builder setEnableCompression(boolean enableCompression) {
    this.enableCompression = enableCompression;
    return this;
  }

  @Override
  public TtWebsocketConnection.Builder setSubprotocols(List<String> subProtocols) {
    this.subprotocols = subProtocols;
    return this;
  }

  @Override
  public TtWebsocketConnection.Builder setUseExtendedBuild(boolean useExtendedBuild) {
    this.useExtendedBuild = useExtendedBuild;
    return this;
  }
}
