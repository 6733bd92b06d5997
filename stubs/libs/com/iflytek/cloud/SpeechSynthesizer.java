/*
 * Stand-in for iFlytek MSC (com.iflytek.cloud): a synthesizer with no voice engine here. It keeps
 * its parameters, logs what it would say and reports begin and completion on the main thread,
 * written from this app's callers (speech.SpeechSynthesis).
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static final String TAG = "SpeechSynthesizer";
    /**
     * 按每个字这么多毫秒估算说完一段话的时间
     */
    private static final long MILLIS_PER_CHAR = 200;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<>();
    private Runnable mBegin;
    private Runnable mCompletion;

    private SpeechSynthesizer() {
    }

    /**
     * 创建合成对象，初始化结果稍后在主线程通知
     */
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    /**
     * key 为 "params" 时清空所有参数
     */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key)) {
            mParams.clear();
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    /**
     * @return 0 表示已开始
     */
    public int startSpeaking(final String text, final SynthesizerListener listener) {
        stopSpeaking();
        Log.i(TAG, "speak [" + mParams.get("voice_name") + ", speed " + mParams.get("speed") + "]: " + text);
        mBegin = new Runnable() {
            @Override
            public void run() {
                listener.onSpeakBegin();
            }
        };
        mCompletion = new Runnable() {
            @Override
            public void run() {
                // Reports speaking progress only once, at 100 percent, just before completion, and
                // never calls onBufferProgress. The real synthesizer reports buffering and
                // speaking progress many times while it speaks.
                listener.onSpeakProgress(100, 0, text.length());
                listener.onCompleted(null);
            }
        };
        mHandler.post(mBegin);
        mHandler.postDelayed(mCompletion, text.length() * MILLIS_PER_CHAR);
        return 0;
    }

    /**
     * 停止正在说的话，之后不再通知它的监听
     */
    public void stopSpeaking() {
        mHandler.removeCallbacks(mBegin);
        mHandler.removeCallbacks(mCompletion);
    }

    public boolean destroy() {
        stopSpeaking();
        mParams.clear();
        return true;
    }
}
