/*
 * Defines the hooks RequestCall drives for one request. parseNetworkResponse turns a successful
 * response into T off the main thread, and then the result reaches onResponse or the failure
 * reaches onError.
 */
package com.belvador.weixiu.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T>
{
    /**
     * 请求前，主线程
     */
    public void onBefore(Request request, int id)
    {
    }

    /**
     * 请求结束后，主线程
     */
    public void onAfter(int id)
    {
    }

    /**
     * 上传进度，主线程
     */
    public void inProgress(float progress, long total, int id)
    {
    }

    /**
     * 在子线程中解析返回内容
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /**
     * Runs on the main thread for transport failures, non-2xx codes and exceptions thrown by
     * parseNetworkResponse. onAfter follows it.
     */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
