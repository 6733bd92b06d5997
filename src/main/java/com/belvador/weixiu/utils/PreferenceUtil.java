/*
 * Static helpers that store strings and booleans in five private SharedPreferences files, one per
 * purpose, so the same key under different helpers refers to different entries. Setters write with
 * apply, which updates the in-memory copy at once and the file in the background, so a read right
 * after a write sees the new value. Getters return "" or false when the key is missing.
 */
package com.belvador.weixiu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 商城用的本地配置，不同用途存在不同的文件里
 */
public class PreferenceUtil {

    /**
     * General-purpose file shared by the plain string and boolean helpers.
     */
    private static final String FILE_CONFIG = "config";
    private static final String FILE_GOODS_ID = "goods_id";
    private static final String FILE_GOODS_DETAIL = "goods_detail";
    private static final String FILE_BANNER_DETAIL = "banner_detail";
    private static final String FILE_PRIVACY = "privacy";

    /**
     * MODE_PRIVATE limits the file to this app; Android caches the SharedPreferences object per
     * file name, so repeated lookups do not reload the file.
     */
    private static SharedPreferences getPreferences(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void putSharePreference(Context context, String key, String value) {
        getPreferences(context, FILE_CONFIG).edit().putString(key, value).apply();
    }

    public static String getSharePreference(Context context, String key) {
        // With "" as the default, a stored empty string and a missing key read the same.
        return getPreferences(context, FILE_CONFIG).getString(key, "");
    }

    public static void putBooleanSharePreference(Context context, String key, boolean value) {
        getPreferences(context, FILE_CONFIG).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanSharePreference(Context context, String key) {
        // With false as the default, a key never written reads the same as one set to false.
        return getPreferences(context, FILE_CONFIG).getBoolean(key, false);
    }

    public static void putGoodsIDPreference(Context context, String key, String value) {
        getPreferences(context, FILE_GOODS_ID).edit().putString(key, value).apply();
    }

    public static String getGoodsIDPreference(Context context, String key) {
        return getPreferences(context, FILE_GOODS_ID).getString(key, "");
    }

    public static void putGoodsDetailDesPreference(Context context, String key, String value) {
        getPreferences(context, FILE_GOODS_DETAIL).edit().putString(key, value).apply();
    }

    public static String getGoodsDetailDesPreference(Context context, String key) {
        return getPreferences(context, FILE_GOODS_DETAIL).getString(key, "");
    }

    public static void putBannerDetailDesPreference(Context context, String key, String value) {
        getPreferences(context, FILE_BANNER_DETAIL).edit().putString(key, value).apply();
    }

    /**
     * Privacy flags live in their own file, apart from the config file's booleans, even when the
     * keys are equal.
     */
    public static void putBooleanPrivacyPreference(Context context, String key, boolean value) {
        getPreferences(context, FILE_PRIVACY).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanPrivacyPreference(Context context, String key) {
        return getPreferences(context, FILE_PRIVACY).getBoolean(key, false);
    }
}
