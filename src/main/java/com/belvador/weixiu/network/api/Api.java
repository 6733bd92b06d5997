/*
 * Builds one shared ApiService lazily: the first call creates an OkHttp client whose interceptor
 * rewrites each request's address and adds headers, then wraps it in Retrofit with scalar
 * conversion and RxJava2 call adaptation. Later calls return that same instance.
 */
package com.belvador.weixiu.network.api;

import com.belvador.weixiu.common.Constant;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 功能:Retrofit网络请求入口
 */
public class Api {

    private static final String BASE_URL = "https://api.service.example/";

    /**
     * volatile makes the double-checked creation publish a fully built instance to other threads.
     */
    private static volatile ApiService apiService;

    public static ApiService getApiService() {
        if (apiService == null) {
            synchronized (Api.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building two services.
                if (apiService == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .addInterceptor(chain -> {
                                // 每次请求都带上当前token
                                Request request = chain.request().newBuilder()
                                        .url(serverUrl(chain.request().url()))
                                        .header("token", Constant.token)
                                        .header("Content-Type", "application/json")
                                        .build();
                                // Constant.token is read per request, so a changed token applies
                                // without rebuilding the client.
                                return chain.proceed(request);
                            })
                            .build();
                    // The scalars converter hands responses back as raw strings or primitives
                    // rather than parsed objects.
                    apiService = new Retrofit.Builder()
                            .baseUrl(BASE_URL)
                            .client(client)
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build()
                            .create(ApiService.class);
                }
            }
        }
        return apiService;
    }

    /**
     * 系统属性weixiu.server设置时，请求改发到该地址，路径和参数不变
     */
    private static HttpUrl serverUrl(HttpUrl url) {
        // Read on every request, so the override can change at runtime.
        String server = System.getProperty("weixiu.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // HttpUrl.get throws IllegalArgumentException if the property is not a valid http or https
        // URL.
        HttpUrl target = HttpUrl.get(server);
        // Only scheme, host and port are replaced, and any path in the property is ignored, e.g. a
        // property with scheme http and port 8080 turns an https request on 443 into http on 8080
        // with its path and query kept.
        return url.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
    }
}
