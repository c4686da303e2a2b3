/*
 * Supplier that reads the stored source's payload through PayloadSource.readPayload on each
 * invoke.
 */
package unnamed;

class StaticInvokerAdapter implements Supplier {

    private final PayloadSource source;

    public StaticInvokerAdapter(PayloadSource source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return PayloadSource.readPayload(this.source);
    }
}
