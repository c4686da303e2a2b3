/*
 * Function1 that captures an access key and secret; when invoked, it casts its argument to
 * MethodBuilder, passes it with both values to MessageDispatcher.configure and returns that
 * result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class TokenInvoker implements Function1 {
    private final String accessKey;
    private final String accessSecret;

    public TokenInvoker(String accessKey, String accessSecret) {
        this.accessKey = accessKey;
        this.accessSecret = accessSecret;
    }

    @Override
    public Object invoke(Object object) {
        return MessageDispatcher.configure(accessKey, accessSecret, (ClassSignatures.ClassBuilder.MethodBuilder) object);
    }
}
