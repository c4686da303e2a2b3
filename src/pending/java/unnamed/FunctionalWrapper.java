/*
 * Kotlin one-argument function returning CompositePackageFragmentProvider.isChildOf applied to the
 * stored name and the argument cast to FqName.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class FunctionalWrapper implements Function1 {

    private final FqName fqName;

    public FunctionalWrapper(FqName fqName) {
        this.fqName = fqName;
    }

    @Override
    public Object invoke(Object object) {
        return CompositePackageFragmentProvider.isChildOf(fqName, (FqName) object);
    }

}
