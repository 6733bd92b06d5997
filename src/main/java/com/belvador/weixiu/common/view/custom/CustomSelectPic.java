/*
 * A photo-source chooser with two option texts and a cancel text. All three are inflated from one
 * layout and send their taps to the single listener the caller passes to setListener. That
 * listener tells them apart, for example by view id.
 */
package com.belvador.weixiu.common.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvador.weixiu.R;

/**
 *
 * 自定义选择照片方式
 */
public class CustomSelectPic extends RelativeLayout{
    private TextView cancelTv;
    private TextView picTv;
    private TextView photoTv;
    private View rootView;

    public CustomSelectPic(Context context) {
        super(context);
        init(context);
    }

    public CustomSelectPic(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Context context) {
        // Inflated without a parent and added as the only child, so the sizes come from the layout
        // file.
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_select_pic, null);
        photoTv = rootView.findViewById(R.id.select_photo_tv);
        picTv = rootView.findViewById(R.id.select_pic_tv);
        cancelTv = rootView.findViewById(R.id.select_cancel_tv);
        addView(rootView);
    }

    /**
     * Nothing responds to taps until this is called; passing null clears the click handling on all
     * three texts.
     */
    public void setListener(OnClickListener listener){
            photoTv.setOnClickListener(listener);
            picTv.setOnClickListener(listener);
            cancelTv.setOnClickListener(listener);
    }
}
