// Stands for the monitoring SDK's default HTTP service. Plain: this build sends no monitoring
// report to any server, so every request fails with an IOException the callers already handle.
package com.bytedance.apm.net;

import com.bytedance.services.apm.api.IHttpService;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import unnamed.ApmHttpResponse;
import unnamed.MultipartBuilder;

public class DefaultHttpServiceImpl implements IHttpService {
    private static IOException noServer(String url) {
        return new IOException("no monitoring server in this build: " + url);
    }

    @Override
    public ApmHttpResponse doGet(String url, Map<String, String> headers) throws Exception {
        throw noServer(url);
    }

    @Override
    public ApmHttpResponse doPost(String url, byte[] content, Map<String, String> headers) throws Exception {
        throw noServer(url);
    }

    @Override
    public MultipartBuilder buildMultipartUpload(String url, String filePartName, boolean needCompress) throws Exception {
        throw noServer(url);
    }

    @Override
    public MultipartBuilder buildMultipartUpload(String url, String filePartName, boolean needCompress, Map<String, String> headers) throws Exception {
        throw noServer(url);
    }

    @Override
    public ApmHttpResponse uploadFiles(String url, List<File> files, Map<String, String> headers) throws Exception {
        throw noServer(url);
    }
}
