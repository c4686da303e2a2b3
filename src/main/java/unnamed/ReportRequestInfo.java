/*
 * Request-info subclass carrying gzip and retry fields, whose install registers a factory that
 * makes the base class's create return this type.
 */
package unnamed;

import com.bytedance.frameworks.baselib.network.http.BaseHttpRequestInfo;

public class ReportRequestInfo extends BaseHttpRequestInfo<RequestContext> {

    public boolean useGzip = false;
    public int retryCount = -1;


    public static void install() {
        setCreate(new ICreate() {
            @Override
            public BaseHttpRequestInfo create() {
                return new ReportRequestInfo();
            }
        });
    }
}
