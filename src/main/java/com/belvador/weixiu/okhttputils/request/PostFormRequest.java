/*
 * Builds the POST body from params and the FileInput list that PostFormBuilder gives. It is sent
 * as a POST through the builder preloaded by the base class.
 */
package com.belvador.weixiu.okhttputils.request;

import com.belvador.weixiu.okhttputils.builder.PostFormBuilder;

import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 表单提交：没有文件时为普通表单，有文件时为multipart。
 */
public class PostFormRequest extends OkHttpRequest
{
    private List<PostFormBuilder.FileInput> files;

    public PostFormRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, List<PostFormBuilder.FileInput> files, int id)
    {
        super(url, tag, params, headers, id);
        this.files = files;
    }

    @Override
    protected RequestBody buildRequestBody()
    {
        // A null list is also accepted, for direct construction. With no files and no params, this
        // sends an empty url-encoded form.
        if (files == null || files.isEmpty())
        {
            FormBody.Builder formBuilder = new FormBody.Builder();
            if (params != null)
            {
                for (Map.Entry<String, String> entry : params.entrySet())
                {
                    formBuilder.add(entry.getKey(), entry.getValue());
                }
            }
            return formBuilder.build();
        }
        // In the multipart form, all params come first in map iteration order, followed by each
        // file in list order.
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null)
        {
            for (Map.Entry<String, String> entry : params.entrySet())
            {
                multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        for (PostFormBuilder.FileInput fileInput : files)
        {
            // The type is looked up from the filename's extension in the Java file-name map, not
            // from the file's content. An unknown extension falls back to
            // application/octet-stream.
            String contentType = URLConnection.getFileNameMap().getContentTypeFor(fileInput.filename);
            if (contentType == null)
            {
                contentType = "application/octet-stream";
            }
            // The file is read when the body is written during the call, not at this point, so it
            // must still exist then.
            RequestBody fileBody = RequestBody.create(MediaType.parse(contentType), fileInput.file);
            multipartBuilder.addFormDataPart(fileInput.key, fileInput.filename, fileBody);
        }
        return multipartBuilder.build();
    }

    @Override
    protected Request buildRequest(RequestBody requestBody)
    {
        return builder.post(requestBody).build();
    }
}
