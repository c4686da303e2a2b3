/*
 * Value key made of a label, a code and a kind that compares by content. equals requires all three
 * to match, and instanceof lets subclass instances compare equal too.
 */
package unnamed;

import android.text.TextUtils;

class ConfigKey implements SessionUserIdImpl {

    private String label;

    private int code;

    private int kind;

    ConfigKey(String label, int code, int kind) {
        this.label = label;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigKey)) {
            return false;
        }
        ConfigKey configKey = (ConfigKey) obj;
        // TextUtils.equals treats two null labels as equal, so keys with null labels can still
        // match.
        if (TextUtils.equals(this.label, configKey.label) && this.code == configKey.code && this.kind == configKey.kind) {
            return equal;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields equals checks, so equal keys hash alike.
        return HashUtils.hash(this.label, this.code, this.kind);
    }
}
