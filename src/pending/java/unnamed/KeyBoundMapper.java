/*
 * Function bound to one key that passes each ConfigEntry input, with that key, to
 * ResultUtil.withKey and returns the result.
 */
package unnamed;

class KeyBoundMapper implements UnaryFunction {
   private final String key;

    public KeyBoundMapper(String str) {
        this.key = str;
    }

    @Override
    public Object invoke(Object obj) {
        return ResultUtil.withKey(this.key, (ResultHolder2.ConfigHolder.ConfigEntry) obj);
    }
}
