// Stand-in for the Weibo SDK's text part of a share message (the SDK is not served by any registry).
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
