/*
 * Adapts SessionConverters.convertSession to ObjectFunction by casting each argument to
 * SessionEntry; INSTANCE is one shared copy.
 */
package unnamed;

@SuppressWarnings("rawtypes")
class SessionConverterFunction implements ObjectFunction {
    public static final SessionConverterFunction INSTANCE = new SessionConverterFunction();

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(final Object from) {
        return SessionConverters.convertSession((SessionEntry) from);
    }

    public SessionConverterFunction() {}
}
