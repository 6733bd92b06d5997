/*
 * Inflates a gender picker with a radio group and confirm and cancel buttons, and adds it as this
 * layout's only child. Callers get clicks through setListener and read the choice through getSex.
 */
package com.belvador.weixiu.common.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvador.weixiu.R;

/**
 * 自定义性别选择
 */
public class CustomSexSelector extends LinearLayout {
    private View rootView;
    private TextView sureTv;
    private TextView cancelTv;
    private RadioGroup sexRg;

    public CustomSexSelector(Context context) {
        super(context);
        init(context);
    }

    public CustomSexSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Context context) {
        // Inflated with no parent, so the layout's own root parameters are dropped. They are
        // replaced on the next line with full width and wrapped height.
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_sex_selector, null);
        rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        sureTv = rootView.findViewById(R.id.sure_tv);
        cancelTv = rootView.findViewById(R.id.cancle_tv);
        sexRg = rootView.findViewById(R.id.sex_rg);
        addView(rootView);
        // The padding of 10 on the left and right and 20 at the bottom is set in code, so padding
        // given in XML is overwritten.
        setPadding(getResources().getDimensionPixelSize(R.dimen.dimen_10), 0,
                getResources().getDimensionPixelSize(R.dimen.dimen_10), getResources().getDimensionPixelSize(R.dimen.dimen_20));
    }

    /**
     * 确定和取消共用一个监听，调用方按view区分
     */
    public void setListener(OnClickListener listener) {
        sureTv.setOnClickListener(listener);
        cancelTv.setOnClickListener(listener);
    }

    /**
     * 选中的性别："男"、"女"，未选为""
     */
    public String getSex() {
        // With no button checked, the group returns -1, which matches no case and falls through to
        // the empty-string return.
        switch (sexRg.getCheckedRadioButtonId()) {
            case R.id.male_rb:
                return "男";
            case R.id.female_rb:
                return "女";
        }
        return "";
    }
}
