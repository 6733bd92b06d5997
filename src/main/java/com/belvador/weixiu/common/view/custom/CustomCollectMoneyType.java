/*
 * A bottom panel holding a one-column wheel of two payment options read from string resources.
 * Each wheel change copies the selected item into type, which getType returns. The cancel and
 * confirm taps go to the caller's listener. Until the wheel reports a change, getType returns the
 * field's initial literal.
 */
package com.belvador.weixiu.common.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvador.weixiu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 自定义收款方式
 */
public class CustomCollectMoneyType extends LinearLayout{
    private TextView cancelTv;
    private TextView sureTv;
    private WheelViews wheelViews;
    private View rootView;
    /**
     * Starts as this literal and is replaced only when the wheel's change listener fires.
     */
    private String type = "支付宝";

    public CustomCollectMoneyType(Context context) {
        super(context);
        init(context);
    }

    public CustomCollectMoneyType(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.custom_collect_money_type, null);
        rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        wheelViews = rootView.findViewById(R.id.wheel);
        sureTv = rootView.findViewById(R.id.sure_tv);
        cancelTv = rootView.findViewById(R.id.cancle_tv);
        addView(rootView);
        // 10 dimens of padding on each side and 20 at the bottom, none on top.
        setPadding(getResources().getDimensionPixelSize(R.dimen.dimen_10),0,getResources().getDimensionPixelSize(R.dimen.dimen_10),getResources().getDimensionPixelSize(R.dimen.dimen_20));
        Map<String, List<String>> sMap = new HashMap<>();
        List<String> sLst = new ArrayList<>();
        sLst.add(getResources().getString(R.string.alipay));
        sLst.add(getResources().getString(R.string.wechat));
        // The single column is stored under key 0, and onDataChange reads that same key back.
        sMap.put("0", sLst);
        wheelViews.setOffset(0);
        wheelViews.setData(sMap);
        wheelViews.setOnDataChangeListener(new WheelViews.OnDataChangeListener() {
            @Override
            public void onDataChange(Map<String, Map<String, Object>> selectItemValue, String id) {
                Log.i("tag", "-->" + selectItemValue.get("0").get(WheelViews.ITEM));
                // The selected text for column 0 is under WheelViews.ITEM; the cast assumes it is
                // a String, which holds because only String lists were given.
                type = (String) selectItemValue.get("0").get(WheelViews.ITEM);
            }
        });
    }

    public void setListener(OnClickListener listener){
        sureTv.setOnClickListener(listener);
        cancelTv.setOnClickListener(listener);
    }

    public String getType(){
        return type;
    }
}
