/*
 * Function object that holds a key and, on invoke, casts its argument to a config entry and
 * resolves it through ResultUtil with that key.
 */
package unnamed;

class KeyedInvoker2 implements UnaryFunction {
    private final String key;

    public KeyedInvoker2(String keyName) {
        this.key = keyName;
    }

    @Override
    public Object invoke(Object value) {
        return ResultUtil.resolve(this.key, (ResultHolder2.ConfigHolder.ConfigEntry) value);
    }
}
