/*
 * Holds the fields every request shares, plus a Request.Builder that the constructor preloads.
 * Subclasses supply buildRequestBody and buildRequest, and generateRequest, which RequestCall
 * calls, runs them in that order.
 */
package com.belvador.weixiu.okhttputils.request;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 一次请求的内容：url、tag、参数、请求头和id，由子类给出请求体。
 */
public abstract class OkHttpRequest
{
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;

    /**
     * There is one builder per request object, so repeated generateRequest calls reuse and modify
     * the same builder.
     */
    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag,
                            Map<String, String> params, Map<String, String> headers, int id)
    {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
        // Request.Builder.url rejects a null or malformed url, so a bad url fails here, when the
        // request object is created, before any call is made.
        builder.url(url).tag(tag);
        if (headers != null)
        {
            builder.headers(Headers.of(headers));
        }
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(RequestBody requestBody);

    public RequestCall build()
    {
        return new RequestCall(this);
    }

    public Request generateRequest()
    {
        return buildRequest(buildRequestBody());
    }

    public int getId()
    {
        return id;
    }
}
