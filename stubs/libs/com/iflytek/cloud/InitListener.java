/*
 * Stand-in for iFlytek MSC (com.iflytek.cloud): told when the synthesizer is ready, written from
 * this app's callers (speech.SpeechSynthesis).
 */
package com.iflytek.cloud;

public interface InitListener {
    /**
     * @param code 0 表示成功
     */
    void onInit(int code);
}
