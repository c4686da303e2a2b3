/*
 * Null-safe emptiness check: null or zero length counts as empty, while whitespace does not.
 */
package unnamed;

/*unnamed.StringUtils4*/
final class StringUtils4 {

    /**
     * 判断 CharSequence 是否为空
     */
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
