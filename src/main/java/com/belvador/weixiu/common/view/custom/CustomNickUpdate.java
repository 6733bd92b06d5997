/*
 * A nickname editing panel: an EditText with a clear icon plus confirm and cancel texts. Taps on
 * the background, clear icon, confirm and cancel all go to one caller-supplied listener. This view
 * also watches the text, so the clear icon appears only while the field holds at least one
 * character. getNick and clearNick let the caller read or empty the field.
 */
package com.belvador.weixiu.common.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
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

/**
 *
 * 自定义修改昵称
 */
public class CustomNickUpdate extends RelativeLayout implements TextWatcher {
    private View rootView;
    private RelativeLayout rootRel;
    private EditText nickEt;
    private ImageView deleteImage;
    private TextView sureTv;
    private TextView cancel;

    public CustomNickUpdate(Context context) {
        super(context);
        init(context);
    }

    public CustomNickUpdate(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Context context) {
        // Inflated without a parent and added as the only child, so the layout file sets its own
        // size.
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_nick_update, null);
        rootRel = rootView.findViewById(R.id.nick_root_rel);
        nickEt = rootView.findViewById(R.id.nick_et);
        deleteImage = rootView.findViewById(R.id.nick_delete_image);
        sureTv = rootView.findViewById(R.id.nick_sure_tv);
        cancel = rootView.findViewById(R.id.nick_cancle_tv);
        addView(rootView);
    }

    /**
     * The text watcher is registered here, so the clear icon does not follow the text until this
     * has been called.
     */
    public void setListener(OnClickListener listener){
        rootRel.setOnClickListener(listener);
        deleteImage.setOnClickListener(listener);
        sureTv.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        nickEt.addTextChangedListener(this);
    }

    public String getNick(){
        return nickEt.getText().toString();
    }

    public void clearNick(){
        // Setting empty text fires onTextChanged, which hides the clear icon once setListener has
        // run.
        nickEt.setText("");
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LogUtil.i("ssssss","==="+s.length());
        LogUtil.i("ssssss","==="+s);
        // Length above 0 shows the clear icon; an empty field removes it with GONE.
        if(s.length() > 0){
            deleteImage.setVisibility(View.VISIBLE);
        }else{
            deleteImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
