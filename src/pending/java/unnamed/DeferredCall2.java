/*
 * Captures a Target2 and a LinkNode so that EventProcessor.process runs on them later, only when
 * this Function0 is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class DeferredCall2 implements Function0
{
	private final Target2 source;
	private final LinkNode options;

	public DeferredCall2(Target2 source, LinkNode options)
	{
		this.source = source;
		this.options = options;
	}

	@Override
	public Object invoke()
	{
		return EventProcessor.process(source, options);
	}
}
