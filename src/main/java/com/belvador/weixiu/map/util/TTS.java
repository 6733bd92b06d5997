package com.belvador.weixiu.map.util;

public interface TTS {
    void init();

    /**
     * 播放语音
     */
     void playText(String text);

    /**
     * 销毁
     */
     void destroy();

    /**
     * 是否播放语音
     * @return true 正在播放，false 没有播放
     */
     boolean isPlaying();

    /**
     * 设置播放状态监听回调
     */
     void setCallback(ICallBack callBak);

    /**
     * Cancelling current speech also triggers ICallBack.onCompleted.
     */
    void stopSpeak();
}
