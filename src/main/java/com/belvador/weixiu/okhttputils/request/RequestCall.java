/*
 * Runs one OkHttpRequest asynchronously on the shared OkHttpClient and sends every callback to the
 * main thread through one static Handler. The Request is generated on the calling thread, onBefore
 * is posted, and then the call is queued. The outcome is decided on an OkHttp worker thread, where
 * parseNetworkResponse also runs.
 */
package com.belvador.weixiu.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.belvador.weixiu.okhttputils.OkHttpUtils;
import com.belvador.weixiu.okhttputils.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步执行一次请求，回调都在主线程：onBefore，然后onResponse或onError，最后onAfter。
 */
public class RequestCall
{
    /**
     * Bound to the main looper, so every post below runs on the UI thread in the order it was
     * posted.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    private OkHttpRequest okHttpRequest;

    public RequestCall(OkHttpRequest request)
    {
        this.okHttpRequest = request;
    }

    public void execute(final Callback callback)
    {
        final int id = okHttpRequest.getId();
        final Request request = okHttpRequest.generateRequest();
        // Posted before enqueue, so it is queued ahead of any result post and runs first.
        mHandler.post(() -> callback.onBefore(request, id));
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                sendFailResult(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                try
                {
                    // A code outside 200–299 becomes an IOException naming the code, and parsing
                    // is skipped. For example, a 404 reaches onError with a message ending in
                    // "code is : 404".
                    if (!response.isSuccessful())
                    {
                        sendFailResult(call, new IOException("request failed , reponse's code is : " + response.code()), callback, id);
                        return;
                    }
                    // Parsing happens on the worker thread while the response is still open, and
                    // only the parsed value is passed to the main thread.
                    Object o = callback.parseNetworkResponse(response, id);
                    mHandler.post(() -> {
                        callback.onResponse(o, id);
                        callback.onAfter(id);
                    });
                } catch (Exception e)
                {
                    sendFailResult(call, e, callback, id);
                } finally
                {
                    // Runs on every path after parsing, so the response is released whether the
                    // call succeeded, failed or threw.
                    response.close();
                }
            }
        });
    }

    private void sendFailResult(final Call call, final Exception e, final Callback callback, final int id)
    {
        mHandler.post(() -> {
            callback.onError(call, e, id);
            callback.onAfter(id);
        });
    }
}
