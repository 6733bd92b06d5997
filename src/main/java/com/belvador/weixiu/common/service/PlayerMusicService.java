/*
 * Plays one second of silent 16-bit mono PCM in an endless loop while the service is started. The
 * AudioTrack is built on the first start command only and is released in onDestroy.
 */
package com.belvador.weixiu.common.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.IBinder;

import com.belvador.weixiu.utils.LogUtil;

/**
 * 后台保活：循环播放一段无声音频，由LocationService启动和停止
 */
public class PlayerMusicService extends Service {
    private final String TAG = "PlayerMusicService==";
    //采样率
    private static final int SAMPLE_RATE = 8000;
    private AudioTrack audioTrack;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i(TAG, "onStartCommand");
        // Repeated start commands reuse the existing track instead of creating a second one that
        // would play at the same time.
        if (audioTrack == null) {
            // 一秒的静音数据，写入后循环播放
            byte[] silence = new byte[SAMPLE_RATE * 2];
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, silence.length, AudioTrack.MODE_STATIC);
            audioTrack.write(silence, 0, silence.length);
            // Loop points are counted in frames, not bytes. 16000 / 2 = 8000 frames covers the
            // whole buffer, and a loop count of -1 repeats it without end.
            audioTrack.setLoopPoints(0, silence.length / 2, -1);
            audioTrack.play();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LogUtil.i(TAG, "onDestroy");
        // stop, then release, then null, so a later start command builds a fresh track.
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
        super.onDestroy();
    }
}
