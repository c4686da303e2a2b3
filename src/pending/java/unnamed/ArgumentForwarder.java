package unnamed;

/**
 * Casts the argument to Payload2. Any other type throws ClassCastException, while null passes
 * through.
 */
class ArgumentForwarder implements zt2
{
	private final IntConverter owner;

	public ArgumentForwarder(IntConverter owner)
	{
		this.owner = owner;
	}

	@Override
	public Object invoke(Object arg)
	{
		return IntConverter.convert(owner, (Payload2) arg);
	}
}
