/*
 * Shows the login choice between phone login and WeChat login. Creation clears the stored token
 * and userId, removes the push alias, wires the click handlers and registers a broadcast receiver.
 * WeChat login starts through Utils.bindWeChat(2). A code delivered later to onNewIntent is handed
 * to the presenter, and a successful result opens MainActivity and finishes this screen. A
 * "finish_wechat_login" broadcast closes the screen from elsewhere, and the receiver registered in
 * onCreate is released in onDestroy.
 */
package com.belvador.weixiu.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.MVPBaseActivity;
import com.belvador.weixiu.common.contract.WechatLoginContract;
import com.belvador.weixiu.common.presenter.WeChatLoginPresenter;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.ToastUtil;
import com.belvador.weixiu.utils.Utils;

import io.reactivex.ObservableTransformer;

public class WeChatLoginActivity extends MVPBaseActivity<WechatLoginContract.View, WechatLoginContract.Presenter> implements View.OnClickListener, WechatLoginContract.View {
    private TextView phoneLoginTv;
    private TextView wechatLoginTv;
    /**
     * Defaults to 1500 whenever the launching intent has no "type" extra, and is forwarded
     * unchanged to the phone login screen.
     */
    private int type = 1500;
    private final String TAG = "WeChatLoginActivity==";

    @Override
    public WechatLoginContract.Presenter createPresenter() {
        return new WeChatLoginPresenter(this);
    }

    @Override
    public WechatLoginContract.View createView() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "onCreate==" + System.currentTimeMillis());
        setContentView(R.layout.activity_wechat_login);
        init();
        setListener();
        registerMessageReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        type = getIntent().getIntExtra("type", 1500);
        LogUtil.i(TAG, "onNewIntent==type==" + type);
        String code = intent.getStringExtra("code");
        LogUtil.i(TAG, "onNewIntent==code==" + code);
        // Only a non-null, non-empty code reaches the presenter, with the flags false and true
        // passed through; an intent without one just logs.
        if (code != null && !"".equals(code)) {
            getPresenter().wechatlogin(code, false, true);
        }
        LogUtil.i(TAG, "code==" + intent.getStringExtra("code"));
    }

    private void init() {
        type = getIntent().getIntExtra("type", 1500);
        LogUtil.i(TAG, "init==type==" + type);

        // Blanks token and userId in the user_msg preferences and commits synchronously, so
        // anything read afterwards sees no logged-in user.
        SharedPreferences.Editor editor = SharedPreferencesSingle.getEditInstance("user_msg");
        editor.putString("token", "");
        editor.putString("userId", "");
        editor.commit();

        // Removes the JPush alias, passing 0 as the sequence number.
        JPushInterface.deleteAlias(this, 0);

        phoneLoginTv = (TextView) findViewById(R.id.phone_login_tv);
        wechatLoginTv = (TextView) findViewById(R.id.wechat_login_tv);

    }

    private void setListener() {
        phoneLoginTv.setOnClickListener(this);
        wechatLoginTv.setOnClickListener(this);
    }

    @Override
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.phone_login_tv:
                Intent intent = new Intent(this, PhoneLoginPwdActivity.class);
                intent.putExtra("type", type);
                startActivityNoAnim(intent);
                LogUtil.i(TAG, "手机登录");
                break;
            case R.id.wechat_login_tv:
                LogUtil.i(TAG, "微信登录");
                // WeChat authorization starts only when checkNetWork() returns true; otherwise the
                // click ends here.
                if (checkNetWork()) {
                    LogUtil.i(TAG, "微信登录222");
                    Utils.bindWeChat(2);
                }
                break;
        }
    }

    @Override
    public void wechatloginResult() {
        // On a successful login, opens MainActivity and finishes, so back navigation does not
        // return to this screen.
        Intent intent = new Intent(this, MainActivity.class);
        startActivityNoAnim(intent);
        finish();
    }

    @Override
    public void failResult(int code) {
        LogUtil.i(TAG, "微信登录失败");
        // Every failure code shows the same busy message; the code itself is only ignored.
        ToastUtil.showMsg(getString(R.string.busy));
    }

    @Override
    public void registerMessageReceiver() {
        // This receiver instance is the one unregistered in onDestroy, so it must be registered
        // exactly once per activity, as onCreate does.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("finish_wechat_login");
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * 结束该页面
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any "finish_wechat_login" broadcast closes this screen, letting other screens
            // dismiss it.
            if (intent.getAction().equals("finish_wechat_login")) {
                finish();
            }
        }
    }

    private WeChatLoginActivity.MessageReceiver mMessageReceiver;

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Returns the base activity's lifecycle transformer so the presenter can tie its RxJava
        // streams to this activity.
        return bindToLifecycle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy");
        // Pairs with the registration in onCreate; skipping it would leave the receiver registered
        // after the activity is gone.
        unregisterReceiver(mMessageReceiver);
    }
}
