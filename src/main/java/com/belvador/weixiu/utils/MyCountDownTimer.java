/*
 * Counts down, showing remaining whole seconds in a TextView, then restores the get-code text and
 * makes it clickable again; the static fields are shared by all instances.
 */
package com.belvador.weixiu.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.WXApplication;

public class MyCountDownTimer extends CountDownTimer {
    public static long curMillis = 0;
    public static boolean FLAG_FIRST_IN = true;

    private TextView timeTv;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView timeTv) {
        super(millisInFuture, countDownInterval);
        this.timeTv = timeTv;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,999 ms left shows 59.
        timeTv.setText(String.valueOf(millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        timeTv.setText(WXApplication.getContext().getResources().getString(R.string.get_code));
        timeTv.setClickable(true);
    }

    /**
     * A true flag records the wall-clock start in curMillis; every start clears FLAG_FIRST_IN.
     */
    public void timerStart(boolean flag) {
        if (flag) {
            curMillis = System.currentTimeMillis();
        }
        FLAG_FIRST_IN = false;
        start();
    }
}
