/*
 * Static helpers for building and reading JSON for requests and responses, saving the logged-in
 * user's record and token, starting WeChat authorization, network and storage checks, keyboard,
 * text spans, screen width, directory deletion and image saving. saveUserMsg also copies the token
 * into Constant.token, and bindWeChat stores its flag in Constant.bindFlag before sending the
 * request; both are static fields read elsewhere. Utils itself holds no fields.
 */
package com.belvador.weixiu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.belvador.weixiu.BuildConfig;
import com.belvador.weixiu.common.Constant;
import com.belvador.weixiu.common.single.SharedPreferencesSingle;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class Utils {

    /**
     * map转成json字符串，作为请求体
     */
    public static String mapToJson(Map<String, String> map) {
        // Values are written as JSON strings, e.g. count mapped to "3" gives {"count":"3"}; use
        // mapToJson2 when numbers must stay numbers.
        return new Gson().toJson(map);
    }

    /**
     * 值为任意类型的map转成json字符串（数字仍为数字）
     */
    public static String mapToJson2(Map<String, Object> map) {
        // Values keep their JSON type, e.g. count mapped to Integer 3 gives {"count":3}.
        return new Gson().toJson(map);
    }

    /**
     * 保存登录返回的用户信息到 user_msg，并更新 Constant.token
     * 用户类型 type 取自 workerType：1-雇佣维修师，2-加盟维修师，3-销售
     */
    public static void saveUserMsg(JSONObject data) {
        // Every field goes into the user_msg file through one editor; commit writes synchronously,
        // so the values are on disk before the method returns.
        SharedPreferences.Editor editor = SharedPreferencesSingle.getEditInstance("user_msg");
        // The opt readers never throw: a missing key is stored as "" for strings, 0 for numbers
        // and false for booleans.
        editor.putString("userId", data.optString("userId"));
        editor.putString("token", data.optString("token"));
        editor.putString("nickName", data.optString("nickName"));
        editor.putString("avatarUrl", data.optString("avatarUrl"));
        editor.putString("phone", data.optString("phone"));
        editor.putString("agentId", data.optString("agentId"));
        editor.putString("codeURL", data.optString("codeURL"));
        editor.putString("birthday", data.optString("birthday"));
        // star is read as a double with fallback 0 and narrowed to float, since SharedPreferences
        // has no double type.
        editor.putFloat("star", (float) data.optDouble("star", 0));
        // Stored under the key type, not workerType, so readers of user_msg must use type.
        editor.putInt("type", data.optInt("workerType"));
        editor.putInt("gender", data.optInt("gender"));
        editor.putBoolean("wechatBind", data.optBoolean("wechatBind"));
        editor.putBoolean("alipayBind", data.optBoolean("alipayBind"));
        editor.commit();
        // The in-memory token comes from the same JSON as the stored one, so both match after this
        // returns.
        Constant.token = data.optString("token");
    }

    /**
     * 拉起微信授权，flag 决定授权结果交给哪个页面（见 WXEntryActivity）
     */
    public static void bindWeChat(int flag) {
        // Stored before sending so it is already in place when the authorization result comes back
        // through its separate callback.
        Constant.bindFlag = flag;
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo requests access to the user's profile; the state string is returned with
        // the response so it can be compared there.
        req.scope = "snsapi_userinfo";
        req.state = "weixiu_wechat_auth";
        // Constant.wx_api must already be created before this is called.
        Constant.wx_api.sendReq(req);
    }

    /**
     * 读取json里的整数，解析失败返回-1
     */
    public static int getJsonInt(String json, String key) {
        try {
            // getInt also converts numeric strings, e.g. {"n":"5"} gives 5; a missing key,
            // non-numeric value or malformed JSON gives -1, which cannot be told apart from a
            // stored -1.
            return new JSONObject(json).getInt(key);
        } catch (JSONException e) {
            return -1;
        }
    }

    /**
     * 读取json里的字符串，解析失败返回""
     */
    public static String getJsonString(String json, String key) {
        try {
            // getString turns non-string values into text, e.g. {"n":5} gives "5"; a missing key
            // or malformed JSON gives "".
            return new JSONObject(json).getString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * 是否有可用网络
     */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 应用商店渠道，友盟渠道为空时用打包渠道
     */
    public static String getChannel(String channel) {
        // Both null and "" count as empty and fall back to the build flavor name.
        if (TextUtils.isEmpty(channel)) {
            return BuildConfig.FLAVOR;
        }
        return channel;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view only supplies a window token, so any view attached to the window works.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 删除目录及其中的所有文件
     */
    public static boolean deleteDirectory(String path) {
        return deleteFile(new File(path));
    }

    /**
     * Depth first: children are removed before their directory because File.delete fails on a
     * non-empty directory. listFiles returns null for a plain file or an unreadable directory,
     * which ends the recursion. Only the top-level result is returned, so a failed child deletion
     * shows up as the parent's delete returning false.
     */
    private static boolean deleteFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * 设置文字中[start,end)一段的字号
     */
    public static void setTextStyleSize(TextView textView, int size, int start, int end, String text) {
        SpannableString span = new SpannableString(text);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span; start and
        // end must lie within text or setSpan throws. size is in pixels, e.g. start 0, end 2 on
        // "12ab" resizes "12".
        span.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /**
     * 设置文字中[start,end)一段的颜色
     */
    public static void setTextStyleColor(TextView textView, int color, int start, int end, String text) {
        SpannableString span = new SpannableString(text);
        // Same range rules as setTextStyleSize; color is an ARGB int, not a resource id.
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getPhoneWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Metrics come from the activity's default display, so the width follows the current
        // rotation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 把图片保存到目录 dirPath 下，并通知相册刷新
     */
    public static void saveImageToLocal(Context context, Bitmap bitmap, String dirPath) {
        File dir = new File(dirPath);
        // The result is not checked; if the directory cannot be created, opening the stream below
        // throws, the exception is caught and the method returns without broadcasting.
        dir.mkdirs();
        // Named by the current time in milliseconds, so saves made in different milliseconds do
        // not overwrite each other.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting; JPEG keeps no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Sent only after the stream is closed, so the media scanner reads a complete file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * 是否有SD卡
     */
    public static boolean hasSdcard() {
        // True only for the fully mounted read-write state; a read-only mount counts as no card.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
