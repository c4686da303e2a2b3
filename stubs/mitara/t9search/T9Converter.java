// Stand-in for the vendor OS's mitara.t9search.T9Converter (framework helper missing from the tree's
// partial copy of the T9 search package): letters to the digits of a phone keypad.
package mitara.t9search;

class T9Converter {
    private static final String KEYS = "22233344455566677778889999";
    private static final T9Converter INSTANCE = new T9Converter();

    static T9Converter getInstance() {
        return INSTANCE;
    }

    /** "anna" gives "2662"; digits stay, other chars are dropped. */
    String toT9Number(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = Character.toLowerCase(text.charAt(i));
            if (c >= 'a' && c <= 'z') {
                sb.append(KEYS.charAt(c - 'a'));
            } else if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
