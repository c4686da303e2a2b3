/*
 * No-argument Kotlin function that, when invoked, returns LocalVariableReferenceImpl.readValue
 * applied to the owner captured at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class DelegatingInvoker3 implements Function0
{
    private final LocalVariableReferenceImpl owner;

    public DelegatingInvoker3(LocalVariableReferenceImpl owner)
    {
        this.owner = owner;
    }

    @Override
    public Object invoke()
    {
        return LocalVariableReferenceImpl.readValue(this.owner);
    }
}
