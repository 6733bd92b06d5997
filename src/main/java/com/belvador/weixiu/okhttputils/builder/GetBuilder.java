/*
 * Builds a GET. The url, tag, params, headers and id set on the builder go into a GetRequest,
 * whose build() wraps it in a RequestCall.
 */
package com.belvador.weixiu.okhttputils.builder;

import com.belvador.weixiu.okhttputils.request.GetRequest;
import com.belvador.weixiu.okhttputils.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder>
{
    @Override
    public RequestCall build()
    {
        return new GetRequest(url, tag, params, headers, id).build();
    }
}
