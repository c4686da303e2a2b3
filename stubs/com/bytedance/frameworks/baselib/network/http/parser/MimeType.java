// Stand-in for the network SDK's MimeType parser: splits a content type such as "text/html; charset=utf-8" into its base type.
package com.bytedance.frameworks.baselib.network.http.parser;

import java.util.Locale;

public class MimeType {
    private final String primaryType;
    private final String subType;

    public MimeType(String contentType) throws MimeTypeParseException {
        int semicolon = contentType.indexOf(';');
        String base = (semicolon >= 0 ? contentType.substring(0, semicolon) : contentType).trim();
        int slash = base.indexOf('/');
        if (slash <= 0 || slash == base.length() - 1) {
            throw new MimeTypeParseException("Unable to find a sub type: " + contentType);
        }
        primaryType = base.substring(0, slash).trim().toLowerCase(Locale.ENGLISH);
        subType = base.substring(slash + 1).trim().toLowerCase(Locale.ENGLISH);
    }

    public String getBaseType() {
        return primaryType + "/" + subType;
    }
}
