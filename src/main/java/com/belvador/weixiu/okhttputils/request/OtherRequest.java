/*
 * Sends a request with any method name and picks its body when the request is generated.
 */
package com.belvador.weixiu.okhttputils.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 其它方法（HEAD等）的请求；没有给出请求体时用content做文本请求体。
 */
public class OtherRequest extends OkHttpRequest
{
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private RequestBody requestBody;
    private String method;
    private String content;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag, Map<String, String> params, Map<String, String> headers, int id)
    {
        super(url, tag, params, headers, id);
        this.requestBody = requestBody;
        this.method = method;
        this.content = content;
    }

    @Override
    protected RequestBody buildRequestBody()
    {
        // An explicit body wins over content, and with neither the body is null. A body created
        // from content is stored, so later calls reuse it.
        if (requestBody == null && content != null)
        {
            requestBody = RequestBody.create(MEDIA_TYPE_PLAIN, content);
        }
        return requestBody;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody)
    {
        // OkHttp checks the method and body pairing here. A method such as GET or HEAD must get a
        // null body, POST or PUT needs one, and a mismatch throws IllegalArgumentException.
        return builder.method(method, requestBody).build();
    }
}
