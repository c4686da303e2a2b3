// Stand-in for the network SDK's MimeTypeParseException: a content type that is not type/subtype.
package com.bytedance.frameworks.baselib.network.http.parser;

public class MimeTypeParseException extends Exception {
    public MimeTypeParseException(String message) {
        super(message);
    }
}
