package com.belvador.weixiu.map.util;

/**
 * 播放状态监听回调
 */
public interface ICallBack {
    /**
     * 当引擎完成上一播报任务结束后调用，或者当其取消了上一播报任务后调用（比如外部调用stopSpeak）
     */
    void onCompleted(int status);
}
