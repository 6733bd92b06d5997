/*
 * Maps any throwable from a network request to a ResponeThrowable carrying one of six numeric
 * codes and a user-facing message. A ResponeThrowable with a cause is unwrapped first so the
 * classification looks at the underlying exception, which also becomes the new wrapper's cause.
 * The checks run in order, the first match wins, and anything unrecognized becomes UNKNOWN.
 */
package com.belvador.weixiu.utils;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

/**
 * 功能:网络请求异常统一转换
 */
public class ExceptionHandle {

    //未知错误
    public static final int UNKNOWN = 1000;
    //解析错误
    public static final int PARSE_ERROR = 1001;
    //网络错误
    public static final int NETWORD_ERROR = 1002;
    //协议出错
    public static final int HTTP_ERROR = 1003;
    //证书出错
    public static final int SSL_ERROR = 1005;
    //连接超时
    public static final int TIMEOUT_ERROR = 1006;

    /**
     * Example: a ResponeThrowable wrapping a SocketTimeoutException is unwrapped and comes back
     * with code 1006 and the timeout message.
     */
    public static ResponeThrowable handleException(Throwable e) {
        // ProgressObserver把原始异常包在ResponeThrowable里，按原始异常分类
        Throwable cause = e;
        // A ResponeThrowable without a cause is classified as itself, matches none of the checks
        // and ends up as UNKNOWN.
        if (e instanceof ResponeThrowable && e.getCause() != null) {
            cause = e.getCause();
        }
        ResponeThrowable ex;
        // Retrofit throws HttpException for non-2xx responses; its status code is not copied into
        // code, which is always HTTP_ERROR here.
        if (cause instanceof HttpException) {
            ex = new ResponeThrowable(cause, HTTP_ERROR);
            ex.message = "网络错误";
        } else if (cause instanceof JsonParseException
                || cause instanceof JSONException
                || cause instanceof ParseException) {
            ex = new ResponeThrowable(cause, PARSE_ERROR);
            ex.message = "解析错误";
        } else if (cause instanceof SSLHandshakeException) {
            ex = new ResponeThrowable(cause, SSL_ERROR);
            ex.message = "证书验证失败";
        } else if (cause instanceof SocketTimeoutException) {
            ex = new ResponeThrowable(cause, TIMEOUT_ERROR);
            ex.message = "连接超时";
        } else if (cause instanceof ConnectException || cause instanceof UnknownHostException) {
            // UnknownHostException, raised when the host name cannot be resolved, is grouped with
            // refused connections under NETWORD_ERROR.
            ex = new ResponeThrowable(cause, NETWORD_ERROR);
            ex.message = "连接失败";
        } else {
            ex = new ResponeThrowable(cause, UNKNOWN);
            ex.message = "未知错误";
        }
        return ex;
    }

    /**
     * Carries the category code and a display text in public fields; the message field is separate
     * from Throwable's own, so getMessage() still returns the cause's toString() set by
     * super(throwable).
     */
    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        /**
         * message starts out null; handleException fills it in after construction.
         */
        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }
}
