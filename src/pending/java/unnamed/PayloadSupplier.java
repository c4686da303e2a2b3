/*
 * Supplier that loads the captured PayloadSource through PayloadSource.Delegate.load on each
 * invoke.
 */
package unnamed;

class PayloadSupplier implements Supplier {
	private final PayloadSource source;

	public PayloadSupplier(PayloadSource source) {
		this.source = source;
	}

	@Override
	public Object invoke() {
		return PayloadSource.Delegate.load(source);
	}
}
