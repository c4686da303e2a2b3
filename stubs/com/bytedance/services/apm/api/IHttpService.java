// Stands for the monitoring SDK's HTTP service interface, written from the calls: GET, POST,
// multipart uploads and file uploads of monitoring reports.
package com.bytedance.services.apm.api;

import java.io.File;
import java.util.List;
import java.util.Map;

import unnamed.ApmHttpResponse;
import unnamed.MultipartBuilder;

public interface IHttpService {
    ApmHttpResponse doGet(String url, Map<String, String> headers) throws Exception;

    ApmHttpResponse doPost(String url, byte[] content, Map<String, String> headers) throws Exception;

    MultipartBuilder buildMultipartUpload(String url, String filePartName, boolean needCompress) throws Exception;

    MultipartBuilder buildMultipartUpload(String url, String filePartName, boolean needCompress, Map<String, String> headers) throws Exception;

    ApmHttpResponse uploadFiles(String url, List<File> files, Map<String, String> headers) throws Exception;
}
