/*
 * Holds one app-wide SpeechSynthesis, built with the application context when getSpInstance is
 * first called, and forwards text to it for playback.
 */
package com.belvador.weixiu.speech;

import com.belvador.weixiu.base.WXApplication;

/**
 * 语音播报单例，交给SpeechSynthesis合成播放
 */
public class BaiduSpeech {

    private SpeechSynthesis speechSynthesis;

    private BaiduSpeech() {
        speechSynthesis = new SpeechSynthesis(WXApplication.getContext());
    }

    public static BaiduSpeech getSpInstance() {
        return SingletonHolder.mInstance;
    }

    /**
     * 播报文字
     */
    public void speak(String content) {
        speechSynthesis.startSpeech(content);
    }

    /**
     * The JVM initializes this holder only on first access, so creation is lazy and runs once even
     * with concurrent callers, without locking.
     */
    private static class SingletonHolder {
        private static final BaiduSpeech mInstance = new BaiduSpeech();
    }
}
