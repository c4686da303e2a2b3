package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Parses and renders parameter lists of the form "; name=value; name2=\"quoted value\"". Names are
 * kept lower-cased and values unescaped.
 */
public class HeaderParams {
    /**
     * The attribute/value pairs of our various fields.
    */
    private Hashtable params = new Hashtable();

    /**
     * Default trivial constructor.
    */
    public HeaderParams() { }

    /**
     * Creates a new HeaderParams object and parses the given String.
     *
     * @param   s   The String to parse.
     * @throws  HeaderParseException    If a parsing error occurs.
    */
    public HeaderParams(String s) throws HeaderParseException {
        parse(s);
    }

    // Tells us if the given char is a valid "token" char.
    private static boolean isTokenChar(char c) {
        // Printable ASCII except space, DEL and the separator characters listed. For example
        // "abc-1.x" is all token chars, but "a b" and "a=b" are not.
        return ((c > 0x20 && c < 0x7f) && "()<>@,;:/[]?=\\\"".indexOf(c) < 0);
    }

    // Performs quoting on the given string.
    private static String quote(String s) {
        int size = s.length();
        boolean needToQuote = (size == 0);
        // The scan stops at the first non-token char, so one such char is enough to force quoting.
        for(int i=0; i<size && !needToQuote; i++) {
            needToQuote = !isTokenChar(s.charAt(i));
        }

        if(needToQuote) {
            StringBuffer buf = new StringBuffer();
            // Only a capacity hint; the buffer still grows if many chars need escaping.
            buf.ensureCapacity((int)(size*1.5));
            buf.append('"');
            for(int i=0; i<size; i++) {
                char c = s.charAt(i);
                // Only backslash and double quote are escaped, so a"b is written as "a\"b".
                if(c == '\\' || c == '"') {
                    buf.append('\\');
                }
                buf.append(c);
            }
            buf.append('"');
            s = buf.toString();
        }

        return s;
    }

    // Skips consecutive whitespace from start and returns the new offest
    // into s.
    private static int skipWhitespace(String s, int start) {
        int size = s.length();
        char c;
        int offset = start;
        // If start is already at or past the end, start is returned unchanged.
        for(int i=start; i<size; i++) {
            c = s.charAt(i);
            if(Character.isWhitespace((char)c)) {
                offset++;
            }
            else {
                break;
            }
        }

        return offset;
    }

    // Performs unescaping on the given string.
    private static String unescape(String s) {
        int size = s.length();
        StringBuffer buf = new StringBuffer();
        buf.ensureCapacity(size);
        boolean escaped = false;
        for(int i=0; i<size; i++) {
            char c = s.charAt(i);
            // A backslash takes the next char literally. A lone trailing backslash is dropped.
            if(!escaped && c == '\\') {
                escaped = true;
            }
            else {
                if(escaped) {
                    buf.append(c);
                    escaped = false;
                }
                else {
                    buf.append(c);
                }
            }
        }

        return buf.toString();
    }

    /**
     * Returns the value of the param with the given name.
     *
     * @param   name    The name of the param to retrieve.
     *
     * @return  The value of the param with the given name.
    */
    public String getParameter(String name) {
        // Same normalization as setParameter, so lookups ignore case and surrounding spaces. A
        // null name throws NullPointerException.
        return (String)params.get(name.trim().toLowerCase(Locale.ENGLISH));
    }

    /**
     * Parses the given String into its parameter components.
     *
     * @param   s   The String to parse.
     * @throws  HeaderParseException    If a parsing error occurs.
    */
    protected void parse(String s) throws HeaderParseException {
        // Adds to the existing entries and never clears them. A repeated name keeps the last
        // value. Null or empty input changes nothing.
        if(s == null) return;
        int size = s.length();
        if(size <= 0) return;
        // The input must start with ';' after optional whitespace. Otherwise the loop is skipped
        // and the check after it throws, so "a=b" is rejected.
        int offset = skipWhitespace(s, 0);
        char c;

        OuterLabel:
        while(offset < size && s.charAt(offset) == ';') {
            offset++;
            offset = skipWhitespace(s, offset);
            // A trailing ';' with nothing after it is accepted.
            if(offset >= size) break OuterLabel;

            // i is just an offset variable that's used for searching. we
            // use offset to mark the start of the attribute.
            int i = offset;
            while(i < size && isTokenChar(s.charAt(i))) {
                i++;
            }
            String attribute = s.substring(offset, i).toLowerCase(Locale.ENGLISH);
            i = skipWhitespace(s, i);
            if(i >= size || s.charAt(i) != '=') {
                throw new HeaderParseException("Couldn't find the '=' that separates a parameter name from " +
                                               "its value.");
            }
            i++;
            i = skipWhitespace(s, i);
            if(i >= size) {
                throw new HeaderParseException("Couldn't find a value for parameter named " + attribute);
            }
            offset = i;
            String value;
            c = s.charAt(offset);

            if(c == '"') {
                offset++;
                if(offset >= size) {
                    throw new HeaderParseException("Encountered unterminated quoted parameter value.");
                }
                i = offset;
                // An escaped char is stepped over, so \" inside the value does not end it.
                while(i < size) {
                    c = s.charAt(i);
                    if(c == '"') {
                        break;
                    }
                    else if(c == '\\') {
                        // since we're escaping, we can skip the char no
                        // matter what it is.
                        i++;
                    }
                    i++;
                }
                // c holds the last char examined, so it is only '"' if the closing quote was
                // found.
                if(c != '"') {
                    throw new HeaderParseException("Encountered unterminated quoted parameter value.");
                }
                // For example, a quoted x\"y yields the value x"y.
                value = unescape(s.substring(offset, i));

                // i++ to skip past the closing double-quote char;
                offset = ++i;
            }
            else if(isTokenChar(c)) {
                i = offset;
                while(i < size && isTokenChar(s.charAt(i))) {
                    i++;
                }
                value = s.substring(offset, i);
                offset = i;
            }
            else {
                throw new HeaderParseException("Unexpected character encountered at index " + offset);
            }

            // Add it to the hashtable.
            params.put(attribute, value);

            offset = skipWhitespace(s, offset);
        }

        // Anything left that is not another ';', such as the c in "; a=b c", is an error.
        if(offset < size) {
            throw new HeaderParseException("More characters encountered in input than expected.");
        }
    }

    /**
     * Sets the value of the param with the given name.
     *
     * @param   name    The name of the param to set.
     * @param   value   The value of the param to set.
    */
    public void setParameter(String name, String value) {
        // Hashtable rejects null keys and values, so a null name or value throws
        // NullPointerException.
        params.put(name.trim().toLowerCase(Locale.ENGLISH), value);
    }

    /**
     * Removes the param with the given name.
     *
     * @param   name    The name of the param to remove.
    */
    public void removeParameter(String name) {
        params.remove(name.trim().toLowerCase(Locale.ENGLISH));
    }

    /**
     * @return  A String representation of this object.
    */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.ensureCapacity(params.size()*16);
        String name;
        // Hashtable enumeration order, not insertion order, decides the output order.
        Enumeration paramNames = params.keys();
        while(paramNames.hasMoreElements()) {
            name = (String)paramNames.nextElement();
            // Each entry starts with "; ", so the output is in the form parse accepts.
            buf.append("; ");
            buf.append(name);
            buf.append('=');
            // Quote values if necessary.
            buf.append(quote((String)params.get(name)));
        }

        return buf.toString();
    }
}
