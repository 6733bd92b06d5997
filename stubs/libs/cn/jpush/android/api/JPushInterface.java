/*
 * Stand-in for JPush (cn.jpush.android.api): no push service here, so the alias this device would
 * be pushed to is kept in the app's own "jpush" preferences, written from this app's callers
 * (MainActivity, MainMallActivity, WeChatLoginActivity, CentreFragment, MyMallFragment,
 * SettingActivity).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static final String PREF_NAME = "jpush";
    private static final String KEY_ALIAS = "alias";

    /**
     * 设置别名，覆盖之前的别名
     *
     * @param sequence 调用方用来对应结果的序号
     */
    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(KEY_ALIAS, alias).apply();
        Log.i(TAG, "setAlias seq=" + sequence + " alias=" + alias);
    }

    /**
     * 删除别名
     */
    public static void deleteAlias(Context context, int sequence) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().remove(KEY_ALIAS).apply();
        Log.i(TAG, "deleteAlias seq=" + sequence);
    }
}
