/*
 * Wraps DescriptorRenderer.configureOptions as a Kotlin Function1; an argument that is not a
 * DescriptorRendererOptions fails the cast.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class SnapshotMapper implements Function1
{

    public static final SnapshotMapper INSTANCE = new SnapshotMapper();

    @Override
    public Object invoke(Object obj)
    {
        return DescriptorRenderer.configureOptions((DescriptorRendererOptions) obj);
    }

    public SnapshotMapper()
    {
    }

}
