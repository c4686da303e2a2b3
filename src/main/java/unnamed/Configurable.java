package unnamed;

import com.bytedance.retrofit2.RequestBuilder;

/**
 * Gets a last say on a request while it is built, after its URL is fixed and before its body and
 * headers are taken.
 */
public interface Configurable<T> {
    void configure(RequestBuilder builder);
}
