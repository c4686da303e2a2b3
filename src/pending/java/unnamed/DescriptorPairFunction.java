/*
 * Adapts DescriptorEquivalence.areEquivalent to a two-argument function by casting both arguments
 * to Descriptor.
 */
package unnamed;

class DescriptorPairFunction implements BiFunction {

    public static final DescriptorPairFunction INSTANCE = new DescriptorPairFunction();

    @Override
    public Object invoke(Object first, Object second) {
        return DescriptorEquivalence.areEquivalent((Descriptor) first, (Descriptor) second);
    }

    public DescriptorPairFunction() {
    }
}
