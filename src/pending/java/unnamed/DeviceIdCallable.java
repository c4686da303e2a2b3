/*
 * Defers reading a value: each invoke call reads it afresh from the stored reference through
 * FieldReferenceImpl.readValue and keeps no cached result.
 */
package unnamed;

class DeviceIdCallable implements ValueProvider {

    private final FieldReferenceImpl reference;

    public DeviceIdCallable(FieldReferenceImpl fieldReferenceImpl) {
        this.reference = fieldReferenceImpl;
    }

    @Override
    public Object invoke() {
        return FieldReferenceImpl.readValue(this.reference);
    }
}
