package com.belvador.weixiu.common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.MVPBaseActivity;
import com.belvador.weixiu.common.bean.AppUpdateBean;
import com.belvador.weixiu.common.contract.GetBackPwdContract;
import com.belvador.weixiu.common.presenter.GetBackPwdPresenter;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.MyCountDownTimer;
import com.belvador.weixiu.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回（设置）登录密码：手机号 + 短信验证码 + 新密码
 */
public class GetBackLoginPwdActivity extends MVPBaseActivity<GetBackPwdContract.View, GetBackPwdContract.Presenter>
        implements View.OnClickListener, GetBackPwdContract.View {

    private final String TAG = "GetBackLoginPwdActivity==";
    //验证码倒计时时长
    private final long CODE_MILLIS = 60 * 1000L;
    private EditText phoneEt, codeEt, pwdEt;
    private TextView getCodeTv, sureTv;
    private MyCountDownTimer countDownTimer;

    @Override
    public GetBackPwdContract.Presenter createPresenter() {
        return new GetBackPwdPresenter(this);
    }

    @Override
    public GetBackPwdContract.View createView() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_back_login_pwd);
        initBaseView();
        setBaseTitle("找回密码", 0);
        initBackButton(R.id.top_back_iv);
        initView();
        // 请求失败时关闭加载框
        registerMessageReceiver();
    }

    private void initView() {
        phoneEt = findViewById(R.id.phone_et);
        codeEt = findViewById(R.id.code_et);
        pwdEt = findViewById(R.id.pwd_et);
        getCodeTv = findViewById(R.id.get_code_tv);
        sureTv = findViewById(R.id.sure_tv);
        getCodeTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        // 上次的倒计时还没结束，继续倒计时
        long passed = System.currentTimeMillis() - MyCountDownTimer.curMillis;
        if (!MyCountDownTimer.FLAG_FIRST_IN && passed < CODE_MILLIS) {
            getCodeTv.setClickable(false);
            countDownTimer = new MyCountDownTimer(CODE_MILLIS - passed, 1000L, getCodeTv);
            countDownTimer.timerStart(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv:
                getCode();
                break;
            case R.id.sure_tv:
                getBackPwd();
                break;
        }
    }

    private void getCode() {
        String phone = phoneEt.getText().toString().trim();
        if (phone.equals("")) {
            ToastUtil.showMsg("请输入手机号");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        showLoadView();
        getPresenter().getCode(map, false, true);
    }

    private void getBackPwd() {
        String phone = phoneEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        String pwd = pwdEt.getText().toString();
        if (phone.equals("")) {
            ToastUtil.showMsg("请输入手机号");
            return;
        }
        if (code.equals("")) {
            ToastUtil.showMsg("请输入验证码");
            return;
        }
        if (pwd.equals("")) {
            ToastUtil.showMsg("请输入新密码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", code);
        map.put("password", pwd);
        showLoadView();
        getPresenter().getBackPwd(map, false, true);
    }

    @Override
    public void onGetCodeResult(String message) {
        dismissLoadView();
        // 空字符串表示发送成功
        if (message.equals("")) {
            ToastUtil.showMsg("验证码已发送");
            getCodeTv.setClickable(false);
            countDownTimer = new MyCountDownTimer(CODE_MILLIS, 1000L, getCodeTv);
            countDownTimer.timerStart(true);
        } else {
            ToastUtil.showMsg(message);
        }
    }

    /**
     * 服务器出错时由ProgressObserver提示，这里只收到成功的结果
     */
    @Override
    public void getBackPwdResult(String message) {
        dismissLoadView();
        ToastUtil.showMsg(TextUtils.isEmpty(message) ? "密码设置成功" : message);
        finish();
    }

    @Override
    public void phoneLoginResult() {
    }

    @Override
    public void bindWechatResult(int type) {
    }

    @Override
    public void appUpdateResult(AppUpdateBean bean) {
    }

    @Override
    public void failResult(int code) {
        dismissLoadView();
        LogUtil.i(TAG, "failResult==" + code);
        ToastUtil.showMsg(getString(R.string.busy));
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
