/*
 * Websocket listener whose result and error callbacks both ignore all their arguments and do
 * nothing.
 */
package com.melveren.org.chromium.net.impl;

public final class NoOpWebsocketListener extends WebsocketListener {
  @Override
  public void onResult(
      int i,
      WebsocketListener.Headers headers,
      WebsocketListener.Payload payload,
      WebsocketListener.CloseInfo closeInfo) {}

  @Override
  public void onError(int i, WebsocketListener.ErrorInfo errorInfo) {}
}
