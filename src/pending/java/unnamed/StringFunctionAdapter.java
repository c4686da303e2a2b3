/*
 * Unary function that casts its argument to a config entry and resolves the stored string against
 * it through ResourceHelper.
 */
package unnamed;

class StringFunctionAdapter implements UnaryFunction {

    private final String argument;

    public StringFunctionAdapter(String arg) {
        this.argument = arg;
    }

    @Override
    public Object invoke(Object arg) {
        return ResourceHelper.resolveString(this.argument, (ConfigModel.Section.ConfigEntry) arg);
    }
}
