// Stands for the monitoring SDK's HTTP service interface, written from the calls: GET, POST,
// multipart uploads and file uploads of monitoring reports.
package com.bytedance.services.apm.api;

import java.io.File;
import java.util.List;
import java.util.Map;

import unnamed.HttpResponse2;
import unnamed.MultipartBuilder;

public interface IHttpService {
    HttpResponse2 doGet(String url, Map<String, String> headers) throws Exception;

    HttpResponse2 doPost(String url, byte[] content, Map<String, String> headers) throws Exception;

    MultipartBuilder buildMultipartUpload(String url, String filePartName, boolean needCompress) throws Exception;

    MultipartBuilder buildMultipartUpload(String url, String filePartName, boolean needCompress, Map<String, String> headers) throws Exception;

    HttpResponse2 uploadFiles(String url, List<File> files, Map<String, String> headers) throws Exception;
}
