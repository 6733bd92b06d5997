/*
 * Builder contract for adding request parameters as a map or a single pair.
 */
package com.belvador.weixiu.okhttputils.builder;

import java.util.Map;

public interface HasParamsable
{
    public OkHttpRequestBuilder params(Map<String, String> params);
    
    public OkHttpRequestBuilder addParams(String key, String val);
}
