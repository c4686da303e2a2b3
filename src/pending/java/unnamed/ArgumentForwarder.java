/*
 * Adapts IntConverter.convert to a Kotlin Function1; a non-Payload2 argument throws
 * ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class ArgumentForwarder implements Function1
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
