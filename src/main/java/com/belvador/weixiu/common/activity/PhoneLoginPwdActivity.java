/*
 * Lets a user log in with a phone number and either a password or an SMS code, with one button
 * switching between the two input panels. Each tap builds a request map from the phone field, adds
 * the password or code, shows the loading view and passes the map to the presenter. The presenter
 * answers through the View callbacks, and each of them first dismisses that loading view. On
 * success the screen either hands result 8000 back to its caller or broadcasts
 * "finish_wechat_login" and opens MainActivity, then closes. A code that arrives through
 * onNewIntent starts a WeChat binding request.
 */
package com.belvador.weixiu.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.MVPBaseActivity;
import com.belvador.weixiu.common.bean.AppUpdateBean;
import com.belvador.weixiu.common.contract.PhoneLoginContract;
import com.belvador.weixiu.common.presenter.PhoneLoginPresenter;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

import java.util.Map;

/**
 * 手机号登录：密码登录或验证码登录。type 为 8000 时（登录失效）登录成功后返回结果 8000，否则进入首页
 */
public class PhoneLoginPwdActivity extends MVPBaseActivity<PhoneLoginContract.View, PhoneLoginContract.Presenter>
        implements View.OnClickListener, PhoneLoginContract.View {

    private final String TAG = "PhoneLoginPwdActivity==";
    private EditText phoneEt, pwdEt, codeEt;
    private LinearLayout pwdLin, codeLin;
    private TextView getCodeTv, loginTv, switchTv, forgetPwdTv;
    private CodeCountDown codeCountDown;
    //true 密码登录，false 验证码登录
    private boolean isPwdLogin = true;
    /**
     * Read once from the launching intent's "type" extra in onCreate. It is 0 when the extra is
     * absent, and only the value 8000 changes what happens after a successful login.
     */
    private int type = 0;

    @Override
    public PhoneLoginContract.Presenter createPresenter() {
        return new PhoneLoginPresenter(this);
    }

    @Override
    public PhoneLoginContract.View createView() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login_pwd);
        type = getIntent().getIntExtra("type", 0);
        LogUtil.i(TAG, "type==" + type);
        // initView must run after setContentView because it looks up views in that layout. It must
        // also run before setListener, which uses the fields initView fills; in the other order
        // the listeners would be set on null fields.
        initView();
        setListener();
        // 请求失败时关闭加载框
        registerMessageReceiver();
    }

    /**
     * 微信授权返回（WXEntryActivity，bindFlag 0、1），用code绑定微信
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The code comes with a new intent delivered to this already-running activity. When it is
        // null or empty, nothing is bound and no loading view is shown.
        String code = intent.getStringExtra("code");
        LogUtil.i(TAG, "onNewIntent==code==" + (code == null ? "null" : "***"));
        if (code != null && !"".equals(code)) {
            showLoadView();
            getPresenter().bindWeChat(code, false, true);
        }
    }

    private void initView() {
        phoneEt = findViewById(R.id.phone_et);
        pwdEt = findViewById(R.id.pwd_et);
        codeEt = findViewById(R.id.code_et);
        pwdLin = findViewById(R.id.pwd_lin);
        codeLin = findViewById(R.id.code_lin);
        getCodeTv = findViewById(R.id.get_code_tv);
        loginTv = findViewById(R.id.login_tv);
        switchTv = findViewById(R.id.login_switch_tv);
        forgetPwdTv = findViewById(R.id.forget_pwd_tv);
        codeCountDown = new CodeCountDown(getCodeTv);
    }

    private void setListener() {
        getCodeTv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        switchTv.setOnClickListener(this);
        forgetPwdTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv:
                getCode();
                break;
            case R.id.login_tv:
                login();
                break;
            case R.id.login_switch_tv:
                // Each tap flips the mode and shows only the matching input panel. The button text
                // then names the other mode, the one the next tap would switch to.
                isPwdLogin = !isPwdLogin;
                pwdLin.setVisibility(isPwdLogin ? View.VISIBLE : View.GONE);
                codeLin.setVisibility(isPwdLogin ? View.GONE : View.VISIBLE);
                switchTv.setText(isPwdLogin ? "验证码登录" : "密码登录");
                break;
            case R.id.forget_pwd_tv:
                startActivityNoAnim(new Intent(this, GetBackLoginPwdActivity.class));
                break;
        }
    }

    private void getCode() {
        Map<String, String> map = CodeCountDown.phoneMap(phoneEt);
        if (map == null) {
            return;
        }
        showLoadView();
        getPresenter().getCode(map, false, true);
    }

    /**
     * Both modes start from the map built from the phone field, and a null map stops here without
     * sending a request. The password is used exactly as typed, so spaces count as input.
     */
    private void login() {
        Map<String, String> map = CodeCountDown.phoneMap(phoneEt);
        if (map == null) {
            return;
        }
        if (isPwdLogin) {
            String pwd = pwdEt.getText().toString();
            if (pwd.equals("")) {
                ToastUtil.showMsg("请输入密码");
                return;
            }
            map.put("password", pwd);
            showLoadView();
            getPresenter().phonePwdLogin(map, false, true);
        } else {
            // The code is trimmed, so an entry made only of spaces counts as empty and is rejected
            // before any request.
            String code = codeEt.getText().toString().trim();
            if (code.equals("")) {
                ToastUtil.showMsg("请输入验证码");
                return;
            }
            map.put("code", code);
            showLoadView();
            getPresenter().phoneLogin(map, false, true);
        }
    }

    @Override
    public void onGetCodeResult(String message) {
        // The loading view shown in getCode is closed before the countdown object receives the
        // server's message.
        dismissLoadView();
        codeCountDown.onGetCodeResult(message);
    }

    /**
     * 登录成功，用户信息已由presenter保存
     */
    @Override
    public void phoneLoginResult() {
        dismissLoadView();
        // With type 8000 the caller only gets result code 8000 and this screen closes. Any other
        // type is treated as a normal entry, so the app moves on to MainActivity.
        if (type == 8000) {
            setResult(8000);
        } else {
            // 关闭微信登录页
            sendBroadcast(new Intent("finish_wechat_login"));
            startActivityNoAnim(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void bindWechatResult(int type) {
        dismissLoadView();
        ToastUtil.showMsg("微信绑定成功");
    }

    @Override
    public void appUpdateResult(AppUpdateBean bean) {
    }

    @Override
    public void failResult(int code) {
        dismissLoadView();
        LogUtil.i(TAG, "failResult==" + code);
        // Code 3 is the only failure reported as a WeChat binding failure. Every other code shows
        // the generic busy text.
        if (code == 3) {
            ToastUtil.showMsg("微信绑定失败");
        } else {
            ToastUtil.showMsg(getString(R.string.busy));
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter the base class's bindToLifecycle transformer to use for its
        // requests.
        return bindToLifecycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // codeCountDown is created in initView, and cancel is called here so the countdown is
        // stopped when the screen is destroyed.
        if (codeCountDown != null) {
            codeCountDown.cancel();
        }
    }
}
