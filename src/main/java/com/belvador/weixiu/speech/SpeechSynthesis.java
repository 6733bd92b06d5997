/*
 * Wraps a text-to-speech synthesizer. The constructor creates the engine and opens the settings
 * preferences, startSpeech applies parameters and starts speaking, and onDestroy stops and
 * releases the engine, so onDestroy comes last. The listeners only report progress and errors
 * through showTip, which writes to the log. Buffering and playback percentages are kept in fields
 * so that each progress callback can log both together. The spoken text is kept so that playback
 * positions can be marked on it.
 */
package com.belvador.weixiu.speech;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;
import com.belvador.weixiu.utils.LogUtil;

/**
 * @描述 语音合成
 */
public class SpeechSynthesis {
    /**
     * Voice name applied on every cloud synthesis in setParam.
     */
    private String voicer = "xiaoyan";
    private final String TAG = "SpeechSynthesis== ";
    private SpeechSynthesizer mTts;
    private Context mContext;
    private String mContent;
    /**
     * Last reported buffering and playback percentages, 0 until the first callback; startSpeech
     * does not reset them, so they carry over between calls.
     */
    private int mPercentForBuffering = 0;
    private int mPercentForPlaying = 0;
    /**
     * Fixed to "cloud", which selects the setParam branch that sets voice, speed, pitch and
     * volume.
     */
    private String mEngineType = "cloud";
    /**
     * Format string that takes the buffering percentage and then the playback percentage; each %%
     * prints a literal percent sign.
     */
    private final String BUFFERPROGRESS = "\u7f13\u51b2\u8fdb\u5ea6\u4e3a%d%%\uff0c\u64ad\u653e\u8fdb\u5ea6\u4e3a%d%%";
    private Toast mToast;
    private SharedPreferences mSharedPreferences;
    /**
     * Preferences file that setParam reads for speed, pitch, volume and stream type.
     */
    public final String PREFER_NAME = "com.iflytek.setting";

    public SpeechSynthesis(Context context) {
        mContext = context;
        // Java runs field initialisers before the constructor body, so mTtsInitListener is already
        // set here even though it is declared lower down; initialisation results arrive later
        // through it.
        mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
        mSharedPreferences = mContext.getSharedPreferences(PREFER_NAME, Activity.MODE_PRIVATE);
        mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
    }

    /**
     * 开始语音合成
     */
    public void startSpeech(String speechMsg) {
        // Stored before speaking because onSpeakProgress builds its spans over this text.
        mContent = speechMsg;
        LogUtil.i(TAG, "mTts==" + mTts);
        if (null == mTts) {
            showTip("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
        } else {
            // setParam clears and reapplies every parameter on each call, so preference changes
            // take effect on the next startSpeech.
            FlowerCollector.onEvent(mContext, "tts_play");
            setParam();
            // A nonzero return means speaking did not start; the code is only logged.
            int code = mTts.startSpeaking(mContent, mTtsListener);
            LogUtil.i(TAG, "code==" + code);
            if (code != 0) {
                showTip("语音合成失败,错误码: " + code);
            }
        }
    }

    /**
     * Runs when the engine finishes initialising; a nonzero code is logged and nothing else
     * changes.
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int i) {
            Log.d(TAG, "InitListener init() code = " + i);
            if (i != 0) {
                showTip("初始化失败,错误码：" + i);
            }
        }
    };


    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
            showTip("暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            showTip("继续播放");
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度
            mPercentForBuffering = percent;
            // Each callback updates only its own field but formats both, so with buffering at 40
            // and playback at 10, one log line shows both numbers.
            showTip(String.format(BUFFERPROGRESS, mPercentForBuffering, mPercentForPlaying));
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
            mPercentForPlaying = percent;
            showTip(String.format(BUFFERPROGRESS, mPercentForBuffering, mPercentForPlaying));

            SpannableStringBuilder style = new SpannableStringBuilder(mContent);
            Log.e(TAG, "beginPos = " + beginPos + "  endPos = " + endPos);
            // setSpan requires 0 <= beginPos <= endPos <= mContent.length(); positions outside
            // that range make it throw.
            style.setSpan(new BackgroundColorSpan(Color.RED), beginPos, endPos,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        @Override
        public void onCompleted(SpeechError error) {
            if (error != null) {
                if (error != null) {
                    showTip(error.getPlainDescription(true));
                }
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            //当设置tts_data_notify为1时，抛出buf数据
            if (21001 == eventType) {
                // Only the array reference is logged, not its bytes.
                byte[] buf = obj.getByteArray("buffer");
                Log.e("MscSpeechLog", "buf is =" + buf);
            }
        }
    };

    /**
     * Every tip, errors included, goes only to the log; nothing is shown to the user.
     */
    private void showTip(final String str) {
        LogUtil.i(TAG, str);
    }

    private void setParam() {

        // 清空参数
        mTts.setParameter("params", null);
        // 根据合成引擎设置相应参数
        if (mEngineType.equals("cloud")) {
            // On each call, cloud mode also reads speed, pitch and volume from preferences, each
            // defaulting to "50".
            mTts.setParameter("engine_type", "cloud");
            // 设置在线合成发音人
            mTts.setParameter("tts_data_notify", "1");
            mTts.setParameter("voice_name", voicer);
            //设置合成语速
            mTts.setParameter("speed", mSharedPreferences.getString("speed_preference", "50"));
            //设置合成音调
            mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
            //设置合成音量
            mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));
        } else {
            mTts.setParameter("engine_type", "local");
            // 设置本地合成发音人为空
            mTts.setParameter("voice_name", "");
        }
        //设置播放器音频流类型
        mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");

        // 设置音频保存格式和路径
        mTts.setParameter("audio_format", "pcm");
        // Audio is written as PCM to one fixed path under external storage, so every synthesis
        // targets the same file.
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
    }

    /**
     * Speaking is stopped before the engine is destroyed; the mTts reference is kept afterwards,
     * so nothing in this class prevents later calls on a destroyed engine.
     */
    public void onDestroy() {
        if (mTts != null) {
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
        }
    }
}
