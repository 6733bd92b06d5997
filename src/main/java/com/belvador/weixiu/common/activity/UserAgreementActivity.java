/*
 * Shows either the privacy policy or the user agreement, chosen by an intent extra. The value
 * "privacy" selects the policy; any other value, or a missing extra, gives the agreement text.
 */
package com.belvador.weixiu.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseActivity;
import com.belvador.weixiu.common.Constant;

public class UserAgreementActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        titleTv = (TextView) findViewById(R.id.title_tv);

        user_content = (TextView) findViewById(R.id.user);

        String isprivacy = getIntent().getStringExtra(Constant.CONFIG_INTENT_IS_PRIVACY);

        // Calling equals on the literal avoids a NullPointerException when the extra is absent.
        if ("privacy".equals(isprivacy)) {

            titleTv.setText(getResources().getText(R.string.user_privacy).toString());
            user_content.setText(getString(R.string.mine_privacy_content));
        } else {
            titleTv.setText(getResources().getText(R.string.user_agreement).toString());
            user_content.setText(getString(R.string.login_register_text));
        }

    }

    TextView user_content;

    @Override
    public void onClick(View v) {
        // No case matches any view id, so every click falls through to default.
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
