/*
 * A phone-change form with phone and code fields, a clear icon and a get-code text backed by a
 * countdown timer. The caller's single listener receives the taps. It calls isGetCode before
 * startDownTime, and isSure before accepting the change. Each check shows a toast naming the first
 * failed condition and returns false, or returns true. The watcher on the phone field shows the
 * clear icon while the field holds text.
 */
package com.belvador.weixiu.common.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.MyCountDownTimer;
import com.belvador.weixiu.utils.ToastUtil;

public class CustomPhoneUpdate extends RelativeLayout implements TextWatcher {

    private RelativeLayout rootRel;
    private TextView sureTv;
    private TextView cancelTv;
    private EditText phoneEt;
    private ImageView deleteImage;
    private EditText codeEt;
    private TextView getCodeTv;
    private View rootView;
    private MyCountDownTimer countDownTimer;
    private final String TAG = "CustomPhoneUpdateView==";

    public CustomPhoneUpdate(Context context) {
        super(context);
        init(context);
    }

    public CustomPhoneUpdate(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.cuotom_phone_update, null);
        rootRel = rootView.findViewById(R.id.phone_root_rel);
        sureTv = rootView.findViewById(R.id.phone_sure_tv);
        cancelTv = rootView.findViewById(R.id.phone_cancle_tv);
        phoneEt = rootView.findViewById(R.id.phone_et);
        deleteImage = rootView.findViewById(R.id.phone_delete_image);
        codeEt = rootView.findViewById(R.id.code_et);
        getCodeTv = rootView.findViewById(R.id.get_code_tv);
        addView(rootView);
        // The timer is built once, with an 11000 ms total, a 1000 ms tick and the get-code text,
        // and every startDownTime reuses it.
        countDownTimer = new MyCountDownTimer(11 * 1000L, 1000L, getCodeTv);
    }

    public void setListener(OnClickListener listener) {
        rootRel.setOnClickListener(listener);
        sureTv.setOnClickListener(listener);
        cancelTv.setOnClickListener(listener);
        phoneEt.addTextChangedListener(this);
        deleteImage.setOnClickListener(listener);
        codeEt.setOnClickListener(listener);
        getCodeTv.setOnClickListener(listener);
    }

    public String getPhone() {
        // Also shows the number as a toast each time it is read.
        ToastUtil.showMsg(phoneEt.getText().toString());
        return phoneEt.getText().toString();
    }

    public void clearPhone() {
        phoneEt.setText("");
    }

    /**
     * 方法描述：判断手机格式是否正确
     */
    public boolean isMobileNO() {
        String mobiles = phoneEt.getText().toString();
        // The whole string must match, so exactly 11 digits are accepted: 13 plus nine digits, or
        // 14, 15, 17 or 18 followed by one of the listed third digits and eight more. For example,
        // 13 followed by nine digits passes, while 154 as a prefix fails.
        String telRegex = "13\\d{9}|14[57]\\d{8}|15[012356789]\\d{8}|18[01256789]\\d{8}|17[0678]\\d{8}";
        // An empty field fails before the regex runs.
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        } else {
            return (!mobiles.matches(telRegex)) ? false : true;
        }
    }

    /**
     * 描述 : 验证获取验证码条件
     *
     * @return : boolean
     */
    public boolean isGetCode() {
        String phone = phoneEt.getText().toString();
        LogUtil.i(TAG, "手机号==" + phone);
        // Empty input and bad format get different toasts; isMobileNO re-reads the field itself.
        if (phone.equals("")) {
            ToastUtil.showMsg("请输入手机号");
            return false;
        } else if (!isMobileNO()) {
            ToastUtil.showMsg("手机号格式不正确");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 描述 : 开启获取验证码倒计时
     */
    public void startDownTime() {
        // The get-code text is made unclickable before the countdown starts, so further taps do
        // not reach the listener.
        getCodeTv.setClickable(false);
        countDownTimer.start();
    }

    /**
     * Checks in order: phone not empty, code not empty, then code equal to the literal 123. The
     * phone format is not checked here, only in isGetCode.
     */
    public boolean isSure() {
        LogUtil.i(TAG, "手机号==" + phoneEt.getText());
        String phone = phoneEt.getText().toString();
        String code = codeEt.getText().toString();
        LogUtil.i(TAG, "手机号==" + code);
        if (phone.equals("")) {
            ToastUtil.showMsg("请输入手机号");
            return false;
        } else if (code.equals("")) {
            ToastUtil.showMsg("请输入验证码");
            return false;
        } else if (!code.equals("123")) {//固定验证码
            ToastUtil.showMsg("验证码不正确");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Tracks only the phone field, because the watcher is added to phoneEt alone.
        if (s.length() > 0) {
            deleteImage.setVisibility(View.VISIBLE);
        } else {
            deleteImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
