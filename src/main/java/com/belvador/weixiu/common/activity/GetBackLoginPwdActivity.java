/*
 * Runs the password-reset screen. Both buttons read the phone through CodeCountDown.phoneMap. The
 * get-code button asks the presenter to send a code, and the confirm button adds the code and new
 * password and asks the presenter to reset. The presenter answers through the
 * GetBackPwdContract.View callbacks here, each of which first dismisses the loading view the
 * request showed. A CodeCountDown owns the get-code button's countdown and is cancelled in
 * onDestroy.
 */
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
import com.belvador.weixiu.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

import java.util.Map;

/**
 * 找回（设置）登录密码：手机号 + 短信验证码 + 新密码
 */
public class GetBackLoginPwdActivity extends MVPBaseActivity<GetBackPwdContract.View, GetBackPwdContract.Presenter>
        implements View.OnClickListener, GetBackPwdContract.View {

    /**
     * Tag for the failure log in failResult.
     */
    private final String TAG = "GetBackLoginPwdActivity==";
    private EditText phoneEt, codeEt, pwdEt;
    private TextView getCodeTv, sureTv;
    private CodeCountDown codeCountDown;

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
        // The layout must be set before initBaseView and initView, which look up views in it.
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
        // Created only after getCodeTv is found, because the constructor may at once disable the
        // button and resume an earlier countdown.
        codeCountDown = new CodeCountDown(getCodeTv);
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
        Map<String, String> map = CodeCountDown.phoneMap(phoneEt);
        if (map == null) {
            // Returning here skips showLoadView, so a missing phone leaves no loading view to
            // dismiss.
            return;
        }
        showLoadView();
        getPresenter().getCode(map, false, true);
    }

    private void getBackPwd() {
        Map<String, String> map = CodeCountDown.phoneMap(phoneEt);
        if (map == null) {
            return;
        }
        String code = codeEt.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are sent as part of it, while
        // the code is trimmed.
        String pwd = pwdEt.getText().toString();
        if (code.equals("")) {
            ToastUtil.showMsg("请输入验证码");
            return;
        }
        if (pwd.equals("")) {
            ToastUtil.showMsg("请输入新密码");
            return;
        }
        // The map now holds mobile, code and password.
        map.put("code", code);
        map.put("password", pwd);
        showLoadView();
        getPresenter().getBackPwd(map, false, true);
    }

    @Override
    public void onGetCodeResult(String message) {
        dismissLoadView();
        // Dismissal comes first, so the loading view closes whether the send succeeded or not.
        // CodeCountDown then shows the toast and, on success, starts the countdown.
        codeCountDown.onGetCodeResult(message);
    }

    /**
     * 服务器出错时由ProgressObserver提示，这里只收到成功的结果
     */
    @Override
    public void getBackPwdResult(String message) {
        dismissLoadView();
        // An empty or null message falls back to the default success text, and the screen then
        // closes.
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
        // Every failure code gets the same busy message; the code itself only goes to the log.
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
        // Stops the timer, which was given getCodeTv, so it stops running once the screen is gone.
        if (codeCountDown != null) {
            codeCountDown.cancel();
        }
    }
}
