/*
 * UnaryFunction bound to one key that forwards to RequestParamLookups.lookupAlt. Its argument must
 * be a RequestParam, or the cast throws.
 */
package unnamed;

class AltLookupInvoker implements UnaryFunction
{
    private final String key;

    public AltLookupInvoker(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object p1) {
        return RequestParamLookups.lookupAlt(key, (RequestBuilder.Builder.RequestParam)p1);
    }
}
