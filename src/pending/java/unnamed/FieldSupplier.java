/*
 * Kotlin Function0 returning FieldOwner.getFieldValue for the owner captured at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class FieldSupplier implements Function0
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
