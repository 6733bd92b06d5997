/*
 * Shows the user's QR code, built from the "codeURL" value kept in the "user_msg" preferences, and
 * saves that image to local storage when the store text is tapped. onCreate inflates the layout
 * and then runs init, which finds the views, sizes the top area and draws the code, before
 * setListener wires the click.
 */
package com.belvador.weixiu.centre.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.base.BaseActivity;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.belvador.weixiu.utils.LogUtil;
import com.belvador.weixiu.utils.QRCodeUtil;
import com.belvador.weixiu.utils.ToastUtil;
import com.belvador.weixiu.utils.Utils;

public class MyCodeActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG="MyCodeActivity==";

    private ImageView codeImage;
    private TextView storeTv;
    private Bitmap codeBitmap;
    private Bitmap qrCodeWithLogo;
    private RelativeLayout topRel;
    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_code);
        init();
        setListener();
    }

    private void init(){
        titleTv=findViewById(R.id.title_tv);
        topRel=findViewById(R.id.top_rel);
        codeImage=findViewById(R.id.code_image);
        storeTv=findViewById(R.id.store_tv);

        RelativeLayout.LayoutParams relParams=(RelativeLayout.LayoutParams)topRel.getLayoutParams();
        // The top area's height is the screen width minus twice dimen_35, with the result
        // truncated to int. For example, a width of 1080 px with dimen_35 at 105 px gives 1080 -
        // 210 = 870 px.
        relParams.height= (int) (Utils.getPhoneWidth(this)-getResources().getDimension(R.dimen.dimen_35)*2);
        topRel.setLayoutParams(relParams);
        LogUtil.i(TAG,"relParams.height==="+relParams.height);

        titleTv.setText(getString(R.string.my_code));

        // If no code URL has been stored, an empty string is used.
        String codeUrl= SharedPreferencesSingle.getSpInstance("user_msg").getString("codeURL","");

        // A 1000 x 1000 pixel bitmap. It is both the image shown and the one saved on click.
        codeBitmap= QRCodeUtil.drawQRImageNoWhiteLine(codeUrl,1000,1000);
        qrCodeWithLogo = QRCodeUtil.createQRCodeWithLogo(codeUrl,1000,codeBitmap);
        LogUtil.i(TAG,"codeUrl==="+codeUrl);

        codeImage.setImageBitmap(codeBitmap);

    }

    private void setListener(){
        storeTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.store_tv:
                // Only the plain code bitmap is written to Constant.CODEPATH.
                Utils.saveImageToLocal(MyCodeActivity.this,codeBitmap,Constant.CODEPATH);
                ToastUtil.showMsg("保存成功");
                break;
        }
    }
}
