/*
 * UnaryFunction bound to one key that forwards to RequestParamLookups.lookup. Its argument must be
 * a RequestParam, or the cast throws.
 */
package unnamed;

class LookupInvoker implements UnaryFunction
{
    private final String key;

    public LookupInvoker(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object p1) {
        return RequestParamLookups.lookup(key, (RequestBuilder.Builder.RequestParam)p1);
    }
}
