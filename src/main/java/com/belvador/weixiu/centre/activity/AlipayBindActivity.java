/*
 * Collects an Alipay account and a real name, checks that neither is blank after trimming, and
 * returns them to the caller with result code 10. Leaving with the back button sets no result.
 */
package com.belvador.weixiu.centre.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseActivity;
import com.belvador.weixiu.utils.ToastUtil;

/**
 * 绑定支付宝: 返回结果码10,附带支付宝账号"aliPayAccount"和真实姓名"trueName"
 */
public class AlipayBindActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private EditText accountEt;
    private EditText nameEt;
    private TextView sureTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_bind);
        titleTv = findViewById(R.id.title_tv);
        accountEt = findViewById(R.id.alipay_account_et);
        nameEt = findViewById(R.id.true_name_et);
        sureTv = findViewById(R.id.sure_tv);
        titleTv.setText(getString(R.string.bind_alipay));
        sureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_tv:
                // Both inputs are trimmed, so "  abc  " is returned as "abc" and input made only
                // of spaces counts as empty.
                String account = accountEt.getText().toString().trim();
                String name = nameEt.getText().toString().trim();
                // The account is checked first, so with both fields empty only the account prompt
                // is shown.
                if (account.isEmpty()) {
                    ToastUtil.showMsg("请输入支付宝账号");
                    return;
                }
                if (name.isEmpty()) {
                    ToastUtil.showMsg("请输入真实姓名");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("aliPayAccount", account);
                intent.putExtra("trueName", name);
                // The caller must match result code 10 in onActivityResult to read the two extras.
                setResult(10, intent);
                finish();
                break;
        }
    }
}
