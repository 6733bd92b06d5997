/*
 * Fills in StringCallback so that errors are logged through LogsUtil and successful responses are
 * ignored.
 */
package com.belvador.weixiu.okhttputils.interfaces;

import com.belvador.weixiu.okhttputils.callback.StringCallback;
import com.belvador.weixiu.utils.LogsUtil;

import okhttp3.Call;

/**
 * 字符串回调的默认实现，调用处按需覆写并调用super。
 */
public class GetStringCallBack extends StringCallback
{
    @Override
    public void onError(Call call, Exception e, int id)
    {
        LogsUtil.error("GetStringCallBack.onError=" + e);
    }

    @Override
    public void onResponse(String response, int id)
    {
    }
}
