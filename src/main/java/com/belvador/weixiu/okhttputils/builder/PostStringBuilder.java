/*
 * Gathers a text body and its media type for a POST. build() passes them, with the base fields, to
 * PostStringRequest, which uses text/plain UTF-8 when no media type was set.
 */
package com.belvador.weixiu.okhttputils.builder;

import com.belvador.weixiu.okhttputils.request.PostStringRequest;
import com.belvador.weixiu.okhttputils.request.RequestCall;

import okhttp3.MediaType;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder>
{
    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content)
    {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType)
    {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build()
    {
        return new PostStringRequest(url, tag, params, headers, content, mediaType, id).build();
    }
}
