/*
 * Lazily created singleton over the private "address" preferences file, holding one default
 * address as a JSON string under a single key. saveAddress writes it, getAddress parses it back
 * with Gson, and clearAddress removes it so getAddress returns null again.
 */
package com.belvador.weixiu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belvador.weixiu.mall.bean.AddressBean;
import com.belvador.weixiu.mall.bean.AddressListBean;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存商城的默认收货地址。
 * 保存的是地址列表的一项（receiveName、mobile、locateArea、specificAddress），
 * 下单页读取的是 AddressBean 的 id、name、mobile、address，这里按名字逐个对应后存成JSON。
 */
public class SharePreferenceUtils {

    private static final String FILE_NAME = "address";
    private static final String KEY_ADDRESS = "default_address";

    private static SharePreferenceUtils instance;
    private SharedPreferences mPreferences;

    private SharePreferenceUtils(Context context) {
        // The application context is kept so the singleton does not hold the Activity that first
        // asked for it; the context passed on later getInstance calls is ignored.
        mPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharePreferenceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SharePreferenceUtils(context);
        }
        return instance;
    }

    public void saveAddress(AddressListBean.DataBean.RecordsBean bean) {
        try {
            JSONObject object = new JSONObject();
            // The id is written as a JSON string via String.valueOf, not as a number.
            object.put("id", String.valueOf(bean.getId()));
            object.put("name", bean.getReceiveName());
            object.put("mobile", bean.getMobile());
            // Area and detail are joined with no separator, e.g. area A and detail B give AB; a
            // null part becomes the text "null".
            object.put("address", bean.getLocateArea() + bean.getSpecificAddress());
            // apply updates the in-memory map at once, so a getAddress right after this sees the
            // new value even before the file is written.
            mPreferences.edit().putString(KEY_ADDRESS, object.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有保存过地址时返回null
     */
    public AddressBean.DataEntity.DatasEntity getAddress() {
        String json = mPreferences.getString(KEY_ADDRESS, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Gson fills the entity's fields by matching JSON names; any field without a matching name
        // keeps its default value.
        return new Gson().fromJson(json, AddressBean.DataEntity.DatasEntity.class);
    }

    public void clearAddress() {
        mPreferences.edit().remove(KEY_ADDRESS).apply();
    }
}
