/*
 * Stateless function mapping a ProfileData argument through ProfileDataMapper.map; the shared
 * INSTANCE can be reused.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class ResponseConverter implements Function1 {
    public static final ResponseConverter INSTANCE = new ResponseConverter();

    @Override
    public Object invoke(Object obj) {
        return ProfileDataMapper.map((ProfileData) obj);
    }

    public ResponseConverter() {}
}
