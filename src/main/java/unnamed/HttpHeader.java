/*
 * Immutable holder of alias and argument, compared by value: equals treats two nulls as equal, and
 * hashCode hashes null as 0 and combines the parts as 31 × hash(alias) + hash(argument), so equal
 * pairs share a hash.
 */
package unnamed;

/**
 * Пара строк.
 */
public final class HttpHeader {

    private final String alias;
    private final String argument;

    public HttpHeader(String alias, String argument) {
        this.alias = alias;
        this.argument = argument;
    }

    public String getFirst() {
        return this.alias;
    }

    public String getSecond() {
        return this.argument;
    }

    @Override
    public boolean equals(Object otherObject) {
        if (this == otherObject) {
            return true;
        }

        if (otherObject == null || HttpHeader.class != otherObject.getClass()) {
            return false;
        }

        HttpHeader other = (HttpHeader) otherObject;

        if (alias != null ? !alias.equals(other.alias) : other.alias != null) {
            return false;
        }

        return argument != null ? argument.equals(other.argument) : other.argument == null;
    }

    @Override
    public int hashCode() {
        int result = alias != null ? alias.hashCode() : 0;
        result = 31 * result + (argument != null ? argument.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Prints as "alias: argument" with a null part shown as empty text, so new
        // HttpHeader(null, "x") prints ": x".
        builder.append(alias != null ? alias : "")
                .append(": ")
                .append(argument != null ? argument : "");
        return builder.toString();
    }
}
