/*
 * Handles the get-code button for a phone-number screen. phoneMap turns the phone field into a
 * request map, onGetCodeResult starts a 60-second countdown after a successful send, and the
 * constructor resumes any countdown still running.
 */
package com.belvador.weixiu.common.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.belvador.weixiu.utils.MyCountDownTimer;
import com.belvador.weixiu.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页和找回密码页的获取验证码：手机号检查，发送成功后倒计时，上次的倒计时还没结束时继续倒计时
 */
class CodeCountDown {
    //验证码倒计时时长
    private static final long CODE_MILLIS = 60 * 1000L;
    private TextView getCodeTv;
    private MyCountDownTimer countDownTimer;

    CodeCountDown(TextView getCodeTv) {
        this.getCodeTv = getCodeTv;
        // 上次的倒计时还没结束，继续倒计时
        long passed = System.currentTimeMillis() - MyCountDownTimer.curMillis;
        // Example: if curMillis was 20 000 ms ago, passed is 20 000 and the timer restarts with 40
        // 000 ms left. At 60 000 or more, nothing restarts, and nothing resumes while
        // FLAG_FIRST_IN is true.
        if (!MyCountDownTimer.FLAG_FIRST_IN && passed < CODE_MILLIS) {
            start(CODE_MILLIS - passed, false);
        }
    }

    /**
     * 带手机号 mobile 的参数，没填手机号时提示并返回 null
     */
    static Map<String, String> phoneMap(EditText phoneEt) {
        // The phone is trimmed, so input of only spaces counts as missing.
        String phone = phoneEt.getText().toString().trim();
        if (phone.equals("")) {
            ToastUtil.showMsg("请输入手机号");
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        return map;
    }

    void onGetCodeResult(String message) {
        // 空字符串表示发送成功
        if (message.equals("")) {
            ToastUtil.showMsg("验证码已发送");
            start(CODE_MILLIS, true);
        } else {
            ToastUtil.showMsg(message);
        }
    }

    /**
     * Disables the button before the timer starts. flag is true for a fresh send and false when
     * resuming, and is passed to timerStart unchanged.
     */
    private void start(long millis, boolean flag) {
        getCodeTv.setClickable(false);
        countDownTimer = new MyCountDownTimer(millis, 1000L, getCodeTv);
        countDownTimer.timerStart(flag);
    }

    void cancel() {
        // countDownTimer is set only by start, so it is null if no countdown ever ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
