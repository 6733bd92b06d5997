/*
 * Holds the one OkHttpClient that every RequestCall runs on, and hands out a new builder from each
 * of get, post and postString. A builder's build() gives a RequestCall, and that call later
 * executes on this shared client.
 */
package com.belvador.weixiu.okhttputils;

import com.belvador.weixiu.okhttputils.builder.GetBuilder;
import com.belvador.weixiu.okhttputils.builder.PostFormBuilder;
import com.belvador.weixiu.okhttputils.builder.PostStringBuilder;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 网络请求入口，所有请求共用一个OkHttpClient。
 * 设置了系统属性 weixiu.server（如 http://127.0.0.1:8765）时，请求保留路径和参数，改发到该地址。
 */
public class OkHttpUtils {

    private static final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                String server = System.getProperty("weixiu.server");
                HttpUrl serverUrl = server == null ? null : HttpUrl.parse(server);
                if (serverUrl != null) {
                    // Only scheme, host and port are replaced, so a request for /a?b=1 still asks
                    // for /a?b=1 on the new server. A server value with no port gets the default
                    // port for its scheme.
                    HttpUrl url = request.url().newBuilder()
                            .scheme(serverUrl.scheme())
                            .host(serverUrl.host())
                            .port(serverUrl.port())
                            .build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            })
            .build();

    public static OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}
