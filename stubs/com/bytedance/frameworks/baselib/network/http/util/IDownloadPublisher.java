// Stand-in for the network SDK's download progress listener (IDownloadPublisher): hears how many bytes of how many have arrived.
package com.bytedance.frameworks.baselib.network.http.util;

public interface IDownloadPublisher<T> {
    void publishProgress(T key, long received, long total);
}
