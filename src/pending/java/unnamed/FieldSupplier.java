package unnamed;

/**
 * Defers the field read until invoke(). Each call delegates to FieldOwner again.
 */
class FieldSupplier implements xt2
{
	private final FieldOwner owner;

	public FieldSupplier(FieldOwner owner)
	{
		this.owner = owner;
	}

	@Override
	public Object invoke()
	{
		return FieldOwner.getFieldValue(owner);
	}
}
