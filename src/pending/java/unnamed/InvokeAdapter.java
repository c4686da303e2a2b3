/*
 * Kotlin Function0 whose invoke returns UserCache.create(); INSTANCE offers a shared instance of
 * it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class InvokeAdapter implements Function0{

	public final static InvokeAdapter INSTANCE = new InvokeAdapter();

	@Override
	public Object invoke() {
		return UserCache.create();
	}

	public InvokeAdapter() {}
}
