/*
 * Turns the base request into a GET with no body, with params carried in the query string.
 */
package com.belvador.weixiu.okhttputils.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest extends OkHttpRequest
{
    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id)
    {
        super(url, tag, params, headers, id);
    }

    @Override
    protected RequestBody buildRequestBody()
    {
        return null;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody)
    {
        // 参数拼到url后面
        if (params != null)
        {
            // HttpUrl.get throws IllegalArgumentException on a malformed url. Each entry is
            // encoded and appended in the map's iteration order, so {a=1, b=x y} adds a=1&b=x%20y
            // after any query already in url.
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet())
            {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            // Replaces the url set by the base constructor. When params is null, that original url
            // is kept.
            builder.url(urlBuilder.build());
        }
        return builder.get().build();
    }
}
