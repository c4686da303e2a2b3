// Stand-in for the network SDK's MimeType parser: splits a content type such as "text/html; charset=utf-8" into its base type and parameters.
package com.bytedance.frameworks.baselib.network.http.parser;

import java.util.Locale;

public class MimeType {
    private final String primaryType;
    private final String subType;
    private final String parameters;

    public MimeType(String contentType) throws MimeTypeParseException {
        int semicolon = contentType.indexOf(';');
        String base = (semicolon >= 0 ? contentType.substring(0, semicolon) : contentType).trim();
        int slash = base.indexOf('/');
        if (slash <= 0 || slash == base.length() - 1) {
            throw new MimeTypeParseException("Unable to find a sub type: " + contentType);
        }
        primaryType = base.substring(0, slash).trim().toLowerCase(Locale.ENGLISH);
        subType = base.substring(slash + 1).trim().toLowerCase(Locale.ENGLISH);
        parameters = semicolon >= 0 ? contentType.substring(semicolon + 1) : "";
    }

    /** The value of a parameter such as "charset" (name case-insensitive, quotes removed), or null. */
    public String getParameter(String name) {
        for (String parameter : parameters.split(";")) {
            int equals = parameter.indexOf('=');
            if (equals > 0 && parameter.substring(0, equals).trim().equalsIgnoreCase(name)) {
                String value = parameter.substring(equals + 1).trim();
                return value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")
                        ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
    }

    public String getBaseType() {
        return primaryType + "/" + subType;
    }
}
